/*
 * Public-field pair of a tag name and its numeric id.
 */
package com.jd.b2b.modle;

public class TitlListEntity {
    public String description;//标签的名字
    public int id;//标签的id号
}
