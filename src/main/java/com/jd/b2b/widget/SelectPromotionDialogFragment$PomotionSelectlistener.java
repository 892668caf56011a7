/*
 * Callback receiving the dialog's SKU list and chosen promotion id.
 */
package com.jd.b2b.widget;

import java.util.ArrayList;

public interface SelectPromotionDialogFragment$PomotionSelectlistener {
        void seleclistener(ArrayList<String> list, String vpid);
    }
