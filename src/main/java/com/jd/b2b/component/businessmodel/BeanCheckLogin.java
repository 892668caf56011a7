package com.jd.b2b.component.businessmodel;

/**
 * The answer of the login check: whether this is the user's first login.
 */
public class BeanCheckLogin {
    private Data data;

    public boolean isFirst() {
        return data != null && data.first;
    }

    public static class Data {
        private boolean first;
    }
}
