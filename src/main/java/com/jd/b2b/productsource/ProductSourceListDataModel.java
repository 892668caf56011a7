/*
 * Declares an empty model class for the product-source list, with no fields or methods.
 */
package com.jd.b2b.productsource;

public class ProductSourceListDataModel {
}
