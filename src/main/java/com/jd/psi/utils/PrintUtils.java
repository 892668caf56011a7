/*
 * Formats receipt lines into fixed-width columns and writes them, encoded as GBK, to one shared
 * static OutputStream that setOutputStream must set before any print call. Every padding step
 * measures text with getBytesLength, so a Chinese character takes two columns and an ASCII
 * character takes one. Write errors are printed and swallowed, so callers are not told when output
 * fails.
 */
package com.jd.psi.utils;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

public class PrintUtils {
    /**
     * Shared by all print methods and null until setOutputStream is called.
     */
    private static OutputStream outputStream = null;
    private static final int TOTAL_WIDTH = 32;
    private static final String encoding = "GBK";
    private static final int TOTAL_TEXT_LENGTH = 16;
    /**
     * Column2 is centred on position 22. Column3 then ends about 10 further on, after one padding
     * space is trimmed. For example, widths 4, 4 and 5 give 16 spaces, then 2 spaces after the
     * trim, for a 31-byte line.
     */
    private static final int[] THREE_COLUMN_LENGTH = new int[]{22,10};
    /**
     * These are the centre positions of column2 and column3 (14, then 8 further), followed by the
     * right edge of column4.
     */
    private static final int[] FOUR_COLUMN_LENGTH = new int[]{14,8,10};
    private static final int GOODS_NAME_MAX_LENGTH = 6;

    private static final int TWO_COLUMN_LENGTH = 32;

    public static void setOutputStream(OutputStream outputStream) {
        PrintUtils.outputStream = outputStream;
    }

    public static OutputStream getOutputStream() {
        return PrintUtils.outputStream;
    }

    public PrintUtils() {

    }

    /**
     * A null stream raises NullPointerException, which this catch does not handle.
     */
    public static void printText(String text) {

        try {
            text = text+"\n";
            byte[] data = text.getBytes(encoding);
            outputStream.write(data, 0, data.length);
            outputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    public static void printLine() {
        printText("--------------------------------");
    }

    /**
     * Writes the raw command bytes as given, with no encoding and no newline added.
     */
    public static void selectCommand(byte[] command) {
        try {
            outputStream.write(command);
            outputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * For example, a 4-byte GBK label and "12.00" get 32-4-5=23 spaces between them, filling 32
     * bytes.
     */
    public static String getTwoColumnPrintData(String column1,String column2){
        StringBuilder builder = new StringBuilder();
        int column1Length = getBytesLength(column1);
        int column2Length = getBytesLength(column2);
        builder.append(column1);
        int j = TWO_COLUMN_LENGTH-column1Length-column2Length;
        for (int i=0;i<j;i++){
            builder.append(" ");
        }
        builder.append(column2);
        return builder.toString();
    }

    public static String getThreeColumnPrintData(String column1, String column2, String column3){
        int column1Length = getBytesLength(column1);
        int column2Length = getBytesLength(column2);
        int column3Length = getBytesLength(column3);
        StringBuilder builder = new StringBuilder();
        builder.append(column1);
        int i = THREE_COLUMN_LENGTH[0]- column1Length-column2Length/2;
        for (int x=0;x<i;x++){
            builder.append(" ");
        }
        builder.append(column2);
        int j = THREE_COLUMN_LENGTH[1] - column2Length/2-column3Length;
        for (int y=0;y<j;y++){
            builder.append(" ");
        }
        // This drops one trailing character before column3; when j is 0 or less, the dropped
        // character is the last one of column2.
        builder.delete(builder.length()-1,builder.length()).append(column3);
        return builder.toString();
    }
    public static String getFourColumnPrintData(String column1,String column2,String column3,String column4){
        int column1Length = getBytesLength(column1);
        int column2Length = getBytesLength(column2);
        int column3Length = getBytesLength(column3);
        int column4Length = getBytesLength(column4);
        StringBuilder builder = new StringBuilder();
        // long goods names get their own line
        if(column1.length()>GOODS_NAME_MAX_LENGTH){
            column1Length=0;
            column1=column1+"\n";
        }

        builder.append(column1);
        int i = FOUR_COLUMN_LENGTH[0]- column1Length-column2Length/2;
        for (int x=0;x<i;x++){
            builder.append(" ");
        }
        builder.append(column2);
        // The (n+1)/2 rounds up the right half of an odd-width column2. For example, widths 4, 4,
        // 1 and 4 give 8, 6 and then 4 spaces after the trim, for a 31-byte line.
        int j = FOUR_COLUMN_LENGTH[1] - (column2Length+1)/2-column3Length/2;
        for (int y=0;y<j;y++){
            builder.append(" ");
        }
        builder.append(column3);
        int k =FOUR_COLUMN_LENGTH[2]- (column3Length+1)/2-column4Length;
        for (int z=0;z<k;z++){
            builder.append(" ");
        }
        builder.delete(builder.length()-1,builder.length()).append(column4);
        return builder.toString();
    }

    public static void printBitmap(Bitmap bitmap) {
        try {
            // The start and end arrays are empty, so only the image bytes from draw2PxPoint reach
            // the stream.
            byte[] start = {};
            getOutputStream().write(start);
            byte[] command = PrintUtilsPic.draw2PxPoint(bitmap);
            getOutputStream().write(command);
            byte[] end = {};
            getOutputStream().write(end);
            getOutputStream().flush();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }


    @SuppressLint("NewApi")
    private static int getBytesLength(String msg) {
        return msg.getBytes(Charset.forName(encoding)).length;
    }




}
