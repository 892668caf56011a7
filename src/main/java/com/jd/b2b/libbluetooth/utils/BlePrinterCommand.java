package com.jd.b2b.libbluetooth.utils;

/**
 * ESC/POS commands of the receipt printers.
 */
public class BlePrinterCommand {
    /** ESC @: initialise the printer. */
    public static final byte[] RESET = {0x1b, 0x40};
    /** ESC a 0 / ESC a 1: align left / centre. */
    public static final byte[] ALIGN_LEFT = {0x1b, 0x61, 0x00};
    public static final byte[] ALIGN_CENTER = {0x1b, 0x61, 0x01};
    /** GS ! n: character size, normal / double width and height. */
    public static final byte[] NORMAL = {0x1d, 0x21, 0x00};
    public static final byte[] DOUBLE_WIDTH = {0x1d, 0x21, 0x11};
}
