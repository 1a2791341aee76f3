// Stand-in for the HiAd native ad.
package com.huawei.openalliance.ad.inter.data;

import java.util.List;

public interface INativeAd {
    List<ImageInfo> getImageInfos();

    String getTitle();

    String getDescription();

    String getLabel();
}
