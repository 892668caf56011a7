/*
 * Declares an empty class with no fields, methods or behaviour.
 */
package com.jd.b2b.component.util;

public class CartProductAdapterUtils {


}
