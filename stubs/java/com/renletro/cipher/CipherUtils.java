/*
 * Stand-in for the reader SDK's cipher as the OTG driver's version names it (com.renletro.cipher):
 * the same as com.renletro.codec.CipherUtils.
 */
package com.renletro.cipher;

public class CipherUtils extends com.renletro.codec.CipherUtils {
}
