/*
 * Moves a SiteGoodsDetail through an Android Parcel field by field. writeToParcel passes the
 * wrapped bean to the static write with a fresh IdentityCollection. CREATOR.createFromParcel calls
 * the static read with a fresh one and wraps the result. Nested UnboxGoodsVo, GoodsSupplyPrice and
 * ReceiveDetailResultVo records go through their own wrappers' write and read with the same
 * collection, so repeated references in one tree stay tied to one identity. read must consume
 * values in exactly the order write emits them, so any field added, removed or reordered in one
 * must be mirrored in the other.
 */
package com.jd.psi.bean.goods;

import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.parceler.ParcelWrapper;

/**
 * Holds one SiteGoodsDetail, given at construction or built by CREATOR, and hands it back through
 * getParcel as the ParcelWrapper contract requires.
 */
public class SiteGoodsDetail$$Parcelable
        implements Parcelable, ParcelWrapper<com.jd.psi.bean.goods.SiteGoodsDetail>
{

    /**
     * Patch hook passed to every PatchProxy.proxy call in this class; whenever the returned
     * result's isSupported is false, the method's normal body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The wrapped bean, set only by the constructor; writeToParcel serializes it and getParcel
     * returns it.
     */
    private com.jd.psi.bean.goods.SiteGoodsDetail siteGoodsDetail$$0;

    public SiteGoodsDetail$$Parcelable(com.jd.psi.bean.goods.SiteGoodsDetail siteGoodsDetail$$2) {
        siteGoodsDetail$$0 = siteGoodsDetail$$2;
    }

    /**
     * A new IdentityCollection per top-level write keeps identity numbers scoped to this one
     * parcel, matching the fresh collection that createFromParcel starts with on the reading side.
     */
    public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
        if (!PatchProxy.proxy(new Object[]{parcel$$0, new Integer(flags)}, this, changeQuickRedirect, false, 8591, new Class[]{android.os.Parcel.class, int.class}, void.class).isSupported) {
            write(siteGoodsDetail$$0, parcel$$0, flags, new org.parceler.IdentityCollection());
        }
    }

    /**
     * Record layout: an identity int comes first. If this bean was already written into the same
     * collection, nothing else follows, so a repeated reference costs one int. Otherwise put
     * assigns a new identity, which is written before all the fields in a fixed order.
     */
    public static void write(com.jd.psi.bean.goods.SiteGoodsDetail siteGoodsDetail$$2, android.os.Parcel parcel$$0, int flags, org.parceler.IdentityCollection identityMap$$0) {
        if (!PatchProxy.proxy(new Object[]{siteGoodsDetail$$2, parcel$$0, new Integer(flags), identityMap$$0}, null, changeQuickRedirect, true, 8592, new Class[]{com.jd.psi.bean.goods.SiteGoodsDetail.class, android.os.Parcel.class, int.class, org.parceler.IdentityCollection.class}, void.class).isSupported) {
            // getKey yields -1 for an object the collection has not seen yet.
            int identity$$0 = identityMap$$0.getKey(siteGoodsDetail$$2);
            if (identity$$0 != -1) {
                parcel$$0.writeInt(identity$$0);
            } else {
                // Registering the bean before its fields are written means a nested record that
                // reaches this same bean again writes only its identity instead of recursing.
                parcel$$0.writeInt(identityMap$$0.put(siteGoodsDetail$$2));
                // Nullable Integer fields use a presence marker: -1 for null, otherwise 1 followed
                // by the value. Example: standard = null writes just -1, while standard = 3 writes
                // 1 and then 3.
                if (siteGoodsDetail$$2.standard == null) {
                    parcel$$0.writeInt(-1);
                } else {
                    parcel$$0.writeInt(1);
                    parcel$$0.writeInt(siteGoodsDetail$$2.standard);
                }
                // Strings go straight through writeString, which encodes null itself, so no
                // presence marker is written for them.
                parcel$$0.writeString(siteGoodsDetail$$2.color);
                if (siteGoodsDetail$$2.stockQty == null) {
                    parcel$$0.writeInt(-1);
                } else {
                    parcel$$0.writeInt(1);
                    parcel$$0.writeInt(siteGoodsDetail$$2.stockQty);
                }
                if (siteGoodsDetail$$2.srcPlatform == null) {
                    parcel$$0.writeInt(-1);
                } else {
                    parcel$$0.writeInt(1);
                    // The presence marker is an int, but the value itself is a single writeByte,
                    // which read takes back with readByte.
                    parcel$$0.writeByte(siteGoodsDetail$$2.srcPlatform);
                }
                if (siteGoodsDetail$$2.isForbidSaleWords == null) {
                    parcel$$0.writeInt(-1);
                } else {
                    parcel$$0.writeInt(1);
                    parcel$$0.writeInt(siteGoodsDetail$$2.isForbidSaleWords);
                }
                // BigDecimal fields travel through writeSerializable, which also encodes null;
                // read casts each one back to BigDecimal.
                parcel$$0.writeSerializable(siteGoodsDetail$$2.purchasePrice);
                parcel$$0.writeString(siteGoodsDetail$$2.categoryName);
                parcel$$0.writeSerializable(siteGoodsDetail$$2.saleNetAmount);
                if (siteGoodsDetail$$2.noStandardType == null) {
                    parcel$$0.writeInt(-1);
                } else {
                    parcel$$0.writeInt(1);
                    parcel$$0.writeInt(siteGoodsDetail$$2.noStandardType);
                }
                parcel$$0.writeSerializable(siteGoodsDetail$$2.saleNetNum);
                parcel$$0.writeString(siteGoodsDetail$$2.platformGoodsNo);
                parcel$$0.writeSerializable(siteGoodsDetail$$2.stockAmount);
                parcel$$0.writeSerializable(siteGoodsDetail$$2.stockQtyNew);
                if (siteGoodsDetail$$2.siteNo == null) {
                    parcel$$0.writeInt(-1);
                } else {
                    parcel$$0.writeInt(1);
                    parcel$$0.writeInt(siteGoodsDetail$$2.siteNo);
                }
                parcel$$0.writeString(siteGoodsDetail$$2.pin);
                if (siteGoodsDetail$$2.categoryNo == null) {
                    parcel$$0.writeInt(-1);
                } else {
                    parcel$$0.writeInt(1);
                    parcel$$0.writeInt(siteGoodsDetail$$2.categoryNo);
                }
                if (siteGoodsDetail$$2.unBoxType == null) {
                    parcel$$0.writeInt(-1);
                } else {
                    parcel$$0.writeInt(1);
                    parcel$$0.writeInt(siteGoodsDetail$$2.unBoxType);
                }
                parcel$$0.writeString(siteGoodsDetail$$2.barcode);
                parcel$$0.writeString(siteGoodsDetail$$2.goodsName);
                parcel$$0.writeString(siteGoodsDetail$$2.brand);
                parcel$$0.writeSerializable(siteGoodsDetail$$2.wholesalePrice);
                if (siteGoodsDetail$$2.brandCode == null) {
                    parcel$$0.writeInt(-1);
                } else {
                    parcel$$0.writeInt(1);
                    parcel$$0.writeInt(siteGoodsDetail$$2.brandCode);
                }
                parcel$$0.writeSerializable(siteGoodsDetail$$2.returnNumNew);
                parcel$$0.writeString(siteGoodsDetail$$2.goodsNo);
                parcel$$0.writeSerializable(siteGoodsDetail$$2.saleAmount);
                parcel$$0.writeSerializable(siteGoodsDetail$$2.saleQtyNew);
                parcel$$0.writeSerializable(siteGoodsDetail$$2.infoIntegrity);
                parcel$$0.writeString(siteGoodsDetail$$2.unBoxSkuId);
                // The nested unboxing bean is written by its own wrapper with the shared
                // identityMap$$0, so identities stay consistent across the whole object tree.
                com.jd.psi.bean.importgoods.UnboxGoodsVo$$Parcelable.write(siteGoodsDetail$$2.unboxGoodsVo, parcel$$0, flags, identityMap$$0);
                parcel$$0.writeString(siteGoodsDetail$$2.pictureUrl);
                parcel$$0.writeSerializable(siteGoodsDetail$$2.profitRate);
                parcel$$0.writeSerializable(siteGoodsDetail$$2.daysForSale);
                // Primitive booleans have no null case and are written as 1 for true and 0 for
                // false.
                parcel$$0.writeInt(siteGoodsDetail$$2.canUnBoxing ? 1 : 0);
                // Lists write their size, or -1 for null, followed by one nested record per
                // element. An empty list writes 0 and reads back as an empty ArrayList, not null.
                // A two-element list writes 2 and then two element records.
                if (siteGoodsDetail$$2.goodsSupplyPriceList == null) {
                    parcel$$0.writeInt(-1);
                } else {
                    parcel$$0.writeInt(siteGoodsDetail$$2.goodsSupplyPriceList.size());
                    for (com.jd.psi.bean.importgoods.GoodsSupplyPrice goodsSupplyPrice$$1 : siteGoodsDetail$$2.goodsSupplyPriceList) {
                        com.jd.psi.bean.importgoods.GoodsSupplyPrice$$Parcelable.write(goodsSupplyPrice$$1, parcel$$0, flags, identityMap$$0);
                    }
                }
                parcel$$0.writeInt(siteGoodsDetail$$2.unboxed ? 1 : 0);
                parcel$$0.writeString(siteGoodsDetail$$2.salesUnit);
                parcel$$0.writeSerializable(siteGoodsDetail$$2.returnSaleAmount);
                // Primitive int, written without a presence marker because it cannot be null.
                parcel$$0.writeInt(siteGoodsDetail$$2.unBoxSkuNum);
                if (siteGoodsDetail$$2.auditStatus == null) {
                    parcel$$0.writeInt(-1);
                } else {
                    parcel$$0.writeInt(1);
                    parcel$$0.writeInt(siteGoodsDetail$$2.auditStatus);
                }
                if (siteGoodsDetail$$2.saleQty == null) {
                    parcel$$0.writeInt(-1);
                } else {
                    parcel$$0.writeInt(1);
                    parcel$$0.writeInt(siteGoodsDetail$$2.saleQty);
                }
                parcel$$0.writeSerializable(siteGoodsDetail$$2.retailPrice);
                if (siteGoodsDetail$$2.receiveDetailList == null) {
                    parcel$$0.writeInt(-1);
                } else {
                    parcel$$0.writeInt(siteGoodsDetail$$2.receiveDetailList.size());
                    for (com.jd.psi.bean.goods.ReceiveDetailResultVo receiveDetailResultVo$$1 : siteGoodsDetail$$2.receiveDetailList) {
                        com.jd.psi.bean.goods.ReceiveDetailResultVo$$Parcelable.write(receiveDetailResultVo$$1, parcel$$0, flags, identityMap$$0);
                    }
                }
                if (siteGoodsDetail$$2.status == null) {
                    parcel$$0.writeInt(-1);
                } else {
                    parcel$$0.writeInt(1);
                    parcel$$0.writeInt(siteGoodsDetail$$2.status);
                }
            }
        }
    }

    /**
     * Returns 0, so no CONTENTS_FILE_DESCRIPTOR bit is reported for this content.
     */
    public int describeContents() {
        return 0;
    }

    public com.jd.psi.bean.goods.SiteGoodsDetail getParcel() {
        return siteGoodsDetail$$0;
    }

    /**
     * Android unparcels through this public static field; the Parcelable contract requires it to
     * be named exactly CREATOR.
     */
    public static final android.os.Parcelable.Creator<com.jd.psi.bean.goods.SiteGoodsDetail$$Parcelable> CREATOR = new android.os.Parcelable.Creator<com.jd.psi.bean.goods.SiteGoodsDetail$$Parcelable>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public com.jd.psi.bean.goods.SiteGoodsDetail$$Parcelable createFromParcel(android.os.Parcel parcel$$1) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parcel$$1}, this, changeQuickRedirect, false, 8594, new Class[]{android.os.Parcel.class}, com.jd.psi.bean.goods.SiteGoodsDetail$$Parcelable.class);
            if (result.isSupported) {
                return (com.jd.psi.bean.goods.SiteGoodsDetail$$Parcelable) result.result;
            }
            // A fresh IdentityCollection per read mirrors writeToParcel, so identities from one
            // parcel never mix with another.
            return new com.jd.psi.bean.goods.SiteGoodsDetail$$Parcelable(read(parcel$$1, new org.parceler.IdentityCollection()));
        }

        // Lets Parcel build typed arrays of wrappers; the elements start as null.
        public com.jd.psi.bean.goods.SiteGoodsDetail$$Parcelable[] newArray(int size$$1) {
            return new com.jd.psi.bean.goods.SiteGoodsDetail$$Parcelable[size$$1];
        }
    };

    /**
     * Mirrors write step by step, starting with the identity int. An identity already in the
     * collection returns the instance built earlier, so a bean written twice reads back as one
     * shared object.
     */
    public static com.jd.psi.bean.goods.SiteGoodsDetail read(android.os.Parcel parcel$$2, org.parceler.IdentityCollection identityMap$$1) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parcel$$2, identityMap$$1}, null, changeQuickRedirect, true, 8593, new Class[]{android.os.Parcel.class, org.parceler.IdentityCollection.class}, com.jd.psi.bean.goods.SiteGoodsDetail.class);
        if (result.isSupported) {
            return (com.jd.psi.bean.goods.SiteGoodsDetail) result.result;
        }
        int identity$$1 = parcel$$2.readInt();
        if (identityMap$$1.containsKey(identity$$1)) {
            // A known identity that is still only reserved has no finished instance to hand back,
            // so deserialization stops with ParcelerRuntimeException instead of returning a
            // partial bean.
            if (identityMap$$1.isReserved(identity$$1)) throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            return (com.jd.psi.bean.goods.SiteGoodsDetail) identityMap$$1.get(identity$$1);
        }
        // The empty bean is stored under a reserved slot before any field or nested record is
        // read, so it is already present in the collection while its fields are being filled.
        int reservation$$1 = identityMap$$1.reserve();
        com.jd.psi.bean.goods.SiteGoodsDetail siteGoodsDetail$$1 = new com.jd.psi.bean.goods.SiteGoodsDetail();
        identityMap$$1.put(reservation$$1, siteGoodsDetail$$1);
        Integer standard$$1;
        // Any negative marker reads as null. For this field, write only ever emits -1 or 1, and
        // the value int is read only after a 1.
        if (parcel$$2.readInt() < 0) {
            standard$$1 = null;
        } else {
            standard$$1 = parcel$$2.readInt();
        }
        siteGoodsDetail$$1.standard = standard$$1;
        siteGoodsDetail$$1.color = parcel$$2.readString();
        Integer stockQty$$1;
        if (parcel$$2.readInt() < 0) {
            stockQty$$1 = null;
        } else {
            stockQty$$1 = parcel$$2.readInt();
        }
        siteGoodsDetail$$1.stockQty = stockQty$$1;
        Byte srcPlatform$$1;
        if (parcel$$2.readInt() < 0) {
            srcPlatform$$1 = null;
        } else {
            // Takes a single byte, matching the writeByte used for srcPlatform in write.
            srcPlatform$$1 = parcel$$2.readByte();
        }
        siteGoodsDetail$$1.srcPlatform = srcPlatform$$1;
        Integer isForbidSaleWords$$1;
        if (parcel$$2.readInt() < 0) {
            isForbidSaleWords$$1 = null;
        } else {
            isForbidSaleWords$$1 = parcel$$2.readInt();
        }
        siteGoodsDetail$$1.isForbidSaleWords = isForbidSaleWords$$1;
        siteGoodsDetail$$1.purchasePrice = (java.math.BigDecimal)parcel$$2.readSerializable();
        siteGoodsDetail$$1.categoryName = parcel$$2.readString();
        siteGoodsDetail$$1.saleNetAmount = (java.math.BigDecimal)parcel$$2.readSerializable();
        Integer noStandardType$$1;
        if (parcel$$2.readInt() < 0) {
            noStandardType$$1 = null;
        } else {
            noStandardType$$1 = parcel$$2.readInt();
        }
        siteGoodsDetail$$1.noStandardType = noStandardType$$1;
        siteGoodsDetail$$1.saleNetNum = (java.math.BigDecimal)parcel$$2.readSerializable();
        siteGoodsDetail$$1.platformGoodsNo = parcel$$2.readString();
        siteGoodsDetail$$1.stockAmount = (java.math.BigDecimal)parcel$$2.readSerializable();
        siteGoodsDetail$$1.stockQtyNew = (java.math.BigDecimal)parcel$$2.readSerializable();
        Integer siteNo$$1;
        if (parcel$$2.readInt() < 0) {
            siteNo$$1 = null;
        } else {
            siteNo$$1 = parcel$$2.readInt();
        }
        siteGoodsDetail$$1.siteNo = siteNo$$1;
        siteGoodsDetail$$1.pin = parcel$$2.readString();
        Integer categoryNo$$1;
        if (parcel$$2.readInt() < 0) {
            categoryNo$$1 = null;
        } else {
            categoryNo$$1 = parcel$$2.readInt();
        }
        siteGoodsDetail$$1.categoryNo = categoryNo$$1;
        Integer unBoxType$$1;
        if (parcel$$2.readInt() < 0) {
            unBoxType$$1 = null;
        } else {
            unBoxType$$1 = parcel$$2.readInt();
        }
        siteGoodsDetail$$1.unBoxType = unBoxType$$1;
        siteGoodsDetail$$1.barcode = parcel$$2.readString();
        siteGoodsDetail$$1.goodsName = parcel$$2.readString();
        siteGoodsDetail$$1.brand = parcel$$2.readString();
        siteGoodsDetail$$1.wholesalePrice = (java.math.BigDecimal)parcel$$2.readSerializable();
        Integer brandCode$$1;
        if (parcel$$2.readInt() < 0) {
            brandCode$$1 = null;
        } else {
            brandCode$$1 = parcel$$2.readInt();
        }
        siteGoodsDetail$$1.brandCode = brandCode$$1;
        siteGoodsDetail$$1.returnNumNew = (java.math.BigDecimal)parcel$$2.readSerializable();
        siteGoodsDetail$$1.goodsNo = parcel$$2.readString();
        siteGoodsDetail$$1.saleAmount = (java.math.BigDecimal)parcel$$2.readSerializable();
        siteGoodsDetail$$1.saleQtyNew = (java.math.BigDecimal)parcel$$2.readSerializable();
        siteGoodsDetail$$1.infoIntegrity = (java.math.BigDecimal)parcel$$2.readSerializable();
        siteGoodsDetail$$1.unBoxSkuId = parcel$$2.readString();
        siteGoodsDetail$$1.unboxGoodsVo = com.jd.psi.bean.importgoods.UnboxGoodsVo$$Parcelable.read(parcel$$2, identityMap$$1);
        siteGoodsDetail$$1.pictureUrl = parcel$$2.readString();
        siteGoodsDetail$$1.profitRate = (java.math.BigDecimal)parcel$$2.readSerializable();
        siteGoodsDetail$$1.daysForSale = (java.math.BigDecimal)parcel$$2.readSerializable();
        // Only exactly 1 reads as true; write emits 1 or 0 for this flag.
        siteGoodsDetail$$1.canUnBoxing = parcel$$2.readInt() == 1;
        // A negative length gives null. Otherwise the list is presized and filled by the element
        // wrapper, consuming one nested record per entry; a length of 0 yields an empty list.
        int length$$0 = parcel$$2.readInt();
        java.util.ArrayList<com.jd.psi.bean.importgoods.GoodsSupplyPrice> list$$2;
        if (length$$0 < 0) {
            list$$2 = null;
        } else {
            list$$2 = new java.util.ArrayList<com.jd.psi.bean.importgoods.GoodsSupplyPrice>(length$$0);
            for (int i$$1 = 0; i$$1 < length$$0; i$$1++) {
                list$$2.add(com.jd.psi.bean.importgoods.GoodsSupplyPrice$$Parcelable.read(parcel$$2, identityMap$$1));
            }
        }
        siteGoodsDetail$$1.goodsSupplyPriceList = list$$2;
        siteGoodsDetail$$1.unboxed = parcel$$2.readInt() == 1;
        siteGoodsDetail$$1.salesUnit = parcel$$2.readString();
        siteGoodsDetail$$1.returnSaleAmount = (java.math.BigDecimal)parcel$$2.readSerializable();
        // No marker precedes this primitive int, matching write.
        siteGoodsDetail$$1.unBoxSkuNum = parcel$$2.readInt();
        Integer auditStatus$$1;
        if (parcel$$2.readInt() < 0) {
            auditStatus$$1 = null;
        } else {
            auditStatus$$1 = parcel$$2.readInt();
        }
        siteGoodsDetail$$1.auditStatus = auditStatus$$1;
        Integer saleQty$$1;
        if (parcel$$2.readInt() < 0) {
            saleQty$$1 = null;
        } else {
            saleQty$$1 = parcel$$2.readInt();
        }
        siteGoodsDetail$$1.saleQty = saleQty$$1;
        siteGoodsDetail$$1.retailPrice = (java.math.BigDecimal)parcel$$2.readSerializable();
        // Same size-then-records scheme as goodsSupplyPriceList, using the ReceiveDetailResultVo
        // wrapper for each entry.
        int length$$1 = parcel$$2.readInt();
        java.util.ArrayList<com.jd.psi.bean.goods.ReceiveDetailResultVo> list$$3;
        if (length$$1 < 0) {
            list$$3 = null;
        } else {
            list$$3 = new java.util.ArrayList<com.jd.psi.bean.goods.ReceiveDetailResultVo>(length$$1);
            for (int i$$1 = 0; i$$1 < length$$1; i$$1++) {
                list$$3.add(com.jd.psi.bean.goods.ReceiveDetailResultVo$$Parcelable.read(parcel$$2, identityMap$$1));
            }
        }
        siteGoodsDetail$$1.receiveDetailList = list$$3;
        Integer status$$1;
        if (parcel$$2.readInt() < 0) {
            status$$1 = null;
        } else {
            status$$1 = parcel$$2.readInt();
        }
        siteGoodsDetail$$1.status = status$$1;
        // Records the finished bean under the identity read from the parcel, so later records that
        // repeat that identity return this instance.
        identityMap$$1.put(identity$$1, siteGoodsDetail$$1);
        return siteGoodsDetail$$1;
    }
}
