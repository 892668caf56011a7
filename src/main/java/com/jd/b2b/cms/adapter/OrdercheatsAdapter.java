/*
 * Shows one image per element in a list, loading each element's image URL into a freshly inflated
 * item_hp_cheats row through the caller's MyActivity.
 */
package com.jd.b2b.cms.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.jd.b2b.R;
import com.jd.b2b.cms.modul.Elements;
import com.jd.b2b.frame.MyActivity;
import com.weltetia.common.utils.JDImageUtils;

import java.util.List;

public class OrdercheatsAdapter extends BaseAdapter {

	private List<Elements> modules;
	private LayoutInflater layoutInflater;
	private MyActivity context;


	public OrdercheatsAdapter(MyActivity context, List<Elements> modules) {
		this.context = context;
		this.modules = modules;
		layoutInflater = LayoutInflater.from(context);

	}

	@Override
	public int getCount() {
		return modules.size();
	}

	@Override
	public Object getItem(int position) {
		return modules.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is ignored, which is why the
		// ViewHolder lint warning is suppressed.
		View item=layoutInflater.inflate(R.layout.item_hp_cheats,null);
		ImageView imageView=(ImageView)item.findViewById(R.id.item_imageview);

           // With a null or empty list the bare row is returned without loading an image.
           if (modules==null||modules.size()==0){
			   return item;
		   }
		JDImageUtils.setViewImage(context,imageView,modules.get(position).getImgUrl());

		return item;
	}
}
