/*
 * Holds one label's text, type, sort number and style type.
 */
package com.jd.b2b.commonuselist.entity;

/**
 * 描述： 标签model.
 */

public class SkuLabelEntity {
    public String text; //	:	"12",
    public int type; //	:	2,
    public int sortNo; //	:	2147483647,
    public int cssType; // :	4,
}
