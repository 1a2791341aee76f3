// Stand-in for the HMS 2.x order lookup request entity.
package com.huawei.hms.support.api.entity.pay;

public class OrderRequest {
    public String requestId, time, keyType, merchantId, sign;

    public void setRequestId(String requestId) { this.requestId = requestId; }

    public void setTime(String time) { this.time = time; }

    public void setKeyType(String keyType) { this.keyType = keyType; }

    public void setMerchantId(String merchantId) { this.merchantId = merchantId; }
}
