package jd.cdyjy.jimcore.ics.bridgeh5;

/**
 * A class whose public static (WebView, JSONObject, Callback) methods the page may call through
 * JSBridge.
 */
public interface IBridge {
}
