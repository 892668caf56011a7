/* Stand-in for the POS device SDK's BizProvider (device business-provider API): not available here. */
package com.renletro.api;

public interface BizProvider {
}
