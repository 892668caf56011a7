/*
 * Fills a horizontal LinearLayout with one thumbnail view per cart item of an order, each inflated
 * from order_item_childe, loaded with the item's image and optionally marked with a one-character
 * badge. The three-argument overload just calls the four-argument one with badges shown. Views are
 * appended to whatever fl already holds, so a caller wanting a fresh row has to clear it first.
 */
package com.jd.b2b.me.order;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.modle.CartInfoItem;
import com.weltetia.common.utils.JDImageUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

/**
 * 我的订单界面帮助类
 */

public class OrderViewHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static void initHorScrollViewOrderItem(ArrayList<CartInfoItem> items, LinearLayout fl, MyActivity f) {

        if (PatchProxy.proxy(new Object[]{items,fl,f}, null, changeQuickRedirect, true, 6385, new Class[]{ArrayList.class,LinearLayout.class,MyActivity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Delegates with showTag true so the badge logic runs for every item.
        initHorScrollViewOrderItem(items, fl, f, true);


    }

    public static void initHorScrollViewOrderItem(ArrayList<CartInfoItem> items, LinearLayout fl, final MyActivity f, boolean showTag) {

        if (PatchProxy.proxy(new Object[]{items,fl,f,new Byte(showTag ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 6386, new Class[]{ArrayList.class,LinearLayout.class,MyActivity.class,boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Any null argument makes the call do nothing.
        if (items == null || fl == null || f == null)
            return;
        for (int i = 0; i < items.size(); i++) {
            CartInfoItem item = items.get(i);
            // A null item ends the whole call: items after it are not shown, while views already
            // added for earlier items stay.
            if (item == null)
                return;
            // Inflating with a null parent ignores the layout root's own layout params; the params
            // built below decide the size.
            View view = LayoutInflater.from(f).inflate(R.layout.order_item_childe, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.order_img);
            TextView iv_gift_icon = (TextView) view.findViewById(R.id.iv_gift_icon);
            // With showTag false the badge is always hidden; otherwise the first true check wins
            // in the order isGift, isHuan, getSuit, so an item that is both gift and suit shows 赠.
            if(!showTag){
                iv_gift_icon.setVisibility(View.GONE);
            }else{
                if(item.isGift()){
                    iv_gift_icon.setVisibility(View.VISIBLE);
                    iv_gift_icon.setText("赠");
                }else if(item.isHuan()){
                    iv_gift_icon.setVisibility(View.VISIBLE);
                    iv_gift_icon.setText("换");
                }else if(item.getSuit()){
                    iv_gift_icon.setVisibility(View.VISIBLE);
                    iv_gift_icon.setText("套");
                }else{
                    iv_gift_icon.setVisibility(View.GONE);
                }
            }
            JDImageUtils.setViewImage(f, imageView, item.getImage(), 0, 0, true);
            LinearLayout.LayoutParams childeParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // The margin of 10 is in raw pixels, not dp, so the gap looks narrower on denser
            // screens.
            childeParams.rightMargin = (10);
            fl.addView(view, childeParams);

        }
    }
}
