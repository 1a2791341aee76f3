/*
 * Handles the reply to the VIDEO_END tracking request from VideoAdView.onPlayEnd: the response
 * body is logged on success and the error on failure, while cancel and progress are ignored. The
 * owning view is kept but never read.
 */
package obtalio;

import com.ly.multi.http.StringCallbackImpl;
import com.ly.multi.utils.utils.LogUtils;

class VideoEndCallback extends StringCallbackImpl
        {
            final VideoAdView owner;

            VideoEndCallback(VideoAdView videoAdView)
            {
                owner = videoAdView;
            }

            @Override
            public void onSuccess(Object str)
            {
                logComplete((String) str);

            }

            protected void logComplete(String str)
            {

                    LogUtils.log("播放完毕", str);

            }

            @Override
            public void onCancel(Object tag, int percent, long current, long total)
            {
            }

            @Override
            public void onFail(String errorInfo)
            {
                // Failure is only logged; the end event is not sent again.
                LogUtils.log("播放完毕上报失败", errorInfo);
            }

            @Override
            public void onLoading(Object tag, int percent, long current, long total)
            {

            }
        }
