/*
 * Dialog that lists prize records in a vertical RecyclerView. newInstance stores the records in
 * the arguments. onCreateView styles the window, copies the records and appends one default
 * record, then builds the list. MyAdapter draws each row as a blank, title or prize row, and sets
 * its height and bottom edge by position. A tap on the root view dismisses the dialog.
 */
package com.jd.b2b.me.live.liblive.pages.livepage.widget;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.component.util.GlideUtil;
import com.jd.b2b.me.live.liblive.entity.LiveAppointmentPrizeRecordEntity;
import com.jd.newchannel.core.dialog.AnimatedDialogFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

/**
 * 直播中奖信息
 */

public class LivePrizeFragment extends AnimatedDialogFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns null for a null or empty list, so callers must check before showing; otherwise the
     * list is stored as a Serializable under "list".
     */
    public static LivePrizeFragment newInstance(Activity context, ArrayList<LiveAppointmentPrizeRecordEntity> list) {
        if (PatchProxy.isSupport(new Object[]{context, list}, null, changeQuickRedirect, true, 6141,
                new Class[]{Activity.class, ArrayList.class}, LivePrizeFragment.class)){
            return (LivePrizeFragment) PatchProxy.accessDispatch(new Object[]{context, list}, null, changeQuickRedirect,
                    true, 6141, new Class[]{Activity.class, ArrayList.class}, LivePrizeFragment.class);
        }
        LivePrizeFragment fragment = null;
        if (list != null && list.size() > 0) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("list", list);
            fragment = new LivePrizeFragment();
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    private View rootView;
    private RecyclerView recycleView;
    /**
     * Working copy of the argument records plus one appended default record; MyAdapter reads this
     * list.
     */
    private ArrayList<LiveAppointmentPrizeRecordEntity> list;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater,container,savedInstanceState}, this, changeQuickRedirect, false,
                6142, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater,container,savedInstanceState}, this, changeQuickRedirect,
                    false, 6142, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }

        // 无标题
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setWindowAnimations(R.style.lib__bottomToUpDialogAnimation);
        // The transparent window background lets the inflated layout define the visible area.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        rootView = inflater.inflate(R.layout.dialog_live_prize, container);
        // A tap on the root view closes the dialog.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 6145,
                        new Class[]{View.class}, void.class)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false,
                            6145, new Class[]{View.class}, void.class);
                    return;
                }
                dismiss();
            }
        });
        // new ArrayList copies the argument list, so the append below does not change the
        // arguments. The "list" argument is set only by newInstance, and without it this
        // constructor gets null and throws.
        list = new ArrayList<>((ArrayList<LiveAppointmentPrizeRecordEntity>) getArguments().getSerializable("list"));
        // The appended record always ends up at the last position, which the adapter sizes at 30dp
        // instead of 60dp.
        list.add(new LiveAppointmentPrizeRecordEntity());
        // initView needs rootView and list, so it must run after both assignments above.
        initView();
        return rootView;

    }

    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6143, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6143, new Class[0], Void.TYPE);
            return;
        }
        recycleView = (RecyclerView) rootView.findViewById(R.id.recycleView);
        recycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycleView.setAdapter(new MyAdapter(list));

    }

    public float dip2px(float value){
        if (PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, false, 6144, new Class[]{float.class},
                float.class)) {
            return (float) PatchProxy.accessDispatch(new Object[]{value}, this, changeQuickRedirect, false, 6144,
                    new Class[]{float.class}, float.class);
        }
        // Converts dp to px with the system display density and adds 0.5 so the caller's int cast
        // rounds to the nearest value. For example, density 3 and 30dp give 90.5, which casts to
        // 90.
        return  Resources.getSystem().getDisplayMetrics().density * value + 0.5f;
    }


    class MyAdapter extends RecyclerView.Adapter<MyViewHolder> {

        ArrayList<LiveAppointmentPrizeRecordEntity> list;

        public MyAdapter(ArrayList<LiveAppointmentPrizeRecordEntity> list) {
            this.list = list;
            // A null list becomes empty, so getItemCount returns 0 instead of throwing.
            if (this.list == null) this.list = new ArrayList<>();
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (PatchProxy.isSupport(new Object[]{parent,viewType}, this, changeQuickRedirect, false, 6146,
                    new Class[]{ViewGroup.class, int.class}, MyViewHolder.class)) {
                return (MyViewHolder) PatchProxy.accessDispatch(new Object[]{parent,viewType}, this, changeQuickRedirect,
                        false, 6146, new Class[]{ViewGroup.class, int.class}, MyViewHolder.class);
            }
            // Inflated with no parent, so parent is not used here.
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_live_prize, null);

            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            if (PatchProxy.isSupport(new Object[]{holder,position}, this, changeQuickRedirect, false, 6147,
                    new Class[]{MyViewHolder.class, int.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{holder,position}, this, changeQuickRedirect,
                        false, 6147, new Class[]{MyViewHolder.class, int.class}, void.class);
                return;
            }
            LiveAppointmentPrizeRecordEntity entity = list.get(position);
            // Rows come in three kinds. With no id and no prizeName the row is blank and white.
            // With no id but a prizeName it is a title row showing prizeName. With an id it is a
            // prize row.
            if (TextUtils.isEmpty(entity.id) && TextUtils.isEmpty(entity.prizeName)) {
                //空白项，如末尾追加的占位项
                holder.image_bg.setBackgroundResource(0);
                holder.image_bg.setBackgroundColor(Color.WHITE);
                // Every branch sets all three views' visibility, so a reused holder keeps nothing
                // from an earlier row kind.
                holder.live_item_title.setVisibility(View.GONE);
                holder.live_item_image.setVisibility(View.GONE);
                holder.live_dialog_title.setVisibility(View.GONE);
            } else if (TextUtils.isEmpty(entity.id)) {
                //标题项
                holder.image_bg.setBackgroundResource(R.drawable.live_prize_item_title);
                holder.live_item_title.setVisibility(View.GONE);
                holder.live_item_image.setVisibility(View.GONE);
                holder.live_dialog_title.setVisibility(View.VISIBLE);
                holder.live_dialog_title.setText(entity.prizeName);
            } else {
                //奖品项
                holder.image_bg.setBackgroundResource(R.drawable.live_prize_item_middle);
                holder.live_item_title.setVisibility(View.VISIBLE);
                holder.live_item_image.setVisibility(View.VISIBLE);
                holder.live_dialog_title.setVisibility(View.GONE);
                holder.live_item_title.setText(entity.prizeName);
                //类型2、3无图片地址时使用本地资源
                if (entity.prizeType == 2 || entity.prizeType == 3) {
                    if (TextUtils.isEmpty(entity.prizeImg)) {
                        holder.live_item_image.setImageResource(entity.resourceId);
                    } else {
                        GlideUtil.loadImage(holder.live_item_image, entity.prizeImg);
                    }
                } else {
                    GlideUtil.loadImage(holder.live_item_image, entity.prizeImg);
                }
            }

            // The cast requires image_bg to sit directly inside a RelativeLayout in
            // item_live_prize.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.image_bg.getLayoutParams();
            // With 3 records plus the appended one, positions 0 to 2 get 60dp and position 3 gets
            // 30dp.
            if (position == list.size()-1) {
                layoutParams.height = (int) dip2px(30);
                holder.image_bg.setLayoutParams(layoutParams);
            } else {
                layoutParams.height = (int) dip2px(60);
                holder.image_bg.setLayoutParams(layoutParams);
            }
            //倒数第二个
            if (position == list.size()-2) {
                holder.image_bg.setBackgroundResource(R.drawable.live_prize_item_bottom);
                holder.line.setVisibility(View.GONE);
            } else {
                holder.line.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public int getItemCount() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6148, new Class[0], Integer.TYPE)) {
                return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6148,
                        new Class[0], Integer.TYPE);
            }
            return list.size();
        }
    }

    /**
     * Holds the five views found in item_live_prize so binding does not look them up again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        public View image_bg;
        public TextView live_dialog_title;
        public TextView live_item_title;
        public ImageView live_item_image;
        public View line;

        public MyViewHolder(View itemView) {
            super(itemView);
            image_bg = itemView.findViewById(R.id.image_bg);
            live_item_image = (ImageView) itemView.findViewById(R.id.live_item_image);
            live_item_title = (TextView) itemView.findViewById(R.id.live_item_title);
            live_dialog_title = (TextView) itemView.findViewById(R.id.live_dialog_title);
            line = itemView.findViewById(R.id.line);
        }
    }
}
