/*
 * Builds a serializable bean from one JSON object holding a title, content text, three boolean
 * flags and two arrays. The "model" array becomes ModelBean entries, each with a vendor id, shop
 * name, three integer amounts and a message; "actions" becomes ActionsBean entries. All parsing
 * happens in the constructor. The flag setters and the boolean and int getters first consult the
 * patch proxy, then fall back to the field and read null as false or 0. Both lists stay null
 * unless their array exists and is non-empty, so callers must null-check getModel() and
 * getActions().
 */
package com.jd.b2b.modle;

import com.weltetia.common.utils.JSONArrayPoxy;
import com.weltetia.common.utils.JSONObjectProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RealOrderFreight implements Serializable {

	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * A fixed UID keeps stored instances readable across builds as long as field changes stay
	 * compatible; changing it breaks deserialization of instances already stored.
	 */
	private static final long serialVersionUID = -8252046084338365604L;
	private String title;
	private String content;
	private Boolean isShow;
	private Boolean isModal;
	private Boolean closable;
	private List<ModelBean> model;
	private List<ActionsBean> actions;

	public RealOrderFreight(JSONObjectProxy jsonObjectProxy) {
		if (jsonObjectProxy != null) {
			setTitle(jsonObjectProxy.getStringOrNull("title"));
			setContent(jsonObjectProxy.getStringOrNull("content"));
			// flags absent from the response stay null and read as false
			Boolean isShowValue = jsonObjectProxy.getBooleanOrNull("isShow");
			// setIsShow takes a primitive boolean, so this check keeps a null Boolean from being
			// unboxed, which would throw NullPointerException.
			if (isShowValue != null) {
				setIsShow(isShowValue);
			}
			Boolean isModalValue = jsonObjectProxy.getBooleanOrNull("isModal");
			if (isModalValue != null) {
				setIsModal(isModalValue);
			}
			Boolean closableValue = jsonObjectProxy.getBooleanOrNull("closable");
			if (closableValue != null) {
				setClosable(closableValue);
			}
			JSONArrayPoxy modelArrayOrNull = jsonObjectProxy.getJSONArrayOrNull("model");
			// An empty array is treated like a missing one: "model": [] leaves getModel()
			// returning null rather than an empty list.
			if (modelArrayOrNull != null && modelArrayOrNull.length() > 0) {
				model = new ArrayList<>();
				for (int i = 0; i < modelArrayOrNull.length(); i++) {
					JSONObjectProxy modelObject = modelArrayOrNull.getJSONObjectOrNull(i);
					// Elements whose lookup returns null are skipped, so the list can be shorter
					// than the array; for example, [obj, null, obj] gives two entries.
					if (modelObject != null) {
						model.add(new ModelBean(modelObject));
					}
				}
				setModel(model);
			}

			JSONArrayPoxy actionsArrayOrNull = jsonObjectProxy.getJSONArrayOrNull("actions");
			if (actionsArrayOrNull != null && actionsArrayOrNull.length() > 0) {
				actions = new ArrayList<>();
				for (int i = 0; i < actionsArrayOrNull.length(); i++) {
					JSONObjectProxy actionObject = actionsArrayOrNull.getJSONObjectOrNull(i);
					// Same rule as the model loop: a null element lookup is dropped rather than
					// added as an empty ActionsBean.
					if (actionObject != null) {
						actions.add(new ActionsBean(actionObject));
					}
				}
				setActions(actions);
			}

		}
	}

	public static class ModelBean implements Serializable {

		public static ChangeQuickRedirect changeQuickRedirect;
		private static final long serialVersionUID = 5251684765632449896L;
		private Integer venderId;
		private String shopName;
		private Integer freightFee;
		private Integer shopCost;
		private Integer minOrder;
		private String feeMsg;

		public ModelBean(JSONObjectProxy jsonObjectProxy) {
			if (jsonObjectProxy != null) {
				setVenderId(jsonObjectProxy.getIntOrNull("venderId"));
				setShopName(jsonObjectProxy.getStringOrNull("shopName"));
				setFreightFee(jsonObjectProxy.getIntOrNull("freightFee"));
				setShopCost(jsonObjectProxy.getIntOrNull("shopCost"));
				setMinOrder(jsonObjectProxy.getIntOrNull("minOrder"));
				setFeeMsg(jsonObjectProxy.getStringOrNull("feeMsg"));
			}
		}

		/**
		 * Returns a primitive int, so a handled proxy result is unboxed. Without a patch, a
		 * missing "venderId" reads as 0.
		 */
		public int getVenderId() {
			PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7222, new Class[0], Integer.TYPE);
			if (result.isSupported) {
				return ((Integer) result.result).intValue();
			} else {
				return venderId == null ? 0 : venderId.intValue();
			}
		}

		public void setVenderId(Integer venderId) {
			this.venderId = venderId;
		}

		public String getShopName() {
			return shopName;
		}

		public void setShopName(String shopName) {
			this.shopName = shopName;
		}

		public int getFreightFee() {
			// Missing "freightFee" reads as 0; the value is used exactly as the JSON gave it, with
			// no unit conversion.
			PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7223, new Class[0], Integer.TYPE);
			if (result.isSupported) {
				return ((Integer) result.result).intValue();
			} else {
				return freightFee == null ? 0 : freightFee.intValue();
			}
		}

		public void setFreightFee(Integer freightFee) {
			this.freightFee = freightFee;
		}

		public int getShopCost() {

			PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7224, new Class[0], Integer.TYPE);
			if (result.isSupported) {
				return ((Integer) result.result).intValue();
			} else {
				return shopCost == null ? 0 : shopCost.intValue();
			}
		}

		public void setShopCost(Integer shopCost) {
			this.shopCost = shopCost;
		}

		/**
		 * Missing "minOrder" reads as 0, so an absent value and an explicit 0 look the same to
		 * callers.
		 */
		public int getMinOrder() {
			PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7225, new Class[0], Integer.TYPE);
			if (result.isSupported) {
				return ((Integer) result.result).intValue();
			} else {
				return minOrder == null ? 0 : minOrder.intValue();
			}
		}

		public void setMinOrder(Integer minOrder) {
			this.minOrder = minOrder;
		}

		public String getFeeMsg() {
			return feeMsg;
		}

		public void setFeeMsg(String feeMsg) {
			this.feeMsg = feeMsg;
		}
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public boolean isIsShow() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7216, new Class[0], Boolean.TYPE);
		if (result.isSupported) {
			return ((Boolean) result.result).booleanValue();
		} else {
			// A flag never set by the constructor or a setter reads as false.
			return isShow != null && isShow.booleanValue();
		}
	}

	public void setIsShow(boolean isShow) {
		// The flag goes to the proxy as a Byte, 1 or 0. If the proxy handles the call, the field
		// is left untouched and isIsShow() keeps its previous answer.
		if (PatchProxy.proxy(new Object[]{new Byte(isShow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7217, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		this.isShow = Boolean.valueOf(isShow);
	}

	public boolean isIsModal() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7218, new Class[0], Boolean.TYPE);
		if (result.isSupported) {
			return ((Boolean) result.result).booleanValue();
		} else {
			return isModal != null && isModal.booleanValue();
		}
	}

	public void setIsModal(boolean isModal) {
		if (PatchProxy.proxy(new Object[]{new Byte(isModal ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7219, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		this.isModal = Boolean.valueOf(isModal);
	}

	public boolean isClosable() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7220, new Class[0], Boolean.TYPE);
		if (result.isSupported) {
			return ((Boolean) result.result).booleanValue();
		} else {
			return closable != null && closable.booleanValue();
		}
	}

	public void setClosable(boolean closable) {
		if (PatchProxy.proxy(new Object[]{new Byte(closable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7221, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		this.closable = Boolean.valueOf(closable);
	}

	/**
	 * Null when "model" was absent or empty; otherwise it holds only the non-null elements, in
	 * array order.
	 */
	public List<ModelBean> getModel() {
		return model;
	}

	public void setModel(List<ModelBean> model) {
		this.model = model;
	}

	/**
	 * Null when "actions" was absent or empty; otherwise the returned list is the held one, not a
	 * copy.
	 */
	public List<ActionsBean> getActions() {
		return actions;
	}

	public void setActions(List<ActionsBean> actions) {
		this.actions = actions;
	}
}
