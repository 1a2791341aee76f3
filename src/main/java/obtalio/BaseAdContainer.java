/*
 * Shared base for ad containers. It attaches a root view to the activity's window, and on close it
 * unbinds the download service and cancels its tagged network requests; destroy also deregisters
 * it from ContainerManager. It starts downloads through a write-permission check and DownloadTask,
 * caches remote video to external storage, and tracks a loading flag that onProgress sets and
 * resetLoading clears. Subclasses must assign rootView before show uses it, and the tag groups the
 * requests the container issues so cancelNet can drop them together.
 */
package obtalio;

import android.app.Activity;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.ly.multi.http.HttpUtils;
import com.ly.multi.router.Container;
import com.ly.multi.router.ContainerManager;
import com.ly.multi.router.DownloadService;
import com.ly.multi.router.LoadListener;
import com.ly.multi.router.RouterBroadcastReceiver;
import com.ly.multi.router.WebViewActivity;
import com.ly.multi.utils.utils.PermissionUtils;
import com.ly.multi.utils.utils.ScreenUtils;

import java.io.File;
import java.io.IOException;

/**
 * 广告页面容器，一个容器可以理解为一个广告页面，如开屏容器，图文容器，视频容器等，每次弹出广告就是用这些容器来标识
 */
public abstract class BaseAdContainer<T> implements Container<T>,ViewContainer{
    protected ViewGroup rootView;
    protected boolean loading = false;//标识是否正在下载
    protected ServiceConnection serviceConnection;
    protected DownloadService.DownloadBinder downloadBinder;
    protected Intent serviceIntent;
    /**
     * Default tag; setTag ignores null, and getTag restores this default if the field was nulled.
     */
    protected Object tag = "tag";
    protected Activity activity;
    public BaseAdContainer(Activity activity){
        this.activity = activity;
    }

    @Override
    public void onClicked(View view) {

    }

    @Override
    public void show() {

        ViewGroup wm = (ViewGroup) activity.getWindow().getDecorView(); //通过activity获取DecorView(根View)
        if(rootView.getParent() != null){ //为防止重复添加广告
            ((ViewGroup)rootView.getParent()).removeView(rootView);
        }
        wm.addView(rootView);

        // onShowed runs after the view is attached, so subclasses see it already in the window.
        onShowed();
    }

    @Override
    public void onShowed() {

    }

    public void setRootView(ViewGroup viewGroup) {
        this.rootView = viewGroup;
    }


    @Override
    public void close() {
        // onClosed runs first, so the download service is unbound before requests are cancelled
        // and the view is detached; close also returns quietly when rootView was never set.
        onClosed();
        cancelNet();
        if(rootView == null) return;
        if(rootView.getParent() != null) {
            ((ViewGroup)rootView.getParent()).removeView(rootView);
        }
    }

    @Override
    public void destroy() {
        close();
        if(rootView != null){
            rootView.removeAllViews();
        }
        ContainerManager.getInstance().removeContainer(this);
    }

    /**
     * 取消该容器标签下的网络请求
     */
    @Override
    public void cancelNet() {
        HttpUtils.getInstance().cancelByTag(tag);
    }

    @Override
    public Object getTag() {
        if(tag == null) tag = "tag";
        return tag;
    }

    @Override
    public void setTag(Object tag) {
        if(tag == null) return;
        this.tag = tag;
    }
    /**
     * 广告被关闭时候的回调
     */
    @Override
    public void onClosed() {
        if (serviceIntent != null) {
            activity.unbindService(serviceConnection);
            activity.stopService(serviceIntent);

        }
    }
    @Override
    public void initView(T data, LoadListener listener) {}

    @Override
    public ViewGroup getRootView() {
        return rootView;
    }
    /**
     * 打开网址
     *
     * @param url 需要访问的网址
     */
    protected void openWebView(String url) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("INTENT_WEBVIEW_URL", url);
        activity.startActivity(intent);
    }

    /**
     * 开始下载
     *
     * @param url 下载地址
     */
    protected void startDownload(String url, RouterBroadcastReceiver broadcastReceiver) {
        // A download already in progress, marked by onProgress setting loading, blocks a second
        // one; the actual start waits for the write-permission callback in DownloadTask.
        if (loading) return;
        PermissionUtils.checkWrite(activity, new DownloadTask( this, broadcastReceiver, url));
    }

    /**
     * 缓存远程视频
     *
     * @param url 视频地址
     * @param format 文件后缀
     * @param listener 加载回调
     * @return 缓存文件路径，创建文件失败时返回空串
     */
    public String cacheVideo(String url, String format, LoadListener listener)
    {
        // The file name is the last URL segment plus the format, so .../clip.mp4 with format tmp
        // gives clip.mp4.tmp; a URL ending in / yields just .tmp.
        String fileName = url.substring(url.lastIndexOf("/") + 1, url.length()) + "." + format;
        String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "MultiDataAdSdk" + File.separator + fileName;

        // On failure the listener is told and the empty string is returned, so callers can tell
        // that no download was queued.
        try {
            CacheFiles.createFile(filePath);
        } catch (IOException e) {
            e.printStackTrace();
            listener.onLoadFailed("视频缓存失败,无法创建文件");
            return "";
        }

        Toast.makeText(activity,"正在加载视频...",Toast.LENGTH_SHORT).show();
        // The returned path exists at once, but the file is complete only when
        // VideoDownloadCallback reports success.
        HttpUtils.getInstance().get(url).enqueue(new VideoDownloadCallback(this, filePath, listener));

        return filePath;
    }

    //=======================================================
    // ViewContainer的实现
    //=======================================================



    @Override
    public void resetLoading() {
        loading = false;
    }

    @Override
    public void onProgress(int progress) {
        this.loading = true;
    }

    @Override
    public String getIdentity() {
        // The identity is the hash code as a decimal string; it is the lookup key in
        // AdListenerRegistry and is passed into VideoParams as the container id.
        return String.valueOf(hashCode());
    }
    /**
     * 获取屏幕的宽度
     */
    public int getScreenWidth() {
        return ScreenUtils.getScreenWidth(activity);
    }
    /**
     * 获取屏幕的高度
     */
    public int getScreenHeight() {
        return ScreenUtils.getScreenHeight(activity);
    }
}
