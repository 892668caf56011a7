/*
 * Carries one chat account between threads and components. It can be written to a Parcel or
 * Java-serialized, and it carries credentials and the result of a token login.
 */
package jd.cdyjy.jimcore.core.tcp;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A chat account: its pin, the aid that the server gives at login, and the login token.
 */
public class UserInfo implements Parcelable, Serializable {
    /**
     * This is fixed, so the serialized form stays readable only while the fields keep compatible
     * types.
     */
    private static final long serialVersionUID = 1L;

    public String pin;
    public String aid;
    public String pwd;
    public String loginToken;
    public int loginTokenCode;
    public String loginTokenErr;

    public UserInfo() {
    }

    /**
     * Fields must be read in exactly the order writeToParcel writes them, with the int in fifth
     * place. Any change to one method needs the same change in the other.
     */
    protected UserInfo(Parcel in) {
        pin = in.readString();
        aid = in.readString();
        pwd = in.readString();
        loginToken = in.readString();
        loginTokenCode = in.readInt();
        loginTokenErr = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pin);
        dest.writeString(aid);
        dest.writeString(pwd);
        dest.writeString(loginToken);
        dest.writeInt(loginTokenCode);
        dest.writeString(loginTokenErr);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            return new UserInfo(in);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };

    /**
     * Only pin and aid are printed. The password and the token never appear in logs built from
     * this string.
     */
    @Override
    public String toString() {
        return "UserInfo{pin='" + pin + "', aid='" + aid + "'}";
    }
}
