/*
 * Backs a list of CMS elements; each row shows the element's image and title. Rows are reused
 * through a holder kept in the view's tag. The element with urlType -1 is the sign-in row, and its
 * title is replaced by the qiandao string while CommonVariables.signin is 0. Each bind attaches a
 * click listener carrying the element and its title view. That listener and its response callback
 * use this adapter's context, handler, signin_loading and getToParamsMap through package access.
 */
package com.jd.b2b.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jd.b2b.R;
import com.jd.b2b.cms.AnimationToast;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.cms.modul.Elements;
import com.jd.b2b.component.variable.CommonVariables;
import com.weltetia.common.utils.JDImageUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActiveAdapter extends BaseAdapter {
	private List<Elements> entities;
	MyActivity context;
	private LayoutInflater inflater;
	Handler handler;
	public ActiveAdapter(MyActivity context, List<Elements> entities,Handler handler) {
		inflater = LayoutInflater.from(context);
		this.entities = entities;
		this.context=context;
    	this.handler=handler;
	}

	@Override
	public int getCount() {
		return entities.size();
	}

	@Override
	public Object getItem(int position) {
		return entities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Elements elementsItem=entities.get(position);

		ActiveAdapter$AreaHolder holder = null;
		if (convertView == null) {
			holder = new ActiveAdapter$AreaHolder(this);
			// The views are found by their tags "active1" and "active0", not by id, so the layout
			// must set those tags.
			convertView = inflater.inflate(R.layout.item_cms_active, null);
			holder.active1=(TextView)convertView.findViewWithTag("active1");
			holder.active0=(ImageView) convertView.findViewWithTag("active0");
			convertView.setTag(holder);
		}else{
			holder=(ActiveAdapter$AreaHolder)convertView.getTag();
		}
		holder.active1.setText(elementsItem.getTitle());
		// urlType -1 is the sign-in item
		if (CommonVariables.signin==0&&elementsItem.getUrlType()==-1) {
			holder.active1.setText(context.getString(R.string.qiandao));
		}

		JDImageUtils.setViewImage(context, holder.active0, elementsItem.getImgUrl());

		// A new listener is set on every bind, so a reused row always acts on the element it
		// currently shows.
		convertView.setOnClickListener(new ActiveAdapter$MyListener(this, elementsItem,holder.active1));
		return convertView;
	}
	
	/**
	 * Set to true just before a sign-in request is sent and back to false when the response or
	 * error arrives.
	 */
	boolean  signin_loading=false;

	/**
	 * Parses a comma-separated key=value list. For example, "a=1, b =2,c" gives a→"1" and b→"2":
	 * keys are trimmed but values are not, and "c" is skipped because it has no '='. "a=" is also
	 * skipped, since split drops the trailing empty part. "x=1=2" keeps only "1". A later
	 * duplicate key replaces the earlier one, and null or empty input yields an empty map.
	 */
	final Map<String,String> getToParamsMap(String toParams){
		Map<String, String> values = new HashMap<String, String>();
		if (!TextUtils.isEmpty(toParams)) {
			String[] param = toParams.split(",");
			for (int i = 0; i < param.length; i++) {
				String[] kv = param[i].split("=");
				if (kv != null && kv.length >= 2) {
					values.put(kv[0].trim(), kv[1]);
				}
			}
		}
		return values;
	}
	
	private void show(Context context,View view,String str){
		AnimationToast toast=AnimationToast.makeText(context, "动画Toast", Toast.LENGTH_SHORT, view);
		
		toast.show();
	}
	
}
