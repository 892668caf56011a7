package com.weltetia.common.jdreactFramework.helper;

/**
 * The host's location source for React pages; the host may have none (null).
 */
public interface LocationHelper {
}
