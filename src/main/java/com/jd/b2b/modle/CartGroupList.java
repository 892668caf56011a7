/*
 * Empty serializable type with no fields or behaviour of its own.
 */
package com.jd.b2b.modle;

import java.io.Serializable;

public class CartGroupList implements Serializable {
}
