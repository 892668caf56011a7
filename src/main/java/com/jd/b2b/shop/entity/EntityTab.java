/*
 * Serializable tab entry holding an id, a title, an operate string and a target URL.
 */
package com.jd.b2b.shop.entity;

import java.io.Serializable;

public class EntityTab implements Serializable {
    public int id;
    public String title;
    public String operate;
    public String toUrl;
}
