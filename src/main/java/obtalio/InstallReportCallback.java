/*
 * A string callback for the install report request. It logs the response body on success and does
 * nothing on failure, progress or cancellation.
 */
package obtalio;

import com.ly.multi.http.StringCallbackImpl;
import com.ly.multi.jiguang.JgBroadcastReceiver;
import com.ly.multi.utils.utils.LogUtils;

public class InstallReportCallback extends StringCallbackImpl {
    final JgBroadcastReceiver receiver;

    public InstallReportCallback(JgBroadcastReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onSuccess(Object obj) {
        logInstallReport((String) obj);
    }

    /**
     * Protected so that a subclass can change what is done with the response.
     */
    protected void logInstallReport(String obj) {
        LogUtils.log("上报安装完毕", obj);
    }


    @Override
    public void onFail(String errorMsg) {

    }

    @Override
    public void onLoading(Object tag, int percent, long current, long total) {

    }


    @Override
    public void onCancel(Object tag, int percent, long current, long total) {

    }
}
