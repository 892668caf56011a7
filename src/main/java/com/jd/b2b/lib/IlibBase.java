/*
 * Declares no members, so implementing it requires no methods.
 */
package com.jd.b2b.lib;

public interface IlibBase {
}
