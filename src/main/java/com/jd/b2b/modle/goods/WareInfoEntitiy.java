/*
 * Empty goods model with no fields or methods, so its instances carry no data.
 */
package com.jd.b2b.modle.goods;

public class WareInfoEntitiy {
}
