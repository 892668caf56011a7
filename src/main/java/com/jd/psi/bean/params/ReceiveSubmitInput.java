/*
 * Request payload that submits several receive entries in one call: a pin plus a list of
 * ReceiveSubmitParam items, together with whatever AppParam carries.
 */
package com.jd.psi.bean.params;

import com.jd.psi.bean.common.AppParam;
import com.jd.psi.http.input.ReceiveSubmitParam;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

/**
 *
 * depict:支持创建多单采购单的参数类
 */

public class ReceiveSubmitInput extends AppParam {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String pin;
    /**
     * The list is kept by reference and stays null until set.
     */
    private List<ReceiveSubmitParam> receiveSubmitList;

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public List<ReceiveSubmitParam> getReceiveSubmitList() {
        return receiveSubmitList;
    }

    public void setReceiveSubmitList(List<ReceiveSubmitParam> receiveSubmitList) {
        this.receiveSubmitList = receiveSubmitList;
    }
}
