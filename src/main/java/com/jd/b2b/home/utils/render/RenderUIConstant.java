/*
 * Shared string prefixes for product layout, icon, title, tag and second-title identifiers used by
 * the render classes.
 */
package com.jd.b2b.home.utils.render;

public class RenderUIConstant {
	public static final String PREFIX_PRODUCT_LAYOUT="product_layout_";
	public static final String PREFIX_PRODUCT_ICON="product_icon_";
	public static final String PREFIX_PRODUCT_TITLE="product_title_";
	public static final String PREFIX_PRODUCT_TAG="product_tag_";
	public static final String PREFIX_PRODUCT_SEC_TITLE="product_second_title_";
}
