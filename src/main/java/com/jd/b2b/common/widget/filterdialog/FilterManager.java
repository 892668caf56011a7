/*
 * Holds filter choices in one shared instance: two lists of selected integer ids, two boolean
 * flags that can be set or toggled, and minimum and maximum price strings. Callers reach it
 * through getInstance and reset every field with clear. The list getters hand out the live lists,
 * so edits by any caller are seen by every other user of the instance. getInstance, clear and both
 * price getters first offer the call to PatchProxy and return its result when it reports support.
 */
package com.jd.b2b.common.widget.filterdialog;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class FilterManager {

    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * Created on the first getInstance call and returned by every later call.
     */
    private static FilterManager instance = null;
    private List<Integer> selectedwholelist = new ArrayList<>();
    private List<Integer> selectedlist = new ArrayList<>();

    private boolean undeterminedInstockFlag = false;
    private boolean undeterminedPromotionFlag = false;

    private String maxprice;
    private String minprice;

    public static FilterManager getInstance() {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1214, new Class[0], FilterManager.class);
        if (proxyResult.isSupported) {
            return (FilterManager) proxyResult.result;
        }
        if (instance == null) {
            synchronized (FilterManager.class) {
                instance = new FilterManager();
            }
        }
        return instance;
    }

    public void clear() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1215, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        undeterminedInstockFlag = false;
        undeterminedPromotionFlag = false;

        // Prices reset to empty strings, not null, so both getters return "" after clear.
        maxprice = "";
        minprice = "";
        // The lists are emptied in place, so a list handed out earlier or passed to a setter is
        // emptied as well.
        selectedwholelist.clear();
        selectedlist.clear();
    }

    public boolean isUndeterminedInstockFlag() {
        return undeterminedInstockFlag;
    }

    /**
     * Flips the flag, e.g. false becomes true; two calls restore the original value.
     */
    public void changeUndeterminedInstockFlag() {
        undeterminedInstockFlag = !undeterminedInstockFlag;
    }

    public void setUndeterminedInstockFlag(boolean undeterminedInstockFlag) {
        this.undeterminedInstockFlag = undeterminedInstockFlag;
    }

    public boolean isUndeterminedPromotionFlag() {
        return undeterminedPromotionFlag;
    }

    public void changeUndeterminedPromotionFlag() {
        undeterminedPromotionFlag = !undeterminedPromotionFlag;
    }

    public void setUndeterminedPromotionFlag(boolean undeterminedPromotionFlag) {
        this.undeterminedPromotionFlag = undeterminedPromotionFlag;
    }

    public List<Integer> getSelectedwholelist() {
        return selectedwholelist;
    }

    /**
     * Replaces the reference; the list passed here is the one a later clear empties.
     */
    public void setSelectedwholelist(List<Integer> selectedwholelist) {
        this.selectedwholelist = selectedwholelist;
    }

    public List<Integer> getSelectedlist() {
        return selectedlist;
    }

    public void setSelectedlist(List<Integer> selectedlist) {
        this.selectedlist = selectedlist;
    }


    public String getMinprice() {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1216, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        // A stored "0" reads back as "", e.g. setMinprice("0") then getMinprice() gives ""; null
        // and any other value come back unchanged, and the isEmpty test keeps equals from running
        // on null.
        if (!TextUtils.isEmpty(minprice) && minprice.equals("0")) {
            return "";
        } else {
            return minprice;
        }
    }

    public void setMinprice(String minprice) {
        this.minprice = minprice;
    }

    public String getMaxprice() {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1217, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        // Same rule as getMinprice: "0" reads back as "", anything else as stored.
        if (!TextUtils.isEmpty(maxprice) && maxprice.equals("0")) {
            return "";
        } else {
            return maxprice;
        }
    }

    public void setMaxprice(String maxprice) {
        this.maxprice = maxprice;
    }
}
