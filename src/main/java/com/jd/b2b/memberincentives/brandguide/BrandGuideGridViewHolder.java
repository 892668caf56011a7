/*
 * Shows one brand tile and turns a tap into navigation. bind loads the element's image and
 * installs a click listener. A tap on an element with a brandId calls getBrandMemberHome, which
 * posts one.brandMemberHome through asyncAptitude, and a successful reply opens
 * BrandDetailActivity with the parsed data. A tap on an element without a brandId but with a toUrl
 * opens that URL through the hosting activity instead. Both paths cast the constructor's Context
 * to MyActivity, so the holder must be built with such an activity.
 */
package com.jd.b2b.memberincentives.brandguide;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.jd.b2b.R;
import com.jd.b2b.component.util.DeviceUtils;
import com.jd.b2b.component.util.image.ImageLoader;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.home.adapter.viewholder.AbstractViewHolder;
import com.jd.b2b.memberincentives.branddetail.BrandDetailActivity;
import com.jd.b2b.memberincentives.model.BrandMemberHomeModel;
import com.jd.b2b.memberincentives.model.MemberBrandElementsModel;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Iterator;

public class BrandGuideGridViewHolder extends AbstractViewHolder<MemberBrandElementsModel.DataBean.MemberBrandElemntsBean> {

    /**
     * Robust's redirect slot. Each method below first offers its call to PatchProxy and returns at
     * once when a loaded patch has handled it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private ImageView brandIcon;
    private Context mContext;

    public BrandGuideGridViewHolder(Context context, View itemView) {
        super(itemView);
        mContext = context;

        brandIcon = (ImageView) itemView.findViewById(R.id.brand_icon);

        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        // The integer math runs in this order. With a 1080-pixel-wide screen, 1080 / 2 = 540, then
        // 540 * 130 = 70200, then 70200 / 188 = 373, so the tile is 373 px tall, which is 130/188
        // of half the screen width. The itemView must already have layout params when the holder
        // is built, or this line cannot set the height.
        layoutParams.height = DeviceUtils.screenWidth / 2 * 130 / 188;
    }

    @Override
    public void bind(final MemberBrandElementsModel.DataBean.MemberBrandElemntsBean element) {
        if (PatchProxy.proxy(new Object[]{element}, this, changeQuickRedirect, false, 6960, new Class[]{MemberBrandElementsModel.DataBean.MemberBrandElemntsBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null element leaves the view untouched, with neither an image nor a click listener
        // set.
        if (element == null) {
            return;
        }

        // 加载品牌图片
        ImageLoader.loadImage(brandIcon, element.imgUrl);
        // 设置点击事件
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6963, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // brandId takes precedence over toUrl; when both are empty the tap does nothing.
                if (!TextUtils.isEmpty(element.brandId)) {
                    getBrandMemberHome(element.brandId, element.userGroupId, element.showType, element.rewardId);
                } else if (!TextUtils.isEmpty(element.toUrl)) {
                    ((MyActivity) mContext).toMWithLogin(element.toUrl, "", false, 1, false, 0);
                }

            }
        });

    }

    public void getBrandMemberHome(String brandUid, String userGroupId, String showType, String rewardId) {
        if (PatchProxy.proxy(new Object[]{brandUid, userGroupId, showType, rewardId}, this, changeQuickRedirect, false, 6961, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Builds the JSON body. A null userGroupId or showType becomes an empty string, while
        // brandUid and rewardId are put in as given.
        HashMap<String, String> body = new HashMap<>();
        body.put("brandUid", brandUid);
        body.put("userGroupId", userGroupId == null ? "" : userGroupId);
        body.put("showType", showType == null ? "" : showType);
        body.put("rewardId", rewardId);
        asyncAptitude("one.brandMemberHome", body, new HttpGroup.OnCommonListener() {
            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

            }

            @Override
            public void onEnd(HttpGroup.HttpResponse httpResponse) {
                if (PatchProxy.proxy(new Object[]{httpResponse}, this, changeQuickRedirect, false, 6964, new Class[]{HttpGroup.HttpResponse.class}, Void.TYPE).isSupported) {
                    return;
                }

                BrandMemberHomeModel model = new Gson().fromJson(httpResponse.getString(), BrandMemberHomeModel.class);

                // The server message is toasted before success is checked, so a refused request
                // that carries a message still reaches the user even though no screen opens.
                if (model != null && model.data != null && !TextUtils.isEmpty(model.data.message)) {
                    ToastUtils.showToast(model.data.message);
                }

                if (model == null || model.data == null) return;
                if (model.data.success) {

                    Intent intent = new Intent();
                    // The detail screen receives the parsed reply plus the brand and reward ids
                    // this request was made with, captured from the method's parameters.
                    intent.putExtra("data", model.data);
                    intent.putExtra("brandUid", brandUid);
                    intent.putExtra("rewardId", rewardId);
                    intent.setClass(mContext, BrandDetailActivity.class);
                    mContext.startActivity(intent);
                }
            }

            // A failed request ends here with no action in this listener.
            @Override
            public void onError(HttpGroup.HttpError httpError) {

            }
        });
    }

    private void asyncAptitude(String actionName, HashMap<String, String> map, HttpGroup.OnCommonListener listener) {
        if (PatchProxy.proxy(new Object[]{actionName, map, listener}, this, changeQuickRedirect, false, 6962, new Class[]{String.class, HashMap.class, HttpGroup.OnCommonListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each map entry becomes a JSON parameter of one HttpSetting. The setting is tagged with
        // the function id, gets the listener unchanged, is not cached permanently, and is queued
        // on the hosting activity's async pool. The call returns before any reply arrives.
        HttpGroup.HttpSetting httpSetting = new HttpGroup.HttpSetting();
        httpSetting.setNetError(true);
        httpSetting.setNotifyUser(true);
        Iterator<String> iterator = map.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            httpSetting.putJsonParam(key, map.get(key));
        }
        httpSetting.setFunctionId(actionName);
        httpSetting.setListener(listener);
        httpSetting.setForeverCache(false);
        ((MyActivity)mContext).getHttpGroupaAsynPool().add(httpSetting);
    }
}
