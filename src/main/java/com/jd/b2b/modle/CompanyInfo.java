/*
 * Serializable pair of public fields: bpin and a company name.
 */
package com.jd.b2b.modle;

import java.io.Serializable;

public class CompanyInfo implements Serializable {
    public String bpin;
    public String name;
}
