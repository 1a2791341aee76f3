// Stand-in for the HiAd banner size.
package com.huawei.openalliance.ad.inter.data;

public class BannerSize {
    public static final BannerSize BANNER = new BannerSize(320, 50);
    public final int width, height;

    public BannerSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
