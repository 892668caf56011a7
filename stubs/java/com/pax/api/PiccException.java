/* Stand-in for com.pax.api.PiccException (the PAX terminal's card error): not available here. */
package com.pax.api;

public class PiccException extends Exception {
    public int exceptionCode;

    public PiccException(int exceptionCode) {
        super("picc error " + exceptionCode);
        this.exceptionCode = exceptionCode;
    }
}
