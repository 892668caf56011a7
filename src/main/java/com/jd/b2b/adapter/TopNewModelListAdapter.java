/*
 * Binds a list of WareInfo products to list rows, each showing an image, name, prices, promotion
 * tags, labels, ingot icons and an add-to-cart button. getView inflates one of two layouts, picked
 * by the constructor flag, and keeps the child views in a ViewHolder stored as the row tag so
 * recycled rows skip the lookups. Tapping add-to-cart sends an add-cart request with an
 * addCartListener and passes the button's window position to the activity handler. On success that
 * listener marks the item added, refreshes the list and asks for the cart count, which
 * CartNumListener sends to the same handler.
 */
package com.jd.b2b.adapter;

import android.app.Activity;
import android.graphics.Color;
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
import com.jd.b2b.app.B2bApp;
import com.jd.b2b.common.basegoodsListfragment.goodlistutils.GoodListUtils;
import com.jd.b2b.common.widget.GoodListItemUtils;
import com.jd.b2b.component.util.DensityUtil;
import com.jd.b2b.component.util.GradientDrawableUtils;
import com.jd.b2b.component.util.HttpUtil;
import com.jd.b2b.component.util.MaindianUtil;
import com.jd.b2b.component.widget.CustomTextViewNoEnterFirst;
import com.jd.b2b.frame.AddCarNumberlistener;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.modle.AddCart;
import com.jd.b2b.modle.CarNum;
import com.jd.b2b.modle.WareInfo;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.common.utils.JSONObjectProxy;
import com.weltetia.common.utils.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * getCount, getItem, getView and the listeners' onEnd bodies, plus addCartListener.onError, first
 * call PatchProxy.proxy; when the result reports isSupported, its result is returned and the
 * normal body is skipped.
 */
public class TopNewModelListAdapter extends BaseAdapter {
    /*商品列表 + 加入购物车按钮*/
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Never null after construction, because a null argument is replaced by an empty list;
     * setWareInfoList assigns its argument without that check.
     */
    private List<WareInfo> wareInfoList;
    private MyActivity activity;
    private LayoutInflater inflater;
    private Handler activityHandler;
    /**
     * 1 selects item_list_goods_cat; any other value selects item_list_goods.
     */
    private int viewtype = 0;

    /**
     * The activity is cast to MyActivity, so callers must pass a MyActivity subclass or the cast
     * throws ClassCastException.
     */
    public TopNewModelListAdapter(Activity activity, Handler activityHandler,
                                  List<WareInfo> wareInfoList, int flag) {
        if (wareInfoList == null) {
            this.wareInfoList = new ArrayList<>();
        } else {
            this.wareInfoList = wareInfoList;
        }
        // The inflater comes from the activity so that rows are inflated with the activity's
        // theme.
        this.inflater = LayoutInflater.from(activity);
        this.activity = (MyActivity) activity;
        this.activityHandler = activityHandler;
        this.viewtype = flag;
    }

