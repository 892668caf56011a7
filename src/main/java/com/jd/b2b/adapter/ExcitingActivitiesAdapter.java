/*
 * Backs a list of CMS elements shown as square pictures. Each row's image URL is loaded through
 * the activity's async pool. The ImageLoader callback then sets the result as that row's
 * background once it arrives.
 */
package com.jd.b2b.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jd.b2b.R;
import com.jd.b2b.activity.NewHomeActivity;
import com.jd.b2b.cms.modul.Elements;
import com.jd.b2b.widget.SquareLayout;
import com.weltetia.common.utils.JDImageUtils;

import java.util.List;

public class ExcitingActivitiesAdapter extends BaseAdapter {

	NewHomeActivity context;
	private List<Elements> modules;
	private LayoutInflater layoutInflater;

	public ExcitingActivitiesAdapter(NewHomeActivity context, List<Elements> modules) {
		super();
		this.context = context;
		this.modules = modules;
		layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return modules.size();
	}

	@Override
	public Object getItem(int index) {
		return modules.get(index);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is ignored, so rows are never reused
		// and each load targets its own layout.
		View v=layoutInflater.inflate(R.layout.item_exciting_activity, null);
		SquareLayout piclayout= (SquareLayout) v.findViewById(R.id.exciting_pic);

		// This only guards against an empty list; with a non-empty list, a position outside its
		// size would still make get throw.
		if (modules!=null&&modules.size()!=0) {
			JDImageUtils.setViewImage(context, piclayout, context.getHttpGroupaAsynPool(), modules.get(position).getImgUrl(),new ExcitingActivitiesAdapter$ImageLoader(this, piclayout));
		}
		return v;
	}
	
}
