package com.renletro.icardreader.model;

/**
 * The fields of a resident ID card as the readers hand them on.
 */
public class IdentityCardZ {
    public String name;
    public String gender;
    public String nation;
    /** yyyyMMdd, or with 年/月/日. */
    public String birthDate;
    public String address;
    public String idNumber;
    public String issuingAuthority;
    /** yyyyMMdd-yyyyMMdd (the end may be text such as 长期). */
    public String validPeriod;
    /** The photo as read: 1024 bytes of WLT data, or an image file's bytes. */
    public byte[] photo;
}
