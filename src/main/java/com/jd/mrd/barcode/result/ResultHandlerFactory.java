/*
 * Turns a raw ZXing decode result into a handler for the capture screen. ResultParser classifies
 * the raw text into a ParsedResult, which is then wrapped together with the raw result in a
 * TextResultHandler.
 */
package com.jd.mrd.barcode.result;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ResultParser;
import com.jd.mrd.barcode.CaptureActivity;

public final class ResultHandlerFactory {
  // Every result type is handled as plain text.
  public static ResultHandler makeResultHandler(CaptureActivity activity, Result rawResult) {
    ParsedResult result = parseResult(rawResult);
    return new TextResultHandler(activity, result, rawResult);
  }

  private static ParsedResult parseResult(Result rawResult) {
    return ResultParser.parseResult(rawResult);
  }
}
