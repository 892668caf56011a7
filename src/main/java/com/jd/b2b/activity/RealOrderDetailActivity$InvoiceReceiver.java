/*
 * Applies an invoice choice that arrives as an "INVOICEBROADCAST" broadcast. The type, title,
 * content, VAT and post-address fields of the "invoice" extra are copied onto the activity's
 * invoiceEntitySelected. The order is then resubmitted with commitData(60, true), and the receiver
 * unregisters itself.
 */
package com.jd.b2b.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jd.b2b.modle.InvoiceEntity;

class RealOrderDetailActivity$InvoiceReceiver extends BroadcastReceiver {


	   final RealOrderDetailActivity this$0;
	   RealOrderDetailActivity$InvoiceReceiver(
			   RealOrderDetailActivity activity) {
		   this.this$0 = activity;
		}
	public void onReceive(Context context, Intent intent) {
		if (context == null || intent == null) {
			return;
		}
		if ("INVOICEBROADCAST".equals(intent.getAction())) {
			InvoiceEntity invoiceEntity = (InvoiceEntity)intent.getSerializableExtra("invoice");
			
			// Both the extra and the activity's selected entity must be non-null; otherwise the
			// broadcast is ignored and the receiver stays registered for a later one.
			if (invoiceEntity != null&& this$0.invoiceEntitySelected != null) {
				this$0.invoiceEntitySelected.setInvoiceType(invoiceEntity.getIdInvoiceType() + "");
				this$0.invoiceEntitySelected.setSelectedTypeId(invoiceEntity.getSelectedTypeId());
				this$0.invoiceEntitySelected.setSelectedTitle(invoiceEntity.getSelectedTitle());
				this$0.invoiceEntitySelected.setSelectedContentId(invoiceEntity.getSelectedContentId());
				this$0.invoiceEntitySelected.setVatQuasId(invoiceEntity.getVatQuasId());
				this$0.invoiceEntitySelected.setPostVatAddressId(invoiceEntity.getPostVatAddressId());
				this$0.commitData(60,true);
				if (this$0.invoiceReceiver != null) {
					this$0.unregisterReceiver(this$0.invoiceReceiver);
					this$0.invoiceReceiver = null;
				}
			}
		}
	}
}
