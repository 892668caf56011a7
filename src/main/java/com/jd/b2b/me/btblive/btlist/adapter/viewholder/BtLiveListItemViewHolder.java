/*
 * Fills one course card from an EntityLiveTrainingVideo each time bind is called. It sets the card
 * image, an optional status overlay with its start time, the title, the intro, the read count and
 * the store level. It also sets a click handler that either shows a toast, opens an article web
 * page or opens the live detail screen. Each optional part sets its visibility in both branches,
 * because a recycled holder may still show the state left by a previous element.
 */
package com.jd.b2b.me.btblive.btlist.adapter.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.jd.b2b.R;
import com.jd.b2b.component.util.ImageTools;
import com.jd.b2b.component.util.glide.CornersTransform;
import com.jd.b2b.component.util.image.ImageLoader;
import com.jd.b2b.home.adapter.viewholder.AbstractViewHolder;
import com.jd.b2b.me.btblive.btdetail.LiveDetailActivity;
import com.jd.b2b.me.btblive.btlist.bean.EntityLiveTrainingVideo;
import com.jd.b2b.webview.WebViewActivity;
import com.weltetia.common.utils.ToastUtils;

public class BtLiveListItemViewHolder extends AbstractViewHolder<EntityLiveTrainingVideo> {

    private ImageView img_vedio_pic;
    private ImageView img_vedio_pic_decripty;
    private TextView text_vedio_pic_decripty;
    private TextView text_vedio_title;
    private TextView text_vedio_decripty;

    private ImageView img_des_shizhong;
    private TextView text_des_third;
    private TextView text_vedio_lv;
    private View layout_readcount;
    private TextView text_readcount;

    private boolean mHasBind = false;

    private static final int DEFAULT_INTERNAL_IM_MILLIS = 4000;

    public BtLiveListItemViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(final EntityLiveTrainingVideo element) {

        // A new listener is set on every bind so that it captures the current element; a recycled
        // holder would otherwise open the previous item.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A can_see of 0 blocks every navigation; any other value, including negatives, is
                // treated as viewable.
                if (element.can_see == 0){// 不可看
                    ToastUtils.showToast("暂时无法观看该视频，请努力提升等级");
                    return;
                }

                // The article page needs both conditions. A courseType of 2 with an empty
                // articleUrl, or any other courseType, falls through to the detail screen with id
                // and roomId.
                if (!TextUtils.isEmpty(element.articleUrl) && element.courseType == 2) {
                    //文章跳转
                    WebViewActivity.gotoActivity(getContext(), element.articleUrl, 15);
                } else {
                    LiveDetailActivity.gotoActivity(getContext(), element.id, element.roomId);
                }
            }
        });

        // Views are looked up again on every bind through getView rather than kept from a previous
        // call.
        img_vedio_pic = (ImageView) getView(R.id.img_vedio_pic);
        img_vedio_pic_decripty = (ImageView) getView(R.id.img_vedio_pic_decripty);
        text_vedio_pic_decripty = (TextView) getView(R.id.text_vedio_pic_decripty);
        text_vedio_title = (TextView) getView(R.id.text_vedio_title);
        text_vedio_decripty = (TextView) getView(R.id.text_vedio_decripty);

        img_des_shizhong = (ImageView) getView(R.id.img_des_shizhong);
        text_des_third = (TextView) getView(R.id.text_des_third);
        text_vedio_lv = (TextView) getView(R.id.text_vedio_lv);
        layout_readcount = getView(R.id.layout_readcount);
        text_readcount = (TextView) getView(R.id.text_readcount);

        // A null or empty readCount hides the whole read-count row instead of showing an empty
        // number.
        if (TextUtils.isEmpty(element.readCount)) {
            layout_readcount.setVisibility(View.GONE);
        } else {
            layout_readcount.setVisibility(View.VISIBLE);
            text_readcount.setText(element.readCount);
        }

        // 上方图片
        Glide.with(getContext()).load(ImageTools.getFullImageURL(element.defImgUrl))
                .transform(new CornersTransform(getContext(), 10))
                .into(img_vedio_pic);

        // Any non-zero playType shows the status overlay on the picture and the clock icon with
        // the start time; 0 hides them.
        if (element.playType != 0) {// 需要显示文字描述
            img_vedio_pic_decripty.setVisibility(View.VISIBLE);
            text_vedio_pic_decripty.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(ImageTools.getFullImageURL(element.imgUrl))
                    .transform(new CenterCrop(getContext()))
                    .into(img_vedio_pic_decripty);
            text_vedio_pic_decripty.setText(element.statusStr);

            // 显示时间icon 和 开始时间
            img_des_shizhong.setVisibility(View.VISIBLE);
            text_des_third.setVisibility(View.VISIBLE);
            text_des_third.setText(element.getVedioStartString());
            // 加载时间图标
            ImageLoader.loadImage(img_des_shizhong, ImageTools.getFullImageURL(element.timeImg));
        } else {// 隐藏这些
            img_vedio_pic_decripty.setVisibility(View.GONE);
            text_vedio_pic_decripty.setVisibility(View.GONE);

            // INVISIBLE rather than GONE keeps the time row's space, so cards with and without a
            // start time keep the same layout height.
            img_des_shizhong.setVisibility(View.INVISIBLE);
            text_des_third.setVisibility(View.INVISIBLE);
        }

        text_vedio_title.setText(element.videoTitle);
        text_vedio_decripty.setText(element.videoIntroduce);

        // The level text is cleared as well as hidden, so a recycled view keeps no stale level
        // string; when shown it gets the "店铺等级: " prefix.
        if (TextUtils.isEmpty(element.getLevelNames())) {
            text_vedio_lv.setVisibility(View.GONE);
            text_vedio_lv.setText("");
        } else {
            text_vedio_lv.setVisibility(View.VISIBLE);
            text_vedio_lv.setText("店铺等级: " + element.getLevelNames());
        }
    }
}
