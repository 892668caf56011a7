package com.renletro.result;

/**
 * A result's status with its data (null on failure).
 */
public class ResultData {
    public final ResultStatus status;
    public final Object data;

    public ResultData(ResultStatus status, Object data) {
        this.status = status;
        this.data = data;
    }
}
