/*
 * Turns a numeric ad type into an ad request and a matching container. Type 0 is a full-screen
 * splash, 1 a full-width banner 500 high, 2 a square interstitial at 80% of the screen width, and
 * 4 a full-screen video. Any other type, 3 included, fails. The container is registered with
 * ContainerManager before the fetch. The fetch is then passed through the phone-state permission
 * check as an AdFetcher, and AdLoadCallback handles the result.
 */
package obtalio;

import android.app.Activity;

import com.ly.multi.router.Container;
import com.ly.multi.router.ContainerManager;
import com.ly.multi.router.LoadListener;
import com.ly.multi.router.RequestListener;
import com.ly.multi.router.bean.JgConfigBean;
import com.ly.multi.utils.utils.PermissionUtils;
import com.ly.multi.utils.utils.ScreenUtils;
import com.ly.multi.utils.utils.VersionUtils;

import java.util.List;

public class JgAdLoader implements AdLoader<JgConfigBean> {

    /**
     * Copied from the config at the start of every load.
     */
    boolean debug = false;

    @Override
    public void load(Activity activity, int type, JgConfigBean config, LoadListener listener) {
        debug = config.isDebug();
        Container container = null;
        AdRequest.AdRequestBuilder builder = new AdRequest.AdRequestBuilder();
        // Channel, version, package and developer credentials are shared by all ad types. Each
        // case then adds its own type, slot and size.
        builder.setChannelId(config.getChannelId()).setVersionName(VersionUtils.getVersionName(activity))
                .setPackageName(config.getPackageName()).setDevKey(config.getDevKey()).setDevSecret(config.getDevSecret());
        AdRequest request = null;
        switch (type) {
            case 0:
                request = builder.setAdType("splash").setSlotId(config.getSplashId()).setWidth(ScreenUtils.getScreenWidth(activity)).setHeight(ScreenUtils.getScreenHeight(activity)).build();
                container = new AdCardView(activity);
                break;

            case 1:
                request = builder.setAdType("banner").setSlotId(config.getBannerId()).setWidth(ScreenUtils.getScreenWidth(activity)).setHeight(500).build();
                container = new BannerContainer(activity);
                break;

            case 2:
                // The width and height are both 80% of the screen width, so a 1080-pixel screen
                // asks for 864×864.
                request = builder.setAdType("inter").setSlotId(config.getInterId()).setWidth((int) (ScreenUtils.getScreenWidth(activity) * 0.8f)).setHeight((int) (ScreenUtils.getScreenWidth(activity) * 0.8f)).build();
                container = new InterstitialContainer(activity);
                break;

            case 4:
                request = builder.setAdType("video").setSlotId(config.getVideoId()).setVideoMode(0).setWidth(ScreenUtils.getScreenWidth(activity)).setHeight(ScreenUtils.getScreenHeight(activity)).build();
                container = new VideoAdView(activity);
                container.setTag(0);
                // Containers already registered under tag 0 are destroyed before the new video is
                // added, so only one video container stays registered. The new container is not
                // yet registered at this point, so it is not destroyed.
                ContainerManager.getInstance().destroyByTag(0);
                break;
        }

        if (request == null || container == null) {
            // An unknown type is rejected before any container is registered.
            listener.onLoadFailed("JgRequestImpl广告类型参数有误");
        } else {
            //添加到广告容器管理
            ContainerManager.getInstance().addContainer(container);
            checkPermissionAndFetch(activity, request, new AdLoadCallback(this, container, listener));
        }

    }

    private void checkPermissionAndFetch(Activity activity, AdRequest request, RequestListener<List<AdInfo>> listener) {
        // The AdFetcher is handed to the phone-state permission check. From this class, that is
        // the only path by which the fetch starts.
        PermissionUtils.checkReadPhone(
                activity,
                new AdFetcher(this, request, activity, listener));

    }

}
