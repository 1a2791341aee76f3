/*
 * Shows one randomly chosen ad in a dialog that is 80% of the screen width. Tapping outside the
 * dialog or pressing back does not close it. bindAd fills the title, description and action button
 * and loads the ad's single image at 200×200, and InterstitialImageCallback reports the load. show
 * and close use the dialog that bindAd creates, so initView or bindAd must come first.
 */
package obtalio;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ly.multi.http.Imageloader;
import com.ly.multi.router.LoadListener;
import com.ly.multi.utils.view.BaseDialog;
import com.ly.multi.utils.view.RecShapeTextView;

import java.util.List;

public class InterstitialContainer extends AbstractAdContainer {

    private BaseDialog dialog;
    private RecShapeTextView actionButton;

    public InterstitialContainer(Activity activity) {
        super(activity);
    }

    public void bindAd(List<AdInfo> adInfos, LoadListener listener) {
        // The index is a random value truncated below the list size. An empty list makes get
        // throw.
        int i = (int) (Math.random() * adInfos.size());
        this.adData = adInfos.get(i);
        InterstitialViewFactory factory = new InterstitialViewFactory(activity, new InterstitialActionListener(this));
        rootView = factory.createRootView();
        dialog = new BaseDialog(activity);
        dialog.contentView(rootView)
                .layoutParams(new FrameLayout.LayoutParams((int) (getScreenWidth() * 0.8), FrameLayout.LayoutParams.WRAP_CONTENT))
                .canceledOnTouchOutside(false)
                .setBackCancel(false);

        ImageView imageView = factory.createImageView();
        factory.createTitleView().setText(this.adData.getTitle());
        factory.createDescView().setText(this.adData.getDesc());
        actionButton = factory.createActionButton();
        actionButton.setText("查看详情");
        if (this.adData.getDownloadUrl() != null && !this.adData.getDownloadUrl().equals("")){
            actionButton.setText("立即安装");
        }

        // This uses the single imageUrl field, while the banner uses the imageUrls list.
        new Imageloader(activity)
                .tag(tag)
                .url(this.adData.getImageUrl())
                .width(200)
                .height(200)
                .into(imageView)
                .load(new InterstitialImageCallback(this,activity, imageView, listener));
    }


    @Override
    public void show() {
        // The dialog is shown before onShowed sends the impression reports.
        dialog.show();
        onShowed();
    }

    @Override
    public void close() {
        // The dialog is dismissed before the parent's close logic runs.
        dialog.dismiss();
        super.close();
    }

    @Override
    public void resetLoading() {
        super.resetLoading();
        // This mirrors the banner: a reset restores the blue install label, and progress greys the
        // button and shows the percent.
        actionButton.setColorFill(0xff3399ff).setBg();
        actionButton.setText("立即安装");
    }

    @Override
    public void onProgress(int progress) {
        super.onProgress(progress);
        actionButton.setColorFill(0xffbfbfbf).setBg();
        actionButton.setText("下载中"+progress+"%");
    }

    @Override
    public void initView(Object bindModel, LoadListener listener) {
        bindAd((List<AdInfo>)bindModel,listener);
    }
}
