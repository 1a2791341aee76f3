/*
 * Receives an APK download's file callbacks for DownloadService. Progress percentages and
 * completion are forwarded to the service's download listener when one is set, and a finished file
 * is handed to the installer. Failures are only logged and cancellation does nothing, so the
 * listener hears of neither.
 */
package obtalio;

import com.ly.multi.http.FileCallbackImpl;
import com.ly.multi.http.HttpUtils;
import com.ly.multi.router.DownloadService;
import com.ly.multi.utils.utils.FileIntentUtils;
import com.ly.multi.utils.utils.LogUtils;

import java.io.File;

/**
 * 下载apk的回调，下载完成后安装
 */
public class ApkDownloadCallback extends FileCallbackImpl {

    final DownloadService service;
    final String taskTag;

    /**
     * @param downloadService 上下文
     * @param filePath   文件路径
     * @param taskTag    任务的标签
     */
    public ApkDownloadCallback(DownloadService downloadService, String filePath, String taskTag) {
        super(filePath);
        this.service = downloadService;
        this.taskTag = taskTag;
    }
    /**
     * 下载成功时的回调
     *
     * @param file 下载成功的文件对象
     */
    @Override
    public void onSuccess(Object file) {
        installDownloadedApk((File) file);
    }

    /**
     * 下载完成以后安装apk
     *
     * @param file 下载好的apk文件
     */
    protected void installDownloadedApk(File file)
    {

        // The listener is looked up on each call and may be null, hence the check before
        // notifying; installation proceeds either way.
        if(DownloadService.getDownloadListener(service)!=null)
        {
            DownloadService.getDownloadListener(service).onDownloadComplete();
        }
        FileIntentUtils.installApk(service, file);
    }

    /**
     * 下载任务进度加载
     */
    @Override
    public void onLoading(Object tag, int percent, long current, long total) {
        //移除该任务标签的请求
        HttpUtils.getInstance().removeCallByTag(taskTag);
        // Each progress event first removes calls tagged with taskTag from HttpUtils, then
        // forwards the percentage.
        if(DownloadService.getDownloadListener(service)!=null)
        {

            DownloadService.getDownloadListener(service).onDownloadProgress(percent);
        }

    }

    /**
     * 下载失败时的回调
     * @param errorInfo         错误信息
     */
    @Override
    public void onFail(String errorInfo) {
        LogUtils.log("下载失败", errorInfo);
    }
    /**
     * 下载取消时的回调
     */
    @Override
    public void onCancel(Object tag, int percent, long current, long total) {

    }
}
