/*
 * Fills the rows of a member-center RecyclerView list. Each VipCenterItemEntity carries a view
 * type from 0 to 7, which picks the layout registered in the constructor; convert then hands the
 * entity's payload to a matching setter that fills the holder. Row clicks come in two ways: ids
 * registered with addOnClickListener are routed to onItemChildClick, and other listeners are
 * attached inside the setters. Either way, navigation and tracking go to the OnItemClickDeal given
 * at construction. isVipMember is written when the base-info row binds and read when product
 * prices render, so price styling follows whichever base-info bind ran last.
 */
package com.jd.b2b.me.vip;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jd.b2b.R;
import com.jd.b2b.activity.ProductDetailActivity;
import com.jd.b2b.common.basegoodsListfragment.goodlistutils.GoodListUtils;
import com.jd.b2b.common.widget.gooditemnormal.GoodListItemNormalUtils;
import com.jd.b2b.common.widget.gooditemnormal.WareInfoUtils;
import com.jd.b2b.component.tracker.TrackUtil;
import com.jd.b2b.component.util.DateUtil;
import com.jd.b2b.component.util.DialogUtil;
import com.jd.b2b.component.util.ImageTools;
import com.jd.b2b.component.util.MaindianUtil;
import com.jd.b2b.component.util.image.ImageLoader;
import com.jd.b2b.component.view.CenteredImageSpan;
import com.jd.b2b.component.widget.CustomTextViewNoEnterFirst;
import com.jd.b2b.component.widget.TriangleLabelView;
import com.jd.b2b.component.widget.autoscrollviewpager.AutoScrollViewPager;
import com.jd.b2b.goodlist.GoodsListActivity;
import com.jd.b2b.me.vip.vo.MemberModuleElementVo;
import com.jd.b2b.me.vip.vo.MemberModuleVo;
import com.jd.b2b.me.vip.vo.MemberPrivilegeVo;
import com.jd.b2b.me.vip.vo.VipBaseInfo;
import com.jd.b2b.me.vip.vo.VipCenterItemEntity;
import com.jd.b2b.modle.WareInfo;
import com.jd.newchannel.core.utils.ScreenUtils;
import com.jd.newchannel.core.utils.SpanUtils;
import com.jd.newchannel.core.widget.LoopTipView;
import com.jd.newchannel.core.widget.ratio.RatioLinearLayout;
import com.weltetia.common.config.Configuration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Registers itself as its own child-click listener in the constructor, so every id passed to
 * addOnClickListener in the setters ends up in onItemChildClick.
 */
public class MemberCenterAdapter extends BaseMultiItemQuickAdapter<VipCenterItemEntity, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener {
    /**
     * 轮播的间隔时间，4秒
     */
    private static final int DEFAULT_INTERNAL_IM_MILLIS = 4000;

    /**
     * Relative page path; callers prepend Configuration.getH5UrlPrefix() before opening it.
     */
    public static final String URL_MEMBER_RECORD = "member_record.html";

    /**
     * Ends with the query key, so the privilege id is concatenated directly after it to form the
     * full page address.
     */
    public static final String URL_MEMBER_RIGHT_ITEM = "member_right.html?privilegeId=";

    public static final String URL_GRADE_INTRODUCE = "grade_introduce.html";
    /**
     * Receives every navigation and tracking call made by this adapter; it is used without null
     * checks, so a null value fails on the first click.
     */
    private OnItemClickDeal onItemClickDeal;

    /**
     * Starts false and is set only by setBaseInfo. If product rows bind before the base-info row,
     * their prices use the non-member style until they are bound again.
     */
    private boolean isVipMember;
    /**
     * Holds the tip view from the most recent base-info bind that had activity messages; it stays
     * null until such a bind happens.
     */
    private LoopTipView loopTipView;


