/*
 * Carries one chat message as flat public fields with no logic; code that reads or writes the
 * table fills them directly. With no declared serialVersionUID, Java derives the stream id from
 * the class shape, so adding, removing or retyping a field makes earlier serialized Msg objects
 * unreadable.
 */
package jd.cdyjy.jimcore.db.bean;

import java.io.Serializable;

/**
 * One stored chat message (a row of DaoMsg's table; id is the row id).
 */
public class Msg implements Serializable {
    /**
     * id is text here, unlike the long ids of MsgList and Template.
     */
    public String id;
    public String UUID;
    public String localPin;
    public String type;
    public String datetime;
    public long timestamp;
    public long mid;
    public String createFrom;
    public String from_pin;
    public String from_app;
    public String from_clienttype;
    public String to_pin;
    public String to_app;
    public String to_clienttype;
    public String body_chatinfo_groupId;
    public String body_chatinfo_inviteFlag;
    public String body_chatinfo_venderId;
    public String body_chatinfo_pid;
    public String body_chatinfo_orderId;
    public String body_chatinfo_entry;
    public String body_type;
    public String body_html;
    public String body_tid;
    public String body_tversion;
    public String body_data;
    public String body_trans_code;
    public String body_trans_showSubmitArbit;
    public String body_trans_leaveMsg;
    public String body_trans_telUrl;
    public String body_trans_transDdDest;
    public String body_trans_transInfo_groupId;
    public String body_trans_transInfo_appId;
    public String body_trans_transInfo_entry;
    public String body_trans_transInfo_venderId;
    public String body_trans_transInfo_pid;
    public String body_trans_transInfo_orderId;
    public String body_code;
    public String body_msg;
    public String body_content;
    public String body_style;
    public String body_keyWordPrompt;
    public String body_urlPrompMap;
    public String body_url;
    public String body_fileType;
    public String body_md5;
    /**
     * The numeric body fields (body_size, body_duration, body_width, body_height) are ints, so an
     * absent value reads as 0 rather than null, unlike the String fields.
     */
    public int body_size;
    public String body_name;
    public String body_desc;
    public int body_duration;
    public String body_format;
    public int body_width;
    public int body_height;
    public String body_thumbnail;
    public String body_title;
    public String body_image;
    public String originalProtocol;
    public String localPathOriginal;
    public String localPathPreview;
    public String localPathThumbnail;
    public int readed;
    public int state;
    public int isShow;
}
