/*
 * Handles the reply to the single play-percentage tracking request from
 * VideoAdView.onPlayProgress, logging the body on success and the error on failure. Because
 * onPlayProgress sets its flag first, a failure here leaves that percentage unreported.
 */
package obtalio;

import com.ly.multi.http.StringCallbackImpl;
import com.ly.multi.utils.utils.LogUtils;

class VideoProgressCallback extends StringCallbackImpl
{
    final VideoAdView owner;

    VideoProgressCallback(VideoAdView videoAdView)
    {
        owner = videoAdView;
    }

    @Override
    public void onSuccess(Object str)
    {
        logProgress((String) str);
    }

    protected void logProgress(String str)
    {
        LogUtils.log("播放", str);
    }

    @Override
    public void onCancel(Object tag, int percent, long current, long total)
    {

    }

    @Override
    public void onFail(String errorInfo)
    {
        LogUtils.log("播放进度上报失败", errorInfo);
    }

    @Override
    public void onLoading(Object tag, int percent, long current, long total)
    {

    }
}
