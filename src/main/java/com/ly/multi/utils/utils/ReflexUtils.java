/*
 * Creates objects by class name through reflection.
 */
package com.ly.multi.utils.utils;

/**
 * 反射
 */
public class ReflexUtils {

    /** 按类名和参数类型创建实例，失败返回 null */
    public static Object invokeConstructor(String className, Class[] paramTypes, Object[] args) {
        try {
            // getConstructor finds only public constructors. Catching LinkageError also turns a
            // class that fails to load or initialize into a null result.
            return Class.forName(className).getConstructor(paramTypes).newInstance(args);
        } catch (Exception | LinkageError e) {
            LogUtils.log("invokeConstructor " + className, e);
            return null;
        }
    }
}
