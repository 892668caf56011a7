package jd.cdyjy.jimcore.db.bean;

/**
 * A row of DaoUser's table.
 */
public class User {
    public String userPin;
    public String aid;
    public String host;
    public int port;
}
