/*
 * Holds, as a lazily created process-wide singleton, what the speech library needs from its host
 * app: an ILibXF utility object that also supplies the application Context, a speech listener and
 * an XFConfig. The host must call setIxfUtils and setIxfListener before their getters are used.
 * Those getters throw a NullPointerException with a message when nothing has been set, and getApp
 * dereferences the utility object directly. XFHelperVoice calls getApp when it creates its
 * synthesizer. Only the config has a fallback: XFConfig.getDefault() on first read.
 */
package com.jd.b2b.libxunfei.xfhelper;

import android.content.Context;

import com.jd.b2b.libxunfei.utils.ILibXF;
import com.jd.b2b.libxunfei.widget.IXFSpeechHelperListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class XFManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed manager
     * to every thread.
     */
    private static volatile XFManager instance;
    private IXFSpeechHelperListener ixfListener;
    private ILibXF ixfUtils;
    private XFConfig xfConfig;

    public static XFManager getInstance() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5407, new Class[0], XFManager.class);
            if (proxy.isSupported) {
                return (XFManager) proxy.result;
            }
        }
        // The first check skips locking once the singleton exists; the second, under the class
        // lock, stops concurrent first callers from each creating one.
        if (instance == null) {
            synchronized (XFManager.class) {
                if (instance == null) {
                    instance = new XFManager();
                }
            }
        }
        return instance;
    }

    public ILibXF getIxfUtils() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5408, new Class[0], ILibXF.class);
            if (proxy.isSupported) {
                return (ILibXF) proxy.result;
            }
        }
        // Fails early with a message naming the unset field, rather than letting callers hit a
        // bare null later.
        if (this.ixfUtils == null) {
            throw new NullPointerException("ixfUtils is not init");
        }
        return this.ixfUtils;
    }

    public void setIxfUtils(ILibXF ixfUtils) {
        this.ixfUtils = ixfUtils;
    }

    public Context getApp() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5409, new Class[0], Context.class);
            if (proxy.isSupported) {
                return (Context) proxy.result;
            }
        }
        // Unlike getIxfUtils, this does not check for null, so calling it before setIxfUtils
        // throws a NullPointerException without a message.
        return this.ixfUtils.getContext();
    }

    public void setXFConfig(XFConfig xfConfig) {
        this.xfConfig = xfConfig;
    }

    public XFConfig getXfConfig() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5410, new Class[0], XFConfig.class);
            if (proxy.isSupported) {
                return (XFConfig) proxy.result;
            }
        }
        // The default is created on first read and cached, so later reads return that same object
        // until setXFConfig replaces it.
        if (this.xfConfig == null) {
            this.xfConfig = XFConfig.getDefault();
        }
        return this.xfConfig;
    }

    public IXFSpeechHelperListener getIxfListener() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5411, new Class[0], IXFSpeechHelperListener.class);
            if (proxy.isSupported) {
                return (IXFSpeechHelperListener) proxy.result;
            }
        }
        // Throws with a message when setIxfListener has not been called.
        if (this.ixfListener == null) {
            throw new NullPointerException("ixfListener is not init");
        }
        return this.ixfListener;
    }

    public void setIxfListener(IXFSpeechHelperListener ixfListener) {
        this.ixfListener = ixfListener;
    }
}
