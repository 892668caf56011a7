/*
 * Vendor and shop record that Gson maps from JSON by the serialized names, and that Android can
 * pass in a Bundle or Intent as a Parcelable. writeToParcel and the Parcel constructor must agree
 * on field order and type, because a Parcel stores no field names.
 */
package jd.cdyjy.jimcore.ics;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EntityVender implements Parcelable {


    public EntityVender() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Expose
    @SerializedName("banner")
    public String banner;

    @Expose
    @SerializedName("logo")
    public String logo;

    @Expose
    @SerializedName("serviceNo")
    public  String serviceNo;

    /**
     * When absent from the JSON or never set, shopId and venderId stay 0.
     */
    @Expose
    @SerializedName("shopId")
    public long shopId;

    @Expose
    @SerializedName("shopName")
    public String shopName;

    @Expose
    @SerializedName("url")
    public String url;

    @Expose
    @SerializedName("venderId")
    public long venderId;

    @Expose
    @SerializedName("venderName")
    public String venderName;

    @Expose
    @SerializedName("label")
    public String label;

    /**
     * Writes banner, logo, serviceNo, shopId, shopName, url, venderId, venderName and label in
     * that order. A new field must be added at the same spot in the constructor below.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.banner);
        dest.writeString(this.logo);
        dest.writeString(this.serviceNo);
        dest.writeLong(this.shopId);
        dest.writeString(this.shopName);
        dest.writeString(this.url);
        dest.writeLong(this.venderId);
        dest.writeString(this.venderName);
        dest.writeString(this.label);
    }

    protected EntityVender(Parcel in) {
        this.banner = in.readString();
        this.logo = in.readString();
        this.serviceNo = in.readString();
        this.shopId = in.readLong();
        this.shopName = in.readString();
        this.url = in.readString();
        this.venderId = in.readLong();
        this.venderName = in.readString();
        this.label = in.readString();
    }

    /**
     * Android rebuilds instances from a Parcel through this public static CREATOR.
     */
    public static final Creator<EntityVender> CREATOR = new Creator<EntityVender>() {
        @Override
        public EntityVender createFromParcel(Parcel source) {
            return new EntityVender(source);
        }

        @Override
        public EntityVender[] newArray(int size) {
            return new EntityVender[size];
        }
    };

    @Override
    public String toString() {
        return "EntityVender{" +
                "banner='" + banner + '\'' +
                ", logo='" + logo + '\'' +
                ", serviceNo='" + serviceNo + '\'' +
                ", shopId=" + shopId +
                ", shopName='" + shopName + '\'' +
                ", url='" + url + '\'' +
                ", venderId=" + venderId +
                ", venderName='" + venderName + '\'' +
                ", label='" + label + '\'' +
                '}';
    }
}
