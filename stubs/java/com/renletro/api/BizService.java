/* Stand-in for the POS device SDK's BizService (device business-service API): not available here. */
package com.renletro.api;

public interface BizService {
}
