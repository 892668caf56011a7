/*
 * Carries a chat entry request between processes: top-level fields for origin and user, plus a
 * UnifiedEntry body that may itself hold a MsgCenterParam. All three classes are Parcelable, and
 * each writes its fields in a fixed order that its Parcel constructor reads back. Nested objects
 * are written with writeParcelable and read with the nested class's loader. clone makes a deep
 * copy: the outer object clones its body and the body clones its msgCenterParam, while String
 * fields can be shared because strings are immutable. AppSetting keeps one of these objects in a
 * public field.
 */
package jd.cdyjy.jimcore.ics;

import android.os.Parcel;
import android.os.Parcelable;

import jd.cdyjy.jimcore.core.utils.LogUtils;

/**
 * 进程间传递的对象
 */
public class IpcTransferObject implements Parcelable, Cloneable {

    /**
     * debug tag
     */
    private static final String TAG = "IpcTransferObject";

    public String source;
    /**
     * fromjimi and customer_type are ints, so they are 0 unless set.
     */
    public int fromjimi;
    public String from;
    public String pin;
    public int customer_type;
    /**
     * May be null; clone and both parcel methods accept a null body.
     */
    public UnifiedEntry body;

    @Override
    public Object clone() {
        IpcTransferObject object = null;
        try {
            // super.clone copies every field value, so body still points at the original's object
            // until it is replaced below.
            object = (IpcTransferObject)super.clone();
        } catch (CloneNotSupportedException e) {
            LogUtils.e(TAG,e.toString());
        }

        // 解决浅拷贝问题
        if (this.body != null) {
            // Without this step, editing the copy's body would also change the original's.
            object.body = (UnifiedEntry)this.body.clone();
        }

        return object;
    }

    @Override
    public String toString() {
        // Log form that shows from, pin, customer_type and body; source and fromjimi are left out.
        return "IpcTransferObject{" +
                "from='" + from + '\'' +
                ", pin='" + pin + '\'' +
                ", customer_type='" + customer_type + '\'' +
                ", body=" + body +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes source, fromjimi, from, pin, customer_type and body in that order. The Parcel
        // constructor reads the same sequence, and any mismatch would shift every later value.
        dest.writeString(this.source);
        dest.writeInt(this.fromjimi);
        dest.writeString(this.from);
        dest.writeString(this.pin);
        dest.writeInt(this.customer_type);
        // writeParcelable records the class name before the contents; a null body is written as a
        // null marker and reads back as null.
        dest.writeParcelable(this.body, flags);
    }

    /**
     * No-argument constructor for ordinary creation; fields start as null or 0.
     */
    public IpcTransferObject() {
    }

    protected IpcTransferObject(Parcel in) {
        this.source = in.readString();
        this.fromjimi = in.readInt();
        this.from = in.readString();
        this.pin = in.readString();
        this.customer_type = in.readInt();
        // The loader lets readParcelable resolve the class name stored by writeParcelable and find
        // UnifiedEntry's CREATOR.
        this.body = in.readParcelable(UnifiedEntry.class.getClassLoader());
    }

    /**
     * Android uses this public static field to rebuild instances from a Parcel and to size arrays
     * of them.
     */
    public static final Creator<IpcTransferObject> CREATOR = new Creator<IpcTransferObject>() {
        @Override
        public IpcTransferObject createFromParcel(Parcel source) {
            return new IpcTransferObject(source);
        }

        @Override
        public IpcTransferObject[] newArray(int size) {
            return new IpcTransferObject[size];
        }
    };

    /**
     * 数据体
     */
    public static class UnifiedEntry implements Parcelable, Cloneable {
        @Override
        public Object clone() {
            Object obj = null;
            try {
                obj = super.clone();
            } catch (CloneNotSupportedException e) {
                LogUtils.e(TAG,e.toString());
            }

            if (obj != null && this.msgCenterParam != null) {
                ((UnifiedEntry) obj).msgCenterParam = (MsgCenterParam) this.msgCenterParam.clone();
            }

            return obj;
        }

        @Override
        public String toString() {
            return "UnifiedEntry{" +
                    "content='" + content + '\'' +
                    ", entry='" + entry + '\'' +
                    ", groupId='" + groupId + '\'' +
                    ", skillId='" + skillId + '\'' +
                    ", venderId='" + venderId + '\'' +
                    ", orderId='" + orderId + '\'' +
                    ", orderValue='" + orderValue + '\'' +
                    ", orderTime='" + orderTime + '\'' +
                    ", orderUrl='" + orderUrl + '\'' +
                    ", pid='" + pid + '\'' +
                    ", purl='" + purl + '\'' +
                    ", pname='" + pname + '\'' +
                    ", pprice='" + pprice + '\'' +
                    ", repairId='" + repairId + '\'' +
                    ", pStoreName='" + pStoreName + '\'' +
                    ", msgCenterParam='" + msgCenterParam + '\'' +
                    ", appId='" + appId + '\'' +
                    ", sessionType='" + sessionType + '\'' +
                    ", avatar='" + avatar + '\'' +
                    ", venderName='" + venderName + '\'' +
                    ", venderLabel='" + venderLabel + '\'' +
                    '}';
        }

