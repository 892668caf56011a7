/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.jd.b2b.adapter;

class ActiveAdapter$1 {
}
