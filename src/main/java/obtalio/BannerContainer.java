/*
 * Builds a bottom-aligned, full-width banner for one ad chosen at random. BannerViewFactory builds
 * the views, and the first image of the ad's imageUrls list is loaded into the image view.
 * BannerImageCallback then sizes the image and reports the load to the listener. resetLoading and
 * onProgress restyle the action button to show download state.
 */
package obtalio;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ly.multi.http.Imageloader;
import com.ly.multi.router.LoadListener;
import com.ly.multi.utils.utils.LogUtils;
import com.ly.multi.utils.view.RecShapeTextView;

import java.util.List;

public class BannerContainer extends AbstractAdContainer {

    private RecShapeTextView actionButton;

    public BannerContainer(Activity activity) {
        super(activity);
    }

    public void bindAd(List<AdInfo> adInfos, LoadListener listener) {
        //从list中随机选取一条广告
        int i = (int) (Math.random() * adInfos.size());
        this.adData = adInfos.get(i);
        //创建banner样式的rootView
        BannerViewFactory factory = new BannerViewFactory(activity, new BannerActionListener(this));
        rootView = factory.createRootView();
        rootView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        //广告图片填充
        ImageView imageView = factory.createImageView();
        actionButton = factory.createActionButton();
        actionButton.setText("查看详情");
        // The label switches to install only when the download URL is non-null and non-empty.
        if (this.adData.getDownloadUrl() != null && !this.adData.getDownloadUrl().equals("")){
            actionButton.setText("立即安装");
        }

        Imageloader imageloader = new Imageloader(activity);
        // The first entry of imageUrls is used here, not the single imageUrl field.
        imageloader.url(this.adData.getImageUrls().get(0)).tag(this.tag).into(imageView).width(500).height(100);
        imageloader.load(new BannerImageCallback(this,activity, imageView, listener));

        LogUtils.log("resonoseben", this.adData.toString());

    }



    @Override
    public void initView(Object bindModel, LoadListener listener) {
        // The model is cast without a check and must be a List of AdInfo.
        bindAd((List<AdInfo>) bindModel,listener);
    }

    @Override
    public void resetLoading() {
        super.resetLoading();
        // A reset restores the blue install button; onProgress greys it and shows the percent, so
        // 42 gives "下载中42%".
        actionButton.setColorFill(0xff3399ff).setBg();
        actionButton.setText("立即安装");
    }

    @Override
    public void onProgress(int progress) {
        super.onProgress(progress);
        actionButton.setColorFill(0xffbfbfbf).setBg();
        actionButton.setText("下载中"+progress+"%");
    }
}
