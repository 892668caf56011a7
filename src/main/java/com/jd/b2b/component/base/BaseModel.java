/*
 * Response envelope holding a code and typed data, parsed by Gson.
 */
package com.jd.b2b.component.base;

/**
 * description: 请求响应基类
 */

public class BaseModel<R> {

    public String code;
    public R data;
}
