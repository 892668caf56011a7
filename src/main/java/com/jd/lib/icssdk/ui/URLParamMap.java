package com.jd.lib.icssdk.ui;

import java.util.HashMap;

/**
 * Parameters of a page to open by URL, such as "to" (the address).
 */
public class URLParamMap extends HashMap<String, String> {
}
