/*
 * Converts an UnboxGoodsVo to and from an Android Parcel under Parceler's ParcelWrapper contract.
 * writeToParcel and the CREATOR each start a fresh IdentityCollection and hand off to the static
 * write and read, which must agree exactly on field order. Each object is prefixed by an identity
 * index, so an instance already seen in the same pass travels as that index alone instead of its
 * fields. Every method that has a PatchProxy check lets a supported result replace its own body.
 */
package com.jd.psi.bean.importgoods;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.math.BigDecimal;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class UnboxGoodsVo$$Parcelable
    implements Parcelable, ParcelWrapper<UnboxGoodsVo>
{

  /**
   * The wrapped object, set by the constructor and handed back unchanged by getParcel.
   */
  private UnboxGoodsVo unboxGoodsVo;
  /**
   * Android calls this to rebuild the wrapper: createFromParcel reads a full object with its own
   * identity table, and newArray only allocates an empty array of the given size.
   */
  public static final Parcelable.Creator<UnboxGoodsVo$$Parcelable> CREATOR = new Parcelable.Creator<UnboxGoodsVo$$Parcelable>() {
    public static ChangeQuickRedirect changeQuickRedirect;

    public UnboxGoodsVo$$Parcelable createFromParcel(Parcel parcel)
    {
		// When PatchProxy reports the call as supported, its result is returned and the normal
		// read is skipped.
		PatchProxyResult result = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 8638, new Class[]{Parcel.class}, UnboxGoodsVo$$Parcelable.class);
		if (result.isSupported) {
			return (UnboxGoodsVo$$Parcelable) result.result;
		}
        // The identity table is new for each parcel, so shared references are resolved only within
        // this one read.
        return new UnboxGoodsVo$$Parcelable(read(parcel, new IdentityCollection()));
    }

    public UnboxGoodsVo$$Parcelable[] newArray(int size)
    {
        return new UnboxGoodsVo$$Parcelable[size];
    }

};
    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * Keeps the given reference as is; writing and unwrapping both use this same instance.
     */
    public UnboxGoodsVo$$Parcelable(UnboxGoodsVo vo)
    {
        unboxGoodsVo = vo;
    }

    public void writeToParcel(Parcel parcel, int flags)
    {
		if (PatchProxy.proxy(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false, 8635, new Class[]{Parcel.class, int.class}, Void.TYPE).isSupported) {
			return;
		}

		// Uses a new identity table per top-level write, matching the fresh table createFromParcel
		// uses on the reading side.
		UnboxGoodsVo$$Parcelable.write(unboxGoodsVo, parcel, flags, new IdentityCollection());
    }

    /**
     * Writes the identity index, then, on a first sighting only, twelve values in a fixed order
     * that read consumes in the same order; moving one write without the matching read shifts
     * every later field.
     */
    public static void write(UnboxGoodsVo unboxGoodsVo, Parcel parcel, int flags, IdentityCollection identitycollection)
    {
		if (PatchProxy.proxy(new Object[]{unboxGoodsVo, parcel, new Integer(flags), identitycollection}, null, changeQuickRedirect, true, 8636, new Class[]{UnboxGoodsVo.class, Parcel.class, int.class, IdentityCollection.class}, Void.TYPE).isSupported) {
			return;
		}

        // an already written instance is stored as its identity index only
        int i = identitycollection.getKey(unboxGoodsVo);
        if (i != -1)
        {
            parcel.writeInt(i);
            return;
        }
        // put registers the instance and returns its index; read treats an index it has not seen
        // as a new object and then reads the field values.
        int index = identitycollection.put(unboxGoodsVo);
        parcel.writeInt(index);
        parcel.writeString(unboxGoodsVo.goodsNo);
        // Nullable Integer encoding: -1 alone for null, otherwise 1 followed by the value; for
        // example unboxNum 6 writes 1 then 6, and read treats any negative marker as null.
        if (unboxGoodsVo.unboxNum == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            parcel.writeInt(unboxGoodsVo.unboxNum.intValue());
        }
        // BigDecimal prices go through Java serialization, and read casts the result back to
        // BigDecimal.
        parcel.writeSerializable(unboxGoodsVo.salePrice);
        parcel.writeString(unboxGoodsVo.salesUnit);
        // Same null-marker encoding as unboxNum.
        if (unboxGoodsVo.stockQty == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            parcel.writeInt(unboxGoodsVo.stockQty.intValue());
        }
        parcel.writeString(unboxGoodsVo.goodsPic);
        parcel.writeSerializable(unboxGoodsVo.purchasePrice);
        parcel.writeString(unboxGoodsVo.unboxGoodNo);
        parcel.writeString(unboxGoodsVo.barcode);
        parcel.writeString(unboxGoodsVo.goodsName);
        parcel.writeString(unboxGoodsVo.operate);
        parcel.writeString(unboxGoodsVo.siteNo);
    }

    /**
     * Returns no content flags.
     */
    public int describeContents()
    {
        return 0;
    }

    public UnboxGoodsVo getParcel()
    {
        return unboxGoodsVo;
    }

    /**
     * Reads the identity index first: a known index returns the instance already built, and an
     * unknown one creates a new object and fills it from the parcel.
     */
    public static UnboxGoodsVo read(Parcel parcel, IdentityCollection identitycollection)
    {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{parcel, identitycollection}, null, changeQuickRedirect, true, 8637, new Class[]{Parcel.class, IdentityCollection.class}, UnboxGoodsVo.class);
		if (result.isSupported) {
			return (UnboxGoodsVo) result.result;
		}

        UnboxGoodsVo vo;
        int identity = parcel.readInt();
        if (identitycollection.containsKey(identity))
        {
            // An index that is reserved but still holds no finished instance means an object
            // refers back to itself during construction, so reading stops with an exception.
            if (identitycollection.isReserved(identity))
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            vo = (UnboxGoodsVo)identitycollection.get(identity);
        } else
        {
            // Reserves a slot and stores the empty instance in it before reading any field, so the
            // table already holds this object while its fields are read.
            int i = identitycollection.reserve();
            vo = new UnboxGoodsVo();
            identitycollection.put(i, vo);
            vo.goodsNo = parcel.readString();
            Integer unboxNum;
            BigDecimal salePrice;
            String salesUnit;
            Integer stockQty;
            String goodsPic;
            BigDecimal purchasePrice;
            String unboxGoodNo;
            String barcode;
            String goodsName;
            String operate;
            // a negative marker means the value was written as null
            if (parcel.readInt() < 0)
                unboxNum = null;
            else
                unboxNum = Integer.valueOf(parcel.readInt());
            vo.unboxNum = unboxNum;
            // The cast relies on write having stored a BigDecimal or null at this position.
            salePrice = (BigDecimal)parcel.readSerializable();
            vo.salePrice = salePrice;
            salesUnit = parcel.readString();
            vo.salesUnit = salesUnit;
            if (parcel.readInt() < 0)
                stockQty = null;
            else
                stockQty = Integer.valueOf(parcel.readInt());
            vo.stockQty = stockQty;
            goodsPic = parcel.readString();
            vo.goodsPic = goodsPic;
            purchasePrice = (BigDecimal)parcel.readSerializable();
            vo.purchasePrice = purchasePrice;
            unboxGoodNo = parcel.readString();
            vo.unboxGoodNo = unboxGoodNo;
            barcode = parcel.readString();
            vo.barcode = barcode;
            goodsName = parcel.readString();
            vo.goodsName = goodsName;
            operate = parcel.readString();
            vo.operate = operate;
            vo.siteNo = parcel.readString();
            // Also stores the instance under the index read from the parcel, so a later
            // back-reference carrying that index resolves to this same object.
            identitycollection.put(identity, vo);
        }
        return vo;
    }

}
