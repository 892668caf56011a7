/*
 * Gives global access to one CA. The two-argument constructor stores the CA and Context, loads the
 * certificates at once and registers itself, and getInstance returns the last object registered
 * that way.
 */
package com.lorvidor.https;

import android.content.Context;

public class PushCA {
    private static PushCA instance = null;
    private CA ca = null;
    private Context context;

    public PushCA() {
    }

    public PushCA(CA ca, Context context) {
        this.ca = ca;
        this.context = context;
        getCa();
        instance = this;
    }

    public static PushCA getInstance() {
        if (instance != null) {
            return instance;
        } else {
            // Without a registered instance, a new empty PushCA is returned and not kept, so its
            // getCa returns null.
            return new PushCA();
        }
    }

    /**
     * Certificates are loaded with the stored context by the first call that finds them null.
     */
    public CA getCa() {
        if (ca != null) {
            if (ca.certificates == null) {
                ca.loadCertificates(context);
            }
            return ca;
        } else {
            return null;
        }
    }
}
