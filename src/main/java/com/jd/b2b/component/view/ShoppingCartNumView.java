/*
 * Cart icon with a count badge that opens the cart when tapped. The constructor inflates the
 * layout and registers the onClickListener field, onFinishInflate looks up the icon and badge
 * views, and setGoodsNums updates the badge. A tap goes to the listener set through
 * setOnItemClickListener if there is one; otherwise ARouter navigates to the cart route.
 */
package com.jd.b2b.component.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jd.b2b.framework.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 购物车入口及商品数量角标
 */
public class ShoppingCartNumView extends RelativeLayout {

    public static ChangeQuickRedirect changeQuickRedirect;
    private ImageView img_list_shoppingcart;
    private TextView tv_goods_nums;

    /**
     * This is an optional handler for taps; when it is null, the view opens the cart itself.
     */
    private OnClickListener onItemClickListener;

    public void setOnItemClickListener(OnClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public ShoppingCartNumView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.view_shoppingcart_num_layout, this);
        // onClickListener is already set here, because field initializers run after super() and
        // before the rest of the constructor body.
        this.setOnClickListener(onClickListener);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2621, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // Until this runs, setGoodsNums does nothing, because it checks tv_goods_nums for null.
        img_list_shoppingcart = (ImageView) findViewById(R.id.img_list_shoppingcart);
        tv_goods_nums = (TextView) findViewById(R.id.tv_goods_nums);
    }

    public void setGoodsNums(int num) {
        String goodsNumStr = "";
        if (PatchProxy.proxy(new Object[]{num}, this, changeQuickRedirect, false, 2622, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The badge is hidden for zero or negative counts and capped at "99+", so 5 shows "5" and
        // 150 shows "99+".
        if (tv_goods_nums != null && num > 0) {
            tv_goods_nums.setVisibility(VISIBLE);
            goodsNumStr = "" + num;
            if (num > 99) {
                goodsNumStr = "99+";
            }
            tv_goods_nums.setText(goodsNumStr);
        } else if (tv_goods_nums != null && num <= 0) {
            tv_goods_nums.setVisibility(GONE);
        }
    }

    OnClickListener onClickListener = new OnClickListener() {

        public ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2623, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            if (null != onItemClickListener) {
                onItemClickListener.onClick(v);
            } else {
                // With no item listener, the tap opens the "/shoppingcart/shoppingcart" route
                // through ARouter.
                ARouter.getInstance().build("/shoppingcart/shoppingcart").navigation();
            }
        }
    };

}
