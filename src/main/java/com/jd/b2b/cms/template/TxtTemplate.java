/*
 * Shows a CMS slot as either text or an image. The constructor inflates the layout and keeps the
 * element, and updateADList must be called afterwards to fill the views. The text view, found by
 * tag, shows the element name, and the image view loads the element's image URL. When an image URL
 * is present, the text is hidden so only the image shows.
 */
package com.jd.b2b.cms.template;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.cms.modul.Elements;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.utils.JDImageUtils;

public class TxtTemplate extends LinearLayout {

	private Elements textElement;
	private Context mContext;

	public TxtTemplate(Context context, Elements imageElementMap) {
		super(context);
		mContext = context;
		textElement = imageElementMap;
		LayoutInflater.from(mContext).inflate(R.layout.active_layout, this, true);
	}

	public TxtTemplate(Context context) {
		super(context);
	}

	/**
	 * Does nothing after the single-argument constructor, since textElement stays null there.
	 */
	public void updateADList() {
		if (textElement != null) {
			TextView textView = (TextView) findViewWithTag("active1");
			String name = textElement.getName();
			if(TextUtils.isEmpty(name)){
				textView.setVisibility(View.GONE);
			}else{
				textView.setText(name);
			}
			ImageView imageView = (ImageView) findViewById(R.id.active);
			String imgUrl=textElement.getImgUrl();
			if(TextUtils.isEmpty(imgUrl)){
				imageView.setVisibility(View.GONE);
			}else{
				// A present image hides the text even when the name is non-empty.
				textView.setVisibility(View.GONE);
				RelativeLayout.LayoutParams mlParams=(RelativeLayout.LayoutParams) imageView.getLayoutParams();
				// custom4 and custom5 must both be non-blank; they are parsed as pixel height and
				// width, e.g. "120" and "300" give 120 high and 300 wide. A non-numeric value is
				// caught and logged, and setLayoutParams is skipped.
				if(textElement.getCustom4() != null && !textElement.getCustom4().trim().equals("") && textElement.getCustom5() != null && !textElement.getCustom5().trim().equals("")){
					try {
						mlParams.height=Integer.valueOf(textElement.getCustom4());
						mlParams.width=Integer.valueOf(textElement.getCustom5());
						imageView.setLayoutParams(mlParams);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// The cast requires the context to implement IMyActivity.
				JDImageUtils.setViewImage((IMyActivity)mContext,imageView, imgUrl, 0, 0, true);
			}
		}
	}
}
