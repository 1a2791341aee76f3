/*
 * Ends a video cache download started by cacheVideo: a saved file reports the container as loaded,
 * while cancel or failure reports onLoadFailed with a message. Progress is ignored, and the saved
 * file is only logged, not used.
 */
package obtalio;

import com.ly.multi.http.FileCallbackImpl;
import com.ly.multi.router.LoadListener;
import com.ly.multi.utils.utils.LogUtils;

import java.io.File;

class VideoDownloadCallback extends FileCallbackImpl {

    final BaseAdContainer container;
    final LoadListener listener;

    VideoDownloadCallback(BaseAdContainer baseAdContainer, String filePath, LoadListener listener) {
        super(filePath);
        this.container = baseAdContainer;
        this.listener = listener;

    }

    @Override
    public void onSuccess(Object obj) {

        onFileDownloaded((File) obj);
    }

    protected void onFileDownloaded(File file)
    {
        LogUtils.log("视频下载完成");
        listener.onLoadSuccess(container);
    }

    @Override
    public void onCancel(Object tag, int percent, long current, long total)
    {
        // Cancellation gets a fixed message, unlike onFail, which passes on the HTTP layer's error
        // text.
        listener.onLoadFailed("加载视频过程被中断");
    }

    @Override
    public void onFail(String errorInfo)
    {
        listener.onLoadFailed(errorInfo);
    }

    @Override
    public void onLoading(Object tag, int percent, long current, long total) {

    }
}
