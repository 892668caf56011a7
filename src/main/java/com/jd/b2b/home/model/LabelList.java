package com.jd.b2b.home.model;

import java.io.Serializable;

/**
 * One label of a ware.
 */
public class LabelList implements Serializable {
}
