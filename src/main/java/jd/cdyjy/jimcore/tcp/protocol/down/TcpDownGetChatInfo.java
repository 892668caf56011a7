/*
 * Maps the downstream reply to a chat-info request. Its body carries a string result code, a
 * message, request, session and user descriptors, a session id, and a cache object. The cache
 * nests up to three further objects, vender, waiter and jimi, each a set of display fields such as
 * name and avatar. The nested types have lowercase names and share them with the fields that hold
 * them. CODE_SUCCESS gives the code value that its own comment marks as success.
 */
package jd.cdyjy.jimcore.tcp.protocol.down;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import jd.cdyjy.jimcore.tcp.protocol.BaseMessage;

public class TcpDownGetChatInfo extends BaseMessage {


    private static final long serialVersionUID = 1L;
    private static final String TAG = TcpDownGetChatInfo.class.getSimpleName();
    /**
     * A string, so check it against body.code with equals. body.code is null when the JSON has no
     * code key.
     */
    public static final String CODE_SUCCESS = "213001";  //成功
    @Expose
    @SerializedName("body")
    public body body;

    /**
     * Prints only body, leaving out the BaseMessage header.
     */
    @Override
    public String toString() {
        return "down_get_chat_info{" +
                "body=" + body +
                '}';
    }

    public static class body implements Serializable {
        private static final long serialVersionUID = 1L;
        @Expose
        @SerializedName("code")
        public String code;
        @Expose
        @SerializedName("msg")
        public String msg;
        @Expose
        @SerializedName("requestType")
        public String requestType;
        @Expose
        @SerializedName("sessionType")
        public String sessionType;
        /**
         * Each of cache's three members is null when the JSON omits its key, so a reader must
         * check every level: body, cache and the member itself.
         */
        @Expose
        @SerializedName("cache")
        public cache cache;
        /**
         * userType, userClass and sessionFirst are kept as strings, and Gson also turns a JSON
         * number or boolean under these keys into its text.
         */
        @Expose
        @SerializedName("userType")
        public String userType;
        @Expose
        @SerializedName("userClass")
        public String userClass;
        @Expose
        @SerializedName("sessionFirst")
        public String sessionFirst;
        @Expose
        @SerializedName("sid")
        public String sid;

        /**
         * Lists every body field, with cache shown through its own toString.
         */
        @Override
        public String toString() {
            return "body{" +
                    "code='" + code + '\'' +
                    ", msg='" + msg + '\'' +
                    ", requestType='" + requestType + '\'' +
                    ", sessionType='" + sessionType + '\'' +
                    ", cache=" + cache +
                    ", userType='" + userType + '\'' +
                    ", userClass='" + userClass + '\'' +
                    ", sessionFirst='" + sessionFirst + '\'' +
                    ", sid='" + sid + '\'' +
                    '}';
        }

        public static class cache implements Serializable {
            @Expose
            @SerializedName("vender")
            public vender vender;
            @Expose
            @SerializedName("waiter")
            public waiter waiter;
            @Expose
            @SerializedName("jimi")
            public jimi jimi;

            /**
             * Nested objects print through their own toString. When only vender is present, the
             * result is one line such as cache{vender=vender{...}, waiter=null, jimi=null}.
             */
            @Override
            public String toString() {
                return "cache{" +
                        "vender=" + vender +
                        ", waiter=" + waiter +
                        ", jimi=" + jimi +
                        '}';
            }
        }

        public static class vender implements Serializable{
            @Expose
            @SerializedName("id")
            public String id;
            @Expose
            @SerializedName("name")
            public String name;
            @Expose
            @SerializedName("appId")
            public String appId;
            @Expose
            @SerializedName("avatar")
            public String avatar;
            @Expose
            @SerializedName("mshop")
            public String mshop;
            /**
             * type is an int, so an absent type reads as 0, while every other vender field is a
             * string and reads as null.
             */
            @Expose
            @SerializedName("type")
            public int type;
            @Expose
            @SerializedName("label")
            public String label;
            @Expose
            @SerializedName("shopedVenderId")
            public String shopedVenderId;

            @Override
            public String toString() {
                return "vender{" +
                        "id='" + id + '\'' +
                        ", name='" + name + '\'' +
                        ", appId='" + appId + '\'' +
                        ", avatar='" + avatar + '\'' +
                        ", mshop='" + mshop + '\'' +
                        ", type=" + type +
                        ", label='" + label + '\'' +
                        ", shopedVenderId='" + shopedVenderId + '\'' +
                        '}';
            }
        }
        public static class waiter implements Serializable{

            @Expose
            @SerializedName("name")
            public String name;
            /**
             * star and served are strings, so any numeric use must parse them first.
             */
            @Expose
            @SerializedName("star")
            public String star;
            @Expose
            @SerializedName("avatar")
            public String avatar;

            @Expose
            @SerializedName("served")
            public String served;

            @Override
            public String toString() {
                return "waiter{" +
                        "avatar='" + avatar + '\'' +
                        ", name='" + name + '\'' +
                        ", star='" + star + '\'' +
                        ", served='" + served + '\'' +
                        '}';
            }
        }

        public static class jimi implements Serializable{
            @Expose
            @SerializedName("avatar")
            public String avatar;
            @Expose
            @SerializedName("name")
            public String name;

            @Expose
            @SerializedName("source")
            public String source;

            @Override
            public String toString() {
                return "jimi{" +
                        "avatar='" + avatar + '\'' +
                        ", name='" + name + '\'' +
                        ", source='" + source + '\'' +
                        '}';
            }
        }
    }
}
