/*
 * Generic response wrapper: result, resume and datetime strings plus a typed data payload.
 */
package com.garmetro.ccbd.http.bean;

import androidx.annotation.Keep;

@Keep
public class HttpResponse<T> {
    public String result;

    public String resume;

    public String datetime;

    /**
     * 实际返回数据
     */
    public T data;
}
