package com.jd.b2b.modle;

import java.io.Serializable;

/**
 * A delivery day of a promise (Promise311 keeps a list of them).
 */
public class Calendar implements Serializable {
}
