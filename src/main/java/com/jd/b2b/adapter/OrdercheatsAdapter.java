/*
 * Feeds a list with one image per CMS element, inflating a new row on every getView call without
 * recycling and loading the element's image URL into it.
 */
package com.jd.b2b.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.jd.b2b.R;
import com.jd.b2b.activity.NewHomeActivity;
import com.jd.b2b.cms.modul.Elements;
import com.weltetia.common.utils.JDImageUtils;

import java.util.List;

public class OrdercheatsAdapter extends BaseAdapter {

	private LayoutInflater layoutInflater;
	private NewHomeActivity context;
	private List<Elements> modules;

	public OrdercheatsAdapter(NewHomeActivity context,
			List<Elements> modules) {
		this.context = context;
		this.modules = modules;
		this.layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return modules.size();
	}

	@Override
	public Object getItem(int i) {
		return modules.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(int pos, View view, ViewGroup viewgroup) {
		View layout = null;

		layout = layoutInflater.inflate(R.layout.order_cheats_adapter_view,
				null);
		final ImageView huiyuan = (ImageView) layout.findViewById(R.id.img_huiyuan);
        if (modules!=null&&modules.size()!=0) {
        	JDImageUtils.setViewImage(context, huiyuan, modules.get(pos).getImgUrl());
		}
		return layout;
	}

}
