/* Stand-in for com.renletro.decoder.WltDecoder (the card-reader SDK's native decoder of the ID card's photo): not available here.
   Without the native library no photo file is written. */
package com.renletro.decoder;

public class WltDecoder {
    public void decode(String wltPath, String imagePath) {
    }
}
