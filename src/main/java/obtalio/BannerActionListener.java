/*
 * AdTouchListener narrowed to a BannerContainer owner; click handling is unchanged.
 */
package obtalio;

public class BannerActionListener extends AdTouchListener {
    public BannerActionListener(BannerContainer owner) {
        super(owner);
    }
}
