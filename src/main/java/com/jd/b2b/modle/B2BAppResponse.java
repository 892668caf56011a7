/*
 * Exposes on/off switches from a response whose data holds string flags. Each of the five check
 * methods first lets the Robust PatchProxy answer. Failing that, a switch is true only when data
 * exists and its matching field is exactly "1"; null data, a null or empty field, or any other
 * text gives false. Nothing in this class assigns code or data.
 */
package com.jd.b2b.modle;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class B2BAppResponse {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Response code; none of the switch methods read it.
     */
    public int code;
    public B2BEntitiy data;

    public boolean fingerPrintSwitch() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7024, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (this.data == null || TextUtils.isEmpty(this.data.fingerPrintSwitch) || !this.data.fingerPrintSwitch.equals("1")) {
            return false;
        } else {
            return true;
        }
    }

    public boolean ddSdk2Switch() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7025, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (this.data == null || TextUtils.isEmpty(this.data.ddSdk2Switch) || !this.data.ddSdk2Switch.equals("1")) {
            return false;
        } else {
            return true;
        }
    }

    public boolean searchSpeechSwitch() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7026, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (this.data == null || TextUtils.isEmpty(this.data.searchSpeechSwitch) || !this.data.searchSpeechSwitch.equals("1")) {
            return false;
        } else {
            return true;
        }
    }

    public boolean liulvSwitch() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7027, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (this.data == null || TextUtils.isEmpty(this.data.liulvSwitch) || !this.data.liulvSwitch.equals("1")) {
            return false;
        } else {
            return true;
        }
    }


    public boolean popDdSwitch() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7028, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (this.data == null || TextUtils.isEmpty(this.data.popDdSwitch) || !this.data.popDdSwitch.equals("1")) {
            return false;
        } else {
            return true;
        }
    }


    /**
     * Non-static inner class holding raw string flags, one per switch method; any value other than
     * "1" means off.
     */
    class B2BEntitiy {

        public String fingerPrintSwitch;
        public String ddSdk2Switch;
        public String searchSpeechSwitch;
        public String liulvSwitch;
        public String popDdSwitch;

    }
}
