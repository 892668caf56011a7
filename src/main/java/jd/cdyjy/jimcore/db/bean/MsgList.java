package jd.cdyjy.jimcore.db.bean;

import java.io.Serializable;

/**
 * One chat session in the list: the vender, its last message (content is the message packet's
 * JSON) and whether the session is shown.
 */
public class MsgList implements Serializable {
    public long id;
    public String venderId;
    public String appId;
    public String venderName;
    public String avatar;
    public String label;
    public String content;
    public long message_datetime;
    public String message_id;
    public String message_body_type;
    public String message_body_chatinfo_venderId;
    public String message_body_chatinfo_groupId;
    public String message_body_chatinfo_entry;
    public String message_body_chatinfo_orderId;
    public String message_body_chatinfo_pid;
    public int state;
    public int isShow;
    public String sessionType;
}
