/* Stand-in for the POS device SDK's BizServiceListener (device business-service listener): not available here. */
package com.renletro.api;

import java.util.List;

public interface BizServiceListener {
    void onServiceList(List list, int count);

    void onServiceMessage(String message);
}
