/*
 * Wraps a ReceiveDetailResultVo so Android can carry it in a Parcel, using Parceler's identity
 * scheme to flatten its fields. writeToParcel and CREATOR.createFromParcel each start a fresh
 * IdentityCollection and hand off to the static write and read. Those two must visit the fields in
 * exactly the same order, because the parcel holds only raw values with no field names. write
 * emits an identity number first, and writes the fields only the first time an instance is seen;
 * read mirrors this and either rebuilds an instance or reuses one from the same collection. Every
 * entry point except describeContents, newArray and getParcel first calls Robust's PatchProxy, and
 * a result flagged isSupported replaces the body.
 */
package com.jd.psi.bean.goods;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ReceiveDetailResultVo$$Parcelable implements Parcelable, ParcelWrapper<com.jd.psi.bean.goods.ReceiveDetailResultVo> {

    /**
     * Passed to every PatchProxy.proxy call in this class; the isSupported flag of the returned
     * result decides whether the method's own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The object given to the constructor, held by reference; getParcel returns it and
     * writeToParcel serializes it.
     */
    private com.jd.psi.bean.goods.ReceiveDetailResultVo receiveDetailResultVo;

    public ReceiveDetailResultVo$$Parcelable(com.jd.psi.bean.goods.ReceiveDetailResultVo wrapped) {
        receiveDetailResultVo = wrapped;
    }

    /**
     * Android looks up this static CREATOR to rebuild the wrapper on the receiving side; newArray
     * only allocates an empty array of the requested size.
     */
    public static final Parcelable.Creator<ReceiveDetailResultVo$$Parcelable> CREATOR = new Creator<ReceiveDetailResultVo$$Parcelable>() {

        @Override
        public ReceiveDetailResultVo$$Parcelable createFromParcel(Parcel parcel) {
            // If a patch claims this call, its wrapper is returned and the parcel is not read
            // here.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 8588,
                    new Class[]{Parcel.class}, ReceiveDetailResultVo$$Parcelable.class);
            if (result.isSupported) {
                return (ReceiveDetailResultVo$$Parcelable) result.result;
            }
            // A new IdentityCollection for each top-level read means identities only link objects
            // within this one parcel.
            return new ReceiveDetailResultVo$$Parcelable(com.jd.psi.bean.goods.ReceiveDetailResultVo$$Parcelable.read(parcel,
                    new IdentityCollection()));
        }

        @Override
        public ReceiveDetailResultVo$$Parcelable[] newArray(int size) {
            return new ReceiveDetailResultVo$$Parcelable[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero, because none of the values written below are file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The body runs only when no patch claims the call; it builds its own identity collection,
        // just as createFromParcel does for read.
        if (!PatchProxy.proxy(new Object[]{parcel, flags}, this, changeQuickRedirect, false, 8585, new Class[]{Parcel.class,
                Integer.TYPE}, Void.TYPE).isSupported) {
            com.jd.psi.bean.goods.ReceiveDetailResultVo$$Parcelable.write(receiveDetailResultVo, parcel, flags,
                    new IdentityCollection());
        }
    }

    /**
     * Appends one instance in a fixed field order that read consumes value by value; adding,
     * removing or reordering a field here without the same change in read shifts every later
     * value.
     */
    public static void write(com.jd.psi.bean.goods.ReceiveDetailResultVo receiveDetailResultVo, Parcel parcel,
                             int flags, IdentityCollection identityCollection) {
        if (!PatchProxy.proxy(new Object[]{receiveDetailResultVo, parcel, flags, identityCollection}, null,
                changeQuickRedirect, true, 8586, new Class[]{com.jd.psi.bean.goods.ReceiveDetailResultVo.class,
                        Parcel.class, Integer.TYPE, IdentityCollection.class}, Void.TYPE).isSupported) {
            // A result of -1 means this instance has not been written to this parcel yet; any
            // other value means it was, so only that number is written and read resolves it back
            // to the same object.
            int identity = identityCollection.getKey(receiveDetailResultVo);
            if (identity != -1) {
                parcel.writeInt(identity);
            } else {
                // put registers the instance and returns its new identity, which goes out before
                // the fields so later references to the same object can point back to it.
                parcel.writeInt(identityCollection.put(receiveDetailResultVo));
                // nullable values are preceded by -1 (null) or 1 (present)
                if (receiveDetailResultVo.standard == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(1);
                    // For example, standard = 5 writes 1 then 5, while null writes only -1; read
                    // checks the first int and reads a second one only when the marker is not
                    // negative.
                    parcel.writeInt(receiveDetailResultVo.standard);
                }
                // BigDecimal values go through Java serialization; writeSerializable records null
                // itself, so these fields need no presence marker.
                parcel.writeSerializable(receiveDetailResultVo.itemSpec);
                parcel.writeString(receiveDetailResultVo.remark);
                parcel.writeSerializable(receiveDetailResultVo.goodPrice);
                if (receiveDetailResultVo.noStandardType == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(1);
                    parcel.writeInt(receiveDetailResultVo.noStandardType);
                }
                if (receiveDetailResultVo.skuQty == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(1);
                    parcel.writeInt(receiveDetailResultVo.skuQty);
                }
                parcel.writeString(receiveDetailResultVo.produceDate);
                if (receiveDetailResultVo.id == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(1);
                    // Long fields use the same marker, but the value is a 64-bit long, so read
                    // pairs the marker with readLong rather than readInt.
                    parcel.writeLong(receiveDetailResultVo.id.longValue());
                }
                if (receiveDetailResultVo.shopId == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(1);
                    parcel.writeInt(receiveDetailResultVo.shopId);
                }
                // Strings also need no marker, since writeString and readString carry null on
                // their own.
                parcel.writeString(receiveDetailResultVo.goodsName);
                parcel.writeString(receiveDetailResultVo.skuId);
                parcel.writeString(receiveDetailResultVo.upcCode);
                parcel.writeString(receiveDetailResultVo.goodsNo);
                parcel.writeString(receiveDetailResultVo.supplierName);
                parcel.writeString(receiveDetailResultVo.brandName);
                parcel.writeSerializable(receiveDetailResultVo.targetStockNum);
                if (receiveDetailResultVo.stockType == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(1);
                    parcel.writeInt(receiveDetailResultVo.stockType);
                }
                parcel.writeString(receiveDetailResultVo.supplierNo);
                if (receiveDetailResultVo.receiveQty == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(1);
                    parcel.writeInt(receiveDetailResultVo.receiveQty);
                }
                parcel.writeString(receiveDetailResultVo.imgUrl);
                // The nested box object is written by its own helper with the same identity
                // collection, so an instance that appears more than once in this parcel is written
                // out once and referred to by identity after that.
                com.jd.psi.bean.goods.BoxConvertVo$$Parcelable.write(receiveDetailResultVo.boxConvertVo, parcel, flags,
                        identityCollection);
                parcel.writeSerializable(receiveDetailResultVo.currentStockNum);
                if (receiveDetailResultVo.receiveNo == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(1);
                    parcel.writeLong(receiveDetailResultVo.receiveNo.longValue());
                }
                parcel.writeString(receiveDetailResultVo.createTime);
                // The primitive boolean has no null case and is stored as 1 or 0.
                parcel.writeInt(receiveDetailResultVo.isEdit ? 1 : 0);
                if (receiveDetailResultVo.brandId == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(1);
                    parcel.writeLong(receiveDetailResultVo.brandId.longValue());
                }
                parcel.writeString(receiveDetailResultVo.salesUnit);
                // A primitive int, so it is written directly with no presence marker.
                parcel.writeInt(receiveDetailResultVo.unBoxSkuNum);
                parcel.writeString(receiveDetailResultVo.waybillCode);
                parcel.writeSerializable(receiveDetailResultVo.changeStock);
            }
        }
    }


    @Override
    public com.jd.psi.bean.goods.ReceiveDetailResultVo getParcel() {
        return receiveDetailResultVo;
    }

    /**
     * Rebuilds an instance from the parcel, or returns one already rebuilt under the same identity
     * earlier in this parcel.
     */
    public static com.jd.psi.bean.goods.ReceiveDetailResultVo read(Parcel parcel, IdentityCollection identityCollection) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parcel, identityCollection}, null, changeQuickRedirect,
                true, 8587, new Class[]{Parcel.class, IdentityCollection.class}, ReceiveDetailResultVo.class);
        if (result.isSupported) {
            return (ReceiveDetailResultVo) result.result;
        } else {
            // This is the identity number that write emitted before the fields.
            int identity = parcel.readInt();
            if (identityCollection.containsKey(identity)) {
                // A reserved identity belongs to an object whose fields are still being read, so
                // meeting it again means the object graph refers back to an instance that is not
                // yet complete.
                if (identityCollection.isReserved(identity)) {
                    throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
                }
                return (com.jd.psi.bean.goods.ReceiveDetailResultVo) identityCollection.get(identity);
            } else {
                // reserve takes a fresh slot in this collection; the identity read from the parcel
                // is bound separately once all fields are read.
                int realIdentity = identityCollection.reserve();
                com.jd.psi.bean.goods.ReceiveDetailResultVo receiveDetailResultVo = new com.jd.psi.bean.goods.ReceiveDetailResultVo();
                // The empty object is stored under the reserved slot before any field is read.
                identityCollection.put(realIdentity, receiveDetailResultVo);
                // Each nullable Integer reads its presence marker first; the second readInt runs
                // only when that marker is not negative, matching the -1 / 1 layout in write.
                receiveDetailResultVo.standard = parcel.readInt() < 0 ? null : parcel.readInt();
                receiveDetailResultVo.itemSpec = (java.math.BigDecimal) parcel.readSerializable();
                receiveDetailResultVo.remark = parcel.readString();
                receiveDetailResultVo.goodPrice = (java.math.BigDecimal) parcel.readSerializable();
                receiveDetailResultVo.noStandardType = parcel.readInt() < 0 ? null : parcel.readInt();
                receiveDetailResultVo.skuQty = parcel.readInt() < 0 ? null : parcel.readInt();
                receiveDetailResultVo.produceDate = parcel.readString();
                receiveDetailResultVo.id = parcel.readInt() < 0 ? null : parcel.readLong();
                receiveDetailResultVo.shopId = parcel.readInt() < 0 ? null : parcel.readInt();
                receiveDetailResultVo.goodsName = parcel.readString();
                receiveDetailResultVo.skuId = parcel.readString();
                receiveDetailResultVo.upcCode = parcel.readString();
                receiveDetailResultVo.goodsNo = parcel.readString();
                receiveDetailResultVo.supplierName = parcel.readString();
                receiveDetailResultVo.brandName = parcel.readString();
                receiveDetailResultVo.targetStockNum = (java.math.BigDecimal) parcel.readSerializable();
                receiveDetailResultVo.stockType = parcel.readInt() < 0 ? null : parcel.readInt();
                receiveDetailResultVo.supplierNo = parcel.readString();
                receiveDetailResultVo.receiveQty = parcel.readInt() < 0 ? null : parcel.readInt();
                receiveDetailResultVo.imgUrl = parcel.readString();
                // Reads through the same identity collection, so a box object that was written
                // only as an identity resolves to the instance rebuilt earlier.
                receiveDetailResultVo.boxConvertVo = com.jd.psi.bean.goods.BoxConvertVo$$Parcelable.read(parcel, identityCollection);
                receiveDetailResultVo.currentStockNum = (java.math.BigDecimal) parcel.readSerializable();
                receiveDetailResultVo.receiveNo = parcel.readInt() < 0 ? null : parcel.readLong();
                receiveDetailResultVo.createTime = parcel.readString();
                // Any value other than 1 reads as false.
                receiveDetailResultVo.isEdit = parcel.readInt() == 1;
                receiveDetailResultVo.brandId = parcel.readInt() < 0 ? null : parcel.readLong();
                receiveDetailResultVo.salesUnit = parcel.readString();
                receiveDetailResultVo.unBoxSkuNum = parcel.readInt();
                receiveDetailResultVo.waybillCode = parcel.readString();
                receiveDetailResultVo.changeStock = (java.math.BigDecimal) parcel.readSerializable();
                // Binding the incoming identity lets a later occurrence of the same number in this
                // parcel return this instance from the containsKey branch.
                identityCollection.put(identity, receiveDetailResultVo);
                return receiveDetailResultVo;
            }
        }
    }
}
