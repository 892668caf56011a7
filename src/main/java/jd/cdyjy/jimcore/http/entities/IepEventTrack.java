package jd.cdyjy.jimcore.http.entities;

/**
 * The monitor server's answer to an upload.
 */
public class IepEventTrack {
    public int code;
    public String msg;
}
