/*
 * Maps integer status codes for goods and cart items onto badge images, visibility and text in
 * list and cart rows, and tells whether an item may be added to the cart. The three tip methods
 * check the offline value first, so an offline value of 2 wins over any flag. The remaining flag
 * cases each choose a drawable, and any flag with no case hides the view. The methods keep no
 * state and act only on the views passed in.
 */
package com.jd.b2b.common.basegoodsListfragment.goodlistutils;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.b2b.framework.R;

public class GoodListUtils {

    /**
     * isOffline is boxed, so null skips the offline branch and falls through to the flag checks;
     * for example flag 4 with isOffline null shows icon_sell_out.
     */
    public static void showGoodlistViewTips(ImageView imsell, int flag, Integer isOffline) {
        if (imsell != null) {
            if (isOffline != null && isOffline == 2) {
                imsell.setImageResource(R.drawable.ic_x_out_of_offline_img);
                imsell.setVisibility(View.VISIBLE);
            } else if (flag == 0) {
                imsell.setVisibility(View.VISIBLE);
                imsell.setImageResource(R.drawable.cut_icon_goodsin);
            } else if (flag == 2 || flag == 3) {
                imsell.setImageResource(R.drawable.ic_x_nosale_of_stock_img);
                imsell.setVisibility(View.VISIBLE);
            } else if (flag == -1) {
                imsell.setImageResource(R.drawable.gift_over);
                imsell.setVisibility(View.VISIBLE);
            }else if(flag==4){
                imsell.setImageResource(R.drawable.icon_sell_out);
                imsell.setVisibility(View.VISIBLE);
            } else {
                // Any other flag, such as 1, hides the badge and leaves its previous image
                // resource in place.
                imsell.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 购物车单品显示状态
     */
    public static void showShoppingcartViewTips(ImageView view, int flag, int isOffline) {
        if (view != null) {
            // isOffline is a primitive here, so callers must always pass a value; 2 again
            // overrides every flag.
            if (isOffline == 2) {
                view.setImageResource(R.drawable.ic_x_out_of_offline_img);
                view.setVisibility(View.VISIBLE);
            } else if (flag == 0) {
                view.setImageResource(R.drawable.ic_x_out_of_stock_img);
                view.setVisibility(View.VISIBLE);
            } else if (flag == 2 || flag == 3) {
                view.setImageResource(R.drawable.ic_x_nosale_of_stock_img);
                view.setVisibility(View.VISIBLE);
            } else if(flag == 4){
                view.setImageResource(R.drawable.icon_sell_out);
                view.setVisibility(View.VISIBLE);
            }else {
                // This method has no case for flag -1, so -1 falls through to here and hides the
                // view, whereas the gift method shows gift_over for it.
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 购物车赠品显示状态
     */
    public static void showShoppingcartGiftViewTips(ImageView view, int flag, int isOffline) {
        if (view != null) {
            if (isOffline == 2) {
                view.setImageResource(R.drawable.ic_x_out_of_offline_img);
                view.setVisibility(View.VISIBLE);
            } else if (flag == 0) {
                view.setImageResource(R.drawable.ic_x_out_of_stock_img);
                view.setVisibility(View.VISIBLE);
            } else if (flag == 2 || flag == 3) {
                view.setImageResource(R.drawable.ic_x_nosale_of_stock_img);
                view.setVisibility(View.VISIBLE);
            } else if (flag == -1) {
                view.setImageResource(R.drawable.gift_over);
                view.setVisibility(View.VISIBLE);
            }else if(flag == 4){
                view.setImageResource(R.drawable.icon_sell_out);
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 是否可以添加到购物车
     */
    public static boolean canAddCart(int flag, Integer isOffline) {
        if (isOffline != null && isOffline == 2) {
            return false;
        } else if (flag == 2016 || flag == 0 || flag == 2 || flag == 3) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Only Boolean.TRUE shows the button; null or false hides it. addIv must not be null.
     */
    public static void showAddCartImage(ImageView addIv, Boolean isShowAddCartIv, boolean needLogin) {
        if (isShowAddCartIv != null && isShowAddCartIv) {
            addIv.setVisibility(View.VISIBLE);
            if (needLogin) {
                addIv.setImageResource(R.drawable.common_counter_add_selected);
            } else {
                addIv.setImageResource(R.drawable.common_counter_add);
            }
        }else{
            addIv.setVisibility(View.GONE);
        }
    }

    /**
     * Nothing changes unless both views are non-null. An empty or null time hides both views;
     * otherwise the time goes into the first view and the second is only made visible, keeping its
     * own text.
     */
    public static void initXiangui(TextView tvXiangugoumai, TextView tvTime, String time) {
        if (tvXiangugoumai != null && tvTime != null) {
            if (!TextUtils.isEmpty(time)) {
                tvXiangugoumai.setVisibility(View.VISIBLE);
                tvTime.setVisibility(View.VISIBLE);
                tvXiangugoumai.setText(time);
            } else {
                tvXiangugoumai.setVisibility(View.GONE);
                tvTime.setVisibility(View.GONE);
            }
        }
    }

    /**
     * An empty time uses INVISIBLE rather than GONE, so the view keeps its space in the layout;
     * the view must not be null.
     */
    public static void initXianguiNormal(TextView tvXiangugoumai,String time){
        if(!TextUtils.isEmpty(time)){
            tvXiangugoumai.setVisibility(View.VISIBLE);
            tvXiangugoumai.setText(time);
        }else{
            tvXiangugoumai.setVisibility(View.INVISIBLE);
        }
    };

    // 显示商家标识
    public static void initSellerMark(ImageView imShangJiaTips,int type,boolean needLogin){
        // Type 2 shows shangjia_tipicon and type 3 shows lianhecang_tipicon; any other type hides
        // the badge.
        if(imShangJiaTips != null){
            if(2 == type || 3 == type){
                imShangJiaTips.setVisibility(View.VISIBLE);
                if(2 == type){
                    imShangJiaTips.setImageResource(R.drawable.shangjia_tipicon);
                }else{
                    imShangJiaTips.setImageResource(R.drawable.lianhecang_tipicon);
                }
            }else{
                imShangJiaTips.setVisibility(View.GONE);
            }
        }
    }

}
