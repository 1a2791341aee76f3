/*
 * Holds one ad event report: device and app identifiers, a numeric ad source, link type, operation
 * type, ad type and count, plus a flag. Every field except flag is set only through Builder, which
 * writes straight into a single instance; the getters read those fields back.
 */
package obtalio;

/**
 * 一条广告事件上报（AdReporter / EventDatabase）
 */
public class OperationEvent {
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

    /**
     * flag is the only field that can change after build, and Builder has no setter for it.
     */
    public void setFlag(String flag) { this.flag = flag; }

    public static class Builder {
        private final OperationEvent r = new OperationEvent();

        public Builder setImei(String v) { r.imei = v; return this; }

        public Builder setUmid(String v) { r.umid = v; return this; }

        public Builder setBrand(String v) { r.brand = v; return this; }

        public Builder setAppVersion(String v) { r.appVersion = v; return this; }

        public Builder setAdSource(int v) { r.adSource = v; return this; }

        public Builder setLinkType(int v) { r.linkType = v; return this; }

        public Builder setOperationType(int v) { r.operationType = v; return this; }

        public Builder setAdType(int v) { r.adType = v; return this; }

        public Builder setOperationCount(int v) { r.operationCount = v; return this; }

        /**
         * Returns the same instance every time, so setter calls made after build still change an
         * event that was already handed out.
         */
        public OperationEvent build() { return r; }
    }
}
