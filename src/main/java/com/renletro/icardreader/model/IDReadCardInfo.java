package com.renletro.icardreader.model;

/**
 * Outcome of a SIM card read: codes are numeric text.
 */
public class IDReadCardInfo {
    public static final String STATUS_SUCCESS = "0";
    /** The card did not power up (reader not ready). */
    public static final String STATUS_FAILED = "-2";
    public static final String STATUS_NOT_CONNECTED = "-3";
    public static final String CODE_SUCCESS = "0";
    /** The card information could not be read. */
    public static final String CODE_FAILED = "-1";

    public String retCode;
    public String retMsg;
    /** "0" or "1", the kind of card. */
    public String cardType;
    public String cardData;
    public String stateFlag;
}
