/*
 * A single callback that delivers a voice result string together with its BackResultEnum outcome.
 */
package com.jd.b2b.libxunfei.utils;

public interface ILibXFListener {
    void onBackResult(String result, BackResultEnum backResultEnum);
}