        /**
         * Holds only two String fields, so the shallow super.clone below is already a full copy.
         * Its only constructor takes a Parcel.
         */
        public static class MsgCenterParam implements Parcelable,Cloneable{
            @Override
            public Object clone() {
                Object obj = null;
                try {
                    obj = super.clone();
                } catch (CloneNotSupportedException e) {
                    LogUtils.e(TAG,e.toString());
                }

                // Returns null only if super.clone throws.
                return  obj;
            }

            public String cmd;
            public String venderId;
            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Writes cmd and then venderId, the order the Parcel constructor reads.
                dest.writeString(this.cmd);
                dest.writeString(this.venderId);
            }

            protected MsgCenterParam(Parcel in) {
                this.cmd = in.readString();
                this.venderId = in.readString();
            }

            public static final Creator<MsgCenterParam> CREATOR = new Creator<MsgCenterParam>() {
                @Override
                public MsgCenterParam createFromParcel(Parcel source) {
                    return new MsgCenterParam(source);
                }

                @Override
                public MsgCenterParam[] newArray(int size) {
                    return new MsgCenterParam[size];
                }
            };

            @Override
            public String toString() {
                return "MsgCenterParam{" +
                        "cmd='" + cmd + '\'' +
                        ", venderId='" + venderId + '\'' +
                        '}';
            }
        }

        /**
         * 聊天内容有关
         */
        public String content;

        /**
         * jd app 传进来的 entry 不一样 会不同
         */
        public String entry;

        /**
         * 与 entry sdk_jd 有关 ,对应jd app chatObject 的sessionId
         */
        public String groupId;

        /**
         * 与 entry sdk_jd 有关,对应jd app chatObject 的 vender_id
         */
        public String skillId;

        /**
         * sdk_order 时使用
         */
        public String venderId;

        /**
         * sdk_order 时使用
         */
        public String orderId;

        /**
         * sdk_order 时使用
         */
        public String orderValue;

        /**
         * sdk_order 时使用
         */
        public String orderTime;

        /**
         * sdk_order 时使用
         */
        public String orderUrl;

        /**
         * sdk_item  时使用
         */
        public String pid;

        /**
         * sdk_item  时使用
         */
        public String purl;

        /**
         * sdk_item  时使用
         */
        public String pname;

        /**
         * sdk_item  时使用
         */
        public String pprice;

        /**
         * 消息中心使用
         */
        public MsgCenterParam msgCenterParam;

        /**
         * 电器使用
         */
        public String repairId;

        /**
         * 电器使用
         */
        public String pStoreName;

        /**
         * 来源
         */
        public String appId;


        public String sessionType;


        public String avatar;


        public String venderName;

        /**
         * 供应商Label
         */
        public String venderLabel;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes all 21 fields in order, with msgCenterParam sixteenth, after pStoreName and
            // before appId. toString lists the fields in a different order, so only this method
            // and the constructor below define the parcel layout.
            dest.writeString(this.content);
            dest.writeString(this.entry);
            dest.writeString(this.groupId);
            dest.writeString(this.skillId);
            dest.writeString(this.venderId);
            dest.writeString(this.orderId);
            dest.writeString(this.orderValue);
            dest.writeString(this.orderTime);
            dest.writeString(this.orderUrl);
            dest.writeString(this.pid);
            dest.writeString(this.purl);
            dest.writeString(this.pname);
            dest.writeString(this.pprice);
            dest.writeString(this.repairId);
            dest.writeString(this.pStoreName);
            dest.writeParcelable(this.msgCenterParam, flags);
            dest.writeString(this.appId);
            dest.writeString(this.sessionType);
            dest.writeString(this.avatar);
            dest.writeString(this.venderName);
            dest.writeString(this.venderLabel);
        }

        public UnifiedEntry() {
        }

        /**
         * Reads back in exactly the order writeToParcel writes. A field added to one method but
         * not the other misaligns every value after it.
         */
        protected UnifiedEntry(Parcel in) {
            this.content = in.readString();
            this.entry = in.readString();
            this.groupId = in.readString();
            this.skillId = in.readString();
            this.venderId = in.readString();
            this.orderId = in.readString();
            this.orderValue = in.readString();
            this.orderTime = in.readString();
            this.orderUrl = in.readString();
            this.pid = in.readString();
            this.purl = in.readString();
            this.pname = in.readString();
            this.pprice = in.readString();
            this.repairId = in.readString();
            this.pStoreName = in.readString();
            // Uses MsgCenterParam's loader so readParcelable can find the nested class named in
            // the parcel; a null value reads back as null.
            this.msgCenterParam = in.readParcelable(MsgCenterParam.class.getClassLoader());
            this.appId = in.readString();
            this.sessionType = in.readString();
            this.avatar = in.readString();
            this.venderName = in.readString();
            this.venderLabel = in.readString();
        }

        /**
         * Rebuilds a UnifiedEntry from a Parcel, including when the outer object reads its body.
         */
        public static final Creator<UnifiedEntry> CREATOR = new Creator<UnifiedEntry>() {
            @Override
            public UnifiedEntry createFromParcel(Parcel source) {
                return new UnifiedEntry(source);
            }

            @Override
            public UnifiedEntry[] newArray(int size) {
                return new UnifiedEntry[size];
            }
        };
    }
}
