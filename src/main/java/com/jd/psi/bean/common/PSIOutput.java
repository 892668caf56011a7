package com.jd.psi.bean.common;

/**
 * A whole answer of the inventory server; its outcome and message stand in data.
 */
public class PSIOutput {
    private String code;
    private PSIData data;

    public PSIData getData() {
        return data;
    }

    public boolean isSucess() {
        return data != null && Boolean.TRUE.equals(data.getSuccess());
    }

    public String getMessage() {
        return data == null ? null : data.getMessage();
    }
}
