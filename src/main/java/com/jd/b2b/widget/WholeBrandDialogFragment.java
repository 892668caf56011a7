/*
 * Full-screen brand picker with a multi-select brand list, a letter index bar with an overlay, and
 * confirm, close, back and transparent-area actions. Picks collect in the static
 * selectedwholelisttmp, which the data constructor seeds from GoodsListActivity.selectedwholelist
 * and which is copied back into that list only on confirm, so closing drops the picks.
 * onCreateView styles the window and calls initView, which wires the views, creates the overlay
 * task and sets the adapter. The letter listener and the overlay task reach brand_list, overlay,
 * handler and overlayThread through package-visible fields.
 */
package com.jd.b2b.widget;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.activity.GoodsListActivity;
import com.jd.b2b.adapter.FilterBrandAdapter;
import com.jd.b2b.modle.FilterBrandObj;
import com.jd.b2b.modle.FilterBrandObj.ListBean;
import com.jd.b2b.component.util.DensityUtil;
import com.jd.b2b.component.util.ScreenUtils;
import com.jd.b2b.component.view.MyLetterListView;
import com.weltetia.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部品牌对话框
 */
public class WholeBrandDialogFragment extends DialogFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    private View mMenuView;
    private View transparent_layout;
    private Context context;
    private List<FilterBrandObj.ListBean> allbrands;
    private WholeBrandDialogFragment$SelectedFinishlistener listener;
    /**
     * Static, so the pending picks are shared by every instance and remain after the dialog
     * closes, until the next data constructor clears them.
     */
    public static List<Integer> selectedwholelisttmp = new ArrayList<Integer>();
    ListView brand_list;
    private FilterBrandAdapter adapter;
    private MyLetterListView letterListView;
    public static List<String> letters = new ArrayList<String>();
    TextView overlay;
    public WholeBrandDialogFragment() {

    }

    /**
     * The ids are copied into the pending list, so toggles here leave
     * GoodsListActivity.selectedwholelist untouched until confirm.
     */
    @SuppressLint("ValidFragment")
    public WholeBrandDialogFragment(Context context, List<FilterBrandObj.ListBean> brandlist, WholeBrandDialogFragment$SelectedFinishlistener listener) {
        this.context = context;
        this.allbrands = brandlist;
        this.listener = listener;
        selectedwholelisttmp.clear();
        selectedwholelisttmp.addAll(GoodsListActivity.selectedwholelist);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, final @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setWindowAnimations(R.style.AnimRightInAndOut);

        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mMenuView = inflater.inflate(R.layout.popwindow_whole_brand_layout, container);
        initView(mMenuView);
        return mMenuView;
    }

    private void initView(View mMenuView) {
        RelativeLayout top_layout = (RelativeLayout) mMenuView.findViewById(R.id.layout_titlebar_model);
        // A fragment restored through the no-arg constructor has no context or brands; it falls
        // back to the host activity and an empty list so the views can still be built.
        if (context == null) {
            context = getActivity();
        }
        if (allbrands == null) {
            allbrands = new ArrayList<FilterBrandObj.ListBean>();
        }
        int statusbarHeight = ScreenUtils.getStatusHeight(context);
        if (top_layout != null) {
            ViewGroup.LayoutParams lp = top_layout.getLayoutParams();
            // The title bar gets 64 dp minus the status bar height; for example, if dip2px gives
            // 192 px and the status bar is 72 px, the bar is 120 px tall.
            lp.height = DensityUtil.dip2px(context, 64.0F) - statusbarHeight;
        }
        transparent_layout = mMenuView.findViewById(R.id.transparent_layout);
        brand_list = (ListView) mMenuView.findViewById(R.id.brand_list);
        letterListView = (MyLetterListView) mMenuView.findViewById(R.id.letterListView);
        ImageButton close = (ImageButton) mMenuView.findViewById(R.id.ib_title_model_back);
        overlay = (TextView) mMenuView.findViewById(R.id.overlay);
        letterListView.setOnTouchingLetterChangedListener(new WholeBrandDialogFragment$LetterListViewListener(this));
        TextView comfig = (TextView) mMenuView.findViewById(R.id.confirm_btn);
        LinearLayout back_btn = (LinearLayout) mMenuView.findViewById(R.id.click_back);
        comfig.setOnClickListener(this);
        transparent_layout.setOnClickListener(this);
        brand_list.setOnItemClickListener(this);
        close.setOnClickListener(this);
        back_btn.setOnClickListener(this);
        // Creates overlayThread, which the letter listener posts, and hides the overlay until a
        // letter is touched.
        initOverlay();
        initData();

    }

    private void initData() {
        try {
            adapter = new FilterBrandAdapter(context, allbrands);
            brand_list.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Created by a field initializer, so it exists before onCreateView; the letter listener posts
     * and cancels overlayThread through it.
     */
    Handler handler = new WholeBrandDialogFragment$1(this);

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm_btn:
                // Confirm replaces the activity's shared selection with the pending picks,
                // dismisses the dialog, then notifies the listener.
                GoodsListActivity.selectedwholelist.clear();
                GoodsListActivity.selectedwholelist.addAll(selectedwholelisttmp);
                dismiss();
                if (listener != null) {
                    listener.onselectedfinish();
                }
                break;
            // Close and back dismiss without copying the pending picks and without notifying the
            // listener.
            case R.id.ib_title_model_back:
            case R.id.click_back:
                dismiss();
                break;
            // The transparent area also dismisses without copying the picks, but it still tells
            // the listener.
            case R.id.transparent_layout:
                dismiss();
                if (listener != null) {
                    listener.clickTransparentView();
                }
                break;

        }
    }

    /**
     * Toggles the tapped brand's id in the pending picks, capped at
     * FilterDialogFragment.MAX_SELECTED, and ignores positions past the list. Example: with a cap
     * of 5 and five ids picked, tapping a new brand only shows the toast, while tapping an already
     * picked brand takes the remove branch whatever the count.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
        if (allbrands != null && allbrands.size() > pos) {
            FilterBrandObj.ListBean b = allbrands.get(pos);
            if (selectedwholelisttmp.contains(b.getBrandId())) {
                selectedwholelisttmp.remove(b.getBrandId());
            } else {
                if (selectedwholelisttmp.size() >= FilterDialogFragment.MAX_SELECTED) {
                    ToastUtils.showToast("最多选择5个哦~");
                } else {
                    selectedwholelisttmp.add(b.getBrandId());
                }
            }

            // The list redraws after every tap, including one the cap refused.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    //设置overlay不可见
    WholeBrandDialogFragment$OverlayThread overlayThread;

    /**
     * INVISIBLE keeps the overlay's space in the layout; the overlay task later sets it to GONE.
     */
    private void initOverlay() {
        overlayThread = new WholeBrandDialogFragment$OverlayThread(this);

        overlay.setVisibility(View.INVISIBLE);
    }

}
