/*
 * Shows a full-screen popup for choosing a product option and confirming it. The constructor
 * inflates the layout, wires a tag flow of fixed labels, a close icon, a confirm button and a
 * dismiss on outside taps, then sets the window to fill the screen over a translucent background.
 * setData then fills in the image, price and SKU text and stores the SKU and listener that the
 * confirm button uses, while setAddCart decides whether the confirm button can be pressed.
 * Confirming dismisses the popup and hands the stored SKU to the listener.
 */
package com.jd.b2b.component.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.component.interfaces.OnSelectItemListener;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.widget.flowlayout.FlowLayout;
import com.jd.b2b.widget.flowlayout.TagAdapter;
import com.jd.b2b.widget.flowlayout.TagFlowLayout;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.common.utils.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class SelectPicPopupWindow extends PopupWindow {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Kept as a field because the tag adapter inflates each tag with it after the constructor has
     * returned.
     */
    LayoutInflater inflater;
    private View mMenuView;
    private ImageView colesd_img, shanpin_img;
    private TextView size_title, price, skuidtext;
    private Button comfig;
    /**
     * Starts false, so the confirm button stays greyed and not clickable until setData or
     * setAddCart passes true.
     */
    private boolean isaddcart = false;
    private MyActivity activity;
    /**
     * This listener and skuid are set only by setData and read when confirm is pressed; if setData
     * never ran, no listener is called.
     */
    private OnSelectItemListener onSelectItemListener;
    private String skuid;
    TagFlowLayout mFlowLayout;
    /**
     * Labels for the tag flow; the tag click handler looks a label up by its position here, so
     * this array and the adapter must stay in step.
     */
    private String[] mVals = new String[]{"Hello0", "Android1", "Weclome Hi2 ", "Button3", "TextView4", "Hello5", "Android6", "Weclome7", "Button ImageView8", "TextView9", "Helloworld10", "Android", "Weclome Hello", "Button Text", "TextView"};

    /**
     * All setup runs in one try block: an Exception or OutOfMemoryError at any step is printed and
     * swallowed, so the object is still returned, but the steps after the failing one do not run.
     */
    public SelectPicPopupWindow(MyActivity activity, View.OnClickListener itemsOnClick) {
        super(activity);
        try {
            this.activity = activity;
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent, so the layout's root params are not applied until
            // setContentView attaches it.
            mMenuView = inflater.inflate(R.layout.alert_dialog, null);
            colesd_img = (ImageView) mMenuView.findViewById(R.id.colesd_img);
            shanpin_img = (ImageView) mMenuView.findViewById(R.id.shanpin_img);
            size_title = (TextView) mMenuView.findViewById(R.id.size_title);
            price = (TextView) mMenuView.findViewById(R.id.price);
            skuidtext = (TextView) mMenuView.findViewById(R.id.skuidtext);
            comfig = (Button) mMenuView.findViewById(R.id.comfig);
            // Relies on comfig having been found just above; at this point no click listener is
            // attached yet.
            setAddCart(isaddcart);
            mFlowLayout = (TagFlowLayout) mMenuView.findViewById(R.id.id_flowlayout);
            mFlowLayout.setAdapter(new TagAdapter<String>(mVals) {
                public ChangeQuickRedirect changeQuickRedirect;

                @Override
                public View getView(FlowLayout parent, int position, String t) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, new Integer(position), t}, this, changeQuickRedirect, false, 2933, new Class[]{FlowLayout.class, Integer.TYPE, String.class}, View.class);
                    if (proxyResult.isSupported) {
                        return (View) proxyResult.result;
                    }

                    // Each tag is inflated against mFlowLayout with attachToRoot false, so it gets
                    // the flow layout's layout params and is returned for the flow layout to add
                    // itself.
                    TextView view = (TextView) inflater.inflate(R.layout.tv,
                            mFlowLayout, false);
                    view.setText(t);
                    return view;
                }
            });
            mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                public ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, new Integer(position), parent}, this, changeQuickRedirect, false, 2934, new Class[]{View.class, Integer.TYPE, FlowLayout.class}, Boolean.TYPE);
                    if (proxyResult.isSupported) {
                        return ((Boolean) proxyResult.result).booleanValue();
                    }
                    // The position indexes mVals directly, so it must lie within the array.
                    ToastUtils.showToast(mVals[position]);
                    return true;
                }
            });
            mFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                public ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSelected(Set<Integer> selectPosSet) {
                    if (PatchProxy.proxy(new Object[]{selectPosSet}, this, changeQuickRedirect, false, 2935, new Class[]{Set.class}, Void.TYPE).isSupported) {
                        return;
                    }

                    // Shows the selected positions as the set prints them, for example choose:[0,
                    // 3].
                    ToastUtils.showToast("choose:" + selectPosSet.toString());
                }
            });
            colesd_img.setOnClickListener(new View.OnClickListener() {
                public ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2936, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The close icon only dismisses the popup; the listener is not called.
                    dismiss();
                }
            });
            comfig.setOnClickListener(new View.OnClickListener() {
                public ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2937, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The popup is dismissed before the listener runs; the listener gets the SKU
                    // stored by the last setData, which may be null or empty.
                    List<String> al = new ArrayList<>();
                    al.add(skuid);
                    dismiss();
                    if (onSelectItemListener != null) {
                        onSelectItemListener.OnSelectItem(al.get(0));
                    }
                }
            });
            // Attaching the click listener makes the button clickable, so the cart state is applied again.
            setAddCart(isaddcart);
            size_title.setText("测试");

            // 设置SelectPicPopupWindow的View
            this.setContentView(mMenuView);
            // 设置SelectPicPopupWindow弹出窗体的宽
            this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            // 设置SelectPicPopupWindow弹出窗体的高
            this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // 设置SelectPicPopupWindow弹出窗体可点击
            this.setFocusable(true);
            // 设置SelectPicPopupWindow弹出窗体动画效果
            this.setAnimationStyle(R.style.AnimBottom);
            // 实例化一个ColorDrawable颜色为半透明
            ColorDrawable dw = new ColorDrawable(0xb0000000);
            // 设置SelectPicPopupWindow弹出窗体的背景
            this.setBackgroundDrawable(dw);
            // mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
            mMenuView.setOnTouchListener(new View.OnTouchListener() {
                public ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 2938, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                    if (proxyResult.isSupported) {
                        return ((Boolean) proxyResult.result).booleanValue();
                    }
                    // Touches are compared with the top edge of all_layout. For example, with a
                    // top of 800px, lifting the finger at y 300 dismisses the popup, while lifting
                    // it at y 900 does not.
                    int height = mMenuView.findViewById(R.id.all_layout)
                            .getTop();
                    int y = (int) event.getY();
                    // Every event other than ACTION_UP is consumed by returning true; an ACTION_UP
                    // inside the content area returns false and is not consumed.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (y < height) {
                            dismiss();
                            return true;
                        }
                        return false;
                    }
                    return true;
                }
            });
            // ADJUST_RESIZE lets the popup window resize when the soft keyboard appears.
            this.setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置是否能添加购物车
     */
    public void setAddCart(boolean isaddcart) {
        // Stores the flag and restyles the confirm button: true uses the product_button drawable
        // and makes it clickable, false uses the flat product_button_bg colour and makes it not
        // clickable. It needs comfig, so it depends on the constructor having found that button.
        if (PatchProxy.proxy(new Object[]{new Byte(isaddcart ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2931, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.isaddcart = isaddcart;
        if (isaddcart) {
            comfig.setBackgroundResource(R.drawable.product_button);
            comfig.setClickable(true);
        } else {
            comfig.setBackgroundColor(activity.getResources().getColor(R.color.product_button_bg));
            comfig.setClickable(false);
        }
    }

    public void setData(String imgUrl, String priceStr, OnSelectItemListener listener, String ssid, boolean isaddcart) {
        if (PatchProxy.proxy(new Object[]{imgUrl, priceStr, listener, ssid, new Byte(isaddcart ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2932, new Class[]{String.class, String.class, OnSelectItemListener.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Cart state, SKU and listener are replaced on every call. Image, price and SKU text
        // change only for non-empty values, so an empty argument leaves what the view showed
        // before.
        setAddCart(isaddcart);
        skuid = ssid;
        onSelectItemListener = listener;
        if (!TextUtils.isEmpty(imgUrl)) {
            JDImageUtils.setViewImage(activity, shanpin_img, imgUrl, 0, 0, true);
        }
        if (!TextUtils.isEmpty(priceStr)) {
            price.setText("" + priceStr);
        }
        if (!TextUtils.isEmpty(ssid)) {
            skuidtext.setText(ssid);
        }
    }

}
