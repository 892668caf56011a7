/*
 * Mutable holder for one fee or discount line, filled only through its setters because it has no
 * parsing constructor. Every getter returns the stored value unchanged, so unset strings and
 * arrays come back null and unset booleans come back false. Nothing here keeps related fields,
 * such as canUse and canUseCount, consistent with each other.
 */
package com.jd.b2b.modle;

import java.io.Serializable;
import java.util.ArrayList;

public class FeeInfo implements Serializable {
	        public static com.meituan.robust.ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Fixed stream version for Java serialization; changing this value makes previously serialized
	 * instances unreadable.
	 */
	private static final long serialVersionUID = 1L;
	private String value;
	private String label;
	private String operator;
	private String leftTips;
	private String showType;
	private String background;
	private boolean isUseBean;
	/**
	 * The setter keeps the caller's array itself, so later changes to that array show through
	 * getBeanOptions.
	 */
	private String[] beanOptions;
	/**
	 * Kept as text; callers needing a number must parse it and handle null.
	 */
	private String canUseCount;
	private boolean isNeedPassword;// 使用是否需要密码
	private String tips; // 优惠券使用的说明
	private ArrayList<UseDescs> useDescs;// 优惠券使用的说明
	/**
	 * Read through getCanUse and set independently of canUseCount.
	 */
	private boolean canUse;

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}


	public String getOperator() {
		return operator;
	}

	public void setOperator(String operator) {
		this.operator = operator;
	}


	public String getLeftTips() {
		return leftTips;
	}

	public void setLeftTips(String leftTips) {
		this.leftTips = leftTips;
	}

	public void setShowType(String showType) {
		this.showType = showType;
	}

	public String getShowType() {
		return this.showType;
	}

	public void setBackground(String background) {
		this.background = background;
	}

	public String getBackground() {
		return this.background;
	}

	public void setIsUseBean(boolean isUseBean) {
		this.isUseBean = isUseBean;
	}

	public boolean getIsUseBean() {
		return isUseBean;
	}

	public void setBeanOptions(String[] beanOptions) {
		this.beanOptions = beanOptions;
	}

	public String[] getBeanOptions() {
		return this.beanOptions;
	}

	public void setCanUseCount(String canUseCount) {
		this.canUseCount = canUseCount;
	}

	public String getCanUseCount() {
		return this.canUseCount;
	}

	public void setIsNeedPassword(boolean isNeedPassword) {
		this.isNeedPassword = isNeedPassword;
	}

	public boolean getIsNeedPassword() {
		return this.isNeedPassword;
	}

	public void setTips(String tips) {
		this.tips = tips;
	}

	public String getTips() {
		return tips;
	}

	public void setCanUse(boolean canUse) {
		this.canUse = canUse;
	}

	public boolean getCanUse() {
		return canUse;
	}

	public void setUseDescs(ArrayList<UseDescs> useDescs) {
		this.useDescs = useDescs;
	}

	public ArrayList<UseDescs> getUseDescs() {
		return useDescs;
	}
}
