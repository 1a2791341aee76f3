// Stand-in for the HMS 2.x pay request entity.
package com.huawei.hms.support.api.entity.pay;

public class PayReq {
    public String productName, productDesc, merchantId, applicationID, amount, requestId, country, currency,
            urlVer, merchantName, serviceCatalog, extReserved, sign;
    public int sdkChannel;

    public String getRequestId() { return requestId; }
}
