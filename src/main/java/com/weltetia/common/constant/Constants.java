package com.weltetia.common.constant;

/** Shared flags of the start-up screens. */
public class Constants {
    /** Whether a start-up dialog is showing. */
    public static boolean isShowing;
}
