/*
 * Turns parts of a JSON order response into model objects on a RealTradeEntity.
 * paraserShipmentTypes reads the shipment type list and two SKU groups, jdps and sfps, and builds
 * each SKU through paraseCartInfo, which fills in defaults for absent or null fields. JSON values
 * of the wrong type raise org.json exceptions that reach the caller, so one bad entry stops the
 * whole parse, possibly after the shipments have already been set.
 */
package com.jd.b2b.me.order.orderwrite;

import com.jd.b2b.modle.CartInfoItem;
import com.jd.b2b.modle.RealTradeEntity;
import com.jd.b2b.modle.Shipment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WriteOrderHelper {
	public static ChangeQuickRedirect changeQuickRedirect;

	public static void paraserShipmentTypes(JSONObject result, RealTradeEntity realTradeEntity) throws Exception {
		// Static methods pass null as the target to the Robust patch check.
		if (PatchProxy.proxy(new Object[]{result,realTradeEntity},null,changeQuickRedirect,true,6735,new Class[]{JSONObject.class,RealTradeEntity.class}, Void.TYPE).isSupported){
			return;
		}
		// isNull is true both for a missing key and for a JSON null, and either one skips the
		// list.
		JSONArray shipmentTypesArray = result.isNull("shipmentTypes")?null:result.getJSONArray("shipmentTypes");
		// An absent or empty array leaves the entity's existing shipments untouched rather than
		// clearing them.
		if(shipmentTypesArray != null && shipmentTypesArray.length() > 0){
			List<Shipment> shipments = new ArrayList<Shipment>();
			for(int i=0;i<shipmentTypesArray.length();i++){
				JSONObject shipmentObject = shipmentTypesArray.getJSONObject(i);
				// A missing id becomes 0 and a missing name becomes null.
				long id = shipmentObject.isNull("id")?0l:shipmentObject.getLong("id");
				String name = shipmentObject.isNull("name")?null:shipmentObject.getString("name");
				Shipment shipment = new Shipment();
				shipment.setId(id);
				shipment.setName(name);
				shipments.add(shipment);
			}
			realTradeEntity.setShipments(shipments);
		}

		// optJSONObject returns null when the key is absent or is not an object, and then no
		// ShipmentTypeSkus is set.
		JSONObject shipmentTypeSkusObject = result.optJSONObject("shipmentTypeSkus");
		if(shipmentTypeSkusObject != null){
			RealTradeEntity.ShipmentTypeSkus shipmentTypeSkus=new RealTradeEntity.ShipmentTypeSkus();
			ArrayList<CartInfoItem> datas = new ArrayList<CartInfoItem>();
			JSONArray	jdpsArray=shipmentTypeSkusObject.optJSONArray("jdps");
			// The null check is in the loop condition, so a missing jdps array gives an empty
			// list, not null.
			for(int i=0;jdpsArray!=null&&i<jdpsArray.length();i++){
				JSONObject productObject = jdpsArray.getJSONObject(i);
				CartInfoItem cartInfoItem = paraseCartInfo(productObject);
				// paraseCartInfo returns null only for a null object; getJSONObject already throws
				// for an entry that is not an object.
				if(cartInfoItem!=null){
					datas.add(cartInfoItem);
				}
			}
			shipmentTypeSkus.jdps=datas;

			// A new list keeps sfps from sharing the jdps list.
			datas = new ArrayList<CartInfoItem>();
			JSONArray sfpsArray=shipmentTypeSkusObject.optJSONArray("sfps");
			for(int i=0;sfpsArray!=null&&i<sfpsArray.length();i++){
				JSONObject productObject = sfpsArray.getJSONObject(i);
				CartInfoItem cartInfoItem = paraseCartInfo(productObject);
				if(cartInfoItem!=null){
					datas.add(cartInfoItem);
				}
			}
			shipmentTypeSkus.sfps=datas;
			realTradeEntity.setShipmentTypeSkus(shipmentTypeSkus);
		}
	}


	/**
	 * Returns null only for a null object; otherwise every field gets a default. Example:
	 * {"skuId":123} gives sku id "123", num 0, isGift "false", isHuan and suit false, activityType
	 * and skuType -1, and null strings.
	 */
	public static CartInfoItem paraseCartInfo(JSONObject productObject) throws Exception {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{productObject},null,changeQuickRedirect,true,6736,new Class[]{JSONObject.class}, CartInfoItem.class);
		if (proxyResult.isSupported){
			return (CartInfoItem) proxyResult.result;
		}
		if(productObject==null){
			return null;
		}
		long skuId = productObject.isNull("skuId")?0l:productObject.getLong("skuId");
		int num = productObject.isNull("num")?0:productObject.getInt("num");
		String image = productObject.isNull("imageUrl")?null:productObject.getString("imageUrl");
		String jdPrice = productObject.isNull("jdPrice")?null:productObject.getString("jdPrice");
		String name = productObject.isNull("name")?null:productObject.getString("name");
		// isGift is kept as the raw string, while isSuit and isHuan are read through getBoolean.
		String isGift = productObject.isNull("isGift")?"false":productObject.getString("isGift");
		Boolean isSuit = productObject.isNull("isSuit")?false:productObject.getBoolean("isSuit");
		Boolean isHuan = productObject.isNull("isHuan")?false:productObject.getBoolean("isHuan");
		String carton = productObject.isNull("packageSize")?null:productObject.getString("packageSize");
		int activityType = productObject.isNull("activityType")?-1:productObject.getInt("activityType");
		int skuType = productObject.isNull("skuType")?-1:productObject.getInt("skuType");
		CartInfoItem cartInfoItem = new CartInfoItem();
		cartInfoItem.setSkuId(skuId+"");
		cartInfoItem.setNum(num);
		cartInfoItem.setImage(image);
		cartInfoItem.setPrice(jdPrice);
		cartInfoItem.setName(name);
		cartInfoItem.setIsGift(isGift);
		cartInfoItem.setIsHuan(isHuan);
		cartInfoItem.setSuit(isSuit);
		cartInfoItem.setCarton(carton);
		cartInfoItem.activityType = activityType;
		cartInfoItem.skuType = skuType;
		return cartInfoItem;
	}

}
