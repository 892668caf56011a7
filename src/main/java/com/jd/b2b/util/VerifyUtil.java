package com.jd.b2b.util;

/**
 * Checks of what the user types.
 */
public class VerifyUtil {
    /** Whether the text is a mainland mobile number: 11 digits starting with 1. */
    public static boolean PhoneFormat(String text) {
        return text != null && text.matches("1\\d{10}");
    }
}
