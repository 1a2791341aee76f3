/*
 * A RouterBuilder whose build returns a new JgAdLoader on each call. Its implicit public
 * no-argument constructor lets it be created by class name.
 */
package com.ly.multi.jiguang;

import obtalio.AdLoader;
import obtalio.JgAdLoader;
import obtalio.RouterBuilder;

/**
 * jiguang 平台的 RouterBuilder，AdManager 按类名反射创建
 */
public class JgRouterBuilderImpl implements RouterBuilder {
    @Override
    public AdLoader build() {
        return new JgAdLoader();
    }
}
