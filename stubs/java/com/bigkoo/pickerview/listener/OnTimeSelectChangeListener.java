/*
 * Stand-in for the pickerview library's listener (com.bigkoo.pickerview), which no package
 * registry here serves: called members only, written from the app's callers.
 */
package com.bigkoo.pickerview.listener;

import java.util.Date;

public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(Date date);
}
