package com.jd.b2b.modle;

import java.io.Serializable;

/**
 * The virtual money (beans) an order may use.
 */
public class VirtualMoneyEntity implements Serializable {
}
