/*
 * Carries a GoodsSupplyPrice through an Android Parcel. write emits an identity number and, the
 * first time an object is seen, its four fields in the order supplyName, produceDate,
 * purchasePrice, supplyNo. read consumes them in that same order, so both methods must change
 * together. The IdentityCollection threaded through both calls lets an instance met twice in one
 * parcel be written once and restored as the same object. Each method first offers the call to
 * PatchProxy and runs its own body only when no replacement is reported.
 */
package com.jd.psi.bean.importgoods;

import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.parceler.ParcelWrapper;

public class GoodsSupplyPrice$$Parcelable implements Parcelable, ParcelWrapper<com.jd.psi.bean.importgoods.GoodsSupplyPrice> {
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * The wrapped value, returned unchanged by getParcel.
   */
  private com.jd.psi.bean.importgoods.GoodsSupplyPrice goodsSupplyPrice;

  public GoodsSupplyPrice$$Parcelable(com.jd.psi.bean.importgoods.GoodsSupplyPrice goodsSupplyPrice$$2) {
    goodsSupplyPrice = goodsSupplyPrice$$2;
  }

  @Override public void writeToParcel(android.os.Parcel parcel, int flags) {
    // A new IdentityCollection per top-level write starts numbering afresh, matching the new one
    // that createFromParcel passes to read.
    if (!PatchProxy.proxy(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false, 8615, new Class[]{android.os.Parcel.class, int.class}, void.class).isSupported) {
      write(goodsSupplyPrice, parcel, flags, new org.parceler.IdentityCollection());
    }
  }

  public static void write(com.jd.psi.bean.importgoods.GoodsSupplyPrice goodsSupplyPrice, android.os.Parcel parcel, int flags, org.parceler.IdentityCollection identityMap) {
    if (!PatchProxy.proxy(new Object[]{goodsSupplyPrice, parcel, new Integer(flags), identityMap}, null, changeQuickRedirect, true, 8616, new Class[]{com.jd.psi.bean.importgoods.GoodsSupplyPrice.class, android.os.Parcel.class, int.class, org.parceler.IdentityCollection.class}, void.class).isSupported) {
      // -1 means the object has not yet been written in this parcel. Any other number is a
      // back-reference and is the only thing written.
      int identity = identityMap.getKey(goodsSupplyPrice);
      if (identity != -1) {
        parcel.writeInt(identity);
      } else {
        // The id returned by put comes first, so read can register the object under the same
        // number.
        parcel.writeInt(identityMap.put(goodsSupplyPrice));
        parcel.writeString(goodsSupplyPrice.supplyName);
        parcel.writeString(goodsSupplyPrice.produceDate);
        // purchasePrice uses Java serialisation, which also handles a null price. The strings go
        // through writeString, which keeps null as null.
        parcel.writeSerializable(goodsSupplyPrice.purchasePrice);
        parcel.writeString(goodsSupplyPrice.supplyNo);
      }
    }
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public com.jd.psi.bean.importgoods.GoodsSupplyPrice getParcel() {
    return goodsSupplyPrice;
  }

  public static final android.os.Parcelable.Creator<com.jd.psi.bean.importgoods.GoodsSupplyPrice$$Parcelable> CREATOR = new android.os.Parcelable.Creator<com.jd.psi.bean.importgoods.GoodsSupplyPrice$$Parcelable>() {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override public com.jd.psi.bean.importgoods.GoodsSupplyPrice$$Parcelable createFromParcel(
        android.os.Parcel parcel) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 8618, new Class[]{android.os.Parcel.class}, com.jd.psi.bean.importgoods.GoodsSupplyPrice$$Parcelable.class);
      if (proxyResult.isSupported) {
        return (com.jd.psi.bean.importgoods.GoodsSupplyPrice$$Parcelable) proxyResult.result;
      } else {
        return new com.jd.psi.bean.importgoods.GoodsSupplyPrice$$Parcelable(read(parcel, new org.parceler.IdentityCollection()));
      }
    }

    @Override public com.jd.psi.bean.importgoods.GoodsSupplyPrice$$Parcelable[] newArray(int size) {
      return new com.jd.psi.bean.importgoods.GoodsSupplyPrice$$Parcelable[size];
    }
  };

  public static com.jd.psi.bean.importgoods.GoodsSupplyPrice read(android.os.Parcel parcel, org.parceler.IdentityCollection identityMap) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parcel, identityMap}, null, changeQuickRedirect, true, 8617, new Class[]{android.os.Parcel.class, org.parceler.IdentityCollection.class}, com.jd.psi.bean.importgoods.GoodsSupplyPrice.class);
    if (proxyResult.isSupported) {
      return (com.jd.psi.bean.importgoods.GoodsSupplyPrice) proxyResult.result;
    } else {
      // A number already in the map returns the stored instance without reading any fields,
      // matching the back-reference branch of write.
      int identity = parcel.readInt();
      if (identityMap.containsKey(identity)) {
        // A key still marked reserved stops the read with ParcelerRuntimeException.
        if (identityMap.isReserved(identity)) {
          throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
        }
        return (com.jd.psi.bean.importgoods.GoodsSupplyPrice) identityMap.get(identity);
      }
      // The new instance is placed in a reserved slot before its fields are read. The reads below
      // must follow write's order exactly, or fields receive each other's values.
      int nextId = identityMap.reserve();
      com.jd.psi.bean.importgoods.GoodsSupplyPrice goodsSupplyPrice;
      goodsSupplyPrice = new com.jd.psi.bean.importgoods.GoodsSupplyPrice();
      identityMap.put(nextId, goodsSupplyPrice);
      goodsSupplyPrice.supplyName = parcel.readString();
      goodsSupplyPrice.produceDate = parcel.readString();
      // The cast assumes write stored a BigDecimal or null here; anything else fails with
      // ClassCastException.
      goodsSupplyPrice.purchasePrice = (java.math.BigDecimal) parcel.readSerializable();
      goodsSupplyPrice.supplyNo = parcel.readString();
      // Finally stores the object under the parcel's identity, so later references in the same
      // parcel resolve to it.
      identityMap.put(identity, goodsSupplyPrice);
      return goodsSupplyPrice;
    }
  }
}
