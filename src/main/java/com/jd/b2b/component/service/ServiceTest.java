/*
 * Exercises the Retrofit client: it fetches the BTR cart view on an IO thread and, once that
 * result arrives on the main thread, posts an empty JSON body to the cart call. Rx subscriptions
 * are held in a CompositeDisposable that unSubscribe disposes. The cart Call is enqueued
 * separately and is not tracked there.
 */
package com.jd.b2b.component.service;

import com.jd.b2b.component.base.BaseModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 服务调用测试
 */
public class ServiceTest {
    /* 管理 RxJava 订阅 */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    public void getBtrShowCart() {
        // A new service proxy is created on each call; the delivered model is ignored, and the
        // cart request is chained from the success consumer.
        Disposable disposable = RetrofitClient.getInstance().create(RetrofitService.class)
                .getBtrShowCart()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseModel>() {
                    @Override
                    public void accept(BaseModel baseModel) throws Exception {
                        getCartList();
                    }
                }, new Consumer<Throwable>() {
                    // The error consumer is empty, so failures are swallowed here instead of
                    // reaching RxJava's global error handler.
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
        compositeDisposable.add(disposable);
    }

    public void getCartList() {
        JSONObject jsonObject = new JSONObject();
        // An empty JSONObject serializes to {}, which is the whole request body.
        String body = jsonObject.toString();
        RetrofitClient.getInstance().create(RetrofitService.class)
                .getCartList(RetrofitUtils.getRequestBody(body))
                .enqueue(new Callback<BaseModel>() {
                    @Override
                    public void onResponse(Call<BaseModel> call, Response<BaseModel> response) {

                    }

                    @Override
                    public void onFailure(Call<BaseModel> call, Throwable t) {

                    }
                });
    }

    public void unSubscribe() {
        // Once disposed, the composite also disposes any subscription added later, as soon as it
        // is added.
        compositeDisposable.dispose();
    }
}
