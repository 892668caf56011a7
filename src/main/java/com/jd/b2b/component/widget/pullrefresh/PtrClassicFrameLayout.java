package com.jd.b2b.component.widget.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The pull-to-refresh layout with the library's classic header (arrow, text and last update time).
 */
public class PtrClassicFrameLayout extends PtrFrameLayout {
    private PtrClassicDefaultHeader header;

    public PtrClassicFrameLayout(Context context) {
        this(context, null);
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        header = new PtrClassicDefaultHeader(getContext());
        setHeaderView(header);
        addPtrUIHandler(header);
    }

    public PtrClassicDefaultHeader getHeader() {
        return header;
    }

    public void setLastUpdateTimeKey(String key) {
        header.setLastUpdateTimeKey(key);
    }

    public void setLastUpdateTimeRelateObject(Object object) {
        header.setLastUpdateTimeRelateObject(object);
    }

    /** The home page's header shows its picture behind the arrow and text; others show none. */
    public void setIsHomeHeader(boolean isHomeHeader) {
        header.getHeaderImage().setVisibility(isHomeHeader ? VISIBLE : GONE);
    }

    /** Brings a header left open (e.g. by leaving the screen mid-refresh) back to rest. */
    public void forceRestUI() {
        if (isRefreshing()) {
            refreshComplete();
        }
    }
}
