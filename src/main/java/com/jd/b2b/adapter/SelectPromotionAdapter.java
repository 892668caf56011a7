/*
 * Shows promotion options as rows, each with a title, a promotion name and a checkbox that
 * reflects the option's checked flag. A tap on the checkbox is sent to the owning dialog fragment
 * by position; the adapter itself never changes the checked state. Rows are recycled through a
 * ViewHolder kept in the view tag, and the divider is hidden on the first row.
 */
package com.jd.b2b.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.modle.ManPromotions;
import com.jd.b2b.widget.SelectPromotionDialogFragment;

import java.util.List;

public class SelectPromotionAdapter extends BaseAdapter {
	public List<ManPromotions> arrayList;
	private LayoutInflater inflater;
	private Context mcontext;
	SelectPromotionDialogFragment fragment;
	private int lasttype =0;

	public SelectPromotionAdapter(List<ManPromotions> array, Context context,SelectPromotionDialogFragment fragment) {
		arrayList = array;
		this.mcontext = context;
		this.fragment = fragment;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Only replaces the backing list; the caller must call notifyDataSetChanged for the list to
	 * redraw.
	 */
	public void setData(List<ManPromotions> array){

		arrayList = array;

	}

	@Override
	public int getCount() {
		return arrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return arrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View itemView, ViewGroup parent) {
		ViewHolder holder = null;
		final ManPromotions scheme = arrayList.get(position);
		if (itemView == null) {
			holder = new ViewHolder();
			// 方案
			itemView = inflater.inflate(R.layout.select_promotions_dialog, null);
			holder.promotion_content = (TextView) itemView.findViewById(R.id.promotion_content);
			holder.zeng = (TextView) itemView.findViewById(R.id.zeng);
			holder.my_share_line_0 = itemView.findViewById(R.id.my_share_line_0);
			holder.cart_product_cb = (CheckBox) itemView.findViewById(R.id.cart_product_cb);
			itemView.setTag(holder);
		} else
			holder = (ViewHolder) itemView.getTag();

		holder.promotion_content.setText(scheme.getSelectTitle());
		holder.zeng.setText(scheme.getPromotionName());
		// Sets the checkbox from the model on every bind, because a recycled row would otherwise
		// keep the previous row's checked state.
		holder.cart_product_cb.setChecked(scheme.isManChecked());
		// A new listener is attached on every bind, so the position it captures matches the row's
		// current item and not the item it was first created for.
		holder.cart_product_cb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(fragment!=null){
					fragment.setChecked(position);
				}
			}
		});
		// The divider is shown on every row except the first, so it separates rows and never
		// appears above the first one.
		if (position != 0) {
			holder.my_share_line_0.setVisibility(View.VISIBLE);
		} else {
			holder.my_share_line_0.setVisibility(View.GONE);
		}

		return itemView;
	}

	class ViewHolder {
		CheckBox cart_product_cb;
		View my_share_line_0;
		TextView promotion_content;
		TextView zeng;
	}

}
