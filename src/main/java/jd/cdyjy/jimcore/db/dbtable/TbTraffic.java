package jd.cdyjy.jimcore.db.dbtable;

/**
 * Bytes of chat traffic at a time stamp.
 */
public class TbTraffic {
    public long id;
    public long timeStamp;
    public long traffic;
}
