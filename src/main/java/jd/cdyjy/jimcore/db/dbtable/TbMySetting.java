package jd.cdyjy.jimcore.db.dbtable;

/**
 * The settings row of one chat user.
 */
public class TbMySetting {
    public long id;
    public String mypin;
}