    /**
     * Type ids map to layouts: 0 base info, 1 banner, 2 activity images, 3 score upgrade, 4 list
     * product, 5 title, 6 more-goods footer, 7 grid product.
     */
    public MemberCenterAdapter(List<VipCenterItemEntity> data, OnItemClickDeal onItemClickDeal) {
        super(data);
        addItemType(0, R.layout.vip_center_item_base_info);
        addItemType(1, R.layout.vip_center_item_ad_banner);
        addItemType(2, R.layout.vip_center_item_activity);
        addItemType(3, R.layout.vip_center_item_upgrade_score);
        addItemType(4, R.layout.vip_center_item_goods);
        addItemType(5, R.layout.vip_center_item_title);
        addItemType(6, R.layout.vip_center_item_more_goods);
        addItemType(7, R.layout.vip_center_item_goods_grid);
        // Type 7 rows take one span and every other row takes two. With a grid of two spans,
        // product cards sit in pairs while the other rows fill the width.
        setSpanSizeLookup(new SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                if (getDefItemViewType(position) == 7) {
                    return 1;
                }
                return 2;
            }
        });

        // setOnItemChildClickListener(this) is what connects the ids registered in the setters to
        // onItemChildClick; without it those taps do nothing.
        this.onItemClickDeal = onItemClickDeal;
        setOnItemChildClickListener(this);
    }


    @Override
    public void convert(BaseViewHolder helper, VipCenterItemEntity item) {
        // Dispatches on the holder's view type, not on the entity directly. The payload returned
        // by getData is assigned to the type each branch expects.
        switch (helper.getItemViewType()) {
            case 0:
                VipBaseInfo vipBaseInfo = item.getData();
                setBaseInfo(helper, vipBaseInfo);
                break;
            case 1: {
                MemberModuleVo memberModuleVo = item.getData();
                setBanner(helper, memberModuleVo);
            }
            break;
            case 2: {
                MemberModuleVo memberModuleVo = item.getData();
                // Copies the row index into the module so the activity image click can report it
                // as FloorId.
                memberModuleVo.index = item.getIndex();
                setActivity(helper, memberModuleVo);
            }
            break;
            case 3:
                MemberModuleElementVo upgrade = item.getData();
                setUpgradeItem(helper, upgrade);
                break;
            case 4:
                WareInfo wareInfo = item.getData();
                setSkuItem(helper, wareInfo);
                break;
            case 5:
                // For title rows the payload is a drawable resource id, used as the background of
                // the title view.
                helper.setBackgroundRes(R.id.tv_title, (int) item.getData());
                break;
            case 6:
                // The footer only registers its click here; the actual navigation happens in
                // onItemChildClick under ll_more_goods.
                helper.addOnClickListener(R.id.ll_more_goods);
                break;
            case 7: {
                setGridSkuItem(helper, item);
            }
            break;
            default:
                break;
        }
    }

    /**
     * 基础信息  设置
     *
     * @param helper
     * @param vipBaseInfo
     */
    private void setBaseInfo(BaseViewHolder helper, VipBaseInfo vipBaseInfo) {
        // With null data the method returns early, so a recycled holder keeps its previous content
        // and isVipMember is left unchanged.
        if (vipBaseInfo == null) {
            return;
        }
        //top 身份信息
        if (TextUtils.isEmpty(vipBaseInfo.getStoreImageUrl())) {
            //无店铺头像时展示默认头像
            helper.setImageResource(R.id.iv_store_icon, R.drawable.logined_icon);
        } else {
            // Without a store image url the default icon is used instead, which also clears any
            // image a recycled holder still shows.
            ImageLoader.loadImage((ImageView) helper.getView(R.id.iv_store_icon), vipBaseInfo.getStoreImageUrl());
        }
        helper.setText(R.id.tv_shop_name, vipBaseInfo.getStoreName());

        TextView tvVipLevel = helper.getView(R.id.tv_viplevel);
        // A level above zero counts as a member. This flag also decides how later product rows
        // render their prices.
        if (vipBaseInfo.getLevel() > 0) {
            isVipMember = true;
            tvVipLevel.setBackgroundResource(R.drawable.vip_center_level_tv_bg);
            tvVipLevel.setPadding(ScreenUtils.dip2px(5), 0, ScreenUtils.dip2px(5), ScreenUtils.dip2px(1));
            // Builds a single spanned label: the mark icon, then the level number in gold at size
            // 14, then the label text in white at size 12.
            tvVipLevel.setText(new SpanUtils().appendImage(R.drawable.icon_me_level_mark, 2).append("" + vipBaseInfo.getLevel()).setFontSize(14, true).setForegroundColor(0xFFFFD18B).append("  会员").setFontSize(12, true).setForegroundColor(0xFFFFFFFF).create());
        } else {
            isVipMember = false;
            tvVipLevel.setBackgroundResource(R.drawable.vip_center_level0_bg);
            tvVipLevel.setText("普通会员");
            tvVipLevel.setPadding(ScreenUtils.dip2px(7), 0, ScreenUtils.dip2px(7), ScreenUtils.dip2px(1));
        }

        // The expiry line is written only when both a name and a positive time exist; otherwise
        // free_member_desc keeps whatever text the layout or a previous bind left there.
        if (!TextUtils.isEmpty(vipBaseInfo.getExpiryName())
                && vipBaseInfo.getExpiryTime() > 0) {
            helper.setText(R.id.free_member_desc, vipBaseInfo.getExpiryName() + " " + DateUtil.parseDateFromLong(vipBaseInfo.getExpiryTime(), "yyyy.MM.dd"));
        }


        //京享值 相关
        if (!TextUtils.isEmpty(vipBaseInfo.getNextLevelMessage())) {
            // Two spaces are appended: the first is a gap, and the second becomes the icon. For a
            // 10-character message the string has 12 characters and the icon covers index 11.
            SpannableString ss = new SpannableString(vipBaseInfo.getNextLevelMessage() + "  ");

            CenteredImageSpan centeredIconSpan = new CenteredImageSpan(mContext, R.drawable.member_point_out);

            ss.setSpan(centeredIconSpan, vipBaseInfo.getNextLevelMessage().length() + 1, vipBaseInfo.getNextLevelMessage().length() + 2, 1);

            // The clickable span covers the same single character as the icon, so only a tap on
            // the icon opens the explanation dialog. The message text around it does not react.
            ss.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    onItemClickDeal.addNewClick("ZGB_VIP", null, "ZGB_VIP_JingXiangZhiExplain", "", null);
                    DialogUtil.showMemberDialog((Activity) mContext, "京享值说明", "当前显示京享值中，包含即将过期京享值和当月已获得" + "但未生效京享值。\n"
                            + "京享值变动影响会员等级，会员等级奖励在会员大吉日统一发放。", "我知道了", "", new DialogUtil.PositiveButtonClickListener() {
                        @Override
                        public void setPositiveButton(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }, null);
                }
            }, vipBaseInfo.getNextLevelMessage().length() + 1, vipBaseInfo.getNextLevelMessage().length() + 2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            TextView tvDescribe = (TextView) helper.getView(R.id.tv_experience_describe);
            // A ClickableSpan receives touches only when the TextView has a LinkMovementMethod;
            // without it the icon would not respond.
            tvDescribe.setMovementMethod(LinkMovementMethod.getInstance());

            helper.setText(R.id.tv_experience_describe, ss);
        }
        // Visibility is set on every bind, outside the if block, so an empty message hides a view
        // that an earlier bind had filled.
        helper.setGone(R.id.tv_experience_describe, !TextUtils.isEmpty(vipBaseInfo.getNextLevelMessage()));
        helper.addOnClickListener(R.id.tv_vip_detail);

        //进度条
        LinearLayout expProgBg = (LinearLayout) helper.getView(R.id.ll_experience_pb_bg);
        View expProg = helper.getView(R.id.v_experience_pb_progress);
        // A score of zero or below hides the bar entirely. The numeric value below is still
        // written either way.
        if (vipBaseInfo.getSettledScore() <= 0) {
            expProg.setVisibility(View.GONE);
        } else {
            expProg.setVisibility(View.VISIBLE);
            // The bar uses LinearLayout weights: weightSum is the max score and the child weight
            // is the score, clamped to the max. For example, 300 of 1000 fills 30 percent, while
            // 1200 of 1000 is clamped to full.
            expProgBg.setWeightSum(vipBaseInfo.getSettledMaxScore());
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) expProg.getLayoutParams();
            params.weight = vipBaseInfo.getSettledScore() >= vipBaseInfo.getSettledMaxScore() ? vipBaseInfo.getSettledMaxScore() : vipBaseInfo.getSettledScore();
        }
        helper.setText(R.id.tv_experience_value, vipBaseInfo.getSettledScore() + "");

        // The rights strip is shown only for a non-empty privilege list. A new layout manager and
        // a new adapter are created on every bind of this row.
        if (vipBaseInfo.getMemberPrivilegeList() != null && vipBaseInfo.getMemberPrivilegeList().size() > 0) {
            helper.setGone(R.id.layout_rights, true);
            helper.addOnClickListener(R.id.tv_rights_detail);
            //rightlist
            RecyclerView horizontalRecyclerView = helper.getView(R.id.horizontal_recyclerview);
            horizontalRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            BaseQuickAdapter<MemberPrivilegeVo, BaseViewHolder> adapter = new BaseQuickAdapter<MemberPrivilegeVo, BaseViewHolder>(R.layout.vip_center_item_right, vipBaseInfo.getMemberPrivilegeList()) {
                @Override
                public void convert(BaseViewHolder helper, MemberPrivilegeVo item) {
                    ViewGroup.LayoutParams layoutParams = helper.itemView.getLayoutParams();
                    if (layoutParams != null) {
                        // Each item is a fixed fraction of the screen width: width divided by 4.5,
                        // minus 6dp. For example, a 1080px screen at density 3 gives 240 - 18 =
                        // 222px per item, so about four and a half items are visible.
                        layoutParams.width = (int) (ScreenUtils.getScreenWidth() / 4.5f - ScreenUtils.dip2px(6));
                    }
                    ImageLoader.loadImage((ImageView) helper.getView(R.id.iv_right_icon), item.getImgUrl());
                    helper.setText(R.id.tv_right_name, item.getPrivilegeName());
                    // An enable value of 1 shows the item at full opacity; any other value dims it
                    // to 0.4 but keeps it clickable.
                    if (item.getEnable() == 1) {
                        helper.setAlpha(R.id.ll_right_item, 1.0f);
                    } else {
                        helper.setAlpha(R.id.ll_right_item, 0.4f);
                    }
                }
            };
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    MemberPrivilegeVo privilegeVo = (MemberPrivilegeVo) adapter.getItem(position);
                    // Opens the right's page with the prefix, the right path and the privilege id
                    // joined together, then sends both tracking calls with the tapped position as
                    // PosId.
                    onItemClickDeal.openH5Page(privilegeVo.getPrivilegeName(), Configuration.getH5UrlPrefix() + URL_MEMBER_RIGHT_ITEM + privilegeVo.getPrivilegeId());
                    //添加点击埋点
                    onItemClickDeal.addMdClick("zgb_2017102519|56", privilegeVo.getPrivilegeName(), null, null);
                    HashMap<String, String> extension = new HashMap<>();
                    extension.put("PosId", position + "");
                    onItemClickDeal.addNewClick("ZGB_VIP", null, "ZGB_VIP_VIPRight", "会员权益某位置", extension);


                }
            });
            adapter.bindToRecyclerView(horizontalRecyclerView);
        } else {
            helper.setGone(R.id.layout_rights, false);
        }
        // Hides the activity area when there are no messages, so a recycled holder does not keep
        // old tips.
        if (vipBaseInfo.hasActivityMessage()) {
            helper.setGone(R.id.layout_activities, true);
            // The tip list is rebuilt on each bind from the current data and given to this
            // holder's view. stopLoopTipView and resumeLoopTipView act on the last bound view.
            List<LoopTipView.TipItem> tipList = new ArrayList<>();
            for (int i = 0; i < vipBaseInfo.getActivityMessages().size(); i++) {
                MemberModuleElementVo memberModuleElementVo = vipBaseInfo.getActivityMessages().get(i);
                Drawable drawable = null;
                // A tag resource id above zero is loaded as the tip's leading drawable; zero or a
                // negative id leaves the tip without an icon.
                if (memberModuleElementVo.getTagTypeResource() > 0) {
                    drawable = mContext.getResources().getDrawable(memberModuleElementVo.getTagTypeResource());
                }
                tipList.add(new LoopTipView.TipItem(memberModuleElementVo.getTitle(), memberModuleElementVo.getToUrl(), drawable));
            }
            // Overwrites the field with this holder's view, so the pause and resume methods always
            // act on the most recently bound tip view.
            loopTipView = helper.getView(R.id.tv_activities_text);
            loopTipView.setTipList(tipList);
            loopTipView.setOnClickListener(new LoopTipView.OnTipViewClickListener() {
                @Override
                public void onClick(LoopTipView.TipItem item) {
                    onItemClickDeal.openH5Page("会员活动", item.getToUrl());
                    onItemClickDeal.addMdClick("zgb_2017102519|57", null, null, null);
                    onItemClickDeal.addNewClick("ZGB_VIP", null, "ZGB_VIP_Broadcast", "小喇叭文案点击", null);
                }
            });
        } else {
            helper.setGone(R.id.layout_activities, false);
        }
    }

    /**
     * Safe to call before any bind; it does nothing while no tip view has been stored.
     */
    public void stopLoopTipView() {
        if (loopTipView != null) {
            loopTipView.stopAnim();
        }
    }

    /**
     * Mirrors stopLoopTipView and has the same null guard, so the two can be paired in the host's
     * pause and resume callbacks.
     */
    public void resumeLoopTipView() {
        if (loopTipView != null) {
            loopTipView.resumeAnim();
        }
    }

    /**
     * 设置轮播器
     *
     * @param helper
     * @param memberModuleVo
     */
    public void setBanner(BaseViewHolder helper, MemberModuleVo memberModuleVo) {
        // A new pager adapter is installed on every bind, built from the module's element list.
        AutoScrollViewPager viewPager = (AutoScrollViewPager) helper.getView(R.id.ad_banner_viewpager);
        viewPager.setAdapter(new MemberBannerPagerAdapter(memberModuleVo.getElementDatas(), true));
        // With exactly one element there is no auto-scroll, and a 10dp right margin is used
        // instead. Any other count, including a null list, takes the else branch and starts
        // scrolling every 4 seconds with a 10dp page gap.
        if (memberModuleVo.getElementDatas() != null && memberModuleVo.getElementDatas().size() == 1) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) viewPager.getLayoutParams();
            layoutParams.rightMargin = ScreenUtils.dip2px(10);
        } else {
            viewPager.startAutoScroll(DEFAULT_INTERNAL_IM_MILLIS);
            viewPager.setPageMargin(ScreenUtils.dip2px(10));
            viewPager.setOffscreenPageLimit(10);
            viewPager.setScrollFactgor(8);
        }
        // Captured for the click listener; with a null list, page clicks are ignored. The click
        // position indexes directly into this list.
        final List<MemberModuleElementVo> elements = memberModuleVo.getElementDatas();
        viewPager.setOnPageClickListener(new AutoScrollViewPager.OnPageClickListener() {
            @Override
            public void onPageClick(AutoScrollViewPager pager, int position) {
                if (elements != null) {
                    MemberModuleElementVo memberModuleElementVo = elements.get(position);
                    onItemClickDeal.openH5Page(memberModuleElementVo.getTitle(), memberModuleElementVo.getToUrl());
                    onItemClickDeal.addMdClick("zgb_2017102519|58", position + "", null, null);
                    HashMap<String, String> extension = new HashMap<>();
                    extension.put("PosId", position + "");
                    onItemClickDeal.addNewClick("ZGB_VIP", null, "ZGB_VIP_MidBanner", "中部banner点击", extension);

                }
            }
        });
    }

    /**
     * 会员活动专区
     *
     * @param helper
     * @param activityModuleVo
     */
    private void setActivity(BaseViewHolder helper, final MemberModuleVo activityModuleVo) {
        RatioLinearLayout linearLayout = (RatioLinearLayout) helper.getView(R.id.ll_member_activity);
        // Children are cleared first so that a recycled row does not keep image views from its
        // previous bind before the creator builds new ones.
        linearLayout.removeAllViews();
        ActivityModuleCreator activityModuleCreator = new ActivityModuleCreator(linearLayout, activityModuleVo);
        // The creator may return more image slots than there are elements. For example, 3 slots
        // with 2 elements leaves the third INVISIBLE, so the row's layout space is kept while
        // nothing is drawn.
        ImageView[] imageViews = activityModuleCreator.create();
        if (imageViews != null) {
            for (int i = 0; i < imageViews.length; i++) {
                ImageView imageView = imageViews[i];
                if (i >= activityModuleVo.getElementDatas().size()) {
                    imageView.setVisibility(View.INVISIBLE);
                } else {
                    // A final copy of the loop index is needed because the click listener captures
                    // it. It is reported as PosId, and the module index is reported as FloorId.
                    final int pisition = i;
                    final MemberModuleElementVo elementData = activityModuleVo.getElementDatas().get(i);
                    ImageTools.loadImgOrGifUrl(mContext, elementData.getImgUrl(), imageView);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onItemClickDeal.openH5Page(elementData.getTitle(), elementData.getToUrl());
                            onItemClickDeal.addMdClick("zgb_2017102519|59", activityModuleVo.getId() + "、" + pisition, null, null);
                            HashMap<String, String> extension = new HashMap<>();
                            extension.put("FloorId", activityModuleVo.index + "");
                            extension.put("PosId", pisition + "");
                            onItemClickDeal.addNewClick("ZGB_VIP", null, "ZGB_VIP_ActivityPicture", "活动专区图片点击", extension);

                        }
                    });

                }
            }
        }
    }

    /**
     * 京享值提升模块
     *
     * @param helper
     * @param upgradeItem
     */
    public void setUpgradeItem(BaseViewHolder helper, MemberModuleElementVo upgradeItem) {
        // Fills the icon, titles and button text. Only the button is registered for clicks, and
        // onItemChildClick handles it as btn_upgrade_goto.
        ImageTools.loadImgOrGifUrl(mContext, upgradeItem.getImgUrl(), (ImageView) helper.getView(R.id.iv_upgrade_icon));
        helper.setText(R.id.tv_upgrade_title, upgradeItem.getTitle()).setText(R.id.tv_upgrade_sub, upgradeItem.getSecondTitle())
                .setText(R.id.btn_upgrade_goto, upgradeItem.getBottomName()).addOnClickListener(R.id.btn_upgrade_goto);
    }

    /**
     * 列表样式商品
     *
     * @param helper
     * @param item
     */
    private void setSkuItem(BaseViewHolder helper, WareInfo item) {
        // The promotion tag sits over the start of the product name, so the name's first line is
        // indented by the tag's width plus 5dp.
        TextView productTypeTextView = (TextView) helper.getView(R.id.goods_tag1);
        TextView productStoreTextView = (TextView) helper.getView(R.id.goods_tag2);
        int leftOfset = 0;
        String productType = item.getFirstPromotionTypeForMemeberCenter();
        if (TextUtils.isEmpty(productType)) {
            productTypeTextView.setVisibility(View.GONE);
        } else {
            productTypeTextView.setVisibility(View.VISIBLE);
            productTypeTextView.setText(productType);
            // 需要测量view，才能拿到view的宽高
            productTypeTextView.measure(0, 0);
            int lx = productTypeTextView.getMeasuredWidth();
            leftOfset += lx + ScreenUtils.dip2px(5);
        }
        // The second tag is always hidden in this list style.
        productStoreTextView.setVisibility(View.GONE);
        refreshMemberPriceView(helper, item, false);
        CustomTextViewNoEnterFirst tvWareName = (CustomTextViewNoEnterFirst) helper.getView(R.id.tv_goods_name);
        tvWareName.setFirstMarginLeft(leftOfset + 0);
        tvWareName.setText(item.getName());

        //商品图片
        ImageLoader.loadImage((ImageView) helper.getView(R.id.iv_goods_icon), item.getImageUrl());
        //商品新手标
        ImageView tips = (ImageView) helper.getView(R.id.iv_goods_nostock);
        GoodListUtils.showGoodlistViewTips(tips, item.getAvailable(), item.getOnline());
        GoodListItemNormalUtils.initXianguiNormal((TextView) helper.getView(R.id.tv_xianggui), item.getPackageSize());
        GoodListItemNormalUtils.initCreateTime(item.getProduceDate(), (TextView) helper.getView(R.id.tv_createtime), true);
        LinearLayout useCoupon = helper.getView(R.id.layoutBiao_withtags);
        GoodListItemNormalUtils.initLayoutBiao(useCoupon.getContext(), WareInfoUtils.initSkuLable(item), useCoupon, false, 120);
        TextView tvImageTips = helper.getView(R.id.tv_image_tips);
        // The image tip appears only for items that can be booked.
        tvImageTips.setVisibility(item.getCanBook() ? View.VISIBLE : View.GONE);
        GoodListUtils.showAddCartImage((ImageView) helper.getView(R.id.im_add_to_shoppingcart), item.getAddCart(), item.isAdded());
        helper.addOnClickListener(R.id.im_add_to_shoppingcart);
        // 已购次数
        TextView purchasesLayout = (TextView) helper.getView(R.id.purchases);
        // The layout may lack this view, so it is null-checked. A non-empty order count shows a
        // line with the number of previous purchases; otherwise the line is hidden.
        if (!TextUtils.isEmpty(item.getOrderNum()) && purchasesLayout != null) {
            purchasesLayout.setVisibility(View.VISIBLE);
            purchasesLayout.setText("已购" + item.getOrderNum() + "次");
        } else if (purchasesLayout != null) {
            purchasesLayout.setVisibility(View.GONE);
        }
        helper.setBackgroundColor(R.id.goodslist_dividing_line, 0xFFF3F3F3);
        // Both the cart icon and the whole row route through onItemChildClick, which tells them
        // apart by view id.
        helper.addOnClickListener(R.id.item_sku_root);
    }


    /**
     * 会员中心样式  两列商品样式
     *
     * @param helper
     * @param item
     */
    private void setGridSkuItem(BaseViewHolder helper, VipCenterItemEntity item) {
        View itemViewRoot = helper.getView(R.id.item_sku_layout);
        // index % 2 gives the column. The left column gets 5dp outside and 2.5dp inside, and the
        // right column the mirror, so the gap between the two cards adds up to the same 5dp as the
        // outer edges. Only indexes 0 and 1 get a 5dp top pad; for example, index 3 is the right
        // column with no top pad.
        int position = item.getIndex() % 2;
        itemViewRoot.setPadding(position == 0 ? ScreenUtils.dip2px(5) : ScreenUtils.dip2px(2.5f),
                item.getIndex() < 2 ? ScreenUtils.dip2px(5) : 0,
                position == 0 ? ScreenUtils.dip2px(2.5f) : ScreenUtils.dip2px(5), ScreenUtils.dip2px(5));
        WareInfo wareInfo = (WareInfo) item.getData();

        TextView productType = helper.getView(R.id.proudct_type_view);
        int leftOfset = 0;
        // Uses the same tag-width indent rule as setSkuItem; without a tag the offset stays 0.
        String productTypeStr = wareInfo.getFirstPromotionTypeForMemeberCenter();
        if (TextUtils.isEmpty(productTypeStr)) {
            productType.setVisibility(View.GONE);
        } else {
            productType.setVisibility(View.VISIBLE);
            productType.setText(productTypeStr);
            // 需要测量view，才能拿到view的宽高
            productType.measure(0, 0);
            int lx = productType.getMeasuredWidth();
            int px = ScreenUtils.dip2px(5);
            leftOfset = lx + px;
        }
        refreshMemberPriceView(helper, wareInfo, true);
        CustomTextViewNoEnterFirst nameView = helper.getView(R.id.tv_goods_name);
        nameView.setFirstMarginLeft(leftOfset);
        nameView.setText(wareInfo.getName());
        //商品图标
        ImageView iconImageView = (ImageView) helper.getView(R.id.iv_goods_icon);
        ImageLoader.loadImage(iconImageView, wareInfo.getImageUrl());
        //新手标和下架标
        ImageView nostockImageView = (ImageView) helper.getView(R.id.iv_goods_nostock);

        //下架为2 ，其他状态为0
        if (wareInfo.getOnline() != null && wareInfo.getOnline() == 2 || wareInfo.getAvailable() != 0) {
            iconImageView.setAlpha(1.0f);
            GoodListUtils.showGoodlistViewTips(nostockImageView, wareInfo.getAvailable(), wareInfo.getOnline());
        } else {
            nostockImageView.setVisibility(View.VISIBLE);
            nostockImageView.setImageResource(R.drawable.vip_center_sku2_replenish);
            iconImageView.setAlpha(0.6f);
        }
        TextView createTimeView = helper.getView(R.id.tv_createTime);
        GoodListItemNormalUtils.initCreateTime(wareInfo.getProduceDate(), createTimeView, true);

        // setVisible toggles between VISIBLE and INVISIBLE, so a hidden cart icon still reserves
        // its space in the card.
        helper.setVisible(R.id.im_add_to_shoppingcart, wareInfo.getAddCart() != null && wareInfo.getAddCart());

        helper.addOnClickListener(R.id.im_add_to_shoppingcart);

        helper.addOnClickListener(R.id.item_sku_root);

    }


    /**
     * isGird only adds a corner radius of 4 to the triangle label; everything else is shared by
     * both product styles.
     */
    private void refreshMemberPriceView(BaseViewHolder helper, WareInfo item, boolean isGird) {
        if (item == null || helper == null) {
            return;
        }
        TriangleLabelView labelView = helper.getView(R.id.triangle_label_view);
        // The corner label appears only when a subscript name exists; otherwise it is hidden.
        if (!TextUtils.isEmpty(item.getSubscriptName())) {
            labelView.setTrianglePaintShader(mContext);
            if (isGird) {
                labelView.setTrianglePaintCorner(4);
            }
            labelView.setVisibility(View.VISIBLE);
            labelView.setPrimaryText(item.getSubscriptName());
        } else {
            labelView.setVisibility(View.GONE);
        }
        TextView memberPriceText = helper.getView(R.id.tv_goods_price);
        memberPriceText.getPaint().setFakeBoldText(true);
        TextView jdPriceText = helper.getView(R.id.old_goods_price);
        // There are four outcomes. With origin price shown, a member sees the VIP prefix plus
        // jdPrice and a struck-through price, while a non-member sees a plain red jdPrice and no
        // second price. Without origin price, the second price is always hidden and the main price
        // follows the same member rule.
        boolean isShowOriginPrice = item.getShowOriginPrice();//是否展示会员价对比
        if (isShowOriginPrice) {
            if (isVipMember) {
                //会员：VIP价格 + 划线原价
                if (!TextUtils.isEmpty(item.getJdPrice())) {
                    // When jdPrice is empty the main price view is left untouched, so it keeps
                    // whatever text it had before.
                    memberPriceText.setText(new SpanUtils().append("VIP").setForegroundColor(0xFFE6B24A).append("¥" + item.getJdPrice()).setForegroundColor(0xFFFC2913).create());
                }
                if (!TextUtils.isEmpty(item.getPrice())) {
                    jdPriceText.setVisibility(View.VISIBLE);
                    jdPriceText.setText("¥" + item.getPrice());
                    // Sets the strike-through by ORing the flag into the paint's existing flags,
                    // so other paint flags are kept.
                    jdPriceText.getPaint().setFlags(jdPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    helper.setTextColor(R.id.old_goods_price,mContext.getResources().getColor(R.color.color_999999));

                }
            } else {  //非会员
                if (!TextUtils.isEmpty(item.getJdPrice())) {
                    helper.setText(R.id.tv_goods_price, "¥" + item.getJdPrice());
                    helper.setTextColor(R.id.tv_goods_price, mContext.getResources().getColor(R.color.color_FC2913));
                }
                jdPriceText.setVisibility(View.GONE);
            }
        } else {
            jdPriceText.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(item.getJdPrice())) {
                if (isVipMember) {
                    memberPriceText.setText(new SpanUtils().append("VIP").setForegroundColor(0xFFE6B24A).append("¥" + item.getJdPrice()).setForegroundColor(0xFFFC2913).create());
                } else {
                    helper.setText(R.id.tv_goods_price, "¥" + item.getJdPrice());
                    helper.setTextColor(R.id.tv_goods_price, mContext.getResources().getColor(R.color.color_FC2913));
                }
            }
        }

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Dispatches on the id of the tapped child view. position is the adapter position, so
        // getItem(position) returns the entity of that row.
        switch (view.getId()) {
            case R.id.tv_vip_detail:  //京享值详情
                VipBaseInfo vipBaseInfo = (VipBaseInfo) getItem(position).getData();
                onItemClickDeal.openH5Page("京享值详情", Configuration.getH5UrlPrefix() + URL_MEMBER_RECORD);
                onItemClickDeal.addMdClick("zgb_2017102519|54", null, null, null);
                onItemClickDeal.addNewClick("ZGB_VIP", null, "ZGB_VIP_JingXiangZhiDetail", "京享值明细", null);

                break;
            case R.id.tv_rights_detail:  //会员权益  了解会员规则连接查看
                onItemClickDeal.openH5Page("会员权益", Configuration.getH5UrlPrefix() + URL_GRADE_INTRODUCE);
                onItemClickDeal.addMdClick("zgb_2017102519|55", null, null, null);
                onItemClickDeal.addNewClick("ZGB_VIP", null, "ZGB_VIP_VIPRegulation", "了解会员规则", null);
                break;
            case R.id.btn_upgrade_goto:
                MemberModuleElementVo upgrade = (MemberModuleElementVo) getItem(position).getData();
                onItemClickDeal.openH5Page(upgrade.getTitle(), upgrade.getToUrl());
                onItemClickDeal.addMdClick("zgb_2017102519|60", upgrade.getId() + "", null, null);
                HashMap<String, String> extension = new HashMap<>();
                extension.put("PosId", position + "");
                onItemClickDeal.addNewClick("ZGB_VIP", null, "ZGB_VIP_JingXiangZhiPromote", "提升京享值按钮", extension);
                break;
            //sku 按钮
            case R.id.im_add_to_shoppingcart:
                // Records the product for tracking, then hands it to the host to add to the cart.
                // Type 7 and type 4 rows send different tracking calls, and vipGoodsAddCartMd runs
                // for both.
                WareInfo skuItem = (WareInfo) getItem(position).getData();
                MaindianUtil.productSaveMaidian(MaindianUtil.getProductMaidian(), skuItem.getSkuId());

                onItemClickDeal.addGoodsToCart(skuItem, position);
                if (7 == getItemViewType(position)) {
                    TrackUtil.saveJDclickWithTargetPageId("zgb_2017102519|65", skuItem.getSkuId(), "", "0091", "", null);
                } else if (4 == getItemViewType(position)) {
                    onItemClickDeal.addMdClick("zgb_2017102519|62", skuItem.getSkuId(), null, null);
                }
                onItemClickDeal.vipGoodsAddCartMd(skuItem.getSkuId(), position);
                break;
            case R.id.item_sku_root:
                WareInfo skuRootItem = (WareInfo) getItem(position).getData();
                // Opens the product detail page for the sku. Tracking then depends on the row
                // type: grid rows use TrackUtil, and list rows use addMdClick.
                ProductDetailActivity.gotoActivity(mContext, skuRootItem.getSkuId());

                if (7 == getItemViewType(position)) {
                    TrackUtil.saveJDclickWithTargetPageId("zgb_2017102519|64", skuRootItem.getSkuId(), "", "0091", "0005", null);
                } else if (4 == getItemViewType(position)) {
                    onItemClickDeal.addMdClick("zgb_2017102519|61", skuRootItem.getSkuId(), null, null);
                }
                HashMap<String, String> addExtension = new HashMap<>();
                addExtension.put("SkuId", skuRootItem.getSkuId());
                onItemClickDeal.addNewClick("ZGB_VIP", null, "ZGB_VIP_ClickMerchandise", "会员价商品-点击商品", addExtension);
                break;
            case R.id.ll_more_goods:

                onItemClickDeal.addNewClick("ZGB_VIP", null, "ZGB_VIP_MoreVIPMerchandise", "会员价商品底部-查看更多会员价商品", null);
                onItemClickDeal.addMdClick("zgb_2017102519|63", null, null, null);
                // Opens the goods list with fixed parameters: the search function, page 1 with
                // size 10, the member-goods flag, and from_type 3. Nothing here depends on the
                // tapped row.
                Intent intent = new Intent(mContext, GoodsListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("toFunc", "one.search");
                bundle.putString("toParams", "page=1,pageSize=10");
                String jsonStr = "memberGoodsFlag=1";
                bundle.putString("specialParams",
                        jsonStr);
                bundle.putString("title", "会员专属商品");
                bundle.putString("from_page", "1");
                bundle.putInt("from_type", 3);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
                break;

            default:
                break;
        }
    }


    /**
     * Implemented by the host. The adapter calls openH5Page for page navigation and addGoodsToCart
     * for the cart, while the other three methods carry tracking events.
     */
    public interface OnItemClickDeal {
        void openH5Page(String title, String path);

        void addMdClick(String eid, String param, String prop5, HashMap<String, String> lab);

        /**
         * In this adapter the page id is always "ZGB_VIP", and the last map carries extras such as
         * PosId, FloorId or SkuId when a position or sku applies.
         */
        void addNewClick(String pageId, HashMap<String, String> pageParameter, String eid, String elabel, HashMap<String, String> addparameter);

        void addGoodsToCart(WareInfo item, int position);

        void vipGoodsAddCartMd(String skuId, int position);
    }

}
