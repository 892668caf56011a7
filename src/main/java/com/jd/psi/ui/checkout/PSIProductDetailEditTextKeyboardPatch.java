/*
 * Keeps the activity's content view clear of the soft keyboard by bottom padding, allowing for the
 * status bar and a virtual navigation bar. The constructor whitens the content frame, weakly holds
 * the frame's first child and registers a global layout listener that runs resetHeight on each
 * layout pass. resetHeight takes the root height and subtracts the visible frame's bottom and top.
 * When isNavigationBarShow reports a bar, it also subtracts the framework's navigation_bar_height
 * dimension. The result, floored at zero, becomes the bottom padding. The two static checks offer
 * other ways to detect a bar, from physical keys or from system configuration and properties.
 */
package com.jd.psi.ui.checkout;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.jd.psi.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;

public class PSIProductDetailEditTextKeyboardPatch {
    private WeakReference<View> weakContentView;

    public static void patch(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 8802, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        new PSIProductDetailEditTextKeyboardPatch(activity);
    }

    public PSIProductDetailEditTextKeyboardPatch(Activity activity) {
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        // 避免出现透明无色背景的情况
        content.setBackgroundColor(activity.getResources().getColor(R.color.white));
        // 获取 content
        View contentView = content.getChildAt(0);
        weakContentView = new WeakReference<>(contentView);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8808, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                resetHeight(activity);
            }
        });
    }

    private void resetHeight(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 8803, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (weakContentView.get() != null) {
            View contentView = weakContentView.get();
            // 通过对比 rect 的 bottom 与元素高度判断遮挡
            Rect rect = new Rect();
            contentView.getWindowVisibleDisplayFrame(rect);
            int screenHeight = contentView.getRootView().getHeight();
            // The bar height is read on every pass whether or not a bar is shown;
            // isNavigationBarShow decides whether it is used.
            int navigationBarHeight = getNavigationBarHeight(activity);
            // 有虚拟导航栏的情况
            int keyboardHeight;
            if (isNavigationBarShow(activity)) {
                // With a 2340 px root, a visible frame from 72 to 1300 and a 126 px bar: 2340 −
                // 1300 − 126 − 72 = 842 px of padding. With no keyboard the frame ends at 2214,
                // giving 2340 − 2214 − 126 − 72 = −72, which the clamp below turns into 0.
                keyboardHeight = screenHeight - rect.bottom - navigationBarHeight - rect.top;
            } else {
                // 没有虚拟导航栏的情况
                keyboardHeight = screenHeight - rect.bottom - rect.top;
            }
            // 高度差为负时按 0 处理
            if (keyboardHeight < 0) {
                keyboardHeight = 0;
            }
            if (keyboardHeight != 0) {
                if (contentView.getPaddingBottom() != keyboardHeight && keyboardHeight > 0) {
                    contentView.setPadding(0, 0, 0, keyboardHeight);
                }
            } else {
                // Padding is cleared only when some is set, so the layout that setPadding causes
                // does not repeat the change.
                if (contentView.getPaddingBottom() != 0) {
                    contentView.setPadding(0, 0, 0, 0);
                }
            }
        }
    }

    /**
     * 获取虚拟导航栏( Android 自带虚拟导航栏)的高度
     */
    private int getNavigationBarHeight(Activity activity) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 8804, new Class[]{Activity.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        int navigationBarHeight = 0;
        Resources rs = activity.getResources();
        // The dimension is looked up by name in the framework package; getIdentifier returns 0
        // when no resource has that name.
        int id = rs.getIdentifier("navigation_bar_height", "dimen", "android");
        //获取NavigationBar的高度
        navigationBarHeight = rs.getDimensionPixelSize(id);
        return navigationBarHeight;
    }

    public boolean isNavigationBarShow(Activity activity) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 8805, new Class[]{Activity.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        boolean result = false;
        // On API 17 and above a bar is assumed when the display's real height differs from its
        // usable height, for example a real height of 2340 against a usable height of 2214. Only
        // the y values are compared.
        if (Build.VERSION.SDK_INT >= 17) {
            Display display = activity.getWindowManager().getDefaultDisplay();
            Point size = new Point();
            Point realSize = new Point();
            display.getSize(size);
            display.getRealSize(realSize);
            result = realSize.y != size.y;
        } else {
            // Before API 17, the device is taken to have no bar when it reports a permanent menu
            // key or a back key.
            boolean menu = ViewConfiguration.get(activity).hasPermanentMenuKey();
            boolean back = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
            if (menu || back) {
                result = false;
            } else {
                result = true;
            }
        }
        return result;
    }

    /**
     * @description 根据是否有实体菜单键和返回键，判断是否有虚拟导航栏
     */
    public static boolean checkDeviceHasNavigationBar(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 8806, new Class[]{Context.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        boolean hasNavigationBar = false;
        // This is the same key test as the pre-17 branch of isNavigationBarShow, but it accepts
        // any Context and ignores the API level.
        boolean menu = ViewConfiguration.get(context).hasPermanentMenuKey();
        boolean back = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        if (menu || back) {
            hasNavigationBar = false;
        } else {
            hasNavigationBar = true;
        }
        return hasNavigationBar;
    }

    /**
     * 判断华为手机是否有虚拟导航栏
     **/
    public static boolean checkHuaWeiDeviceHasNavigationBar(Activity activity) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 8807, new Class[]{Activity.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        boolean hasNavigationBar = false;
        try {
            Resources rs = activity.getResources();
            // The framework's config_showNavigationBar flag gives the starting answer; when the
            // resource is missing, the answer stays false.
            int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
            if (id > 0) {
                hasNavigationBar = rs.getBoolean(id);
            }
            try {
                // SystemProperties is reached through reflection. Passing the class as the
                // receiver works because the invoked get method is static.
                Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
                Method m = systemPropertiesClass.getMethod("get", String.class);
                String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
                // "1" clears the flag, "0" sets it, and any other value, including null, keeps the
                // resource result.
                if ("1".equals(navBarOverride)) {
                    hasNavigationBar = false;
                } else if ("0".equals(navBarOverride)) {
                    hasNavigationBar = true;
                }
            } catch (Exception e) {
                // 读取系统属性失败时沿用资源配置的结果
            }
        } catch (Exception e) {
            // Any failure while reading the resource makes the method report that there is no bar.
            return false;
        }
        return hasNavigationBar;
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
