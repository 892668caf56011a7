package com.jd.b2b.component.maidian.floatwindow;

import android.view.View;

/**
 * A floating window over the app's screens (the report viewer of the debug build): the view it
 * shows.
 */
public interface IFloatWindow {
    View getView();
}
