/*
 * A Serializable, Gson-annotated record of a consultation's context: group, vendor, pid, order and
 * entry point, plus a protocol version string. The five-argument constructor always stamps proVer
 * with "smart_android_1.0", while the no-argument form leaves every field null.
 */
package jd.cdyjy.jimcore.tcp.protocol;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Chatinfo implements Serializable {

    /**
     * Changing this value breaks the deserialization of instances already serialized with the old
     * one.
     */
    private static final long serialVersionUID = 1L;

    public Chatinfo() {
    }

    /**
     * proVer is not a parameter, so sending a different protocol version means changing the
     * literal below.
     */
    public Chatinfo(String groupId, String venderId, String pid, String orderId, String entry) {
        super();
        this.groupId = groupId;
        this.venderId = venderId;
        this.pid = pid;
        this.orderId = orderId;
        this.entry = entry;
        proVer = "smart_android_1.0";
    }

    @Expose
    @SerializedName("groupId")
    public String groupId;

    /**
     * 商铺id
     */
    @Expose
    @SerializedName("venderId")
    public String venderId;
    @Expose
    @SerializedName("pid")
    public String pid;
    @Expose
    @SerializedName("orderId")
    public String orderId;

    /**
     * 咨询入口
     */
    @Expose
    @SerializedName("entry")
    public String entry;
    
    /**
     * 协议的版本号
     */
    @Expose
    @SerializedName("proVer")
    public String proVer;

    @Override
    public String toString() {
        return "chatinfo{" + "groupId='" + groupId + '\'' + ", venderId='" + venderId + '\'' + ", pid='" + pid + '\''
                + ", orderId='" + orderId + '\'' + ", entry='" + entry + '\'' + ", proVer='" + proVer + '\'' + '}';
    }

}
