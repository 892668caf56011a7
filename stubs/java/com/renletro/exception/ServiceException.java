/* Stand-in for the POS device SDK's ServiceException (the device service's error): not available here. */
package com.renletro.exception;

public class ServiceException extends RuntimeException {
    public ServiceException(String message) {
        super(message);
    }
}
