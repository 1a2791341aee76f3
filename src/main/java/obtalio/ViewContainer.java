/*
 * onDownloadProgress forwards to onProgress and onDownloadComplete forwards to resetLoading. A
 * container that overrides only the progress half therefore still receives download events, and
 * getKey and getIdentity each fall back on the other.
 */
package obtalio;

/**
 * 下载进度的接收方：广告容器实现进度一半（resetLoading/onProgress/getIdentity），
 * VideoActivity 实现下载一半（onDownloadProgress/onDownloadComplete/getKey）。
 * 实现类须至少覆盖 getIdentity 或 getKey 之一，否则两者互相调用。
 */
public interface ViewContainer extends AdEvent {
    default void resetLoading() {}

    default void onProgress(int progress) {}

    default void onDownloadProgress(int progress) {
        onProgress(progress);
    }

    default void onDownloadComplete() {
        resetLoading();
    }

    default String getKey() {
        return getIdentity();
    }

    @Override
    default String getIdentity() {
        return getKey();
    }
}
