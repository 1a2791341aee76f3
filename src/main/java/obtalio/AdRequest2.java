package obtalio;

/**
 * 一条广告事件上报（AdReporter / EventDatabase）
 */
public class AdRequest2 {
    private String imei, umid, brand, appVersion, flag;
    private int adSource, linkType, operationType, adType, operationCount;

    public String getImei() { return imei; }

    public String getUmid() { return umid; }

    public String getBrand() { return brand; }

    public String getAppVersion() { return appVersion; }

    public int getAdSource() { return adSource; }

    public int getLinkType() { return linkType; }

    public int getOperationType() { return operationType; }

    public int getAdType() { return adType; }

    public int getOperationCount() { return operationCount; }

    public String getFlag() { return flag; }

    public void setFlag(String flag) { this.flag = flag; }

    public static class AdRequestBuilder {
        private final AdRequest2 r = new AdRequest2();

        public AdRequestBuilder setImei(String v) { r.imei = v; return this; }

        public AdRequestBuilder setUmid(String v) { r.umid = v; return this; }

        public AdRequestBuilder setBrand(String v) { r.brand = v; return this; }

        public AdRequestBuilder setAppVersion(String v) { r.appVersion = v; return this; }

        public AdRequestBuilder setAdSource(int v) { r.adSource = v; return this; }

        public AdRequestBuilder setLinkType(int v) { r.linkType = v; return this; }

        public AdRequestBuilder setOperationType(int v) { r.operationType = v; return this; }

        public AdRequestBuilder setAdType(int v) { r.adType = v; return this; }

        public AdRequestBuilder setOperationCount(int v) { r.operationCount = v; return this; }

        public AdRequest2 build() { return r; }
    }
}
