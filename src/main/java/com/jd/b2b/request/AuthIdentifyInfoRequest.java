/*
 * Declares a class with no fields or methods, so it builds no payload.
 */
package com.jd.b2b.request;

public class AuthIdentifyInfoRequest {
}
