package jd.cdyjy.jimcore.db.bean;

import java.io.Serializable;

/**
 * A message template fetched from the template server, kept by tid and version.
 */
public class Template implements Serializable {
    public long id;
    public String tid;
    public String tversion;
    public String code;
    public String version;
    public String source;
    public String componentHtml;
    public String data;
}
