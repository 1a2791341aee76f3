/*
 * Builds a full-screen interstitial over an Activity from an INativeAd: a translucent black
 * FrameLayout holds a white card with a title row and close button, the ad's first image, and a
 * footer with label, description and a download control. initView must run first, and it only
 * starts an asynchronous image fetch. The card is attached to rootView, isReady is set and
 * onViewInitSuccess is called only when a non-null bitmap arrives. show then attaches rootView to
 * the window's decor view, and remove detaches it and clears isReady. Clicks, closes and load
 * results go out through the UIListener, and the show event goes through the RecordAdCallback.
 */
package com.callevex.manager.huawei;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.huawei.openalliance.ad.views.AppDownloadButton;
import com.huawei.openalliance.ad.views.PPSNativeView;
import com.ly.multi.utils.utils.LogUtils;
import com.ly.multi.utils.utils.ScreenUtils;
import com.ly.common.view.CloseImageView;
import com.ly.multi.http.HttpUtils;
import com.ly.multi.utils.view.RecShapeLinearLayout;
import com.ly.multi.utils.view.RecShapeTextView;
import com.callevex.manager.RecordAdCallback;
import com.callevex.nativead.common.container.UIListener;
import com.callevex.nativead.common.net.BitmapCacheCallbackImpl;

public class InterUI {
    private FrameLayout rootView;
    /**
     * Set true only after initView's image callback has built the whole card, and cleared by
     * remove when rootView was attached.
     */
    private boolean isReady = false;
    private Activity activity;
    /**
     * Stored by initView; show checks it for null, so calling show before initView skips the
     * callback.
     */
    private RecordAdCallback recordAdCallback;

    public InterUI(Activity activity) {
        this.activity = activity;
        rootView = new FrameLayout(activity);
        // Translucent black backdrop that fills the screen behind the ad card.
        rootView.setBackgroundColor(0x99000000);
    }

    public FrameLayout getRootView() {
        return rootView;
    }

    public boolean isReady() {
        return isReady;
    }

    /**
     * Detaches first because adding a view that already has a parent throws IllegalStateException;
     * on a repeat show that detach also clears isReady. The callback fires before rootView is
     * added at MATCH_PARENT to the decor view.
     */
    public void show() {
        remove();
        if (recordAdCallback != null) {
            recordAdCallback.onShow();
        }
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        decorView.addView(rootView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Does nothing when rootView has no parent, so isReady keeps its value in that case.
     */
    public void remove() {
        if (rootView.getParent() != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            parent.removeView(rootView);
            isReady = false;
            LogUtils.log("remove adContainView");
        }
    }

    /**
     * Builds the title row and close button at once and defers everything that depends on the
     * image to the download callback. The first entry of nativeAd.getImageInfos() is read
     * immediately, so that list needs at least one entry.
     */
    public void initView(INativeAd nativeAd, UIListener uiListener, RecordAdCallback recordAdCallback) {
        this.recordAdCallback = recordAdCallback;

        final TextView tv_title = new TextView(activity);
        tv_title.setText(nativeAd.getTitle());
        tv_title.setTextSize(spAdapt(18));
        tv_title.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        tv_title.setTextColor(0xff454545);
        tv_title.setSingleLine();

        final RecShapeLinearLayout recShapeLinearLayout = new RecShapeLinearLayout(activity);
        final PPSNativeView nativeView = new PPSNativeView(activity);
        nativeView.setBackgroundColor(Color.WHITE);
        // The ad is registered on the native view before the click listener is set; taps reported
        // by that listener are passed on to uiListener.onClicked.
        nativeView.register(nativeAd);
        nativeView.setOnNativeAdClickListener(new PPSNativeView.OnNativeAdClickListener() {
            @Override
            public void onClick(View view) {
                uiListener.onClicked(view);
            }
        });

        CloseImageView closeImageView = new CloseImageView(activity, 0x99454545, dpAdapt(1));
        closeImageView.setPadding(dpAdapt(8), dpAdapt(8), dpAdapt(8), dpAdapt(8));
        final LinearLayout.LayoutParams lp_base = new LinearLayout.LayoutParams(dpAdapt(30), dpAdapt(30));
        lp_base.gravity = Gravity.RIGHT | Gravity.TOP;
        closeImageView.setLayoutParams(lp_base);
        closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empties the card's content and reports the close; rootView itself stays attached
                // here.
                nativeView.removeAllViews();
                uiListener.onClosed();
            }
        });
        closeImageView.setStrokeWidth(dpAdapt(1.5f));
        // lp_base was already given to the close view, and the same object is passed to addView
        // below, so this left margin still takes effect.
        lp_base.setMargins(dpAdapt(10), 0, 0, 0);
        LinearLayout ll_tv_icon = new LinearLayout(activity);
        ll_tv_icon.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Zero width with weight 1 lets the title take whatever space the close button leaves, and
        // the single-line marquee setup truncates long titles.
        LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp_tv.weight = 1;
        ll_tv_icon.addView(tv_title, lp_tv);
        ll_tv_icon.addView(closeImageView, lp_base);

