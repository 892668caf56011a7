/*
 * Checked exception for an unavailable network, with the four usual Exception constructors.
 */
package com.lorvidor.net.socket;

public class NetNotAvailableException extends Exception{
	private static final long serialVersionUID = 1L;

	public NetNotAvailableException(){
		super();
	}

	public NetNotAvailableException(String message) {
		super(message);
	}

	/**
	 * Passes a null message, so getMessage returns null rather than the cause's text.
	 */
	public NetNotAvailableException(Throwable cause) {
		super(null, cause);
	}

	public NetNotAvailableException(String message, Throwable cause) {
		super(message, cause);
	}

}
