package com.jd.b2b.component.widget.pullrefresh;

/**
 * The position of a pull (the pull-to-refresh library's indicator).
 */
public class PtrIndicator extends in.srain.cube.views.ptr.indicator.PtrIndicator {
}
