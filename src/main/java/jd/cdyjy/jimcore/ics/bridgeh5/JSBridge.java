/*
 * Dispatches calls from web pages to Java. register scans a bridge class by reflection and stores
 * its eligible static methods under a name in a shared static map. callJava later parses a
 * BRIDGEICS URL into a name, a method, a port and a JSON argument, looks the method up in that map
 * and invokes it. register must run for a name before callJava can reach any of its methods, and
 * callJava always returns null.
 */
package jd.cdyjy.jimcore.ics.bridgeh5;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

import jd.cdyjy.jimcore.core.utils.LogUtils;

import org.json.JSONObject;

/**
 * js桥接core
 */
public class JSBridge {
    
    private final static String TAG = JSBridge.class.getSimpleName();

    /**
     * Maps a bridge name to its table of method name to Method; register fills it and callJava
     * reads it.
     */
    private static Map<String, HashMap<String, Method>> exposedMethods = new HashMap<>();

    /**
     * @param name   注册的桥接对象名
     * @param object IBridge实例的class
     */
    public static void register(String name, Class<? extends IBridge> object) {

        LogUtils.i(TAG, "register: ------>");

        // The first registration of a name wins, and a later call with the same name is ignored
        // even if the class differs. If scanning throws, nothing is stored, so the same name can
        // be registered again.
        if (!exposedMethods.containsKey(name)) {
            try {
                exposedMethods.put(name, getAllMethod(object));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * get the bridge_object's methods by Reflect
     * 
     * @param object   桥接对象
     * @return         桥接对象的方法集
     */
    private static HashMap<String, Method> getAllMethod(Class object) throws Exception {

        LogUtils.i(TAG, "getAllMethod: ------>");

        HashMap<String, Method> methodHashMap = new HashMap<>();
        // getDeclaredMethods returns only methods declared by this class itself, not inherited
        // ones.
        Method[] declaredMethods = object.getDeclaredMethods();
        for (Method method : declaredMethods) {

            LogUtils.i(TAG, "getAllMethod:----- method:" + method.toString());
            
            // only methods that are exactly "public static"
            if (method.getModifiers() != (Modifier.PUBLIC | Modifier.STATIC)) {
                // Because the check is exact equality, a public static method that is also final
                // or synchronized is skipped.
                continue;
            }

            String name = method.getName();
            if (name == null) {
                continue;
            }

            // Only the parameter list (WebView, JSONObject, Callback), in that order, qualifies,
            // because callJava invokes with exactly those three arguments.
            Class<?>[] parameterTypes = method.getParameterTypes();
            if (parameterTypes != null
                    && parameterTypes.length == 3
                    && parameterTypes[0] == WebView.class
                    && parameterTypes[1] == JSONObject.class
                    && parameterTypes[2] == Callback.class) {

                LogUtils.i(TAG, "getAllMethod:----- method:" + method.toString() + ", name:" + name);
                
                methodHashMap.put(name, method);
            }
        }

        return methodHashMap;
    }

    /**
     * 执行JS交办的 Java方法
     */
    public static String callJava(WebView view, String url) {

        LogUtils.i(TAG, "callJava: ------>");

        String methodName = "";
        String className = "";
        String param = "{}";
        String port = "";

        if (!TextUtils.isEmpty(url) && url.startsWith("BRIDGEICS")) {
            
            Uri uri = Uri.parse(url);
            className = uri.getHost();
            String query = uri.getQuery();
            if (!TextUtils.isEmpty(query)) {
                param = query;
            }

            // getPort returns -1 when the URL has no port, so port then becomes the string -1.
            port += uri.getPort();

            String localPathOriginal = uri.getPath();
            if (!TextUtils.isEmpty(localPathOriginal)) {
                // Every slash is removed, so a path of /a/b becomes the method name ab.
                methodName = localPathOriginal.replace("/", "");
            }

            LogUtils.i(TAG, "callJava:----- uri:" + uri.toString());
            LogUtils.i(TAG, "callJava:----- className:" + className);
            LogUtils.i(TAG, "callJava:----- param:" + param);
            LogUtils.i(TAG, "callJava:----- port:" + port);
            LogUtils.i(TAG, "callJava:----- localPathOriginal:" + localPathOriginal);
            LogUtils.i(TAG, "callJava:----- methodName:" + methodName);
        }

        // An unknown name, an empty method table or an unknown method each end here with null and
        // no call.
        if (!exposedMethods.containsKey(className)) {
            return null;
        }

        HashMap<String, Method> methodMap = exposedMethods.get(className);
        if (methodMap == null || methodMap.size() == 0) {
            return null;
        }

        if (!methodMap.containsKey(methodName)) {
            return null;
        }

        Method method = methodMap.get(methodName);
        if (method != null) {

            LogUtils.i(TAG, "callJava: method call: " + method.toString());

            try {
                // A null receiver works because only static methods were registered. A param that
                // is not valid JSON throws from the JSONObject constructor before the call, and
                // that exception, like any from the method itself, is only printed.
                method.invoke(null, view, new JSONObject(param), new Callback(view, port));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }
}
