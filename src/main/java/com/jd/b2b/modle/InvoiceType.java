package com.jd.b2b.modle;

import java.io.Serializable;

/**
 * An invoice type the order may take (1 common, 2 VAT, 3 electronic) and its name.
 */
public class InvoiceType implements Serializable {
    private Integer id;
    private String name;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
