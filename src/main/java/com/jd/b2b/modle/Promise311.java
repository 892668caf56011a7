/*
 * Serializable holder for a promise time string, a result code and a list of Calendar entries,
 * filled through its setters and putInLists.
 */
package com.jd.b2b.modle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Promise311 implements Serializable {
  public static ChangeQuickRedirect changeQuickRedirect;
  private static final long serialVersionUID = 1L;
  /**
   * Starts empty, and getLists returns this same list, so changes made through it are seen here.
   */
  private List<Calendar> lists = new ArrayList<Calendar>();

  private String promiseTime;
  private int resultCode;

  public String getPromiseTime() {
    return promiseTime;
  }

  public void setPromiseTime(String promiseTime) {
    this.promiseTime = promiseTime;
  }

  public int getResultCode() {
    return resultCode;
  }

  public void setResultCode(int resultCode) {
    this.resultCode = resultCode;
  }

  public List<Calendar> getLists() {
    return lists;
  }

  /**
   * Appends c unless a Robust patch handles the call. The ArrayList accepts null and duplicates.
   */
  public void putInLists(Calendar c) {
    if (!PatchProxy.proxy(new Object[]{c}, this, changeQuickRedirect, false, 7200,
        new Class[]{Calendar.class}, void.class).isSupported) {
      this.lists.add(c);
    }
  }
}
