/*
 * Routes each click to the owning container. Views tagged CLOSE close it, and any other view,
 * including one with no tag, counts as a click on the ad.
 */
package obtalio;

import android.view.View;

/**
 * 广告视图的点击：标记为 CLOSE 的视图关闭广告，其余视图算作广告点击
 */
public class AdTouchListener implements View.OnClickListener {
    static final String CLOSE = "close";
    final AbstractAdContainer owner;

    public AdTouchListener(AbstractAdContainer owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (CLOSE.equals(v.getTag())) {
            owner.close();
        } else {
            owner.onClicked(v);
        }
    }
}
