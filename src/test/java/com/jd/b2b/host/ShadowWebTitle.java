package com.jd.b2b.host;

import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.net.URL;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A device's web view gives the title of the page it loaded; Robolectric's gives the page's address. The pages of
 * the back-end stand-in on 127.0.0.1 are read for their title. Registered in robolectric.properties.
 */
@Implements(WebView.class)
public class ShadowWebTitle extends ShadowWebView {
    /** The pages read, by address, as the web view shows them (a jump's token is used up by the first read). */
    static final java.util.Map<String, String> PAGES = new java.util.concurrent.ConcurrentHashMap<>();

    /** The address of the page shown: a javascript: call leaves a device's page where it is. */
    String page;

    @Implementation
    @Override
    protected void loadUrl(String url, java.util.Map<String, String> headers) {
        super.loadUrl(url, headers);
        page = url == null || url.startsWith("javascript:") ? page : url;
    }

    @Implementation
    @Override
    protected String getTitle() {
        String url = page != null ? page : super.getTitle();
        if (url != null && url.startsWith("http://127.0.0.1:")) {
            try {
                if (!PAGES.containsKey(url)) {
                    try (Scanner page = new Scanner(new URL(url).openStream(), "UTF-8")) {
                        PAGES.put(url, page.useDelimiter("\\A").next());
                    }
                }
                Matcher title = Pattern.compile("<title>(.*?)</title>").matcher(PAGES.get(url));
                if (title.find()) {
                    return title.group(1);
                }
            } catch (Exception e) {
                // no page there: its address, as before
            }
        }
        return url;
    }
}
