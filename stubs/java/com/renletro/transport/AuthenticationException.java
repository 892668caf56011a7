/* Stand-in for com.renletro.transport.AuthenticationException (the decode server refused the client): not available here. */
package com.renletro.transport;

public class AuthenticationException extends Exception {
}
