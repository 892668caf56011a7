/*
 * Declares gateway calls whose paths are cart function names resolved against the base address;
 * getByMap instead posts form fields to any URL passed in.
 */
package com.jd.b2b.component.service;

import com.jd.b2b.component.base.BaseModel;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface RetrofitService {
    @POST(API.ShoppingCart.CART)
    Call<BaseModel> getCartList(@Body RequestBody jsongBody);

    /**
     * Returns an Observable, which works because the client registers the RxJava2 call adapter.
     */
    @POST(API.ShoppingCart.BTR_SHOW_CART)
    Observable<BaseModel> getBtrShowCart();

    @FormUrlEncoded
    @POST
    Call<BaseModel> getByMap(@Url String url, @FieldMap Map<String, String> options);
}
