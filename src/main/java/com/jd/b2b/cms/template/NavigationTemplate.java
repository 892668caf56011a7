/*
 * Builds a title bar from a CMS module's elements. The constructor inflates the layout, finds the
 * back icon, title and right button, then fills and wires them from the module. The back icon
 * finishes the hosting activity. The right button is shown only when the sub-element has a title;
 * clicking it posts a Message to the supplied Handler. The message carries a Bundle with the
 * top-level element's link URL, URL type and a needback flag. The constructor must inflate before
 * init and call init before setEvent, because the lookups need the inflated views and the wiring
 * needs the found fields.
 */
package com.jd.b2b.cms.template;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.cms.newmodule.ElementsNewCMS;
import com.jd.b2b.cms.newmodule.ElementsNewCMS.SubElement;
import com.jd.b2b.cms.newmodule.HomeNewCMSObj.ModulesNewCMS;

public class NavigationTemplate extends LinearLayout implements View.OnClickListener {

    private ImageView leftImg;
    private TextView centerTxt;
    private TextView rightTxt;
    /**
     * Receives the right-button message; only the three-argument constructor sets it.
     */
    private Handler handler;
    private Context mContext;
    private ModulesNewCMS modulesNewCMS;
    public NavigationTemplate(Context context, Handler handler, ModulesNewCMS modulesNewCMS) {
        super(context);
        this.handler = handler;
        mContext = context;
        this.modulesNewCMS = modulesNewCMS;
        // attachToRoot is true, so the inflated views become children of this layout and init's
        // findViewById calls can find them.
        LayoutInflater.from(mContext).inflate(R.layout.cms_navigation_title_layout, this, true);
        init();
        setEvent();
    }

    private void init() {
        leftImg = (ImageView) findViewById(R.id.cms_navigation_back);
        centerTxt = (TextView) findViewById(R.id.cms_navigation_title);
        rightTxt = (TextView) findViewById(R.id.cms_navigation_rightbtn);
    }

    /**
     * The title is shown only when it is non-empty, and its color is applied only when fontColor
     * is non-empty. Color.parseColor accepts strings such as "#FF0000" and throws
     * IllegalArgumentException on a string it cannot parse.
     */
    private void setEvent() {
        leftImg.setOnClickListener(this);
        ElementsNewCMS elements = modulesNewCMS.getElements();
        if (elements != null) {
            String title = elements.getTitle();
            if (title != null && !title.equals("")) {
                centerTxt.setText(title);
                centerTxt.setVisibility(View.VISIBLE);
                String fontColor = elements.getFontColor();
                if (null != fontColor && !"".equals(fontColor)) {
                    centerTxt.setTextColor(Color.parseColor(fontColor));
                }
            }
            // The right button gets its listener only on this path, so with no sub-element or an
            // empty sub title it keeps the visibility set in the layout and has no click handling.
            SubElement subElements = elements.getSubElement();
            if (subElements != null) {
                String title1 = subElements.getTitle();
                if (title1 != null && !title1.equals("")) {
                    rightTxt.setText(title1);
                    rightTxt.setVisibility(View.VISIBLE);
                    rightTxt.setOnClickListener(this);
                    String fontColor = subElements.getFontColor();
                    if (null != fontColor && !"".equals(fontColor)) {
                        rightTxt.setTextColor(Color.parseColor(fontColor));
                    }
                }
            }
        }
    }

    /**
     * Inflates nothing and sets no fields, so the view built this way has no title-bar children.
     */
    public NavigationTemplate(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cms_navigation_back:
                // The cast requires the constructor's context to be an Activity.
                Activity activity = (Activity) mContext;
                if (activity != null) {
                	activity.finish();
                }
                break;
            case R.id.cms_navigation_rightbtn:
                Message m = handler.obtainMessage();
                m.obj = getBundle();
                // The handler tells this message apart by its what value, 107.
                m.what = 107;
                handler.sendMessage(m);
                break;
        }
    }
    
    /**
     * Reads the link from the top-level elements, not from the sub-element whose title the button
     * shows. setEvent wires the button only when the elements were non-null.
     */
    private Bundle getBundle(){
		ElementsNewCMS elements = modulesNewCMS.getElements();
    	Bundle b=new Bundle();
		b.putString("url", elements.getLinkUrl());
		b.putBoolean("needback", true);
		b.putInt("urltype", elements.getUrlType());
		return b;
    }
}
