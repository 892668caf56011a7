/*
 * Holds one string key and its string value as public mutable fields.
 */
package com.jd.b2b.modle;

public class MapEntity {
    public String key;
    public String value;
}
