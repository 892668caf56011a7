/* Stand-in for com.pos.sdk.utils.PosByteArray (the POS SDK's byte buffer): not available here. */
package com.pos.sdk.utils;

public class PosByteArray {
    public byte[] buffer;
}
