/*
 * Holds public static, non-final strings and ints for CMS model kinds, text alignments, model
 * names and numeric model ids; because none is final, any code can reassign them at runtime.
 */
package com.jd.b2b.cms;

public class ModelConstants {
	
	public static String MODELTXT = "modeltxt";
	public static String MODELIMG = "modelimg";
	public static String MODEL_TXT_LOCATION_LEFT = "LEFT";
	public static String MODEL_TXT_LOCATION_RIGHT = "RIGHT";
	public static String MODEL_TXT_LOCATION_CENTER = "CENTER";
	public static String MODEL_NAME_CHANGXIAOXINPIN = "changxiaoxinpin";
	public static String MODEL_NAME_BENDIREMAI = "bendiremai";

	// modelId主数据
	public static int MODEL_SCROLL_LIST = 37668;

	public static int MODEL_TIPS = 37874;
	public static int MODEL_CATEGORY = 37905;
	public static int MODEL_AD_IMG = 37905;
	public static int MODEL_GALLERY = 37674;

}