    /**
     * 外部传入的数据源
     *
     * @param wareInfoList
     */
    public void setWareInfoList(List<WareInfo> wareInfoList) {
        // Only the reference is swapped; the list is not refreshed until the caller calls
        // notifyDataSetChanged.
        this.wareInfoList = wareInfoList;
    }


    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 748, new Class[]{}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return wareInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 749, new Class[]{Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return (Object) result.result;
        }
        return wareInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids are not stable when the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 750, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }

        ViewHolder holder;
        // A recycled row already carries a ViewHolder as its tag, so findViewById runs only when a
        // new row is inflated.
        if (convertView == null) {
            holder = new ViewHolder();
            if (viewtype == 1) {
                convertView = inflater.inflate(R.layout.item_list_goods_cat, null);
            } else {
                convertView = inflater.inflate(R.layout.item_list_goods, null);
            }
            holder.ivWareImg = (ImageView) convertView.findViewById(R.id.iv_goods_icon);
            holder.goods_tag1 = (TextView) convertView.findViewById(R.id.goods_tag1);
            holder.productdetail_yunbao = (LinearLayout) convertView.findViewById(R.id.productdetail_layout7);
            holder.tvName = (CustomTextViewNoEnterFirst) convertView.findViewById(R.id.tv_goods_name);
            holder.tvJdPrice = (TextView) convertView.findViewById(R.id.tv_goods_price);
            holder.iv_goods_nostock = (ImageView) convertView.findViewById(R.id.iv_goods_nostock);
            holder.time_text_to_shoppingcart = (TextView) convertView.findViewById(R.id.time_text_to_shoppingcart);
            holder.old_goods_price = (TextView) convertView.findViewById(R.id.old_goods_price);
            holder.goods_tag2 = (TextView) convertView.findViewById(R.id.goods_tag2);
            holder.goods_tag0 = (TextView) convertView.findViewById(R.id.goods_tag0);
            holder.imAddGoods = (ImageView) convertView.findViewById(R.id.im_add_to_shoppingcart);
            holder.tv_goods_title = (ImageView) convertView.findViewById(R.id.tv_goods_title);
            holder.tvQigou = (TextView) convertView.findViewById(R.id.tvQigou);
            holder.tvBeishu = (TextView) convertView.findViewById(R.id.tvBeishu);
            holder.tvXianggui = (TextView) convertView.findViewById(R.id.tvXianggui);
            holder.tv_goods_yuding = (TextView) convertView.findViewById(R.id.tv_image_tips);
            holder.tvTitleXianggui = (TextView) convertView.findViewById(R.id.tvTitleXianggui);
            holder.layoutBiao = (LinearLayout) convertView.findViewById(R.id.layoutBiao);
            // The tag must be set here so that the else branch below can recover the holder when
            // this row is reused.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Each view below is reset for this item, because a recycled row still shows the previous
        // item's state.
        final WareInfo wareInfo = wareInfoList.get(position);
        /*商品标题坐标调节**/

        int promotionWidth = 0;
        // promotionWidth adds up the width of each visible tag plus a 5dp gap. For example, tag0
        // at 60px and tag1 at 80px with 10px gaps gives 160px.
        if (wareInfo.isCanUseDetailCoupon()) {//显示优惠券的tag
            holder.goods_tag0.setVisibility(View.VISIBLE);
            // measure(0, 0) passes UNSPECIFIED specs, so getMeasuredWidth returns the tag's
            // natural width before layout.
            holder.goods_tag0.measure(0, 0);
            promotionWidth += holder.goods_tag0.getMeasuredWidth() + DensityUtil.dip2px(B2bApp.mInstance.getApplicationContext(), 5);
        } else {
            holder.goods_tag0.setVisibility(View.GONE);
        }

        String promotionType1 = wareInfo.getFirstPromotionType();
        if (TextUtils.isEmpty(promotionType1)) {
            holder.goods_tag1.setVisibility(View.GONE);
        } else {
            holder.goods_tag1.setVisibility(View.VISIBLE);
            holder.goods_tag1.setText(promotionType1);
            holder.goods_tag1.measure(0, 0);
            promotionWidth += holder.goods_tag1.getMeasuredWidth() + DensityUtil.dip2px(B2bApp.mInstance.getApplicationContext(), 5);
        }
        String promotionType2 = wareInfo.getSecondPromotionType();
        // A second tag equal to the first is hidden, so the same promotion text is never shown
        // twice or counted twice in promotionWidth.
        if (TextUtils.isEmpty(promotionType2) || promotionType2.equals(promotionType1)) {
            holder.goods_tag2.setVisibility(View.GONE);
        } else {
            holder.goods_tag2.setVisibility(View.VISIBLE);
            holder.goods_tag2.setText(promotionType2);
            holder.goods_tag2.measure(0, 0);
            promotionWidth += holder.goods_tag2.getMeasuredWidth() + DensityUtil.dip2px(B2bApp.mInstance.getApplicationContext(), 5);
        }

        // The summed tag width indents only the first line of the name, so the title text flows
        // beside the tags and wraps underneath them.
        holder.tvName.setFirstMarginLeft(promotionWidth);  //通过第一个padding来缩减第一行字数

        //商品名称部分
        holder.tvName.setText(wareInfo.getName());
        // The height is recomputed on every bind from the new text, with 100px added to the text
        // height.
        holder.tvName.setHeight(holder.tvName.getTextHeight() + 100);
        //商品价格部分
        if (!TextUtils.isEmpty(wareInfo.getJdPrice())) {
            holder.tvJdPrice.setText(wareInfo
                    .getJdPrice());
        } else {
            holder.tvJdPrice.setText("");
        }
        // The original price is shown by this helper from both price values, after the current
        // price has been set above.
        GoodListItemUtils.showPrice(wareInfo.getPrice(), wareInfo.getJdPrice(), holder.old_goods_price, true);

        //商品icon部分
        JDImageUtils.setViewImage(activity, holder.ivWareImg, wareInfo.getImageUrl(), 0, 0, true);
        //商品是否有货
        GoodListUtils.showGoodlistViewTips(holder.iv_goods_nostock, wareInfo.getAvailable(), wareInfo.getOnline());
        //购物车添加提示
        GoodListUtils.showAddCartImage(holder.imAddGoods, wareInfo.getAddCart(), wareInfo.isAdded());

        // The package-size row and its title are shown or hidden by this helper according to
        // getPackageSize.
        GoodListUtils.initXiangui(holder.tvXianggui, holder.tvTitleXianggui, wareInfo.getPackageSize());

        /*商家标记**/
        GoodListUtils.initSellerMark(holder.tv_goods_title, wareInfo.getType(), wareInfo.getCwAddPopIcon());

          /*元宝*/
        if (wareInfo.getSales() <= 0) {
            holder.productdetail_yunbao.setVisibility(View.GONE);
        } else {
            holder.productdetail_yunbao.setVisibility(View.VISIBLE);
            // The old icons are removed first; without this, a recycled row would keep adding
            // icons on every bind.
            holder.productdetail_yunbao.removeAllViews();
            // One ingot icon is added per unit of getSales, so a value of 3 gives three icons, and
            // zero or below hides the container.
            for (int i = 0; i < wareInfo.getSales(); i++) {
                ImageView imyb = new ImageView(activity);
                imyb.setImageResource(R.drawable.icon_yuanbao);
                holder.productdetail_yunbao.addView(imyb);
            }
        }

         /*标识*/
        if (wareInfo.getLabelList() != null && wareInfo.getLabelList().size() != 0) {
            holder.layoutBiao.setVisibility(View.VISIBLE);
            for (int i = 0; i < wareInfo.getLabelList().size(); i++) {
                if (i == 0) {
                    holder.tvQigou.setVisibility(View.VISIBLE);
                    // tvBeishu is hidden here so that a one-label item does not keep a second
                    // label left over from a recycled row; the i == 1 branch shows it again when
                    // there is a second label.
                    holder.tvBeishu.setVisibility(View.GONE);
                    holder.tvQigou.setText(wareInfo.getLabelList().get(0).getText());
                    holder.tvQigou.setTextColor(Color.parseColor(wareInfo.getLabelList().get(0).getColor()));
                    GradientDrawableUtils.setGradientDrawable(holder.tvQigou, Color.parseColor(wareInfo.getLabelList().get(0).getColor()), Color.parseColor(wareInfo.getLabelList().get(0).getBackColor()));
                } else if (i == 1) {
                    holder.tvBeishu.setVisibility(View.VISIBLE);
                    holder.tvBeishu.setText(wareInfo.getLabelList().get(1).getText());
                    holder.tvBeishu.setTextColor(Color.parseColor(wareInfo.getLabelList().get(1).getColor()));
                    GradientDrawableUtils.setGradientDrawable(holder.tvBeishu, Color.parseColor(wareInfo.getLabelList().get(1).getColor()), Color.parseColor(wareInfo.getLabelList().get(1).getBackColor()));
                }
            }
        } else {
            holder.layoutBiao.setVisibility(View.GONE);
        }

        // The booking tip is shown only when getCanBook is true.
        if (wareInfo.getCanBook()) {
            holder.tv_goods_yuding.setVisibility(View.VISIBLE);
        } else {
            holder.tv_goods_yuding.setVisibility(View.GONE);
        }

        // A final copy of the holder lets the click listener read the button's position. A new
        // listener is set on each bind, so a click always uses the item last bound to this row.
        final ViewHolder finalHolder = holder;
        holder.imAddGoods.setOnClickListener(new View.OnClickListener() {
            public ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 751, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }

                // The add-cart call takes a list of SKU ids; here the list holds only this item,
                // and getMultBuyNum gives the quantity.
                ArrayList<String> wareIdList = new ArrayList<>();
                wareIdList.add(wareInfo.getSkuId());

                // The result comes back asynchronously through addCartListener, which keeps this
                // wareInfo so it can mark the item added.
                HttpUtil.AddCart(new addCartListener(wareInfo),
                        activity, wareIdList, wareInfo
                                .getMultBuyNum());

                MaindianUtil.productSaveMaidian(MaindianUtil.getProductMaidian(), wareInfo.getSkuId());
                // getLocationInWindow writes the button's x and y into this two-element array,
                // measured from the window origin and including the toolbar.
                int[] position = new int[2];
                finalHolder.imAddGoods.getLocationInWindow(position); //获取在当前窗口内的绝对坐标，含toolBar的  坐标
                // The handler gets what = 122 with the coordinates under the x_loc and y_loc keys.
                // It is sent at once, without waiting for the request result.
                Message msg = new Message();
                msg.what = 122;
                Bundle bundle = new Bundle();
                bundle.putInt("x_loc", position[0]);
                bundle.putInt("y_loc", position[1]);
                msg.setData(bundle);
                activityHandler.sendMessage(msg);

            }
        });
        return convertView;

    }

    /**
     * Holds the looked-up child views of one row, so that rebinding a recycled row costs no
     * further findViewById calls.
     */
    private class ViewHolder {
        ImageView ivWareImg;
        TextView goods_tag1;
        LinearLayout productdetail_yunbao;
        CustomTextViewNoEnterFirst tvName;
        TextView tvJdPrice;
        ImageView iv_goods_nostock;
        TextView time_text_to_shoppingcart;
        TextView old_goods_price;
        TextView goods_tag2;
        TextView goods_tag0;
        ImageView imAddGoods;
        ImageView tv_goods_title;
        TextView tvQigou;
        TextView tvBeishu;
        TextView tvXianggui;
        TextView tv_goods_yuding;
        TextView tvTitleXianggui;
        LinearLayout layoutBiao;
    }

    /**
     * Handles the add-cart response for one item. A toast and the follow-up steps run only when
     * the response JSON parses into data whose getSuccess is true.
     */
    public class addCartListener implements HttpGroup.OnCommonListener {

        public ChangeQuickRedirect changeQuickRedirect;
        /**
         * Held so that a successful add can flag this item and the refresh can redraw its button.
         */
        WareInfo newWareInfo;

        public addCartListener(WareInfo newWareInfo) {
            this.newWareInfo = newWareInfo;
        }

        @Override
        public void onEnd(HttpGroup.HttpResponse response) {
            if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 753, new Class[]{HttpGroup.HttpResponse.class}, Void.TYPE).isSupported) {
                return;
            }

            // A null JSON body, null data or a false success flag all end silently, with no toast
            // and no refresh.
            JSONObjectProxy json = response.getJSONObject();
            if (json != null) {
                AddCart addcart = new AddCart(json);
                if (addcart.getData() != null) {
                    if (addcart.getData().getSuccess()) {
                        ToastUtils.showToast("商品已放入购物车");

                        // The flag is set on the shared WareInfo, so the next getView passes
                        // isAdded true to showAddCartImage.
                        if (newWareInfo != null) {
                            newWareInfo.setAdded(true);
                            try {
                                // notifyDataSetChanged is passed to activity.post as a Runnable,
                                // and any exception thrown by post is swallowed, so the cart-count
                                // request below still runs.
                                activity.post(new Runnable() {
                                    public ChangeQuickRedirect changeQuickRedirect;

                                    public void run() {
                                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 755, new Class[0], Void.TYPE).isSupported) {
                                            return;
                                        }
                                        notifyDataSetChanged();
                                    }
                                });
                            } catch (Exception ignored) {
                            }
                        }
                        //添加成功,主动请求购物车数量
                        HttpUtil.getCarNum(new AddCarNumberlistener(new CartNumListener()), activity);

                    }
                }
            }

        }

        @Override
        public void onReady(HttpGroup.HttpSettingParams setting) {

        }

        @Override
        public void onError(HttpGroup.HttpError error) {
            if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 754, new Class[]{HttpGroup.HttpError.class}, Void.TYPE).isSupported) {
                return;
            }

            // Shown only when the request reports an error; a reply that fails inside onEnd shows
            // no message.
            ToastUtils.showToast("商品无法放入购物车哦");
        }

    }

    /**
     * Receives the cart-count response and forwards the count to the activity handler as an int.
     */
    public class CartNumListener implements HttpGroup.OnCommonListener {

        public ChangeQuickRedirect changeQuickRedirect;

        public CartNumListener() {
        }

        @Override
        public void onReady(HttpGroup.HttpSettingParams setting) {

        }

        @Override
        public void onEnd(HttpGroup.HttpResponse response) {
            if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 752, new Class[]{HttpGroup.HttpResponse.class}, Void.TYPE).isSupported) {
                return;
            }

            // A missing body or missing data sends nothing, so the handler keeps its previous
            // count.
            JSONObjectProxy jsonObject = response.getJSONObject();
            if (jsonObject != null) {
                CarNum car = new CarNum(jsonObject);
                CarNum.Data data = car.getData();
                if (data != null) {
                    Message msg = new Message();
                    msg.what = 129;
                    String carNum = data.getCartNum();
                    // An empty or null count becomes 0; a non-numeric string makes
                    // Integer.parseInt throw NumberFormatException. For example, "12" gives arg1 =
                    // 12.
                    msg.arg1 = Integer.parseInt(TextUtils.isEmpty(carNum) ? "0" : carNum);
                    // The message has what = 129 and carries the count in arg1, with no Bundle
                    // attached.
                    activityHandler.sendMessage(msg);
                }

            }
        }

        @Override
        public void onError(HttpGroup.HttpError error) {

        }
    }
}
