/*
 * Builds a card ad: it picks one ad at random from the given list, fills an AdViewHolder layout
 * with that ad's title, description, icon and main image, and reports load success or failure
 * through the listener once the main image arrives. The call-to-action button also shows download
 * status: onProgress greys it and shows the percentage, and resetLoading restores it. loadAd must
 * run before onShowed, resetLoading or onProgress, since those use the holder and button it
 * creates.
 */
package obtalio;

import android.app.Activity;
import android.widget.ImageView;

import com.ly.multi.http.HttpUtils;
import com.ly.multi.http.Imageloader;
import com.ly.multi.router.LoadListener;
import com.ly.multi.utils.utils.LogUtils;
import com.ly.multi.utils.view.RecShapeTextView;

import java.util.List;

public class AdCardView extends AbstractAdContainer
{
    private AdViewHolder viewHolder;
    private RecShapeTextView ctaButton;

    public AdCardView(Activity activity)
    {
        super(activity);
    }

    public void loadAd(List<AdInfo> adInfos, LoadListener listener)
    {
        //广告列表中随机选一个
        int randomNum = (int) (Math.random() * adInfos.size());
        adData = adInfos.get(randomNum);
        viewHolder = new AdViewHolder(activity, new AdTouchListener(this));
        rootView = viewHolder.getRootLayout(); //获取根布局
        ImageView imageView = viewHolder.getImageView();//大图
        ctaButton = viewHolder.getActionButton();
        ctaButton.setText("查看详情");
        // Ads with a non-empty download URL get the install label instead of the details label set
        // just above.
        if (adData.getDownloadUrl() != null && !adData.getDownloadUrl().equals("")) {
            ctaButton.setText("立即安装");
        }
        ImageView logoView = viewHolder.getIconView(); //图标
        viewHolder.getTitleView().setText(adData.getTitle()); //标题
        viewHolder.getDescriptionView().setText(adData.getDescription());//描述
        LogUtils.log("icon", adData.getIconUrl());
        //下载图标
        HttpUtils.getInstance().bitmap(activity)
                .tag(tag)
                .url(adData.getIconUrl())
                .cache(true)
                .width(100).height(100)
                .into(logoView)
                .load();

        LogUtils.log("img", adData.getImageUrls().get(0));
        //下载大图
        new Imageloader(activity).tag(tag).url(adData.getImageUrls().get(0)).width(800).height(800).into(imageView).load(new AdImageCallback(this,activity,imageView,listener));

    }


    @Override
    public void onShowed()
    {
        super.onShowed();
        viewHolder.onViewShown();
    }

    @Override
    public void onClosed()
    {
        super.onClosed();
        if (viewHolder != null) viewHolder.onViewClosed();
    }

    @Override
    public void resetLoading()
    {
        super.resetLoading();
        ctaButton.setColorFill(0xFF3399FF).setBg();
        ctaButton.setText("立即安装");
    }

    @Override
    public void onProgress(int progress)
    {
        super.onProgress(progress);
        ctaButton.setColorFill(0xFFBFBFBF).setBg();
        ctaButton.setText("下载中" + progress + "%");
    }

    @Override
    public void initView(Object data, LoadListener listener) {
        loadAd((List<AdInfo>) data, listener);

    }
}
