/*
 * Splits a JSON object's "POP" and "ZIYING" arrays into two lists of InWareInfo, one per key. The
 * lists keep array order and skip null entries. Both lists are created before the null check, so a
 * freshly built instance never has null lists, even for a null payload; only the setters can
 * replace them.
 */
package com.jd.b2b.modle;

import com.weltetia.common.utils.JSONArrayPoxy;
import com.weltetia.common.utils.JSONObjectProxy;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 商品按POP店铺与自营店铺分组
 */
public class SkusGroup implements Serializable {
    /**
     * changeQuickRedirect
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final long serialVersionUID = -4133681088239446690L;

    public SkusGroup(JSONObjectProxy jSONObject) {
        // Allocated first so that both getters return empty lists rather than null when the
        // payload or either array is missing.
        ziArrayList = new ArrayList<>();
        popArrayList = new ArrayList<>();
        if (jSONObject != null) {
            //POP店铺
            JSONArrayPoxy pops = jSONObject.getJSONArrayOrNull("POP");
            if (pops != null && pops.length() > 0) {
                for (int i = 0; i < pops.length(); i++) {
                    JSONObjectProxy jSONObject1 = pops.getJSONObjectOrNull(i);
                    // Only entries that come back non-null become InWareInfo objects, so an array
                    // of four with one null entry yields three items.
                    if (jSONObject1 != null) {
                        JSONObjectProxy inFo = pops.getJSONObjectOrNull(i);
                        InWareInfo wareInfo = new InWareInfo(inFo);
                        popArrayList.add(wareInfo);
                    }
                }
            }
            //自营店铺
            JSONArrayPoxy zis = jSONObject.getJSONArrayOrNull("ZIYING");
            // Same handling for "ZIYING", filling ziArrayList independently; if one key is
            // missing, its list stays empty while the other may still fill.
            if (zis != null && zis.length() > 0) {
                for (int i = 0; i < zis.length(); i++) {
                    JSONObjectProxy jSONObject1 = zis.getJSONObjectOrNull(i);
                    if (jSONObject1 != null) {
                        JSONObjectProxy inFo = zis.getJSONObjectOrNull(i);
                        InWareInfo wareInfo = new InWareInfo(inFo);
                        ziArrayList.add(wareInfo);
                    }
                }
            }
        }
    }

    public java.util.ArrayList<InWareInfo> getZiArrayList() {
        return ziArrayList;
    }

    public void setZiArrayList(java.util.ArrayList<InWareInfo> ziArrayList) {
        this.ziArrayList = ziArrayList;
    }

    public java.util.ArrayList<InWareInfo> getPopArrayList() {
        return popArrayList;
    }

    public void setPopArrayList(java.util.ArrayList<InWareInfo> popArrayList) {
        this.popArrayList = popArrayList;
    }

    /**
     * Initialized in the constructor rather than here; setZiArrayList and setPopArrayList may
     * later replace it with null.
     */
    private ArrayList<InWareInfo> ziArrayList;
    private ArrayList<InWareInfo> popArrayList;
}
