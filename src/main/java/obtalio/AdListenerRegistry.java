/*
 * Process-wide registry of AdEvent callbacks, created lazily through the holder idiom, that lets
 * other components look up a callback by its identity string. Entries are kept in a
 * CopyOnWriteArrayList, so the loops in findListener and removeById walk a snapshot while other
 * threads add or remove entries.
 */
package obtalio;

import java.util.concurrent.CopyOnWriteArrayList;

public class AdListenerRegistry {


    // 线程安全
    private CopyOnWriteArrayList<AdEvent> listeners;

    //=======================================================
    // API
    //=======================================================

    public static AdListenerRegistry getInstance() {
        return Holder.INSTANCE;
    }

    public CopyOnWriteArrayList getListeners() {
        return listeners;
    }

    /**
     * 根据唯一id和类型寻找已注册的回调，找到则返回该回调，否则返回null。
     */
    public AdEvent findListener(String adId, Class clz) {
        // Returns the first match in registration order; an id registered under several types is
        // told apart by clz.
        for (AdEvent listener : listeners) {
            if (listener.getIdentity().equals(adId) && clz.isInstance(listener)) {
                return listener;
            }
        }
        return null;
    }

    public AdEvent register(AdEvent listener) {
        listeners.add(listener);
        return listener;
    }

    public void unregister(AdEvent listener) {
        listeners.remove(listener);
    }

    public boolean removeById(String adId) {
        for (AdEvent listener : listeners) {
            // Only the first entry with this id is removed; any later duplicates stay registered.
            if (listener.getIdentity().equals(adId)) {
                unregister(listener);
                return true;
            }
        }
        return false;
    }

    //=======================================================
    // 单例
    //=======================================================

    private AdListenerRegistry() {
        listeners = new CopyOnWriteArrayList<>();
    }

    private static class Holder {
        private static AdListenerRegistry INSTANCE = new AdListenerRegistry();

        private Holder() {
        }
    }

}
