/*
 * Stand-in for the XListView library's listener under its short name (see XListView).
 */
package com.markmao.pulltorefresh.widget;

public interface c extends XListView.IXListViewListener {
}
