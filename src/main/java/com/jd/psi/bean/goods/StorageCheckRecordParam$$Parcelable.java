/*
 * Wraps a StorageCheckRecordParam so it can travel through an Android Parcel, writing and reading
 * its fields in one fixed order. writeToParcel and CREATOR.createFromParcel each start a fresh
 * IdentityCollection and delegate to the static write and read. Other wrappers can call write and
 * read directly with a shared collection. An object already seen in that collection is written as
 * just its key, and read resolves that key back to the same instance. Each entry point first calls
 * PatchProxy and, when it reports isSupported, returns the proxy's result instead of running its
 * own body.
 */
package com.jd.psi.bean.goods;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.math.BigDecimal;

import org.parceler.ParcelWrapper;

public class StorageCheckRecordParam$$Parcelable implements Parcelable, ParcelWrapper<StorageCheckRecordParam> {

    /**
     * The wrapped object, set once by the constructor and returned unchanged by getParcel.
     */
    private StorageCheckRecordParam storageCheckRecordParam$$0;
	public static ChangeQuickRedirect changeQuickRedirect;
    public static final Parcelable.Creator<StorageCheckRecordParam$$Parcelable> CREATOR = new Parcelable.Creator<StorageCheckRecordParam$$Parcelable>() {

        /**
         *  robust代码注入
         */
		public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public StorageCheckRecordParam$$Parcelable createFromParcel(Parcel parcel) {
			// When the proxy reports it handled the call, its result replaces normal decoding;
			// otherwise the object is read with a new, empty identity collection.
			PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 8602, new Class[]{Parcel.class}, StorageCheckRecordParam$$Parcelable.class);
			if(proxy.isSupported){ // 如果要是修复了的话
				return (StorageCheckRecordParam$$Parcelable) proxy.result;
			}else{
				return new StorageCheckRecordParam$$Parcelable(read(parcel, new org.parceler.IdentityCollection()));
			}
        }

        @Override
        public StorageCheckRecordParam$$Parcelable[] newArray(int size) {
            return new StorageCheckRecordParam$$Parcelable[size];
        }
    };

    public StorageCheckRecordParam$$Parcelable(StorageCheckRecordParam storageCheckRecordParam$$2) {
        storageCheckRecordParam$$0 = storageCheckRecordParam$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
		if (PatchProxy.proxy(new Object[]{parcel,new Integer(flags)}, this, changeQuickRedirect, false, 8599, new Class[]{Parcel.class,int.class}, Void.TYPE).isSupported) return;
        write(storageCheckRecordParam$$0, parcel, flags, new org.parceler.IdentityCollection());
    }

    public static void write(StorageCheckRecordParam storageCheckRecordParam, Parcel parcel, int flags, org.parceler.IdentityCollection identityCollection$$2) {
		if (PatchProxy.proxy(new Object[]{storageCheckRecordParam,parcel,new Integer(flags),identityCollection$$2}, null, changeQuickRedirect, true, 8600, new Class[]{StorageCheckRecordParam.class,Parcel.class,int.class,org.parceler.IdentityCollection.class}, Void.TYPE).isSupported) return;
        // A key other than -1 means this object was already written with this collection, so only
        // the key is emitted and read will hand back the earlier instance.
        int nextId$$0 = identityCollection$$2.getKey(storageCheckRecordParam);
        if (nextId$$0 != -1) {
            parcel.writeInt(nextId$$0);
        } else {
            // First sighting of the object: its new key goes ahead of the fields so read can
            // register the object under it. The field order from here on must match read exactly,
            // or every later field is decoded from the wrong bytes.
            int current$$0 = identityCollection$$2.put(storageCheckRecordParam);
            parcel.writeInt(current$$0);
            parcel.writeString(storageCheckRecordParam.goodsNo);
            // A nullable Integer uses a marker int: null writes -1 alone, while a value such as 12
            // writes 1 and then 12.
            if (storageCheckRecordParam.standard == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt((int) storageCheckRecordParam.standard);
            }
            // The two BigDecimal fields are written through Java serialization with
            // writeSerializable.
            parcel.writeSerializable(storageCheckRecordParam.itemSpec);
            parcel.writeSerializable(storageCheckRecordParam.avgPurchasePrice);
            parcel.writeString(storageCheckRecordParam.salesUnit);
            parcel.writeString(storageCheckRecordParam.remark);
            // operate and siteNo are not declared in StorageCheckRecordParam, so they are
            // inherited fields. They are still written here and are read back last.
            parcel.writeString(storageCheckRecordParam.operate);
            parcel.writeString(storageCheckRecordParam.siteNo);
        }
    }

    @Override
    public int describeContents() {
        // 0 states that the parcel content holds no file descriptors.
        return 0;
    }

    @Override
    public StorageCheckRecordParam getParcel() {
        return storageCheckRecordParam$$0;
    }

    public static StorageCheckRecordParam read(Parcel parcel, org.parceler.IdentityCollection identityCollection$$2) {
        StorageCheckRecordParam storageCheckRecordParam;
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parcel,identityCollection$$2}, null, changeQuickRedirect, true, 8601, new Class[]{Parcel.class,org.parceler.IdentityCollection.class}, StorageCheckRecordParam.class);
		if(proxy.isSupported){
			return (StorageCheckRecordParam) proxy.result;
		}
		// The first int is the key that write put down. A key already present returns the stored
		// object, while a key that is only reserved means the object is still being built, so the
		// cycle is reported as an exception.
		int id$$0 = parcel.readInt();
        if (identityCollection$$2.containsKey(id$$0)) {
            if (identityCollection$$2.isReserved(id$$0)) throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            return (StorageCheckRecordParam) identityCollection$$2.get(id$$0);
        }
        // A fresh key is reserved and the still-empty object is stored under it before any field
        // is read.
        int id$$1 = identityCollection$$2.reserve();
        storageCheckRecordParam = new StorageCheckRecordParam();
        identityCollection$$2.put(id$$1, storageCheckRecordParam);
        storageCheckRecordParam.goodsNo = parcel.readString();
        // Mirrors the marker written by write: a negative first int means null and nothing more is
        // read; otherwise the second int is the value, e.g. 1 then 12 gives 12.
        storageCheckRecordParam.standard = parcel.readInt() < 0 ? null : parcel.readInt();
        storageCheckRecordParam.itemSpec = (BigDecimal) parcel.readSerializable();
        storageCheckRecordParam.avgPurchasePrice = (BigDecimal) parcel.readSerializable();
        storageCheckRecordParam.salesUnit = parcel.readString();
        storageCheckRecordParam.remark = parcel.readString();
        storageCheckRecordParam.operate = parcel.readString();
        storageCheckRecordParam.siteNo = parcel.readString();
        // Storing the finished object under the key read from the parcel lets later occurrences of
        // that key in the same read return this instance.
        identityCollection$$2.put(id$$0, storageCheckRecordParam);
        return storageCheckRecordParam;
    }
}
