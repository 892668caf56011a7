/*
 * Stand-in for the bar-code scanner library's result handler (com.jd.mrd.barcode.result): holds a
 * decoded code, parsed by zxing, for the capture screen that scanned it.
 */
package com.jd.mrd.barcode.result;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.jd.mrd.barcode.CaptureActivity;

public abstract class ResultHandler {
    protected final CaptureActivity activity;
    protected final ParsedResult result;
    protected final Result rawResult;

    protected ResultHandler(CaptureActivity activity, ParsedResult result, Result rawResult) {
        this.activity = activity;
        this.result = result;
        this.rawResult = rawResult;
    }
}
