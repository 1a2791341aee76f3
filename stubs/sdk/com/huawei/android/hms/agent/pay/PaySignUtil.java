// Stand-in for the HMSAgent kit's pay signing: a plain SHA-256 digest of the fields (no real key);
// checkSign holds only after a test's HMSAgent.Pay.setTestResult(true).
package com.huawei.android.hms.agent.pay;

import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.hms.support.api.entity.pay.OrderRequest;
import com.huawei.hms.support.api.entity.pay.PayReq;
import com.huawei.hms.support.api.pay.OrderResult;
import com.huawei.hms.support.api.pay.PayResultInfo;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public final class PaySignUtil {
    /**
     * privKey is ignored here, so every key gives the same string, unlike the SDK's keyed
     * signature.
     */
    public static String calculateSignString(PayReq r, String privKey) {
        return digest(r.productName, r.productDesc, r.merchantId, r.applicationID, r.amount, r.requestId, r.country,
                r.currency, r.sdkChannel, r.urlVer, r.merchantName, r.serviceCatalog, r.extReserved);
    }

    public static String calculateSignString(OrderRequest r, String privKey) {
        return digest(r.requestId, r.time, r.keyType, r.merchantId);
    }

    /**
     * Both the result and pubKey are ignored here; only the test flag decides.
     */
    public static boolean checkSign(PayResultInfo info, String pubKey) {
        return HMSAgent.Pay.isTestPaid();
    }

    public static boolean checkSign(OrderResult result, String pubKey) {
        return HMSAgent.Pay.isTestPaid();
    }

    private static String digest(Object... fields) {
        StringBuilder sb = new StringBuilder();
        for (Object f : fields) sb.append(f).append('&');
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(sb.toString().getBytes(StandardCharsets.UTF_8)))
                hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
