/* Stand-in for the POS device SDK's DataChannelApi (device data-channel API): not available here. */
package com.renletro.api;

public interface DataChannelApi {
}
