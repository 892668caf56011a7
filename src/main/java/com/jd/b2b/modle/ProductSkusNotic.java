/*
 * Parses a response into an optional code and a nested Data with currentTime, showmsg and success.
 * The outer constructor creates Data even when the data object is missing. Data's constructor is
 * private, so instances come only from this class. setCode, getCode and the currentTime and
 * success getters go through the Robust PatchProxy hook before touching fields.
 */
package com.jd.b2b.modle;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.weltetia.common.utils.JSONObjectProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ProductSkusNotic {
  public static ChangeQuickRedirect changeQuickRedirect;
  private Integer code;
  private Data data;

  public ProductSkusNotic(JSONObjectProxy json) {
    if (json != null) {
      JSONObjectProxy data = json.getJSONObjectOrNull("data");
      // The null guard matters because setCode takes a primitive int, and passing a null Integer
      // would throw a NullPointerException on unboxing.
      Integer code = json.getIntOrNull("code");
      if (code != null) {
        setCode(code);
      }
      this.data = new Data(data);
    }
  }

  public void setData(Data data) {
    this.data = data;
  }

  public Data getData() {
    return data;
  }

  /**
   * The assignment happens only when no patch handles the call; a patched setCode leaves code
   * unchanged here.
   */
  public void setCode(int code) {
    if (!PatchProxy.proxy(new Object[]{new Integer(code)}, this, changeQuickRedirect, false, 7196,
        new Class[]{int.class}, void.class).isSupported) {
      this.code = code;
    }
  }

  /**
   * code stays null until a non-null value is set, and that case reads as 0.
   */
  public int getCode() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7197,
        new Class[0], int.class);
    if (result.isSupported) {
      return (Integer) result.result;
    }

    return code == null ? 0 : code;
  }

  public static class Data {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * These defaults survive only if json is null or an earlier lookup throws; otherwise the
     * setters overwrite them with whatever the lookups return.
     */
    private String showmsg = "";
    private Boolean success = false;
    private Long currentTime;

    private Data(JSONObjectProxy json) {
      if (json != null) {
        // The setters run in order. An exception at currentTime keeps the default showmsg and
        // success, while one at success keeps the values already set. The error is printed, not
        // rethrown.
        try {
          setCurrentTime(json.getLongOrNull("currentTime"));
          setShowmsg(json.getStringOrNull("showmsg"));
          setSuccess(json.getBooleanOrNull("success"));
        } catch (Exception e) {
          ThrowableExtension.printStackTrace(e);
        }
      }
    }

    public Long getCurrentTime() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7198,
          new Class[0], Long.class);
      if (result.isSupported) {
        return (Long) result.result;
      }

      // An unset time reads as 0L.
      return currentTime == null ? 0L : currentTime;
    }

    public void setCurrentTime(Long currentTime) {
      this.currentTime = currentTime;
    }

    public String getShowmsg() {
      return showmsg;
    }

    public void setShowmsg(String showmsg) {
      this.showmsg = showmsg;
    }

    public Boolean getSuccess() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7199,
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
