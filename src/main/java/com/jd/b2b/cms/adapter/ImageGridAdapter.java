/*
 * Binds a list of Elements to grid cells showing a square image, a name and a price. The
 * constructor fixes one image size from B2bApp.width, and getView reuses recycled cells through an
 * ImageGridAreaHolder stored as the view tag, then fills the name, image and price of the element
 * at that position.
 */
package com.jd.b2b.cms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.app.B2bApp;
import com.jd.b2b.cms.modul.Elements;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.utils.JDImageUtils;

import java.util.List;

public class ImageGridAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<Elements> entities;
	private Context context;
	int imageW ;
	int imageh ;

	/**
	 * 构造方法
	 * 
	 * @param context
	 *            context
	 * @param entities
	 *            entities
	 */
	public ImageGridAdapter(Context context, List<Elements> entities) {
		inflater = LayoutInflater.from(context);
		this.entities = entities;
		this.context = context;
		// Two cells share the width minus 68 pixels; a width of 720 gives (720 - 68) / 2 = 326,
		// and the height equals it so images are square.
		imageW=(B2bApp.width-68)/2;
		imageh= imageW;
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
		Elements entity = entities.get(position);

		ImageGridAreaHolder holder;
		if (convertView == null) {
			holder = new ImageGridAreaHolder();
			convertView = inflater.inflate(R.layout.item_hp_image,
					null);
			// Cell views are located by tag strings set in the layout rather than by id.
			holder.active1=(TextView)convertView.findViewWithTag("active1");
			holder.active2=(TextView)convertView.findViewWithTag("active2");
			holder.active3=(TextView)convertView.findViewWithTag("active3");
			holder.active0=(ImageView)convertView.findViewWithTag("active0");
			convertView.setTag(holder);
		} else {
			holder = (ImageGridAreaHolder) convertView.getTag();
		}

		holder.active1.setText(entity.getName());
		ViewGroup.LayoutParams	params=holder.active0.getLayoutParams();
		params.height=imageh;
		params.width=imageW;
		holder.active0.setLayoutParams(params);
		// The context must implement IMyActivity, or this cast throws ClassCastException.
		JDImageUtils.setViewImage((IMyActivity)context,holder.active0,entity.getImgUrl(),0,0,true);

		holder.active1.measure(0,0);
		// The price string is shown exactly as the element holds it.
		holder.active2.setText(entity.getJdPrice());


		return convertView;
	}

}
