/*
 * Lets a CheckCodeResult travel through an Android Parcel by wrapping it as a Parcelable.
 * writeToParcel starts a fresh IdentityCollection and calls write, which emits an identity number.
 * For an object not yet written, write then emits every field in a fixed order and hands each
 * IbGoods list element to IbGoods$$Parcelable.write with the same map. CREATOR.createFromParcel
 * calls read, which consumes values in exactly that order, so a change to one method must be
 * mirrored in the other. Each method first offers the call to PatchProxy and runs its own body
 * only when no replacement is reported.
 */
package com.jd.psi.bean.importgoods;

import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.parceler.ParcelWrapper;

public  class CheckCodeResult$$Parcelable implements Parcelable, ParcelWrapper<com.jd.psi.bean.importgoods.CheckCodeResult> {
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * The wrapped instance, which getParcel returns as is.
   */
  private com.jd.psi.bean.importgoods.CheckCodeResult checkCodeResult;

  public CheckCodeResult$$Parcelable(com.jd.psi.bean.importgoods.CheckCodeResult checkCodeResult$$2) {
    checkCodeResult = checkCodeResult$$2;
  }

  @Override public void writeToParcel(android.os.Parcel parcel, int flags) {
    // When PatchProxy reports a replacement, the body is skipped. Otherwise a new identity map is
    // used, so numbering starts afresh for each top-level write.
    if (!PatchProxy.proxy(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false, 8611, new Class[]{android.os.Parcel.class, int.class}, void.class).isSupported) {
    write(checkCodeResult, parcel, flags, new org.parceler.IdentityCollection());
    }
  }

  public static void write(com.jd.psi.bean.importgoods.CheckCodeResult checkCodeResult, android.os.Parcel parcel, int flags, org.parceler.IdentityCollection identityMap) {
    if (!PatchProxy.proxy(new Object[]{checkCodeResult, parcel, new Integer(flags), identityMap}, null, changeQuickRedirect, true, 8612, new Class[]{com.jd.psi.bean.importgoods.CheckCodeResult.class, android.os.Parcel.class, int.class, org.parceler.IdentityCollection.class}, void.class).isSupported) {
    // getKey gives -1 for an object not yet in the map. Any other value means the object was
    // already written in this parcel, so only its number is written as a back-reference.
    int identity = identityMap.getKey(checkCodeResult);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      // put registers the object and returns its new number. That number precedes the field data,
      // so read can register the object under the same key.
      parcel.writeInt(identityMap.put(checkCodeResult));
      parcel.writeString(checkCodeResult.orderNo);
      // A list is written as its size followed by its elements, with -1 marking null. An empty
      // list (size 0) and a null list therefore stay distinct after reading.
      if (checkCodeResult.ibGoodsList == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(checkCodeResult.ibGoodsList.size());
        for (com.jd.psi.bean.importgoods.IbGoods ibGoods$$1 : checkCodeResult.ibGoodsList) {
          com.jd.psi.bean.importgoods.IbGoods$$Parcelable.write(ibGoods$$1, parcel, flags, identityMap);
        }
      }
      // orderMoney goes through Java serialisation, which also carries a null amount.
      parcel.writeSerializable(checkCodeResult.orderMoney);
      parcel.writeString(checkCodeResult.createTime);
      parcel.writeString(checkCodeResult.receiveAddress);
      parcel.writeString(checkCodeResult.contact);
      parcel.writeString(checkCodeResult.waybillCode);
      parcel.writeString(checkCodeResult.updateTime);
      // Nullable Byte fields use a marker int: -1 for null, or 1 followed by the byte. read treats
      // any negative marker as null.
      if (checkCodeResult.type == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeByte(checkCodeResult.type);
      }
      parcel.writeString(checkCodeResult.operator);
      parcel.writeString(checkCodeResult.receiveUser);
      if (checkCodeResult.status == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeByte(checkCodeResult.status);
      }
    }
    }
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public com.jd.psi.bean.importgoods.CheckCodeResult getParcel() {
    return checkCodeResult;
  }

