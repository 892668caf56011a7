/*
 * Dialog listing promotions as single-choice rows that reports a changed choice. The data
 * constructor stores the activity, promotion list, SKU list and listener. onCreateView styles the
 * window, inflates the layout and calls initView, which wires the adapter and the close, confirm,
 * outside-touch and row listeners and records the id of the promotion already checked. Row clicks
 * go through setChecked, which updates the checked flags on the shared ManPromotions objects and
 * the pending id; the confirm listener compares that pending id with the initial one before
 * calling back. onStart stretches the dialog to the screen width.
 */
package com.jd.b2b.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.jd.b2b.R;
import com.jd.b2b.adapter.SelectPromotionAdapter;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.modle.ManPromotions;

import java.util.List;

/**
 *
 * 选择满赠活动对话框
 */
@SuppressLint("ValidFragment")
public class SelectPromotionDialogFragment extends DialogFragment {

    private View mMenuView;
    /**
     * The caller's own list, not a copy, also handed to the adapter; setChecked changes the
     * checked flags on these same objects.
     */
    List<ManPromotions> manPromotionsList;
    private ImageView colesd_img;
    private Button comfig;
    MyActivity activity;
    List<String> skus;
    /**
     * selpromotionId holds the row picked in this dialog and promotionId the one checked when the
     * view was built; confirm reports only when they differ.
     */
    String selpromotionId, promotionId;
    private ListView listView;
    private SelectPromotionAdapter selectPromotionAdapter;

    SelectPromotionDialogFragment$PomotionSelectlistener selectlistener;

    /**
     * No-arg constructor for the framework; a fragment made through it has no activity, so
     * onCreateView removes it at once.
     */
    public SelectPromotionDialogFragment() {
    }

    public SelectPromotionDialogFragment(MyActivity b2BActivity, List<ManPromotions> list, List<String> skus,
                                         SelectPromotionDialogFragment$PomotionSelectlistener selectlistener) {
        this.manPromotionsList = list;
        this.activity = b2BActivity;
        this.skus = skus;
        this.selectlistener = selectlistener;
    }

    private void initView(View mMenuView) {
        listView = (ListView) mMenuView.findViewById(R.id.promotion_list);

        colesd_img = (ImageView) mMenuView.findViewById(R.id.select_pic_close);
        comfig = (Button) mMenuView.findViewById(R.id.select_pic_confirm);

        selectPromotionAdapter = new SelectPromotionAdapter(manPromotionsList, activity, this);
        listView.setAdapter(selectPromotionAdapter);
        colesd_img.setOnClickListener(new SelectPromotionDialogFragment$1(this));
        comfig.setOnClickListener(new SelectPromotionDialogFragment$2(this));

        mMenuView.setOnTouchListener(new SelectPromotionDialogFragment$3(this, mMenuView));

        listView.setOnItemClickListener(new SelectPromotionDialogFragment$4(this));

        // When several entries are checked, the last one wins; with none checked promotionId stays
        // null, so any pick counts as a change.
        if (manPromotionsList != null && manPromotionsList.size() > 0) {
            for (int i = 0; i < manPromotionsList.size(); i++) {
                ManPromotions promotions = manPromotionsList.get(i);
                if (promotions.isManChecked()) {
                    promotionId = promotions.getPromoId();
                }
            }
        }
    }

    /**
     * A null list or a position at or past its size changes nothing. Example: with three rows and
     * i = 1, row 1 is set checked and its id stored in selpromotionId, rows 0 and 2 are cleared,
     * then the adapter redraws the list.
     */
    public void setChecked(int i) {
        if (manPromotionsList != null && manPromotionsList.size() > i) {
            for (int j = 0; j < manPromotionsList.size(); j++) {
                ManPromotions promotions = manPromotionsList.get(j);
                if (j == i || promotions == null) {
                    if (!promotions.isManChecked()) {
                        promotions.setManChecked(true);
                    }
                    selpromotionId = promotions.getPromoId();
                } else {
                    promotions.setManChecked(false);
                }
            }
            //刷新页面
            selectPromotionAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The dialog may be null here, for instance after onCreateView turned off showsDialog, so the
     * layout is set only when one exists.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics windowMetrics = new DisplayMetrics();

            getActivity().getWindowManager().getDefaultDisplay().getMetrics(windowMetrics);
            int dialogWidth = windowMetrics.widthPixels;
            // -1 is MATCH_PARENT, so the dialog fills the height while its width is the screen's
            // pixel width.
            int displayHeight = -1;
            dialog.getWindow().setLayout(dialogWidth, displayHeight);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        if (activity == null) {
            // Recreated by the framework without its data, so it cannot be shown again; with no
            // dialog to show, it only removes itself.
            setShowsDialog(false);
            dismissAllowingStateLoss();
            return null;
        }
        // requestWindowFeature has to run before the content view is set, which happens after
        // onCreateView returns; it removes the title bar.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setWindowAnimations(R.style.PopupAnimation);

        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The returned view becomes the dialog's content; initView needs it fully inflated to find
        // its children.
        mMenuView = inflater.inflate(R.layout.select_promotion_pop, container);
        initView(mMenuView);
        return mMenuView;
    }
}
