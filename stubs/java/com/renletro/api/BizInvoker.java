/* Stand-in for the POS device SDK's BizInvoker (device business-invoke API): not available here. */
package com.renletro.api;

public interface BizInvoker {
}
