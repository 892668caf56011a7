/*
 * Handles a "consigneeinfochange" broadcast. It first calls the activity's uregStoreRecr, then
 * takes the ConsigneeEntity from the extras and stores its id on the activity. It passes the
 * entity's address ids to cd.a, calls RefreshUtil.setRefresh, and resubmits through commitData(60,
 * true).
 */
package com.jd.b2b.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.jd.b2b.modle.ConsigneeEntity;
import com.jd.b2b.util.RefreshUtil;
import com.weltetia.common.utils.cd;

class RealOrderDetailActivity$ConsigneeReceiver extends BroadcastReceiver {
	 final RealOrderDetailActivity this$0;
	   RealOrderDetailActivity$ConsigneeReceiver(
			   RealOrderDetailActivity activity) {
		   this.this$0 = activity;
		}
	public void onReceive(Context context, Intent intent) {
		
		if (context == null || intent == null || TextUtils.isEmpty(intent.getAction())) {
			return;
		}
		if (intent.getAction().equals("consigneeinfochange")) {
			this$0.uregStoreRecr();
			Bundle data = intent.getExtras();
			ConsigneeEntity consigneeEntity = (ConsigneeEntity)data.getSerializable("ConsigneeEntity");
			// addressId gets the raw id, but the values passed to cd.a below turn any negative id
			// into 0; for example, an idTown of -1 is sent as tid 0.
			this$0.addressId=consigneeEntity.getId();
			long aid = 0;
			if (consigneeEntity.getId() >= 0) {
				aid = consigneeEntity.getId();
			}
			int pid = 0;
			if (consigneeEntity.getIdProvince() >= 0) {
				pid = consigneeEntity.getIdProvince();
			}
			int ctid = 0;
			if (consigneeEntity.getIdCity() >= 0) {
				ctid = consigneeEntity.getIdCity();
			}
			int cid = 0;
			if (consigneeEntity.getIdArea() >= 0) {
				cid = consigneeEntity.getIdArea();
			}
			int tid = 0;
			if (consigneeEntity.getIdTown() >= 0) {
				tid = consigneeEntity.getIdTown();
			}
			cd.a("aid", aid);
			cd.a("pid", pid);
			cd.a("ctid", ctid);
			cd.a("cid", cid);
			cd.a("tid", tid);
			cd.a("isupdate",false);
			RefreshUtil.setRefresh();
			this$0.commitData(60,true);
	
		}
	}
}
