/*
 * Binds a list of daily flash-sale goods into RecyclerView rows and handles each row's action
 * button and tap. setDate must be called first. It stores the activity model, whose status (1 for
 * selling, 2 for upcoming) decides how initButton draws each button and what a click does, and it
 * stores the goods list that getItemCount and onBindViewHolder read. A selling row animates a bar
 * to its sold percentage, and its button adds the SKU to the cart. An upcoming row's button
 * toggles a reminder through a network request; the reply flips the item's remind flag and redraws
 * only that button. Most methods first offer the call to the Robust patch hook and run their own
 * body only when no patch takes it.
 */
package com.jd.b2b.home.adapter;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.jd.b2b.R;
import com.jd.b2b.app.B2bApp;
import com.jd.b2b.common.widget.GoodListItemUtils;
import com.jd.b2b.common.widget.gooditemnormal.GoodListItemNormalUtils;
import com.jd.b2b.component.tracker.ClickInterfaceParamBuilder;
import com.jd.b2b.component.tracker.ParamMapBuilder;
import com.jd.b2b.component.tracker.TrackUtils;
import com.jd.b2b.component.util.DensityUtil;
import com.jd.b2b.component.util.GsonUtil;
import com.jd.b2b.component.util.HttpUtil;
import com.jd.b2b.component.widget.CustomTextViewNoEnterFirst;
import com.jd.b2b.home.activity.EveryDaySecKillActivity;
import com.jd.b2b.home.model.EveryDayKillModel;
import com.jd.b2b.home.model.EveryDayKillRemindModel;
import com.jd.b2b.home.model.EveryDayKillWareInfo;
import com.jd.b2b.home.utils.EveryDayHttpRequest;
import com.jd.b2b.modle.AddCart;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.JSONObjectProxy;
import com.weltetia.common.utils.Log;
import com.weltetia.common.utils.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EveryDaySecKillAdapter extends RecyclerView.Adapter<EveryDaySecKillAdapter.ViewHolder> {
    /**
     * Robust patch hook read by every PatchProxy guard in this class. When a guard reports
     * support, the call is dispatched to the patch and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Cap on promotion tags. The second tag is shown only while this is 2 or more, and nothing in
     * this class changes it from 2.
     */
    private int promotionNum = 2;
    /**
     * Activity-level model set by setDate. Its actInfo status and id drive button state, click
     * behaviour and tracking parameters, so rows must not be bound before setDate has supplied it.
     */
    private EveryDayKillModel dayKillModel;
    /**
     * Goods shown one per row in position order. When it is null or empty, getItemCount returns 0
     * and binding does nothing.
     */
    private List<EveryDayKillWareInfo> wareInfoLists;
    /**
     * Used for inflation, Glide and colors. It is also cast to EveryDaySecKillActivity when the
     * remind and add-to-cart requests are sent, so it must be that activity.
     */
    private Context context;

    /**
     * The adapter holds no data until setDate is called.
     */
    public EveryDaySecKillAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A patch takes over view creation when the hook supports it; otherwise the body below
        // runs.
        if (PatchProxy.isSupport(new Object[]{parent, viewType}, this, changeQuickRedirect, false, 4380, new Class[]{ViewGroup.class, int.class}, ViewHolder.class)) {
            return (ViewHolder) PatchProxy.accessDispatch(new Object[]{parent, viewType}, this, changeQuickRedirect, false, 4380, new Class[]{ViewGroup.class, int.class}, ViewHolder.class);
        } else {
            // Inflates with the parent so the root's layout params resolve, but without attaching,
            // because RecyclerView attaches rows itself.
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_every_day_kill, parent, false));
        }
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Same patch guard as elsewhere: when supported, the patch does all of the binding.
        if (PatchProxy.isSupport(new Object[]{holder, position}, this, changeQuickRedirect, false, 4381, new Class[]{ViewHolder.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{holder, position}, this, changeQuickRedirect, false, 4381, new Class[]{ViewHolder.class, int.class}, void.class);
            return;
        }
        // Binding runs only when the list has items, and position is then used directly as an
        // index into wareInfoLists.
        if (wareInfoLists != null && wareInfoLists.size() > 0) {
            final EveryDayKillWareInfo info = wareInfoLists.get(position);
            Glide.with(context).load(info.getImageUrl()).placeholder(R.drawable.icon_default_goods).error(R.drawable.icon_default_goods).into(holder.goodsImageView);
            // Pixel widths of each tag drawn before the name. A width left at 0 belongs to a tag
            // that is hidden for this row.
            int tagWidth = 0;
            int couponTagWidth = 0;
            int tag1Width = 0;
            int tag2Width = 0;

           // A non-empty rob-type tag takes priority over the two promotion tags and hides both.
           // Only one of the two branches below can therefore add width.
           String mineTag= info.getRobTypeString(0);
            if (!TextUtils.isEmpty(mineTag)) {
                holder.mTagView.setVisibility(View.VISIBLE);
                holder.mTagView.setText(mineTag);
                holder.goods_tag1.setVisibility(View.GONE);
                holder.goods_tag2.setVisibility(View.GONE);
                // measure(0, 0) passes UNSPECIFIED specs, so the tag reports its natural width
                // before layout. A 5dp gap is added on top; if that comes to 10px, a 60px tag
                // yields 70px.
                holder.mTagView.measure(0, 0);
                tagWidth = holder.mTagView.getMeasuredWidth() + DensityUtil.dip2px(B2bApp.mInstance.getApplicationContext(),5);
            } else {
                holder.mTagView.setVisibility(View.GONE);
                String type1 = info.getFirstPromotionType();
                if (TextUtils.isEmpty(type1)) {
                    holder.goods_tag1.setVisibility(View.GONE);
                } else {
                    holder.goods_tag1.setVisibility(View.VISIBLE);
                    holder.goods_tag1.setText(type1);
                    holder.goods_tag1.measure(0, 0);
                    tag1Width = holder.goods_tag1.getMeasuredWidth()+DensityUtil.dip2px(B2bApp.mInstance.getApplicationContext(),5);
                }

                String type2 = info.getSecondPromotionType();
                // The second promotion tag shows only when promotionNum allows two, the text is
                // non-empty, and it differs from the first tag, so the same label is never drawn
                // twice.
                if (promotionNum >= 2 && !TextUtils.isEmpty(type2) && !type2.equals(type1)) {
                    holder.goods_tag2.setVisibility(View.VISIBLE);
                    holder.goods_tag2.setText(type2);
                    holder.goods_tag2.measure(0, 0);
                    tag2Width = holder.goods_tag2.getMeasuredWidth()+DensityUtil.dip2px(B2bApp.mInstance.getApplicationContext(),5);
                } else {
                    holder.goods_tag2.setVisibility(View.GONE);
                }
            }

            // The coupon tag can appear alongside whichever tag group above is shown, and its
            // width is added to the same total.
            if (info.isCanUseDetailCoupon()) {
                holder.mTag1View.setVisibility(View.VISIBLE);
                holder.mTag1View.measure(0, 0);
                couponTagWidth = holder.mTag1View.getMeasuredWidth()+DensityUtil.dip2px(B2bApp.mInstance.getApplicationContext(),5);
            } else {
                holder.mTag1View.setVisibility(View.GONE);
            }

            // The first line of the name is indented by the sum of all visible tag widths. For
            // example, a 70px promotion tag plus a 50px coupon tag gives a 120px indent.
            holder.goodsNameView.setFirstMarginLeft(tagWidth+couponTagWidth+tag1Width+tag2Width);
            holder.goodsNameView.setText(info.getName());
            // Height is set to the text height plus 100px. requestLayout then applies the change
            // to this recycled row.
            holder.goodsNameView.setHeight(holder.goodsNameView.getTextHeight() +100);
            holder.goodsNameView.requestLayout();

            if (TextUtils.isEmpty(info.getPackageSize())) {
                // INVISIBLE keeps the box line's space in the layout when there is no package
                // size.
                holder.goodsBoxView.setVisibility(View.INVISIBLE);
            } else {
                holder.goodsBoxView.setVisibility(View.VISIBLE);
                holder.goodsBoxView.setText("箱规  " + info.getPackageSize());
            }
            //显示生产日期
            GoodListItemNormalUtils.initCreateTime(info.getProduceDate(),holder.tv_createtime,true);
            // The JD price is shown bold as the current price. showSecKillPrice receives both
            // prices to fill the old-price view.
            holder.goodsPriceView.setText(info.getJdPrice());
            holder.goodsPriceView.getPaint().setFakeBoldText(true);
            GoodListItemUtils.showSecKillPrice(info.getPrice(),info.getJdPrice(),holder.goodsOldPriceView,true);

            // initButton reads dayKillModel, so a model must have been supplied through setDate
            // before any bind.
            initButton(holder, info);

            // The listener captures info and position at bind time. The row index goes into
            // tracking as a 1-based osID and posId.
            holder.buttonView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 4389, new Class[]{View.class}, void.class)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 4389, new Class[]{View.class}, void.class);
                        return;
                    }
                    Map hashMap = new HashMap();
                    hashMap.put("SkuId", info.getSkuId());
                    hashMap.put("SessionID", "" + dayKillModel.getData().getActInfo().getActid());
                    hashMap.put("osID", "" + (position + 1));

                    // Status 1 with stock left (saleProcess under 100) records a panic-buy click
                    // and adds the SKU to the cart. A sold-out row under status 1 falls through
                    // both branches and does nothing.
                    if (dayKillModel.getData().getActInfo().getStatus() == 1 && info.getSaleProcess() < 100) {//疯抢
                        TrackUtils.saveNewJDClick(new ClickInterfaceParamBuilder().setPageId("Daily_Seckill")
                                .setEventParam(ParamMapBuilder.buildJson(hashMap))
                                .setEventId("Daily_Seckill_Panicbuying").setSkuId(info.getSkuId()).addMapPosId(position + 1 + "")
                                .addMapParam("session_id", dayKillModel.getData().getActInfo().getActid() + "")
                                .addMapParam("strategy_id", dayKillModel.getData().getActInfo().getMdStrategyId()));

                        addCar(info);
                    } else if (dayKillModel.getData().getActInfo().getStatus() == 2) {//预告
                        String action = null;
                        if (info.getIsRemind() == 0) {
                            action = "add";
                            TrackUtils.saveNewJDClick(new ClickInterfaceParamBuilder().setPageId("Daily_Seckill")
                                    .setEventParam(ParamMapBuilder.buildJson(hashMap))
                                    .setEventId("Daily_Seckill_Remaindme").setSkuId(info.getSkuId()).addMapPosId(position + 1 + "")
                                    .addMapParam("session_id", dayKillModel.getData().getActInfo().getActid() + "")
                                    .addMapParam("strategy_id", dayKillModel.getData().getActInfo().getMdStrategyId()));
                        } else if (info.getIsRemind() == 1) {
                            action = "del";
                            TrackUtils.saveNewJDClick(new ClickInterfaceParamBuilder().setPageId("Daily_Seckill")
                                    .setEventParam(ParamMapBuilder.buildJson(hashMap))
                                    .setEventId("Daily_Seckill_RemaindmeDeclare").setSkuId(info.getSkuId()).addMapPosId(position + 1 + "")
                                    .addMapParam("session_id", dayKillModel.getData().getActInfo().getActid() + "")
                                    .addMapParam("strategy_id", dayKillModel.getData().getActInfo().getMdStrategyId()));
                        }

                        // The request carries only this row's SKU. holder and info are passed
                        // along so the reply can update the flag and redraw this button.
                        ArrayList<String> skuList = new ArrayList<String>();
                        skuList.add(info.getSkuId());
                        Log.i("Tag", "action  " + action);
                        remindMe(action, skuList, dayKillModel.getData().getActInfo().getActid(), holder, info);
                    }
                }
            });

            // Tapping the row opens product detail through ARouter, passing the SKU as skuId.
            holder.mRootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 4390, new Class[]{View.class}, void.class)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 4390, new Class[]{View.class}, void.class);
                        return;
                    }
                    Bundle args = new Bundle();
                    args.putString("skuId", info.getSkuId());
                    ARouter.getInstance().build("/app/productdetail").with(args).navigation();
                }
            });
        }
    }

    /**
     * Draws the status-dependent part of a row from the model's status and the item. It runs on
     * bind and again after a successful reminder reply flips isRemind. Any status other than 1 or
     * 2 leaves the button and sold area as they were last bound.
     */
    private void initButton(ViewHolder holder, EveryDayKillWareInfo info) {
        if (PatchProxy.isSupport(new Object[]{holder, info}, this, changeQuickRedirect, false, 4382, new Class[]{ViewHolder.class, EveryDayKillWareInfo.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{holder, info}, this, changeQuickRedirect, false, 4382, new Class[]{ViewHolder.class, EveryDayKillWareInfo.class}, void.class);
            return;
        }
        // Status 1 shows the sold area with its stock tips and sets the button from the sale
        // progress.
        if (dayKillModel.getData().getActInfo().getStatus() == 1) {//疯抢
            holder.mRelativeSoldView.setVisibility(View.VISIBLE);
            holder.goodsSoldVie.setText(info.getStockTips());

            // saleProcess is treated as a percentage. A value of 100 or more counts as sold out
            // and switches to the sold-out background, label and disabled text color.
            if (info.getSaleProcess() < 100) {
                holder.buttonView.setBackgroundResource(R.drawable.bg_evety_day_kill_panic_buying);
                holder.buttonView.setText("抢购");
                holder.buttonView.setTextColor(ContextCompat.getColor(context, R.color.white));
            } else {
                holder.buttonView.setBackgroundResource(R.drawable.bg_every_day_kill_sell_out);
                holder.buttonView.setText("已抢完");
                holder.buttonView.setTextColor(ContextCompat.getColor(context, R.color.text_disable));
            }

            // The fill width is the sold percentage of the track's layout width. A 300px track at
            // saleProcess 40 gives 300 * 40 / 100 = 120px; multiplying before dividing keeps
            // integer precision.
            int totalWidth = ((RelativeLayout.LayoutParams) holder.linearLayoutSoldView.getLayoutParams()).width;
            int currentWidth = totalWidth * info.getSaleProcess() / 100;
            // The fill grows from 0 to that width every time the row is bound.
            startAnimate(holder.animationView, currentWidth);
        } else if (dayKillModel.getData().getActInfo().getStatus() == 2) {//预告
            // Upcoming items hide the sold area, and the button style follows the current remind
            // flag.
            holder.mRelativeSoldView.setVisibility(View.GONE);
            if (info.getIsRemind() == 0) {
                holder.buttonView.setBackgroundResource(R.drawable.bg_every_day_kill_remind_me);
                holder.buttonView.setText("提醒我");
                holder.buttonView.setTextColor(ContextCompat.getColor(context, R.color.white));
            } else if (info.getIsRemind() == 1) {
                holder.buttonView.setBackgroundResource(R.drawable.bg_every_day_kill_cancel_remind);
                holder.buttonView.setText("取消提醒");
                holder.buttonView.setTextColor(ContextCompat.getColor(context, R.color.text_green));
            }
        }
    }

    /**
     * Sends the reminder add or del request for the SKU list under the given activity id. The
     * reply updates the item in place rather than reloading the list.
     */
    private void remindMe(String action, ArrayList<String> remindMeSkuList, int fbActivityId, final ViewHolder holder, final EveryDayKillWareInfo wareInfoList) {
        if (PatchProxy.isSupport(new Object[]{action, remindMeSkuList, fbActivityId, holder, wareInfoList}, this, changeQuickRedirect, false, 4383, new Class[]{String.class, ArrayList.class, int.class, ViewHolder.class, EveryDayKillWareInfo.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{action, remindMeSkuList, fbActivityId, holder, wareInfoList}, this, changeQuickRedirect, false, 4383, new Class[]{String.class, ArrayList.class, int.class, ViewHolder.class, EveryDayKillWareInfo.class}, void.class);
            return;
        }
        // The request is made through the activity, so context must be EveryDaySecKillActivity for
        // this cast to succeed.
        EveryDayHttpRequest.httpRequest(action, remindMeSkuList, fbActivityId, (EveryDaySecKillActivity) context, "one.seckillremind", new HttpGroup.OnCommonListener() {
            @Override
            public void onEnd(HttpGroup.HttpResponse response) {
                if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, 4393, new Class[]{HttpGroup.HttpResponse.class}, void.class)) {
                    PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false, 4393, new Class[]{HttpGroup.HttpResponse.class}, void.class);
                    return;
                }
                // The raw reply is parsed into EveryDayKillRemindModel. If the model or its data
                // is null, the callback ends quietly with no toast.
                EveryDayKillRemindModel remindModel = GsonUtil.GsonToBean(response.getString(), EveryDayKillRemindModel.class);
                if (remindModel != null) {
                    if (remindModel.getData() != null) {
                        if (remindModel.getData().isSuccess()) {
                            String result = "";
                            // On success, the local flag flips from its current value rather than
                            // from the action that was sent. initButton then redraws the button to
                            // match, and a non-empty server message replaces the default toast
                            // text.
                            if (wareInfoList.getIsRemind() == 0) {
                                wareInfoList.setIsRemind(1);
                                result = "设置成功，开抢前10分钟将通过消息通知提醒您";
                            } else {
                                result = "取消成功";
                                wareInfoList.setIsRemind(0);
                            }
                            ToastUtils.showToast(TextUtils.isEmpty(remindModel.getData().getShowmsg()) ? result : remindModel.getData().getShowmsg());
                            initButton(holder, wareInfoList);
                        } else {
                            // On a reported failure the flag stays unchanged, and the server
                            // message is shown if there is one, otherwise a default failure text.
                            ToastUtils.showToast(TextUtils.isEmpty(remindModel.getData().getShowmsg()) ? "提醒失败" : remindModel.getData().getShowmsg());
                        }
                    }
                }
            }

            @Override
            public void onError(HttpGroup.HttpError error) {
                if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, 4392, new Class[]{HttpGroup.HttpError.class}, void.class)) {
                    PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, 4392, new Class[]{HttpGroup.HttpError.class}, void.class);
                    return;
                }
                // A network error shows a fixed failure toast and leaves the item and button
                // unchanged.
                ToastUtils.showToast("提醒失败");
            }

            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
            }
        });
    }


    /**
     * 添加商品到购物车
     */
    private void addCar(EveryDayKillWareInfo info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, false, 4384, new Class[]{EveryDayKillWareInfo.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, changeQuickRedirect, false, 4384, new Class[]{EveryDayKillWareInfo.class}, void.class);
            return;
        }
        // The SKU goes into a one-element list. The reply only produces a toast; the row is not
        // redrawn.
        ArrayList<String> skuList = new ArrayList<String>();
        skuList.add(info.getSkuId());
        HttpUtil.AddCart(new HttpGroup.OnCommonListener() {
            @Override
            public void onEnd(HttpGroup.HttpResponse response) {
                if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, 4394, new Class[]{HttpGroup.HttpResponse.class}, void.class)) {
                    PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false, 4394, new Class[]{HttpGroup.HttpResponse.class}, void.class);
                    return;
                }
                // A null JSON body or null data gives no toast. Otherwise, success shows the
                // server message or a default success text, and failure shows the server message
                // or a default failure text.
                JSONObjectProxy jsonObject = response.getJSONObject();
                if (jsonObject != null) {
                    AddCart addCart = new AddCart(jsonObject);
                    if (addCart.getData() != null) {
                        if (addCart.getData().getSuccess()) {
                            ToastUtils.showToast(TextUtils.isEmpty(addCart.getData().getMessage()) ? "商品已放入购物车" : addCart.getData().getMessage());
                        } else {
                            ToastUtils.showToast(TextUtils.isEmpty(addCart.getData().getMessage()) ? "商品无法放入购物车哦" : addCart.getData().getMessage());
                        }
                    }
                }
            }

            @Override
            public void onError(HttpGroup.HttpError error) {
                if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, 4395, new Class[]{HttpGroup.HttpError.class}, void.class)) {
                    PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, 4395, new Class[]{HttpGroup.HttpError.class}, void.class);
                    return;
                }
                // A network error shows the same default text as a reported failure.
                ToastUtils.showToast("商品无法放入购物车哦");
            }

            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
            }
        }, (EveryDaySecKillActivity) context, skuList, 1);
    }

    /**
     * Animates v's width from 0 to currentWidth.
     */
    private void startAnimate(View v, int currentWidth) {
        if (PatchProxy.isSupport(new Object[]{v, currentWidth}, this, changeQuickRedirect, false, 4385, new Class[]{View.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{v, currentWidth}, this, changeQuickRedirect, false, 4385, new Class[]{View.class, int.class}, void.class);
            return;
        }
        // The animator starts at once. Rebinding a row starts a new animation from 0 instead of
        // keeping the previous width.
        slideAnimator(0, currentWidth, v).start();
    }

    @Override
    public int getItemCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4386, new Class[0], int.class)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4386, new Class[0], int.class);
        } else {
            // The row count follows the list. A null list gives 0, so nothing is bound before
            // setDate.
            return wareInfoLists != null ? wareInfoLists.size() : 0;
        }
    }

    /**
     * Stores the model and goods list, then redraws every row. A null model is ignored and the
     * previous data is kept. infos is held by reference, not copied.
     */
    public void setDate(EveryDayKillModel dayKillModel, List<EveryDayKillWareInfo> infos) {
        if (PatchProxy.isSupport(new Object[]{dayKillModel, infos}, this, changeQuickRedirect, false, 4387, new Class[]{EveryDayKillModel.class, List.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{dayKillModel, infos}, this, changeQuickRedirect, false, 4387, new Class[]{EveryDayKillModel.class, List.class}, void.class);
            return;
        }
        if (dayKillModel == null) {
            return;
        }
        this.dayKillModel = dayKillModel;
        this.wareInfoLists = infos;
        notifyDataSetChanged();
    }

    /**
     * Builds, but does not start, a 1200ms integer animator from start to end. Each frame writes
     * its value into v's layout width, and invalidate and requestLayout make the step visible.
     */
    private ValueAnimator slideAnimator(int start, int end, final View v) {
        ValueAnimator animator;
        // The ints are boxed here because the patch hook takes its arguments as an object array.
        if (PatchProxy.isSupport(new Object[]{new Integer(start), new Integer(end), v}, this, changeQuickRedirect, false, 4388, new Class[]{int.class, int.class, View.class}, ValueAnimator.class)) {
            animator = (ValueAnimator) PatchProxy.accessDispatch(new Object[]{new Integer(start), new Integer(end), v}, this, changeQuickRedirect, false, 4388, new Class[]{int.class, int.class, View.class}, ValueAnimator.class);
        } else {
            animator = ValueAnimator.ofInt(start, end);
            animator.setDuration(1200);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, 4391, new Class[]{ValueAnimator.class}, void.class)) {
                        PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, 4391, new Class[]{ValueAnimator.class}, void.class);
                        return;
                    }
                    // The animated value is an Integer because the animator was built with ofInt.
                    int value = (Integer) animation.getAnimatedValue();
                    ViewGroup.LayoutParams params = v.getLayoutParams();
                    params.width = value;
                    v.setLayoutParams(params);
                    v.invalidate();
                    v.requestLayout();
                }
            });
        }
        return animator;
    }

    /**
     * Holds a row's views, looked up once per inflated row so that each bind avoids repeated
     * findViewById calls.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView goodsImageView;
        CustomTextViewNoEnterFirst goodsNameView;
        TextView goodsBoxView;
        TextView goodsPriceView;
        TextView goodsOldPriceView;
        TextView goodsSoldVie;
        TextView buttonView;
        /**
         * The layout width of linearLayoutSoldView is the full progress track. animationView is
         * the fill that the animator resizes.
         */
        LinearLayout linearLayoutSoldView;
        View animationView;
        RelativeLayout mRelativeSoldView;
        /**
         * mTagView shows the rob-type tag, mTag1View the coupon tag, and goods_tag1 and goods_tag2
         * the two promotion tags.
         */
        TextView mTagView, mTag1View, goods_tag1, goods_tag2;
        RelativeLayout mRootView;
        TextView tv_createtime;//生产日期

        public ViewHolder(View itemView) {
            super(itemView);
            goodsImageView = itemView.findViewById(R.id.goods_image);
            goodsNameView = itemView.findViewById(R.id.tv_goods_name);
            mTagView = itemView.findViewById(R.id.tag_0);
            goodsBoxView = itemView.findViewById(R.id.tv_box);
            goodsPriceView = itemView.findViewById(R.id.tv_goods_price);
            goodsOldPriceView = itemView.findViewById(R.id.old_goods_price);
            goodsSoldVie = itemView.findViewById(R.id.tv_sold);
            buttonView = itemView.findViewById(R.id.button);
            linearLayoutSoldView = itemView.findViewById(R.id.linear_layout_sold);
            animationView = itemView.findViewById(R.id.animation_view);
            mTag1View = itemView.findViewById(R.id.tag_1);
            goods_tag1 = itemView.findViewById(R.id.goods_tag1);
            goods_tag2 = itemView.findViewById(R.id.goods_tag2);
            mRelativeSoldView = itemView.findViewById(R.id.relative_layout_2);
            mRootView = itemView.findViewById(R.id.root_view);
            tv_createtime=itemView.findViewById(R.id.tv_createtime);
        }
    }

}
