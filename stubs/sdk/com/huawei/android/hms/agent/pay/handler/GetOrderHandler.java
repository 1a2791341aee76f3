// Stand-in for the HMSAgent kit's order lookup callback.
package com.huawei.android.hms.agent.pay.handler;

import com.huawei.hms.support.api.pay.OrderResult;

public interface GetOrderHandler {
    void onResult(int rspCode, OrderResult result);
}
