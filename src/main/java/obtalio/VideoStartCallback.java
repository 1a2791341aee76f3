/*
 * Handles the reply to the VIDEO_START tracking request sent from VideoAdView.onPlayStart. Only a
 * successful body is logged; failure, cancel and progress are ignored, so a failed start report
 * leaves no trace in the log. The owning view is stored but not used.
 */
package obtalio;

import com.ly.multi.http.StringCallbackImpl;
import com.ly.multi.utils.utils.LogUtils;

class VideoStartCallback extends StringCallbackImpl
        {
            final VideoAdView owner;

            VideoStartCallback(VideoAdView videoAdView)
            {
                owner = videoAdView;
            }

            @Override
            public void onSuccess(Object str)
            {
                logStart((String) str);
            }

            protected void logStart(String str)
            {

                    LogUtils.log("开始播放", str);

            }

            @Override
            public void onCancel(Object tag, int percent, long current, long total)
            {
            }

            @Override
            public void onFail(String errorInfo)
            {
            }

            @Override
            public void onLoading(Object tag, int percent, long current, long total)
            {

            }
        }
