/*
 * Registers the app's native modules with React Native: the account and router managers are
 * exposed to JavaScript, and no JavaScript modules or view managers are added. React Native calls
 * these factory methods when it builds its module registry, and it passes in the application
 * context that each native module is constructed with. Each method asks PatchProxy first and
 * returns a patch's list when a patch supports the call.
 */
package com.jd.b2b.jdreact.framework;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.jd.b2b.jdreact.framework.modules.ZGBReactAccountManager;
import com.jd.b2b.jdreact.framework.modules.ZGBReactRouterManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class JDReactPackage implements ReactPackage {
    /**
     * Patch hook consulted by each factory method below before its own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{reactContext}, this, changeQuickRedirect, false, 5018, new Class[]{ReactApplicationContext.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        } else {
            // Builds fresh module instances with the given context each time the package is asked,
            // account manager first and router manager second.
            List<NativeModule> modules = new ArrayList<>();
            modules.add(new ZGBReactAccountManager(reactContext));
            modules.add(new ZGBReactRouterManager(reactContext));
            //如果实现本地的native方法的话，请在此处添加
            return modules;
        }
    }

    @Override
    public List<Class<? extends JavaScriptModule>> createJSModules() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5019, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        } else {
            // Collections.emptyList is immutable, so callers cannot add JavaScript modules to the
            // returned list.
            return Collections.emptyList();
        }
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{reactContext}, this, changeQuickRedirect, false, 5020, new Class[]{ReactApplicationContext.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        } else {
            // Returns a new, mutable empty list instead of a shared immutable one.
            return new ArrayList<>();
        }
    }
}
