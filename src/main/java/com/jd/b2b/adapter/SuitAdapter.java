/*
 * Shows a list of product suits (bundles). Each row displays the suit title, price and savings,
 * adds one sub-row per SKU in the suit, and shows an add-to-cart button only when the suit allows
 * it. Tapping that button stores the button's window position in adapter fields and sends an
 * add-suit request through HttpUtil, with an addCartListener as the callback. On a successful
 * response the listener sends the handler given at construction a Message with what 2 that carries
 * those coordinates, and posts a confirmation toast. Tapping a SKU sub-row opens
 * ProductDetailActivity for that skuId.
 */
package com.jd.b2b.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.activity.ProductDetailActivity;
import com.jd.b2b.common.basegoodsListfragment.goodlistutils.GoodListUtils;
import com.jd.b2b.component.util.HttpUtil;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.modle.AddCart;
import com.jd.b2b.modle.SuitsProductBean;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.common.utils.JSONObjectProxy;
import com.weltetia.common.utils.ToastUtils;

import java.util.ArrayList;

public class SuitAdapter extends BaseAdapter {
    public ArrayList<SuitsProductBean> arrayList = new ArrayList<>();
    private LayoutInflater inflater;
    private Context mcontext;
    private MyActivity myActivity;
    /**
     * x_loc and y_loc hold the position of the most recently tapped add-to-cart button. Every row
     * shares them, and addCartListener reads them when a response arrives, so they reflect
     * whichever tap happened last.
     */
    private int x_loc;
    private int y_loc;
    private Handler handler;

    /**
     * The context must be a MyActivity, because the cast on the next lines throws
     * ClassCastException for any other Context. The handler receives the success messages built in
     * addCartListener.
     */
    public SuitAdapter(ArrayList<SuitsProductBean> arrayList, Context context, Handler handler) {
        this.arrayList = arrayList;
        this.mcontext = context;
        myActivity = (MyActivity) mcontext;
        this.inflater = LayoutInflater.from(context);
        this.handler = handler;
    }

