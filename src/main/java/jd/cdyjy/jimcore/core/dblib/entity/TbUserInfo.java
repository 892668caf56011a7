package jd.cdyjy.jimcore.core.dblib.entity;

/**
 * The stored chat account (one row).
 */
public class TbUserInfo {
    public long id;
    public String pin;
    public String aid;
    public String jdme_token;
}
