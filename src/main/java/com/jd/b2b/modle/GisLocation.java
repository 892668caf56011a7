/*
 * Parses a location lookup response: a numeric code plus an optional data object holding four
 * region ids and a success flag. Missing values are stored as null and turned into 0 or false by
 * the getters, so getCode and the Data getters never return null, but getData returns null when
 * the response had no data object. setCode and getCode first ask PatchProxy whether the call is
 * handled there and, if so, act through it instead of the field.
 */
package com.jd.b2b.modle;

import com.weltetia.common.utils.JSONObjectProxy;
import com.meituan.robust.PatchProxy;

public class GisLocation {
	        public static com.meituan.robust.ChangeQuickRedirect changeQuickRedirect;

	private Data data;
	private Integer code;

	public GisLocation(JSONObjectProxy object) {
		if (object != null) {
			JSONObjectProxy tempArray = object.getJSONObjectOrNull("data");
			Integer tempCode = object.getIntOrNull("code");
			// setCode takes an int, so unboxing a null tempCode would throw NullPointerException;
			// skipping it leaves code null, which getCode reports as 0.
			if (tempCode != null) {
				this.setCode(tempCode);
			}
			if (tempArray != null) {
				data = new Data(tempArray);
			}
		}
	}
	public void setData(Data data) {
		this.data = data;
	}
	public Data getData() {
		return data;
	}

	public void setCode(int code) {
		if (PatchProxy.isSupport(new Object[]{code}, this, changeQuickRedirect, false, 7060, new Class[]{int.class}, Void.TYPE)) {
			PatchProxy.accessDispatchVoid(new Object[]{code}, this, changeQuickRedirect, false, 7060, new Class[]{int.class}, Void.TYPE);
		} else {
			this.code = code;
		}
	}

	public int getCode() {
		int result = 0;
		// When this check passes, the stored code is not read at all.
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7061, new Class[0], Integer.TYPE)) {
			return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7061, new Class[0], Integer.TYPE)).intValue();
		}
		if (this.code != null) {
			result = this.code.intValue();
		}
		return result;
	}

	public static class Data {
		         public static com.meituan.robust.ChangeQuickRedirect changeQuickRedirect;

		private Integer pid;//省

		private Integer ctid;//地级

		private Integer cid;//县级

		private Integer tid;//乡镇
		private Boolean success;
		/**
		 * Private, so only GisLocation itself can build a Data from JSON.
		 */
		private Data(JSONObjectProxy data) {
			if (data != null) {
				this.setPid(data.getIntOrNull("pid"));
				this.setCtid(data.getIntOrNull("ctid"));
				this.setCid(data.getIntOrNull("cid"));
				this.setTid(data.getIntOrNull("tid"));
				this.setSuccess(data.getBooleanOrNull("success"));
			}
		}
		public Integer getPid() {
			return pid != null ? pid : 0;
		}
		public void setPid(Integer pid) {
			this.pid = pid;
		}
		public Integer getCtid() {
			return ctid != null ? ctid : 0;
		}
		public void setCtid(Integer ctid) {
			this.ctid = ctid;
		}
		public Integer getCid() {
			return cid != null ? cid : 0;
		}
		public void setCid(Integer cid) {
			this.cid = cid;
		}
		public Integer getTid() {
			return tid != null ? tid : 0;
		}
		public void setTid(Integer tid) {
			this.tid = tid;
		}
		public Boolean getSuccess() {
			return success != null ? success : false;
		}
		public void setSuccess(Boolean success) {
			this.success = success;
		}

	}

}
