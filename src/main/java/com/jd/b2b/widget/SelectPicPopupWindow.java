/*
 * Full-screen popup for choosing a SKU. The constructor inflates the panel, wires a tag flow
 * layout, the close and confirm buttons and an outside-touch listener, then styles the window.
 * Callers pass the picture, price, SKU id, listener and add-to-cart flag through setData before
 * showing it; the confirm listener reads the skuid and listener stored there, so a selection is
 * reported only after setData has supplied a listener. setAddCart switches the confirm button
 * between an enabled background and a disabled colour, and the constructor calls it once before
 * any data arrives.
 */
package com.jd.b2b.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.interfaces.OnSelectItemListener;
import com.weltetia.common.utils.JDImageUtils;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 *
 * 选购SKU弹出框
 */

public class SelectPicPopupWindow extends PopupWindow{

    /**
     * Root of the inflated panel; the outside-touch listener compares touch positions with a child
     * found in it.
     */
    View mMenuView;
    /**
     * Shared with the tag adapter, which inflates every tag through it.
     */
    LayoutInflater inflater;
    private Button comfig;
    private ImageView colesd_img, shanpin_img;
    private TextView price, skuidtext, size_title;
    private MyActivity activity;
    /**
     * Package-visible so the confirm listener can read it; null until setData runs.
     */
    String skuid;
    private boolean isaddcart = false;
    /**
     * Read by the confirm listener; while null, confirm only dismisses the popup.
     */
    OnSelectItemListener onSelectItemListener;

    /**
     * Tag texts for the flow layout; the tag click listener looks up the clicked position in this
     * array.
     */
    String[] mVals = new String[]{
            "Hello0", "Android1", "Weclome Hi2 ", "Button3",
            "TextView4", "Hello5", "Android6", "Weclome7",
            "Button ImageView8", "TextView9", "Helloworld10",
            "Android", "Weclome Hello", "Button Text",
            "TextView"
    };

    /**
     * Also used by the tag adapter as the parent when inflating each tag.
     */
    TagFlowLayout mFlowLayout;

    public SelectPicPopupWindow(final MyActivity context, View.OnClickListener itemsOnClick) {
        super(context);
        try {
            this.activity = context;
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mMenuView = inflater.inflate(R.layout.select_pic_popup, null);
            colesd_img = (ImageView) mMenuView.findViewById(R.id.select_pic_close);
            shanpin_img = (ImageView) mMenuView.findViewById(R.id.select_pic_goods_img);

            size_title = (TextView) mMenuView.findViewById(R.id.select_pic_size_title);
            price = (TextView) mMenuView.findViewById(R.id.cms_item_price);
            skuidtext = (TextView) mMenuView.findViewById(R.id.select_pic_skuid);
            comfig = (Button) mMenuView.findViewById(R.id.select_pic_confirm);

            // Runs before any setData, so with isaddcart false the confirm button starts disabled;
            // it needs comfig and activity, which are set above.
            setAddCart(isaddcart);
            mFlowLayout = (TagFlowLayout) mMenuView.findViewById(R.id.select_pic_tags);
            mFlowLayout.setAdapter(new SelectPicPopupWindow$1(this, mVals));

            mFlowLayout.setOnTagClickListener(new SelectPicPopupWindow$2(this));

            mFlowLayout.setOnSelectListener(new SelectPicPopupWindow$3(this));

            colesd_img.setOnClickListener(new SelectPicPopupWindow$4(this));
            comfig.setOnClickListener(new SelectPicPopupWindow$5(this));

            size_title.setText("测试");
            // 设置SelectPicPopupWindow的View
            this.setContentView(mMenuView);
            // 设置SelectPicPopupWindow弹出窗体的宽
            this.setWidth(LayoutParams.MATCH_PARENT);
            // 设置SelectPicPopupWindow弹出窗体的高
            this.setHeight(LayoutParams.MATCH_PARENT);
            // 设置SelectPicPopupWindow弹出窗体可点击
            this.setFocusable(true);
            // 设置SelectPicPopupWindow弹出窗体动画效果
            this.setAnimationStyle(R.style.PopupAnimation);
            // 实例化一个ColorDrawable颜色为半透明
            ColorDrawable dw = new ColorDrawable(0xb0000000);
            // 设置SelectPicPopupWindow弹出窗体的背景
            this.setBackgroundDrawable(dw);
            // Resizes the window when the soft keyboard opens, instead of letting the keyboard
            // cover it.
            this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
            mMenuView.setOnTouchListener(new SelectPicPopupWindow$6(this));

        } catch (Exception e) {
            // Exceptions and OutOfMemoryError are only printed, so construction never throws; the
            // steps after the failing one are skipped.
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    /**
     * With clickable false the confirm listener cannot fire. The enabled state uses a drawable
     * background, the disabled state a flat colour from resources.
     */
    public void setAddCart(boolean isCan) {
        isaddcart = isCan;
        if (isCan) {
            comfig.setBackgroundResource(R.drawable.select_pic_confirm_bg);
            comfig.setClickable(true);
        } else {
            comfig.setBackgroundColor(activity.getResources().getColor(R.color.select_pic_confirm_disabled));
            comfig.setClickable(false);
        }
    }

    /**
     * A null or empty picture, price or skuid leaves the matching view as it was, but skuid and
     * the listener are stored as given, even when empty or null.
     */
    public void setData(String pic_url, String pricedata, OnSelectItemListener onSelectItemListener, String skuid,
                        boolean isaddcart) {
        setAddCart(isaddcart);
        this.skuid = skuid;
        this.onSelectItemListener = onSelectItemListener;
        if (!TextUtils.isEmpty(pic_url)) {
            JDImageUtils.setViewImage(activity, shanpin_img, pic_url, 0, 0, true);
        }
        if (!TextUtils.isEmpty(pricedata)) {
            price.setText("" + pricedata);
        }
        if (!TextUtils.isEmpty(skuid)) {
            skuidtext.setText(skuid);
        }
    }

}
