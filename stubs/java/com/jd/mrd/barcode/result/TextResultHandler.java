/*
 * Stand-in for the bar-code scanner library's handler of a code read as plain text
 * (com.jd.mrd.barcode.result).
 */
package com.jd.mrd.barcode.result;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.jd.mrd.barcode.CaptureActivity;

public final class TextResultHandler extends ResultHandler {
    public TextResultHandler(CaptureActivity activity, ParsedResult result, Result rawResult) {
        super(activity, result, rawResult);
    }
}
