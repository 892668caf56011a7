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
 * A device's web view gives the title of the page it loaded; Robolectric's gives the page's address. Each http(s)
 * page is read for its title (the hosts the code names, through the JVM's proxy). A javascript: address runs on the
 * page shown, whose address the view keeps giving (Robolectric's takes the script for the page). Each other page
 * loaded joins the view's back/forward list, as on a device (Robolectric's list stays empty). Registered in
 * robolectric.properties.
 */
@Implements(WebView.class)
public class ShadowWebTitle extends ShadowWebView {
    /** The pages read, by address, as the web view shows them (a jump's token is used up by the first read). */
    static final java.util.Map<String, String> PAGES = new java.util.concurrent.ConcurrentHashMap<>();

    /** The page a javascript: address ran on: a device's web view keeps showing that page and gives its address. */
    private String page;

    @Implementation
    @Override
    protected void loadUrl(String url, java.util.Map<String, String> headers) {
        String shown = getUrl();
        if (url != null && url.startsWith("javascript:")) {
            page = shown;
        }
        super.loadUrl(url, headers);
        if (url != null && !url.startsWith("javascript:") && !url.equals(shown)) {
            pushEntryToHistory(url);
        }
    }

    @Implementation
    @Override
    protected String getUrl() {
        String url = super.getUrl();
        return url != null && url.startsWith("javascript:") ? page : url;
    }

    @Implementation
    @Override
    protected String getTitle() {
        String url = getUrl();
        if (url != null && url.startsWith("http")) {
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
