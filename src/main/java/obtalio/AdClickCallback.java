/*
 * Handles the reply to the batched operation report that AdReporter posts: a successful reply is
 * only logged, and failure, cancel and progress are ignored.
 */
package obtalio;

import com.ly.multi.http.StringCallbackImpl;
import com.ly.multi.utils.utils.LogUtils;

final class AdClickCallback extends StringCallbackImpl
{
    @Override
    public void onSuccess(Object str)
    {
        logClick((String) str);
    }

    protected void logClick(String str)
    {
        LogUtils.log("Acme上报click", str);
    }
    @Override
    public void onCancel(Object tag, int percent, long current, long total) {

    }

    @Override
    public void onFail(String errorInfo) {

    }

    @Override
    public void onLoading(Object tag, int percent, long current, long total) {

    }
}
