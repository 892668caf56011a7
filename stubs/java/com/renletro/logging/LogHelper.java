/* Stand-in for com.renletro.logging.LogHelper (the card-reader SDK's log file writer): not available here. */
package com.renletro.logging;

public class LogHelper {
    public void init() {
    }
}
