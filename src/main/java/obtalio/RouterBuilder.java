/*
 * Each implementation supplies one platform's AdLoader through the no-argument build method.
 */
package obtalio;

/**
 * 广告平台入口，AdManager 通过反射创建实现类
 */
public interface RouterBuilder {
    AdLoader build();
}
