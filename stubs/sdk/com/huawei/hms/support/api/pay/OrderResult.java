// Stand-in for the HMS 2.x order lookup result.
package com.huawei.hms.support.api.pay;

public class OrderResult {
    private final int returnCode;
    private final String requestId;

    public OrderResult(int returnCode, String requestId) {
        this.returnCode = returnCode;
        this.requestId = requestId;
    }

    public int getReturnCode() { return returnCode; }

    public String getRequestId() { return requestId; }
}