    /**
     * This only swaps the list reference. The caller must call notifyDataSetChanged afterwards for
     * the rows to redraw.
     */
    public void setData(ArrayList<SuitsProductBean> arrayList) {
        this.arrayList = arrayList;
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayList.get(position);

    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids do not stay with a suit when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final SuitsProductBean suitsProductBean = arrayList.get(position);
        final ViewHolder viewHolder;
        View view;
        // This is the view holder pattern: a new row looks up its child views once and stores them
        // in the tag, and a recycled row reuses them from getTag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.suit_item, null);
            viewHolder.money_text = (TextView) convertView.findViewById(R.id.money_text);
            viewHolder.sheng_money_text = (TextView) convertView.findViewById(R.id.sheng_money_text);
            viewHolder.suit_product_item = (LinearLayout) convertView.findViewById(R.id.suit_product_item);
            viewHolder.addcart_text = (TextView) convertView.findViewById(R.id.addcart_text);
            viewHolder.suittitle = (TextView) convertView.findViewById(R.id.suittitle);
            convertView.setTag(viewHolder);
            view = convertView;
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            view = convertView;

        }
        viewHolder.sheng_money_text.setText("立省 ¥" + suitsProductBean.getSuitDiscount());
        viewHolder.suittitle.setText(suitsProductBean.getTitle() + "");
        viewHolder.money_text.setText(suitsProductBean.getJdPrice() + "");
        // A recycled row still holds the SKU sub-views of the suit it showed before. Clearing them
        // here keeps SKU rows from piling up across binds.
        viewHolder.suit_product_item.removeAllViews();
        // The else branch clears the click listener so that a recycled row from an addable suit
        // does not keep an active button.
        if (suitsProductBean.getAddCart()) {
            viewHolder.addcart_text.setBackgroundResource(R.drawable.app_suit);
            viewHolder.addcart_text.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View v) {
                    // getLocationInWindow fills the array as {x, y} in window coordinates. These
                    // are passed on to the handler once the add succeeds.
                    int[] location = new int[2];
                    viewHolder.addcart_text.getLocationInWindow(location); //获取在当前窗口内的绝对坐标
                    x_loc = location[0];
                    y_loc = location[1];
                    HttpUtil.AddCartSuit(new addCartListener(), myActivity, suitsProductBean);
                }
            });
        } else {
            viewHolder.addcart_text.setBackgroundResource(R.drawable.app_suit_no);
            viewHolder.addcart_text.setOnClickListener(null);
        }
        // A fresh sub-view is inflated for every SKU on every bind, since sub-views are not
        // recycled. A suit with three SKUs adds three children to suit_product_item.
        for (int i = 0; i < suitsProductBean.getSkulist().size(); i++) {
            final SuitsProductBean.SkuList skuList = suitsProductBean.getSkulist().get(i);
            View skuView = LayoutInflater.from(mcontext).inflate(R.layout.suit_activity_item, null);
            ImageView iv_good_icon = (ImageView) skuView.findViewById(R.id.iv_good_icon);
            ImageView iv_goods_nostock = (ImageView) skuView.findViewById(R.id.iv_goods_nostock);
            TextView tv_good_nmae = (TextView) skuView.findViewById(R.id.tv_good_name);
            TextView title_text = (TextView) skuView.findViewById(R.id.suittitle);
            TextView sku_num_text = (TextView) skuView.findViewById(R.id.sku_num_text);
            TextView tv_good_xg = (TextView) skuView.findViewById(R.id.tv_good_xg);
            LinearLayout xg_lay = (LinearLayout) skuView.findViewById(R.id.xg_lay);
            JDImageUtils.setViewImage(myActivity, iv_good_icon, skuList.getPicUrl(), 0, 0, true);
            //设置tips
            tv_good_nmae.setText(skuList.getSkuName());
            sku_num_text.setText("x" + skuList.getSkuNum());
            GoodListUtils.showGoodlistViewTips(iv_goods_nostock, skuList.getAvailable(), skuList.getOnline());

            // INVISIBLE rather than GONE keeps the package-size area's space, so sub-rows stay
            // aligned whether or not a size is present.
            if (TextUtils.isEmpty(skuList.getPackageSize())) {
                xg_lay.setVisibility(View.INVISIBLE);
            } else {
                xg_lay.setVisibility(View.VISIBLE);
                tv_good_xg.setText(skuList.getPackageSize());
            }

            viewHolder.suit_product_item.addView(skuView);
            // Each listener captures its own final skuList from this loop pass, so every sub-row
            // opens its own SKU.
            skuView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(myActivity, ProductDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("skuId", skuList.getSkuId());
                    intent.putExtras(bundle);
                    myActivity.startActivity(intent);
                }
            });
        }


        return view;
    }

    private class ViewHolder {
        TextView text;
        TextView sheng_money_text;
        TextView money_text;
        LinearLayout suit_product_item;
        TextView addcart_text;
        TextView suittitle;
    }

    /**
     * 加入购物车
     */
    public class addCartListener implements HttpGroup.OnCommonListener {

        /**
         * A null JSON body, null data or a false success flag all end here with no toast and no
         * message.
         */
        @Override
        public void onEnd(HttpGroup.HttpResponse response) {
            JSONObjectProxy jsonObject = response.getJSONObject();
            if (jsonObject != null) {
                AddCart addCart = new AddCart(jsonObject);
                // 先判断是否为空
                if (addCart.getData() == null) {
                    return;
                }
                if (addCart.getData().getSuccess()) {
                    // The receiving handler must check what == 2 and read the "x_loc" and "y_loc"
                    // keys from the bundle.
                    Message message = new Message();
                    message.what = 2;
                    Bundle bundle = new Bundle();
                    bundle.putInt("x_loc", x_loc);
                    bundle.putInt("y_loc", y_loc);
                    message.setData(bundle);
                    handler.sendMessage(message);

                    // The toast is posted through the activity rather than shown directly from the
                    // network callback.
                    myActivity.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast("商品已放入购物车");

                        }
                    });
                }
            }
        }

        @Override
        public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

        }

        /**
         * On a request error the user only sees a failure toast, and the handler gets no message.
         */
        @Override
        public void onError(HttpGroup.HttpError httpError) {
            myActivity.post(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showToast("商品无法放入购物车哦");

                }
            });
        }
    }
}
