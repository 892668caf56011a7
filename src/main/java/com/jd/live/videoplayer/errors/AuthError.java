/*
 * Authentication failure error whose getMessage returns a fixed credential prompt when
 * resolutionIntent is set, and the parent's message otherwise.
 */
package com.jd.live.videoplayer.errors;

import android.content.Intent;

public class AuthError extends VolleyError {
    public AuthError() { }

    public AuthError(NetworkResponse response) {
        super(response);
    }

    private Intent resolutionIntent;

    @Override
    public String getMessage() {
        if (resolutionIntent != null) {
            return "User needs to (re)enter credentials.";
        }
        return super.getMessage();
    }
}
