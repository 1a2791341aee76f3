package obtalio;

/**
 * 可注册到 AdListenerRegistry 的对象，以唯一标识查找
 */
public interface AdEvent {
    /**
     * Must be unique among registered objects, because lookups use it as the key.
     */
    String getIdentity();
}
