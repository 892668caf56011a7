/*
 * Declares HomeAPI, a public class with no fields or methods.
 */
package com.jd.b2b.home.api;

public class HomeAPI {
}
