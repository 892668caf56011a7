/*
 * A full-screen dialog for picking several brands at once. The constructor copies the committed
 * brand-id selection from FilterManager into a static temporary list. onCreateView styles the
 * window and calls initView, which wires the click listeners, hides the letter overlay and
 * installs a FilterBrandAdapter over the brand list. Tapping a row toggles that brand id in the
 * temporary list, up to FilterDialogFragment.MAX_SELECTED ids. Only the confirm button copies the
 * temporary list back into FilterManager, so the other exits drop the edits. Touching the side
 * letter index scrolls the list through FilterDialogFragment.alphaIndexer and briefly shows the
 * letter in an overlay.
 */
package com.jd.b2b.common.widget.filterdialog;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.adapter.FilterBrandAdapter;
import com.jd.b2b.component.util.DensityUtil;
import com.jd.b2b.component.util.ScreenUtils;
import com.jd.b2b.component.view.MyLetterListView;
import com.jd.b2b.component.widget.FilterDialogFragment;
import com.jd.b2b.modle.FilterBrandObj;
import com.weltetia.common.utils.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements both click interfaces itself, so onClick and onItemClick are the single entry points
 * for every button and list row wired in initView.
 */
public class GoodListWholeBrandDialogFragment extends DialogFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Robust redirect field: when a patch handles a call, PatchProxy.proxy reports isSupported and
     * the method returns the patched result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private View mMenuView;
    private View transparent_layout;
    private ListView brand_list;
    private FilterBrandAdapter adapter;
    private MyLetterListView letterListView;
    private TextView overlay;
    private Context context;

    /**
     * Backs the adapter, and onItemClick indexes it directly with the row position, so it must
     * stay the same list that initData hands to FilterBrandAdapter.
     */
    private List<FilterBrandObj.ListBean> allbrands;
    public static List<String> letters = new ArrayList<>();

    /**
     * Brand ids of the in-progress selection. It is static, so every instance shares it, and each
     * call to the three-argument constructor clears and refills it from the committed list.
     */
    public static List<Integer> selectedwholelisttmp = new ArrayList<>(); //增加一个临时集合

    /**
     * The no-argument Handler binds to the Looper of the thread that creates the fragment. It is
     * used only to post and cancel overlayThread, and its handleMessage adds nothing to the
     * default.
     */
    private Handler handler = new Handler() {
        public ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 1246, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            super.handleMessage(msg);
        }
    };
    /**
     * One shared Runnable instance, so removeCallbacks can cancel a pending hide before a new one
     * is posted.
     */
    private OverlayThread overlayThread;

    private SelectedFinishlistener listener;

    /**
     * With this constructor, context, allbrands and listener stay null. initView then falls back
     * to getActivity() and an empty list, and confirm or an outside tap only dismiss the dialog.
     */
    public GoodListWholeBrandDialogFragment() {
    }

    /**
     * 赋初值
     *
     * @param context
     * @param allbrands
     * @param listener
     */
    @SuppressLint("ValidFragment")
    public GoodListWholeBrandDialogFragment(Context context, List<FilterBrandObj.ListBean> allbrands, SelectedFinishlistener listener) {
        this.context = context;
        this.allbrands = allbrands;
        this.listener = listener;

        // Resetting here drops toggles left over from an earlier dialog that was closed without
        // confirming.
        selectedwholelisttmp.clear();
        selectedwholelisttmp.addAll(FilterManager.getInstance().getSelectedwholelist());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Returns the patched view when a Robust redirect handles the call; otherwise the dialog
        // builds its own content below.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 1240, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        //处理头部间隙问题
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        //设置背景透明
        getDialog().getWindow().setWindowAnimations(R.style.AnimRightInAndOut);
        // The transparent window background lets the layout's transparent_layout area show what
        // lies behind, and tapping that area closes the dialog.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mMenuView = inflater.inflate(R.layout.popwindow_whole_brand_layout, container);
        initView(mMenuView);
        return mMenuView;
    }

    private void initView(View rootView) {
        if (PatchProxy.proxy(new Object[]{rootView}, this, changeQuickRedirect, false, 1241, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        //处理开始空间
        RelativeLayout rlyBar = (RelativeLayout) rootView.findViewById(R.id.layout_titlebar_model);
        // Covers the no-argument constructor path, where no context was passed in.
        if (context == null) {
            context = getActivity();
        }
        // An empty list keeps the adapter and the bounds check in onItemClick working when no
        // brands were supplied.
        if (allbrands == null) {
            allbrands = new ArrayList<FilterBrandObj.ListBean>();
        }
        final int statusBarHeight = ScreenUtils.getStatusHeight(context);
        if (rlyBar != null) {
            // Title bar height is 64dp minus the status bar height. For example, at density 3 with
            // a 72px status bar, 192px - 72px = 120px.
            rlyBar.getLayoutParams().height = DensityUtil.dip2px(context, 64.0F) - statusBarHeight;
        }
        //处理结束空间

        transparent_layout = rootView.findViewById(R.id.transparent_layout);
        brand_list = (ListView) rootView.findViewById(R.id.brand_list);
        letterListView = (MyLetterListView) rootView.findViewById(R.id.letterListView);
        ImageView imageView = (ImageView) rootView.findViewById(R.id.ib_title_model_back);
        overlay = (TextView) rootView.findViewById(R.id.overlay);
        letterListView.setOnTouchingLetterChangedListener(new LetterListViewListener());
        TextView confirm_btn = (TextView) rootView.findViewById(R.id.confirm_btn);
        LinearLayout click_back = (LinearLayout) rootView.findViewById(R.id.click_back);

        confirm_btn.setOnClickListener(this);
        transparent_layout.setOnClickListener(this);
        brand_list.setOnItemClickListener(this);
        imageView.setOnClickListener(this);
        click_back.setOnClickListener(this);

        // Runs before initData so the overlay is hidden and overlayThread exists before any letter
        // touch can post it.
        initOverlay();
        initData();
    }

    /**
     * 初始化品牌数据
     */
    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1242, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // If building the adapter throws, the exception is only printed and adapter stays null;
        // onItemClick then skips its refresh.
        try {
            adapter = new FilterBrandAdapter(context, allbrands);
            brand_list.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1243, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (v.getId()) {
            case R.id.confirm_btn:
                // Clearing and then adding all makes the committed list exactly equal to the
                // temporary one, including removals. dismiss() is called before the listener is
                // told the selection is finished.
                FilterManager.getInstance().getSelectedwholelist().clear();
                FilterManager.getInstance().getSelectedwholelist().addAll(selectedwholelisttmp);
                dismiss();
                if (listener != null) {
                    listener.onselectedfinish();
                }
                break;
            // Both back controls dismiss without committing, so toggles made in this dialog are
            // not applied.
            case R.id.ib_title_model_back:
            case R.id.click_back:
                dismiss();
                break;
            // Outside tap: closes without committing and lets the listener react through
            // clickTransparentView.
            case R.id.transparent_layout:
                dismiss();
                if (listener != null) {
                    listener.clickTransparentView();
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 1244, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Ignores row positions beyond the brand list, for example header rows or a list that has
        // since changed size.
        if (allbrands == null || allbrands.size() <= position) {
            return;
        }
        FilterBrandObj.ListBean listbean = allbrands.get(position);
        /**
         * 只修改临时集合，不影响真实数据。
         */
        Integer brandid = listbean.getBrandId();
        if (selectedwholelisttmp.contains(brandid)) {
            selectedwholelisttmp.remove(brandid);
        } else {
            // Removal is always allowed, but adding stops at MAX_SELECTED. Once the list holds
            // that many ids, tapping an unselected brand only shows the limit toast.
            if (selectedwholelisttmp.size() >= FilterDialogFragment.MAX_SELECTED) {
                ToastUtils.showToast("最多选择5个哦~");
            } else {
                selectedwholelisttmp.add(brandid);
            }
        }
        if (adapter != null) {
            // Redraws the rows so the toggled brand shows its new state.
            adapter.notifyDataSetChanged();
        }
    }

    private void initOverlay() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1245, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        overlayThread = new OverlayThread();
        overlay.setVisibility(View.INVISIBLE);
    }

    /**
     * Callbacks to the host. onselectedfinish runs after a confirm, and clickTransparentView runs
     * after a tap outside the panel.
     */
    public interface SelectedFinishlistener {
        void onselectedfinish();

        void clickTransparentView();
    }

    private class LetterListViewListener implements MyLetterListView.OnTouchingLetterChangedListener {

        public ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onTouchingLetterChanged(final String s) {
            if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 1247, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            // alphaIndexer is a static map from index letter to list position. A letter with no
            // entry yields null, and the touch then does nothing.
            final Integer position = FilterDialogFragment.alphaIndexer.get(s);
            if (position != null) {
                brand_list.setSelection(position);
                // The list jumps for any mapped position, but the overlay letter appears only for
                // non-negative positions.
                if (position > -1) {
                    overlay.setText(s);
                    overlay.setVisibility(View.VISIBLE);
                    // Cancelling the pending hide before reposting keeps the overlay up for one
                    // second after the last letter change. For example, touches at 0ms and 600ms
                    // hide it at 1600ms.
                    handler.removeCallbacks(overlayThread);
                    handler.postDelayed(overlayThread, 1000);
                }
            }
        }
    }

    /**
     * A Runnable that the handler runs on its Looper thread, not a separate thread.
     */
    private class OverlayThread implements Runnable {

        public ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1248, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Uses GONE here, while initOverlay starts the overlay as INVISIBLE.
            overlay.setVisibility(View.GONE);
        }
    }
}
