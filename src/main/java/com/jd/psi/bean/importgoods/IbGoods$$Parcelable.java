/*
 * Moves an IbGoods through an Android Parcel in both directions and wraps it so it can go wherever
 * a Parcelable is expected. writeToParcel and CREATOR.createFromParcel each start a fresh
 * IdentityCollection and hand off to the static write and read. Those two share one wire layout:
 * an identity key, then the fields in a fixed order, with the nested UnboxGoodsVo handed to its
 * own wrapper under the same collection. The collection lets an object already seen in the same
 * pass be written as just its key and rebuilt as the same instance. Every method except newArray,
 * describeContents and getParcel first offers its call to PatchProxy.proxy and returns the patched
 * result when isSupported is true.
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

public class IbGoods$$Parcelable
    implements Parcelable, ParcelWrapper<IbGoods>
{

    /**
     * Wrapped instance, set once by the constructor; writeToParcel serialises it and getParcel
     * returns the same reference.
     */
    private IbGoods ibGoods$$0;
    /**
     * Android uses this to rebuild the wrapper; each createFromParcel starts a new
     * IdentityCollection, so identity keys only mean something within one parcel read.
     */
    public static final Parcelable.Creator<IbGoods$$Parcelable> CREATOR = new Parcelable.Creator<IbGoods$$Parcelable>() {

        @Override
        public IbGoods$$Parcelable createFromParcel(Parcel parcel) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 8627, new Class[]{Parcel.class}, IbGoods$$Parcelable.class);
            // When no patch handles the call, reads a whole IbGoods graph and wraps it; the fresh
            // collection here lines up with the fresh one writeToParcel starts, so the keys match.
            return (result.isSupported) ? (IbGoods$$Parcelable) result.result : new IbGoods$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public IbGoods$$Parcelable[] newArray(int size) {
            return new IbGoods$$Parcelable[size];
        }

        public static ChangeQuickRedirect changeQuickRedirect;
    };
    public static ChangeQuickRedirect changeQuickRedirect;

    public IbGoods$$Parcelable(IbGoods ibGoods$$2) {
        ibGoods$$0 = ibGoods$$2;
    }

    public void writeToParcel(Parcel parcel$$2, int flags) {
        // Unless a patch takes over, serialises the wrapped object, passing flags unchanged down
        // to the nested UnboxGoodsVo write.
        if (!PatchProxy.proxy(new Object[]{parcel$$2, new Integer(flags)}, this, changeQuickRedirect, false, 8624, new Class[]{Parcel.class, int.class}, void.class).isSupported) {
            write(ibGoods$$0, parcel$$2, flags, new IdentityCollection());
        }
    }

    public int describeContents() {
        // Reports no special contents such as file descriptors.
        return 0;
    }

    public IbGoods getParcel() {
        return ibGoods$$0;
    }

    public static void write(IbGoods ibGoods$$1, Parcel parcel$$1, int flags, IdentityCollection identityCollection$$1) {
        if (!PatchProxy.proxy(new Object[]{ibGoods$$1, parcel$$1, new Integer(flags), identityCollection$$1}, null, changeQuickRedirect, true, 8625, new Class[]{IbGoods.class, Parcel.class, int.class, IdentityCollection.class}, void.class).isSupported) {
            // getKey returns -1 for an object not yet written in this pass; any other value means
            // this instance was already written, so only its key is emitted and read hands back
            // the instance it already rebuilt.
            int identity = identityCollection$$1.getKey(ibGoods$$1);
            if (identity != -1) {
                parcel$$1.writeInt(identity);
            } else {
                // put registers the object and returns its new key, which goes before the fields
                // so read can register the instance before reading them.
                parcel$$1.writeInt(identityCollection$$1.put(ibGoods$$1));
                parcel$$1.writeString(ibGoods$$1.scanNo);
                // Each nullable Integer is a marker int, -1 for null or 1 followed by the value;
                // for example stockQty 5 is written as 1, 5 and a null stockQty as just -1.
                if (ibGoods$$1.stockQty == null) {
                    parcel$$1.writeInt(-1);
                } else {
                    parcel$$1.writeInt(1);
                    parcel$$1.writeInt(ibGoods$$1.stockQty);
                }
                if (ibGoods$$1.isForbidSaleWords == null) {
                    parcel$$1.writeInt(-1);
                } else {
                    parcel$$1.writeInt(1);
                    parcel$$1.writeInt(ibGoods$$1.isForbidSaleWords);
                }
                parcel$$1.writeString(ibGoods$$1.productionDate);
                parcel$$1.writeString(ibGoods$$1.supplier);
                parcel$$1.writeString(ibGoods$$1.goodsPic);
                if (ibGoods$$1.unBoxType == null) {
                    parcel$$1.writeInt(-1);
                } else {
                    parcel$$1.writeInt(1);
                    parcel$$1.writeInt(ibGoods$$1.unBoxType);
                }
                parcel$$1.writeString(ibGoods$$1.goodsName);
                parcel$$1.writeString(ibGoods$$1.barcode);
                parcel$$1.writeString(ibGoods$$1.brand);
                if (ibGoods$$1.brandCode == null) {
                    parcel$$1.writeInt(-1);
                } else {
                    parcel$$1.writeInt(1);
                    parcel$$1.writeInt(ibGoods$$1.brandCode);
                }
                parcel$$1.writeString(ibGoods$$1.goodsNo);
                parcel$$1.writeString(ibGoods$$1.unBoxSkuId);
                // The nested object goes through its own wrapper with the same collection, so an
                // UnboxGoodsVo shared with another object in this parcel is written once and later
                // referenced by key.
                UnboxGoodsVo$$Parcelable.write(ibGoods$$1.unboxGoodsVo, parcel$$1, flags, identityCollection$$1);
                parcel$$1.writeString(ibGoods$$1.supplierNo);
                if (ibGoods$$1.receiveQty == null) {
                    parcel$$1.writeInt(-1);
                } else {
                    parcel$$1.writeInt(1);
                    parcel$$1.writeInt(ibGoods$$1.receiveQty);
                }
                if (ibGoods$$1.canUnBoxing == null) {
                    parcel$$1.writeInt(-1);
                } else {
                    parcel$$1.writeInt(1);
                    // Booleans use the same marker, then 1 for true and 0 for false.
                    parcel$$1.writeInt((ibGoods$$1.canUnBoxing) ? 1 : 0);
                }
                if (ibGoods$$1.unReceiveQty == null) {
                    parcel$$1.writeInt(-1);
                } else {
                    parcel$$1.writeInt(1);
                    parcel$$1.writeInt(ibGoods$$1.unReceiveQty);
                }
                if (ibGoods$$1.unboxed == null) {
                    parcel$$1.writeInt(-1);
                } else {
                    parcel$$1.writeInt(1);
                    parcel$$1.writeInt((ibGoods$$1.unboxed) ? 1 : 0);
                }
                // BigDecimal prices go through Java serialisation, and read casts them back.
                parcel$$1.writeSerializable(ibGoods$$1.goodsPrice);
                if (ibGoods$$1.qty == null) {
                    parcel$$1.writeInt(-1);
                } else {
                    parcel$$1.writeInt(1);
                    parcel$$1.writeInt(ibGoods$$1.qty);
                }
                parcel$$1.writeSerializable(ibGoods$$1.goodsSupplyPrice);
                if (ibGoods$$1.unBoxSkuNum == null) {
                    parcel$$1.writeInt(-1);
                } else {
                    parcel$$1.writeInt(1);
                    parcel$$1.writeInt(ibGoods$$1.unBoxSkuNum);
                }
                if (ibGoods$$1.auditStatus == null) {
                    parcel$$1.writeInt(-1);
                } else {
                    parcel$$1.writeInt(1);
                    parcel$$1.writeInt(ibGoods$$1.auditStatus);
                }
                parcel$$1.writeString(ibGoods$$1.outSkuId);
                if (ibGoods$$1.dataSource == null) {
                    parcel$$1.writeInt(-1);
                } else {
                    parcel$$1.writeInt(1);
                    parcel$$1.writeInt(ibGoods$$1.dataSource);
                }
                // Last field: a field added to IbGoods must be written here and read at the same
                // position in read, or every later value would be misread.
                if (ibGoods$$1.status == null) {
                    parcel$$1.writeInt(-1);
                } else {
                    parcel$$1.writeInt(1);
                    parcel$$1.writeInt(ibGoods$$1.status);
                }
            }
        }
    }

    public static IbGoods read(Parcel parcel$$3, IdentityCollection identityCollection$$0) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parcel$$3, identityCollection$$0}, null, changeQuickRedirect, true, 8626, new Class[]{Parcel.class, IdentityCollection.class}, IbGoods.class);
        if (result.isSupported) {
            return (IbGoods) result.result;
        }
        // First int is the identity key emitted by write.
        int identity$$0 = parcel$$3.readInt();
        // A known key is a back-reference to an instance already created during this read.
        if (identityCollection$$0.containsKey(identity$$0)) {
            // A reserved key that holds no object yet points back at an instance whose
            // construction has not finished, which this reader treats as an unrecoverable loop.
            if (identityCollection$$0.isReserved(identity$$0)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (IbGoods) identityCollection$$0.get(identity$$0);
        }
        // Reserves a key and stores the new empty IbGoods under it at once, so a nested reference
        // back to this object while its fields are still being read resolves to this same
        // instance.
        final int mIdentity$$0 = identityCollection$$0.reserve();
        final IbGoods ibGoods$$3 = new IbGoods();
        identityCollection$$0.put(mIdentity$$0, ibGoods$$3);
        String mScanNo$$2 = parcel$$3.readString();
        ibGoods$$3.scanNo = mScanNo$$2;
        Integer mStockQty$$2;
        // A value below zero is the null marker; otherwise the next int is the value, so each
        // nullable field takes one or two ints depending on that marker.
        if (parcel$$3.readInt() < 0) {
            mStockQty$$2 = null;
        } else {
            mStockQty$$2 = parcel$$3.readInt();
        }
        ibGoods$$3.stockQty = mStockQty$$2;
        Integer mIsForbidSaleWords$$2;
        if (parcel$$3.readInt() < 0) {
            mIsForbidSaleWords$$2 = null;
        } else {
            mIsForbidSaleWords$$2 = parcel$$3.readInt();
        }
        ibGoods$$3.isForbidSaleWords = mIsForbidSaleWords$$2;
        String mProductionDate$$2 = parcel$$3.readString();
        ibGoods$$3.productionDate = mProductionDate$$2;
        String mSupplier$$2 = parcel$$3.readString();
        ibGoods$$3.supplier = mSupplier$$2;
        String mGoodsPic$$2 = parcel$$3.readString();
        ibGoods$$3.goodsPic = mGoodsPic$$2;
        Integer mUnBoxType$$2;
        if (parcel$$3.readInt() < 0) {
            mUnBoxType$$2 = null;
        } else {
            mUnBoxType$$2 = parcel$$3.readInt();
        }
        ibGoods$$3.unBoxType = mUnBoxType$$2;
        String mGoodsName$$2 = parcel$$3.readString();
        ibGoods$$3.goodsName = mGoodsName$$2;
        String mBarcode$$2 = parcel$$3.readString();
        ibGoods$$3.barcode = mBarcode$$2;
        String mBrand$$2 = parcel$$3.readString();
        ibGoods$$3.brand = mBrand$$2;
        Integer mBrandCode$$2;
        if (parcel$$3.readInt() < 0) {
            mBrandCode$$2 = null;
        } else {
            mBrandCode$$2 = parcel$$3.readInt();
        }
        ibGoods$$3.brandCode = mBrandCode$$2;
        String mGoodsNo$$2 = parcel$$3.readString();
        ibGoods$$3.goodsNo = mGoodsNo$$2;
        String mUnBoxSkuId$$2 = parcel$$3.readString();
        ibGoods$$3.unBoxSkuId = mUnBoxSkuId$$2;
        // Consumes exactly what UnboxGoodsVo$$Parcelable.write produced, sharing this collection
        // so keys stay consistent across both types.
        UnboxGoodsVo mUnboxGoodsVo$$2 = UnboxGoodsVo$$Parcelable.read(parcel$$3, identityCollection$$0);
        ibGoods$$3.unboxGoodsVo = mUnboxGoodsVo$$2;
        String mSupplierNo$$2 = parcel$$3.readString();
        ibGoods$$3.supplierNo = mSupplierNo$$2;
        Integer mReceiveQty$$2;
        if (parcel$$3.readInt() < 0) {
            mReceiveQty$$2 = null;
        } else {
            mReceiveQty$$2 = parcel$$3.readInt();
        }
        ibGoods$$3.receiveQty = mReceiveQty$$2;
        Boolean mCanUnBoxing$$2;
        if (parcel$$3.readInt() < 0) {
            mCanUnBoxing$$2 = null;
        } else {
            // Only 1 becomes true; 0 or any other value becomes false.
            mCanUnBoxing$$2 = (parcel$$3.readInt() == 1);
        }
        ibGoods$$3.canUnBoxing = mCanUnBoxing$$2;
        Integer mUnReceiveQty$$2;
        if (parcel$$3.readInt() < 0) {
            mUnReceiveQty$$2 = null;
        } else {
            mUnReceiveQty$$2 = parcel$$3.readInt();
        }
        ibGoods$$3.unReceiveQty = mUnReceiveQty$$2;
        Boolean mUnboxed$$2;
        if (parcel$$3.readInt() < 0) {
            mUnboxed$$2 = null;
        } else {
            mUnboxed$$2 = (parcel$$3.readInt() == 1);
        }
        ibGoods$$3.unboxed = mUnboxed$$2;
        // Fields are read in the order write emits them; the cast expects the slot to hold a
        // BigDecimal or null.
        BigDecimal mGoodsPrice$$2 = (BigDecimal) parcel$$3.readSerializable();
        ibGoods$$3.goodsPrice = mGoodsPrice$$2;
        Integer mQty$$2;
        if (parcel$$3.readInt() < 0) {
            mQty$$2 = null;
        } else {
            mQty$$2 = parcel$$3.readInt();
        }
        ibGoods$$3.qty = mQty$$2;
        BigDecimal mGoodsSupplyPrice$$2 = (BigDecimal) parcel$$3.readSerializable();
        ibGoods$$3.goodsSupplyPrice = mGoodsSupplyPrice$$2;
        Integer mUnBoxSkuNum$$2;
        if (parcel$$3.readInt() < 0) {
            mUnBoxSkuNum$$2 = null;
        } else {
            mUnBoxSkuNum$$2 = parcel$$3.readInt();
        }
        ibGoods$$3.unBoxSkuNum = mUnBoxSkuNum$$2;
        Integer mAuditStatus$$2;
        if (parcel$$3.readInt() < 0) {
            mAuditStatus$$2 = null;
        } else {
            mAuditStatus$$2 = parcel$$3.readInt();
        }
        ibGoods$$3.auditStatus = mAuditStatus$$2;
        String mOutSkuId$$2 = parcel$$3.readString();
        ibGoods$$3.outSkuId = mOutSkuId$$2;
        Integer mDataSource$$2;
        if (parcel$$3.readInt() < 0) {
            mDataSource$$2 = null;
        } else {
            mDataSource$$2 = parcel$$3.readInt();
        }
        ibGoods$$3.dataSource = mDataSource$$2;
        Integer mStatus$$2;
        if (parcel$$3.readInt() < 0) {
            mStatus$$2 = null;
        } else {
            mStatus$$2 = parcel$$3.readInt();
        }
        ibGoods$$3.status = mStatus$$2;
        // Also registers the finished object under the key read from the parcel, so later
        // back-references with that key return it.
        identityCollection$$0.put(identity$$0, ibGoods$$3);
        return ibGoods$$3;
    }

}
