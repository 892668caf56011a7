package com.jd.b2b.vo;

import java.io.Serializable;

/**
 * The common answer of the newer functions: code "0" is success, data holds the function's result.
 */
public class ResultVO<T> implements Serializable {
    private String code;
    private String message;
    private T data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
