package com.jd.b2b.component.variable;

/**
 * The app's constants (com.jd.b2b.app.Constant) and the ids of the two invoice contents:
 * goods detail and big category.
 */
public class Constant extends com.jd.b2b.app.Constant {
    public static final int INVOICE_CONTENT_DETAIL_ID = 1;
    public static final int INVOICE_CONTENT_BIG_CATEGORY_ID = 100;
}
