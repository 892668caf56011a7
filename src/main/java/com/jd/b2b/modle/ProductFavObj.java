/*
 * Parses a response into an int code and a nested Data holding count, showmsg and success. When
 * json is non-null, the outer constructor builds a Data even if the data object is absent. Callers
 * then get a non-null getData and rely on Data's getters to supply 0 or false.
 */
package com.jd.b2b.modle;

import com.weltetia.common.utils.JSONObjectProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ProductFavObj {
  public static ChangeQuickRedirect changeQuickRedirect;

  Data data = null;
  int code;

  /**
   * code gets the 0 passed as the fallback to getIntOrNull. With a null json, data stays null and
   * code keeps the int default 0.
   */
  public ProductFavObj(JSONObjectProxy json) {
    if (json != null) {
      JSONObjectProxy data = json.getJSONObjectOrNull("data");
      setCode(json.getIntOrNull("code", 0));
      this.data = new Data(data);
    }
  }

  public int getCode() {
    return code;
  }

  public void setCode(int code) {
    this.code = code;
  }

  public Data getData() {
    return data;
  }

  public void setData(Data data) {
    this.data = data;
  }

  /**
   * Fields stay null when the passed object is null. The count and success getters map null to 0
   * and false through the PatchProxy check, whereas getShowmsg can return null.
   */
  public static class Data {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Integer count;
    private String showmsg;
    private Boolean success;

    public Data(JSONObjectProxy json) {
      if (json != null) {
        setCount(json.getIntOrNull("count"));
        setShowmsg(json.getStringOrNull("showmsg"));
        setSuccess(json.getBooleanOrNull("success"));
      }
    }

    /**
     * A patched result is returned first; for example, a missing count yields 0.
     */
    public Integer getCount() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7149,
          new Class[0], Integer.class);
      if (result.isSupported) {
        return (Integer) result.result;
      }

      return count == null ? 0 : count;
    }

    public void setCount(Integer count) {
      this.count = count;
    }

    public String getShowmsg() {
      return showmsg;
    }

    public void setShowmsg(String showmsg) {
      this.showmsg = showmsg;
    }

    public Boolean getSuccess() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7150,
          new Class[0], Boolean.class);
      if (result.isSupported) {
        return (Boolean) result.result;
      }

      return success == null ? false : success;
    }

    public void setSuccess(Boolean success) {
      this.success = success;
    }
  }
}
