/*
 * Sets line spacing to zero, emits each 24-row band as one bit-image command plus a line feed,
 * then restores the default spacing, all into one byte array.
 */
package com.jd.psi.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.ByteArrayOutputStream;

/**
 * Turns a picture into the receipt printer's bit-image commands (ESC * in 24-dot double
 * density), band by band; dark pixels print.
 */
public class PrintUtilsPic {

    public static byte[] draw2PxPoint(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x1B);
        out.write(0x33);
        out.write(0x00);
        for (int top = 0; top < height; top += 24) {
            out.write(0x1B);
            out.write(0x2A);
            out.write(33);
            // Column count goes as low byte then high byte; a width of 384 gives 0x80, 0x01.
            out.write(width & 0xFF);
            out.write(width >> 8);
            for (int x = 0; x < width; x++) {
                for (int k = 0; k < 3; k++) {
                    int b = 0;
                    for (int bit = 0; bit < 8; bit++) {
                        int y = top + k * 8 + bit;
                        if (y < height && isDark(bitmap.getPixel(x, y))) {
                            // Bit 7 is the band's top pixel: y = top + 10 lands in byte k = 1 as
                            // 0x20, and rows past the bottom stay blank.
                            b |= 0x80 >> bit;
                        }
                    }
                    out.write(b);
                }
            }
            out.write(0x0A);
        }
        out.write(0x1B);
        out.write(0x32);
        return out.toByteArray();
    }

    private static boolean isDark(int pixel) {
        // Pure red gives gray 76 and prints; a pixel with alpha 127 or less never prints, whatever
        // its colour.
        int gray = (Color.red(pixel) * 30 + Color.green(pixel) * 59 + Color.blue(pixel) * 11) / 100;
        return Color.alpha(pixel) > 127 && gray < 128;
    }
}
