/*
 * Stores the caller's ILibVedioSDK in the LibVedioManager singleton; LibVedioView constructors
 * throw if this has not run first.
 */
package com.jd.b2b.me.live.libvedio;

import com.jd.b2b.me.live.libvedio.ltmp.ILibVedioSDK;
import com.jd.b2b.me.live.libvedio.ltmp.LibVedioManager;

/**
 * SDK初始化入口类，使用sdk，必须实例化ltmp.ILibVedioSDK并且通过LibVedioSDK.init()传递进去；
 */
public class LibVedioSDK {
    /**
     * sdk初始化，直播模块各项基础参数，均由sdk提供；
     * @param sdk
     */
    public static void init(ILibVedioSDK sdk) {
        LibVedioManager.getInstance().setLibVedioSDK(sdk);
    }
}
