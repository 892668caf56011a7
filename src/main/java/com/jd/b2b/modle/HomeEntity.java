/*
 * Parses a home page response into a flat list of Modules and a numeric code. The data.modules
 * field is an array of arrays; every element of every non-empty inner array becomes one Modules,
 * in order, so [[a, b], [c]] yields a, b, c. Each Modules copies its link and display strings,
 * with null for missing ones, while getModuleId and getUrlType turn a missing number into 0. The
 * int getters and setters consult PatchProxy first and, when it reports support, return or act
 * through its dispatch instead of the field.
 */
package com.jd.b2b.modle;

import com.weltetia.common.utils.JSONArrayPoxy;
import com.weltetia.common.utils.JSONObjectProxy;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HomeEntity implements Serializable {
	         public static com.meituan.robust.ChangeQuickRedirect changeQuickRedirect;

	private static final long serialVersionUID = -3515089615628493684L;

	private List<Modules> modules;

	private Integer code;

	public HomeEntity(JSONObjectProxy object) {
		if (object != null) {
			JSONObjectProxy data = object.getJSONObjectOrNull("data");

			Integer codeValue = object.getIntOrNull("code");
			// setCode takes an int; without this check a missing code would be unboxed from null
			// and throw NullPointerException out of this constructor, which has no try/catch.
			if (codeValue != null) {
				this.setCode(codeValue);
			}

			JSONArrayPoxy modules = data != null ? data.getJSONArrayOrNull("modules") : null;
			// Assigned for any non-null object, so a missing data or modules key gives an empty
			// list; a null object leaves modules null.
			this.modules = new ArrayList<Modules>();
			if (modules != null && modules.length() > 0) {
				this.modules.clear();
				for (int i = 0; i < modules.length(); i++) {
					// A null inner array is skipped, as is an empty one.
					JSONArrayPoxy object2 = modules.getJSONArrayOrNull(i);
					if (object2 != null && object2.length() > 0) {
						for (int j = 0; j < object2.length(); j++) {
							JSONObjectProxy object3 = object2.getJSONObjectOrNull(j);
							// No null check: a null object3 still produces a Modules with every
							// field unset, so each non-empty inner array adds exactly its length
							// in entries.
							Modules objectModules = new Modules(object3);
							this.modules.add(objectModules);
						}
					}
				}
			}
		}
	}

	public void setModules(List<Modules> modules) {
		this.modules = modules;
	}

	public List<Modules> getModules() {
		return modules;
	}

	public void setCode(int code) {
		if (PatchProxy.isSupport(new Object[]{code}, this, changeQuickRedirect, false, 7067, new Class[]{int.class}, Void.TYPE)) {
			PatchProxy.accessDispatchVoid(new Object[]{code}, this, changeQuickRedirect, false, 7067, new Class[]{int.class}, Void.TYPE);
		} else {
			this.code = code;
		}
	}

	public int getCode() {
		int result = 0;
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7068, new Class[0], Integer.TYPE)) {
			return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7068, new Class[0], Integer.TYPE)).intValue();
		}
		if (this.code != null) {
			result = this.code.intValue();
		}
		return result;
	}

	public static class Modules implements Serializable {
		         public static com.meituan.robust.ChangeQuickRedirect changeQuickRedirect;

		private static final long serialVersionUID = 6897048043381100115L;
		private Integer moduleId;
		private String title;
		private String imgUrl;
		private Integer urlType;
		private String toFunc;
		private String toParams;
		private String toUrl;
		private String elementId;
		public Modules(JSONObjectProxy object) {
			// An exception in any read stops the remaining assignments; fields set before it keep
			// their values and the error is only printed.
			try {
				if (object != null) {
					Integer moduleIdValue = object.getIntOrNull("moduleId");
					// Same null guard as for code, since setModuleId takes an int.
					if (moduleIdValue != null) {
						this.setModuleId(moduleIdValue);
					}
					this.setImgUrl(object.getStringOrNull("imgUrl"));
					this.setTitle(object.getStringOrNull("title"));
					// setUrlType takes Integer, so null is stored directly and getUrlType reports
					// it as 0.
					this.setUrlType(object.getIntOrNull("urlType"));
					this.setToFunc(object.getStringOrNull("toFunc"));
					this.setToParams(object.getStringOrNull("toParams"));
					this.setToUrl(object.getStringOrNull("toUrl"));
					this.setElementId(object.getStringOrNull("elementId"));
				}} catch(Exception e) {e.printStackTrace();}

		}
		public void setModuleId(int moduleId) {
			// When PatchProxy reports support, the value goes to accessDispatchVoid and moduleId
			// is left unchanged.
			if (PatchProxy.isSupport(new Object[]{new Integer(moduleId)}, this, changeQuickRedirect, false, 7069, new Class[]{Integer.TYPE}, Void.TYPE)) {
				PatchProxy.accessDispatchVoid(new Object[]{new Integer(moduleId)}, this, changeQuickRedirect, false, 7069, new Class[]{Integer.TYPE}, Void.TYPE);
			} else {
				this.moduleId = moduleId;
			}
		}
		public int getModuleId() {
			int result = 0;
			if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7070, new Class[0], Integer.TYPE)) {
				return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7070, new Class[0], Integer.TYPE)).intValue();
			}
			if (this.moduleId != null) {
				result = this.moduleId.intValue();
			}
			return result;
		}
		public void setTitle(String title) {
			this.title = title;
		}
		public String getTitle() {
			return title;
		}
		public void setImgUrl(String imgUrl) {
			this.imgUrl = imgUrl;
		}
		public String getImgUrl() {
			return imgUrl;
		}
		public void setUrlType(Integer urlType) {
			this.urlType = urlType;
		}
		public int getUrlType() {
			int result = 0;
			if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7071, new Class[0], Integer.TYPE)) {
				return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7071, new Class[0], Integer.TYPE)).intValue();
			}
			if (this.urlType != null) {
				result = this.urlType.intValue();
			}
			return result;
		}
		public void setToFunc(String toFunc) {
			this.toFunc = toFunc;
		}
		public String getToFunc() {
			return toFunc;
		}
		public void setToParams(String toParams) {
			this.toParams = toParams;
		}
		public String getToParams() {
			return toParams;
		}
		public void setToUrl(String toUrl) {
			this.toUrl = toUrl;
		}
		public String getToUrl() {
			return toUrl;
		}
		public void setElementId(String elementId) {
			this.elementId = elementId;
		}
		public String getElementId() {
			return elementId;
		}

	}
}