        // Touches outside the ad tint the download button background and are consumed
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        if (!ScreenUtils.isInViewRange(nativeView, event)) {
                            recShapeLinearLayout.setColorFill(0x33454545).setBg();
                            return true;
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (!ScreenUtils.isInViewRange(nativeView, event)) {
                            recShapeLinearLayout.setColorFill(0x33454545).setBg();
                            return true;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (!ScreenUtils.isInViewRange(nativeView, event)) {
                            // Lifting the finger outside the card restores the white fill that
                            // ACTION_DOWN or ACTION_MOVE tinted.
                            recShapeLinearLayout.setColorFill(Color.WHITE).setBg();
                            return true;
                        }
                        break;
                }
                // Touches inside the card are not consumed here.
                return false;
            }
        });
        final LinearLayout ll_center = new LinearLayout(activity);
        ll_center.setOrientation(LinearLayout.VERTICAL);
        ll_center.addView(ll_tv_icon, new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        ll_center.setBackgroundColor(Color.WHITE);

        final int screenW = ScreenUtils.getVisibleFrameWidth(activity);
        final FrameLayout frame_iv = new FrameLayout(activity);
        final ImageView iv_content = new ImageView(activity);
        // The card image is 90% of the visible frame width, e.g. 972 px when screenW is 1080.
        final int widthContent = (int) (screenW * 0.9f);
        // Only the first image info is used, and its URL is both the request target and the key
        // handed to the caching callback.
        HttpUtils.getInstance().get(nativeAd.getImageInfos().get(0).getUrl()).enqueue(new BitmapCacheCallbackImpl(activity, nativeAd.getImageInfos().get(0).getUrl(), screenW, screenW) {
            @Override
            public void onLoding(long current, long total) {

            }

            @Override
            public void onSuccess(final Bitmap value) {
                if (null != value) {
                    // Keeps the bitmap's aspect ratio at the fixed width: a 600x400 bitmap with
                    // widthContent 972 gives 972*400/600 = 648 px tall.
                    int heightContent = (int) (widthContent * value.getHeight() * 1.0f / value.getWidth());
                    FrameLayout.LayoutParams ll_content_iv_lp = new FrameLayout.LayoutParams(widthContent, heightContent);
                    ll_content_iv_lp.gravity = Gravity.CENTER;
                    ll_content_iv_lp.setMargins(dpAdapt(0), dpAdapt(6), 0, 0);
                    iv_content.setImageBitmap(value);
                    iv_content.setScaleType(ImageView.ScaleType.CENTER_CROP);

                    frame_iv.addView(iv_content, ll_content_iv_lp);
                    ll_center.addView(frame_iv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                    // The card content is added to nativeView only here, once the image exists, so
                    // a failed load leaves nativeView with no children.
                    nativeView.setPadding(dpAdapt(10), dpAdapt(4), dpAdapt(10), dpAdapt(4));
                    nativeView.addView(ll_center);

                    LinearLayout ll_bootom = new LinearLayout(activity);
                    ll_bootom.setPadding(0, dpAdapt(6), 0, 0);
                    ll_bootom.setOrientation(LinearLayout.HORIZONTAL);

                    TextView textView_label = new TextView(activity);
                    textView_label.setTextSize(spAdapt(10));
                    textView_label.setText("广告   " + nativeAd.getLabel());
                    textView_label.setTextColor(0xff454545);
                    ll_bootom.addView(textView_label);

                    TextView textView_detail = new TextView(activity);
                    textView_detail.setText(nativeAd.getDescription());
                    textView_detail.setTextColor(0xff454545);
                    LinearLayout.LayoutParams ll_bootom_tv_lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                    ll_bootom_tv_lp.weight = 1;
                    ll_bootom.addView(textView_detail, ll_bootom_tv_lp);
                    final RecShapeTextView textView_download = new RecShapeTextView(activity);
                    // Fallback text pill; it stays visible only when the SDK download button
                    // cannot be registered.
                    textView_download.setColorFill(0xff3399ff).setRadiusCorner(dpAdapt(20)).setBg();
                    textView_download.setTextColor(Color.WHITE);
                    textView_download.setPadding(dpAdapt(4), dpAdapt(2), dpAdapt(4), dpAdapt(2));
                    textView_download.setTextSize(12);
                    textView_download.setText("查看详情");
                    LinearLayout.LayoutParams ll_bootom_textView_download_lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    ll_bootom_textView_download_lp.gravity = Gravity.CENTER;
                    textView_download.setLayoutParams(ll_bootom_textView_download_lp);
                    ll_bootom.addView(textView_download);

                    // recShapeLinearLayout wraps the download button, and the touch listener set
                    // earlier recolours this same background.
                    recShapeLinearLayout.setColorFill(Color.WHITE).setRadiusCorner(dpAdapt(8)).setBg();

                    // The layout is looked up by name in the host app's package. getRootView on
                    // the freshly inflated view, which has no parent, returns that view itself, so
                    // the layout's root must be an AppDownloadButton or the cast fails.
                    View downloadView = LayoutInflater.from(activity).inflate(activity.getResources().getIdentifier("huawei_downloadbtn", "layout", activity.getPackageName()), null);
                    AppDownloadButton appDownloadButton = (AppDownloadButton) downloadView.getRootView();

                    // When registration succeeds, the SDK button replaces the text pill and shares
                    // its centred layout params; otherwise the button is hidden and never added.
                    if (nativeView.register(appDownloadButton)) {
                        appDownloadButton.setVisibility(View.VISIBLE);

                        recShapeLinearLayout.addView(appDownloadButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        ll_bootom.addView(recShapeLinearLayout, ll_bootom_textView_download_lp);
                        appDownloadButton.refreshStatus();
                        textView_download.setVisibility(View.GONE);
                    } else {
                        appDownloadButton.setVisibility(View.GONE);
                    }

                    // Re-applies the wrapper's current background on taps that the touch listener
                    // did not consume.
                    rootView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            recShapeLinearLayout.setBg();
                        }
                    });

                    FrameLayout.LayoutParams ll_bootom_lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    ll_bootom_lp.gravity = Gravity.CENTER;
                    ll_center.addView(ll_bootom, ll_bootom_lp);

                    // The card width uses screenWidth(), while the image width above uses the
                    // visible frame width.
                    FrameLayout.LayoutParams iv_lp = new FrameLayout.LayoutParams((int) (screenWidth() * 0.9f), ViewGroup.LayoutParams.WRAP_CONTENT);
                    iv_lp.gravity = Gravity.CENTER;
                    // Clears any card left by an earlier initView, so only one card sits in
                    // rootView.
                    rootView.removeAllViews();
                    rootView.addView(nativeView, iv_lp);
                    // isReady turns true only after the whole card is in place, just before
                    // success is reported.
                    isReady = true;
                    uiListener.onViewInitSuccess();
                } else {
                    // A null bitmap and a failed request report the same message, and both leave
                    // isReady false.
                    uiListener.onViewInitFailed("全屏广告加载失败，无图片");
                }
            }

            @Override
            public void onFail(String log) {
                uiListener.onViewInitFailed("全屏广告加载失败，无图片");
            }
        });

    }

    /**
     * Every size in this class goes through these helpers with the same fixed 360 argument, which
     * keeps dp and sp scaling consistent.
     */
    protected int dpAdapt(float dp) {
        return ScreenUtils.dpAdapt(activity, dp, 360);
    }

    protected int spAdapt(float sp) {
        return ScreenUtils.spAdapt(activity, sp, 360);
    }

    protected int screenWidth() {
        return ScreenUtils.getScreenWidth(activity);
    }

    protected int screenHeight() {
        return ScreenUtils.getScreenHeight(activity);
    }
}