  public static final android.os.Parcelable.Creator<com.jd.psi.bean.importgoods.CheckCodeResult$$Parcelable> CREATOR = new android.os.Parcelable.Creator<com.jd.psi.bean.importgoods.CheckCodeResult$$Parcelable>() {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override public com.jd.psi.bean.importgoods.CheckCodeResult$$Parcelable createFromParcel(
        android.os.Parcel parcel) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 8614, new Class[]{android.os.Parcel.class}, com.jd.psi.bean.importgoods.CheckCodeResult$$Parcelable.class);
      if (proxyResult.isSupported) {
        return (com.jd.psi.bean.importgoods.CheckCodeResult$$Parcelable) proxyResult.result;
      } else {
      // Each top-level read gets its own identity map, matching the fresh map that writeToParcel
      // uses.
      return new com.jd.psi.bean.importgoods.CheckCodeResult$$Parcelable(read(parcel, new org.parceler.IdentityCollection()));
      }
    }

    @Override public com.jd.psi.bean.importgoods.CheckCodeResult$$Parcelable[] newArray(int size) {
      return new com.jd.psi.bean.importgoods.CheckCodeResult$$Parcelable[size];
    }
  };

  public static com.jd.psi.bean.importgoods.CheckCodeResult read(android.os.Parcel parcel, org.parceler.IdentityCollection identityMap) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parcel, identityMap}, null, changeQuickRedirect, true, 8613, new Class[]{android.os.Parcel.class, org.parceler.IdentityCollection.class}, com.jd.psi.bean.importgoods.CheckCodeResult.class);
    if (proxyResult.isSupported) {
      return (com.jd.psi.bean.importgoods.CheckCodeResult) proxyResult.result;
    } else {
    // The first int is the identity that write emitted. If the map already holds it, the stored
    // instance is returned and no fields are read.
    int identity = parcel.readInt();
    if (identityMap.containsKey(identity)) {
      // A key still marked reserved stops the read with ParcelerRuntimeException instead of
      // returning that entry.
      if (identityMap.isReserved(identity)) {
        throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.jd.psi.bean.importgoods.CheckCodeResult) identityMap.get(identity);
    }
    // A new slot is reserved and filled with the empty instance before any field is read.
    int nextId = identityMap.reserve();
    com.jd.psi.bean.importgoods.CheckCodeResult checkCodeResult;
    checkCodeResult = new com.jd.psi.bean.importgoods.CheckCodeResult();
    identityMap.put(nextId, checkCodeResult);
    checkCodeResult.orderNo = parcel.readString();
    // Mirrors write: a negative length restores null. Otherwise exactly length items are read
    // through IbGoods$$Parcelable.read with the shared map; a length of 2, for example, reads two
    // IbGoods into a list of capacity 2.
    int length = parcel.readInt();
    java.util.List<com.jd.psi.bean.importgoods.IbGoods> ibGoods$$1;
    if (length < 0) {
      ibGoods$$1 = null;
    } else {
      ibGoods$$1 = new java.util.ArrayList<com.jd.psi.bean.importgoods.IbGoods>(length);
      for (int i$$1 = 0; i$$1 < length; i$$1++) {
        com.jd.psi.bean.importgoods.IbGoods com$jd$psi$bean$importgoods$IbGoods$$2;
        com$jd$psi$bean$importgoods$IbGoods$$2 = com.jd.psi.bean.importgoods.IbGoods$$Parcelable.read(parcel, identityMap);
        ibGoods$$1.add(com$jd$psi$bean$importgoods$IbGoods$$2);
      }
    }
    checkCodeResult.ibGoodsList = ibGoods$$1;
    checkCodeResult.orderMoney = (java.math.BigDecimal) parcel.readSerializable();
    checkCodeResult.createTime = parcel.readString();
    checkCodeResult.receiveAddress = parcel.readString();
    checkCodeResult.contact = parcel.readString();
    checkCodeResult.waybillCode = parcel.readString();
    checkCodeResult.updateTime = parcel.readString();
    int int$type = parcel.readInt();
    // A negative marker yields null without reading a byte. Otherwise one byte follows; for
    // example, marker 1 then byte 2 sets type to 2.
    java.lang.Byte user$type = (int$type < 0 ? null : Byte.valueOf((byte) parcel.readByte()));
    checkCodeResult.type = user$type;
    checkCodeResult.operator = parcel.readString();
    checkCodeResult.receiveUser = parcel.readString();
    int int$status = parcel.readInt();
    java.lang.Byte user$status = (int$status < 0 ? null : Byte.valueOf((byte) parcel.readByte()));
    checkCodeResult.status = user$status;
    // Stores the finished object under the identity read from the parcel, so later occurrences of
    // that number in the same parcel return this instance.
    identityMap.put(identity, checkCodeResult);
    return checkCodeResult;
    }
  }
}
