/*
 * Shows a list of names as text rows and highlights the rows chosen either by index, through
 * setPosition(int), or by name, through setPosition(String).
 */
package com.jd.b2b.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jd.b2b.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

public class ProductAdapter extends BaseAdapter {
	public static ChangeQuickRedirect changeQuickRedirect;

	public ArrayList<String> nameList;
	public Context mContext;
	/**
	 * Highlighted index; the default -1 matches no row.
	 */
	public int pos = -1;
	/**
	 * Highlighted name; empty means no match by name. setPosition(int) clears it, but
	 * setPosition(String) leaves pos as it is, so one index and one name can be highlighted
	 * together.
	 */
	private String select = "";
	public ProductAdapter(ArrayList<String> nameList, Context mContext) {
		this.nameList=nameList;
		this.mContext = mContext;
	}

	public void setPosition(int pos) {
		this.pos = pos;
		select = "";
	}

	public void setPosition(String position) {
		this.select = position;
	}


	@Override
	public int getCount() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 716, new Class[0], Integer.TYPE)) {
			return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 716, new Class[0], Integer.TYPE)).intValue();
		}
		return nameList.size();
	}

	@Override
	public Object getItem(int position) {
		if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 717, new Class[]{Integer.TYPE}, Object.class)) {
			return PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 717, new Class[]{Integer.TYPE}, Object.class);
		}
		return nameList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Replaces the list without notifying the view; pos and select are kept and apply to the new
	 * list.
	 */
	public void setData(ArrayList<String> list) {
		this.nameList=list;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (PatchProxy.isSupport(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 718, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class)) {
			return (View) PatchProxy.accessDispatch(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 718, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
		}
		ViewHolder holder=null;
		if(convertView==null){
			holder=new ViewHolder();
			convertView= LayoutInflater.from(mContext).inflate(R.layout.product_adapter,parent,false);
			holder.title=(TextView) convertView.findViewById(R.id.itemtitle);
			convertView.setTag(holder);
		}else{
			holder=(ProductAdapter.ViewHolder) convertView.getTag();
		}

		holder.title.setText(nameList.get(position));
		// A row is highlighted when its index equals pos or its text equals a non-empty select, so
		// every duplicate of that name is highlighted. All other rows get the plain background,
		// which also clears a highlight left on a recycled row.
		if(position==pos){
			holder.title.setBackgroundResource(R.drawable.product_text_bg_focused);
		}else if(!TextUtils.isEmpty(select)&&nameList.get(position).equals(select)){
			holder.title.setBackgroundResource(R.drawable.product_text_bg_focused);
		}else{
			holder.title.setBackgroundResource(R.drawable.product_text_bg);
		}

		return convertView;
	}

	private class ViewHolder{
		public TextView title;
	}
}
