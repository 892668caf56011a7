/*
 * Supplies grid cells for a list of Elements, each showing an image loaded from the element's
 * image URL and its name, with the name hidden when it is blank. After a cell is laid out, a
 * one-shot layout listener compares its height with the grid child one position earlier and
 * resizes the cell to the taller of the two, so neighbouring cells line up. The adapter keeps the
 * grid reference it is given for that comparison, and it holds the list by reference, so changes
 * to the list show on the next refresh.
 */
package com.jd.b2b.cms.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.cms.modul.Elements;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.widget.SGridView;
import com.weltetia.common.utils.JDImageUtils;

import java.util.List;

public class ServiceProjectAdapter extends BaseAdapter {

	private MyActivity context;
	private List<Elements> modules;
	private LayoutInflater layoutInflater;
	SGridView gridView;

	public ServiceProjectAdapter(SGridView gridViews,MyActivity context,
			List<Elements> modules) {
		this.context=context;
		this.modules = modules;
		this.gridView=gridViews;
		this.layoutInflater = LayoutInflater.from(context);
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A fresh cell is inflated on every call and convertView is never reused, so each call to
		// update registers its listener on a new view.
		View view = layoutInflater.inflate(R.layout.grid_item, null);
		ImageView img =  view.findViewById(R.id.img_view);
		TextView tv = view.findViewById(R.id.module_name);

		// Returning early leaves the image and label exactly as the layout file defines them.
		if (modules == null || modules.size() == 0) {
			return view;
		}
		JDImageUtils.setViewImage(context, img, modules.get(position).getImgUrl(), 0, 0, true);
		tv.setText(modules.get(position).getName());

		String desc = modules.get(position).getName();
		// A name made only of whitespace counts as blank, so a name of "  " hides the label with
		// GONE and it takes no space.
		if (desc != null && !desc.trim().equals("")) {
			tv.setVisibility(View.VISIBLE);
		} else {
			tv.setVisibility(View.GONE);
		}
		update(view,position);
		return view;
	}
	 // Matches the item's height to the previous item in the grid once laid out
	 public void update(final View view,final int position){
		 view.getViewTreeObserver().addOnGlobalLayoutListener(
			        new ViewTreeObserver.OnGlobalLayoutListener() {
			          public void onGlobalLayout() {
				            // The listener removes itself first, so the resize below, which causes
				            // another layout pass, does not run again for the same cell.
				            view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				            // Position 0 has nothing earlier to compare with. For example, a
				            // height of 120 with a previous child of 150 sets this cell to 150,
				            // and equal heights leave the cell unchanged.
				            if(position > 0){
				            	int height =  view.getHeight();
				            	int otherHeight =  gridView.getChildAt(position-1).getHeight();
				              if(height > otherHeight){
				            	  view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
				              }else if(height < otherHeight){
				            	  view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, otherHeight));
				              }
				            }
			          }
			     });
    }
}
