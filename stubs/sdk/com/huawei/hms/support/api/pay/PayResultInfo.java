// Stand-in for the HMS 2.x pay result.
package com.huawei.hms.support.api.pay;

public class PayResultInfo {
    private final String requestId;

    public PayResultInfo(String requestId) { this.requestId = requestId; }

    public String getRequestId() { return requestId; }
}
