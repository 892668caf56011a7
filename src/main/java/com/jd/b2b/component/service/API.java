/*
 * Holds the gateway base address and the cart function names that RetrofitService uses as POST
 * paths.
 */
package com.jd.b2b.component.service;

/**
 * service api
 *
 */
public interface API {


    /**
     * base host
     */
    String BASE_URL = "http://gateway.example/";




    /**
     * cart
     */
    interface ShoppingCart {
        String BTR_SHOW_CART = "one.btrShowCart";

        String CART = "one.cart";
    }

}
