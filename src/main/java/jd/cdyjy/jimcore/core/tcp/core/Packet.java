package jd.cdyjy.jimcore.core.tcp.core;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One packet of the chat protocol: a JSON object written on the socket, ended by a newline.
 * state and resendTime stay on this side.
 */
public class Packet implements Serializable {
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("id")
    public String id;
    @Expose
    @SerializedName("aid")
    public String aid;
    @Expose
    @SerializedName("type")
    public String type;

    public int state = -1;
    public int resendTime;
    public transient int readed;
}
