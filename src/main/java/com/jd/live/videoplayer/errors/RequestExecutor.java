/*
 * Contract that executes a given Request2 and returns its NetworkResponse.
 */
package com.jd.live.videoplayer.errors;

public interface RequestExecutor {

	public NetworkResponse execute(Request2<?> request);

}
