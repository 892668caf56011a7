/*
 * Serializable holder of a supplier list that is null until set. Its items are Serializable too.
 */
package com.jd.psi.bean.goods;

import java.util.List;

public class JxcListSupplier implements java.io.Serializable {
    private List<JxcSupplierItem> datas;

    public List<JxcSupplierItem> getDatas() {
        return datas;
    }

    public void setDatas(List<JxcSupplierItem> datas) {
        this.datas = datas;
    }
}
