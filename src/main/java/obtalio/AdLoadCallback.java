/*
 * Bridges the ad request result to the container: a non-empty list goes to the container's
 * initView together with the load listener, while a null or empty list, or a request failure,
 * reaches the listener as onLoadFailed.
 */
package obtalio;

import com.ly.multi.router.Container;
import com.ly.multi.router.LoadListener;
import com.ly.multi.router.RequestListener;

import java.util.List;

/**
 * 广告列表到达后交给容器绑定；容器加载完图片（或视频）后自己回调 onLoadSuccess
 */
public class AdLoadCallback implements RequestListener<List<AdInfo>> {
    final JgAdLoader loader;
    final Container container;
    final LoadListener listener;

    public AdLoadCallback(JgAdLoader loader, Container container, LoadListener listener) {
        this.loader = loader;
        this.container = container;
        this.listener = listener;
    }

    @Override
    public void onSuccess(List<AdInfo> list) {
        if (list == null || list.isEmpty()) {
            listener.onLoadFailed("没有广告");
            return;
        }
        container.initView(list, listener);
    }

    @Override
    public void onFail(String msg) {
        listener.onLoadFailed(msg);
    }
}
