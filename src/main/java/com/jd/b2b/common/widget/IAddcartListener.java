/*
 * Reports an add-to-cart outcome: an error, or success carrying an int array.
 */
package com.jd.b2b.common.widget;

public interface IAddcartListener {
    public void onAddCartError();

    public void onAddCartSucess(final int[] startLocation);

}
