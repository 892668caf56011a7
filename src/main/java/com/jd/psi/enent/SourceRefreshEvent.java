/*
 * Carries a list of JxcSupplierItem as an event payload. The list is held by reference and handed
 * back unchanged.
 */
package com.jd.psi.enent;

import com.jd.psi.bean.goods.JxcSupplierItem;
import java.util.List;

public class SourceRefreshEvent {
    private List<JxcSupplierItem> sourceList;

    public SourceRefreshEvent(List<JxcSupplierItem> sourceList) {
        this.sourceList = sourceList;
    }

    public List<JxcSupplierItem> getSourceList() {
        return sourceList;
    }
}
