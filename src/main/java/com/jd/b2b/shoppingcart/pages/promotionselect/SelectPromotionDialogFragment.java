/*
 * Shows a bottom dialog in which the user picks one cart promotion from a list and confirms it.
 * The constructor stores the caller's entity list, SKUs and listener, and records the first
 * checked index. onCreateView styles the window and builds the list with a SelectPromotionAdapter
 * sharing that list. Taps on a row or its checkbox go to setChecked, which leaves only the tapped
 * entry checked and remembers its promoId. Confirm reports that id to the listener when it differs
 * from the starting one; any other close makes onDismiss restore the starting selection.
 */
package com.jd.b2b.shoppingcart.pages.promotionselect;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.jd.b2b.component.tracker.TrackUtil;
import com.jd.b2b.shoppingcart.R;
import com.jd.b2b.shoppingcart.entity.PromotionEntity;
import com.weltetia.common.frame.IMyActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择优惠.
 */
@SuppressLint("ValidFragment")
public class SelectPromotionDialogFragment extends DialogFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    List<PromotionEntity> tmpManPromotionsList;
    /**
     * Supplies the context for the adapter; it stays null after the no-argument constructor, which
     * onCreateView checks.
     */
    IMyActivity activity;
    /**
     * promoId of the entry checked when the view was built; the confirm button compares the new
     * choice against it.
     */
    private String promotionId;
    private ListView listView;
    private ImageView colesd_img;
    private Button comfig;
    private View mMenuView;
    private SelectPromotionAdapter selectPromotionAdapter;
    private PomotionSelectlistener selectlistener;
    /**
     * 选中的ItemPosition
     */
    private int checkedPos = 0;
    List<PromotionEntity> manPromotionsList;
    /**
     * promoId of the entry last picked through setChecked; it stays null until a pick is made,
     * which keeps the confirm button from calling the listener.
     */
    private String selpromotionId;
    /**
     * Set by the confirm button so that onDismiss keeps the new choice instead of restoring
     * checkedPos.
     */
    private boolean isFromConfirm;

    /**
     * No-argument constructor for framework recreation; it leaves every field at its default.
     */
    public SelectPromotionDialogFragment() {

    }

    private List<String> skus;
    public SelectPromotionDialogFragment(IMyActivity activity, List<PromotionEntity> manPromotionsList, List<String> skus, PomotionSelectlistener selectlistener) {
        this.manPromotionsList = manPromotionsList;
        this.activity = activity;
        this.skus = skus;
        this.selectlistener = selectlistener;
        // Taken once here, before any tap changes the flags, so onDismiss can restore it later.
        // The list must not be null here, since getCheckedPos reads its size.
        checkedPos = getCheckedPos();
    }

    private int getCheckedPos() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7949, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Returns the first checked entry's index, skipping null entries, and 0 when none is
        // checked. Example: flags [false, true, true] give 1.
        for (int i = 0; i < manPromotionsList.size(); i++) {
            PromotionEntity promotionEntity = manPromotionsList.get(i);
            if (promotionEntity != null && promotionEntity.manChecked) return i;
        }
        return 0;
    }

    private void initView(View mMenuView) {
        if (PatchProxy.proxy(new Object[]{mMenuView}, this, changeQuickRedirect, false, 7950, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        listView = (ListView) mMenuView.findViewById(R.id.list);
        colesd_img = (ImageView) mMenuView.findViewById(R.id.colesd_img);
        comfig = (Button) mMenuView.findViewById(R.id.comfig);
        // The adapter gets the same list object, so flag changes made by setChecked show up once
        // notifyDataSetChanged runs.
        selectPromotionAdapter = new SelectPromotionAdapter(manPromotionsList, activity.getThisActivity(), this);
        listView.setAdapter(selectPromotionAdapter);
        colesd_img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7955, new Class[]{View.class}, Void.TYPE).isSupported){
                    return;
                }
                dismissAllowingStateLoss();
            }
        });
        comfig.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7956, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                dismissAllowingStateLoss();
                isFromConfirm = true;
                // The listener runs only when a pick was made and it differs from the starting
                // promotion; re-picking the original just closes the dialog. skus must be an
                // ArrayList, since it is cast to one here.
                if (selectlistener != null && !TextUtils.isEmpty(selpromotionId) && !selpromotionId.equals(promotionId)) {
                    selectlistener.seleclistener((ArrayList<String>) skus,selpromotionId);
                }
                TrackUtil.saveNewJDClick("ShoppingCart_ChoosePromotion_Determine", "", "ShoppingCart_Main", "购物车页", null);

            }
        });
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 7957, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return ((Boolean) result.result).booleanValue();
                }
                // Because onStart stretches the window over the screen, the root view covers the
                // area above the panel; a release there, with y above the top of pop_layout,
                // closes the dialog.
                int top = mMenuView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // 点击弹窗区域上方时关闭
                    if (y < top) {
                        dismissAllowingStateLoss();
                        return true;
                    }
                    return false;
                }
                // All other actions, ACTION_DOWN included, are consumed so that the gesture's
                // ACTION_UP reaches this listener.
                return true;
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 7958, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                    return;
                }

                setChecked(position);
            }

        });
        // Records the checked entry's promoId for the confirm comparison. If several are checked
        // the last one wins, while getCheckedPos takes the first: flags [false, true, true] give
        // promotionId from index 2 but checkedPos 1.
        if (manPromotionsList != null && manPromotionsList.size() > 0) {
            for (int i = 0; i < manPromotionsList.size(); i++) {
                PromotionEntity manPromotionsEntity = manPromotionsList.get(i);
                if (manPromotionsEntity.manChecked) {
                    promotionId = manPromotionsEntity.promoId;
                }
            }
        }

    }

    public void setChecked(int positon) {
        if (PatchProxy.proxy(new Object[]{new Integer(positon)}, this, changeQuickRedirect, false, 7951, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // A position at or past the end is ignored. Example: with 3 entries, setChecked(3) returns
        // without changes.
        if (manPromotionsList == null || manPromotionsList.size() <= positon) return;
        for (int i = 0; i < manPromotionsList.size(); i++) {
            PromotionEntity promotionEntity = manPromotionsList.get(i);
            // Every other non-null entry is unchecked; the chosen one is checked, its promoId is
            // kept in selpromotionId, and a click event is logged. This logging also happens when
            // onDismiss restores checkedPos. Example: with 3 entries, setChecked(1) clears entries
            // 0 and 2 and checks entry 1.
            if (i != positon && promotionEntity != null) {
                promotionEntity.manChecked = false;
            } else {
                if (!promotionEntity.manChecked) promotionEntity.manChecked = true;
                selpromotionId = promotionEntity.promoId;
                TrackUtil.saveNewJDClick("ShoppingCart_ChoosePromotion", "{\"Promotionid\":" + promotionEntity.promoId + "}", "ShoppingCart_Main", "购物车页", null);
            }
        }
        // Redraws the rows so their checkboxes match the new flags.
        selectPromotionAdapter.notifyDataSetChanged();
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7952, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // The window spans the full screen width and matches the parent height, so the touch
            // handler on the root view can catch taps above the panel.
            dialog.getWindow().setLayout(metrics.widthPixels, WindowManager.LayoutParams.MATCH_PARENT);
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 7953, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        if (activity == null) {
            // Recreated by the framework without its data, so it cannot be shown again; with no
            // dialog to show, it only removes itself.
            setShowsDialog(false);
            dismissAllowingStateLoss();
            return null;
        }
        // 去除标题栏
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 设置动画
        getDialog().getWindow().setWindowAnimations(R.style.AnimBottom);
        // 设置透明背景
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // initView has to run after this inflation, since it looks up the children of this view
        // and attaches the outside-tap handler to it.
        mMenuView = inflater.inflate(R.layout.select_promotion, container);
        initView(mMenuView);
        return mMenuView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 7954, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
            return;
        }
        // Closing by the close icon, a tap above the panel or back re-checks the entry at
        // checkedPos and unchecks the rest, in the list the caller passed in. Example: if no entry
        // was checked at the start, entry 0 ends up checked.
        if (!isFromConfirm) {
            // 用户不是通过确定按钮消失时，则设置初始选中项
            setChecked(checkedPos);
        }
        super.onDismiss(dialog);
    }

    /**
     * 购物车优惠select选择的callback.
     */
    public interface PomotionSelectlistener {
        /**
         * Called from the confirm button with the SKU list given to the constructor and the newly
         * picked promoId.
         */
        void seleclistener(ArrayList<String> skus, String promotionId);
    }
}
