/*
 * Declares an empty shop item class with no fields or methods.
 */
package com.jd.b2b.shop;

public class ItemShop {
}
