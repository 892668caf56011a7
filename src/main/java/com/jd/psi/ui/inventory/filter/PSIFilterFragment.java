/*
 * A dialog fragment that edits one EventFilterPress and, on confirm, posts it on the default
 * EventBus. showDialog copies the caller's current filter into a new fragment. onCreateView wires
 * every choice to onClick, draws the filter and asks the presenter for the shop's categories. The
 * presenter answers through the PSIFilterFragmentView callbacks, which hop to the UI thread before
 * touching the list. Every click changes press, and showPress then redraws all choices from it, so
 * the views never hold state of their own.
 */
package com.jd.psi.ui.inventory.filter;

import android.app.Activity;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jd.psi.R;
import com.jd.psi.bean.goods.CategoryMapVo;
import com.jd.psi.ui.inventory.filter.adapter.FilterTextView;
import com.jd.psi.ui.inventory.filter.entity.EventFilterPress;
import com.weltetia.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * The stock list's filter: all goods or those to replenish, the online status and a category.
 * Confirming posts the choice as an EventFilterPress.
 */
public class PSIFilterFragment extends DialogFragment implements PSIFilterFragmentView, View.OnClickListener {
    /** Online status codes of the filter: 0 any, 2 on sale, 4 off sale. */
    private static final int[] ONLINE_STATUS = {0, 2, 4};
    /**
     * Parallel to categoryNames shifted by one: list row i + 1 shows categories.get(i), because
     * row 0 is the "all categories" entry.
     */
    private final List<CategoryMapVo.SmartCategoryVo> categories = new ArrayList<>();
    private final List<String> categoryNames = new ArrayList<>();
    private ArrayAdapter<String> categoryAdapter;
    private FilterTextView allTv, buhuoTv;
    private FilterTextView[] onlineTvs;
    private ListView categoryList;
    /**
     * showDialog copies the fields one by one, so edits here never change the caller's object,
     * which is reused only if it was never confirmed.
     */
    private EventFilterPress press = new EventFilterPress();

    public static void showDialog(Activity activity, EventFilterPress current) {
        PSIFilterFragment fragment = new PSIFilterFragment();
        if (current != null) {
            fragment.press.cid = current.cid;
            fragment.press.isAllorBuhuo = current.isAllorBuhuo;
            fragment.press.onlineStatus = current.onlineStatus;
        }
        // No tag is given, and commitAllowingStateLoss lets the dialog open even after the
        // activity has saved its state.
        activity.getFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The no-title feature must be requested before the dialog's content is set, and
        // onCreateView runs early enough for that.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View root = inflater.inflate(R.layout.psi_filter_fragment, container);
        allTv = (FilterTextView) root.findViewById(R.id.filter_all);
        buhuoTv = (FilterTextView) root.findViewById(R.id.filter_buhuo);
        onlineTvs = new FilterTextView[]{(FilterTextView) root.findViewById(R.id.filter_online_any),
                (FilterTextView) root.findViewById(R.id.filter_online_on), (FilterTextView) root.findViewById(R.id.filter_online_off)};
        // One listener serves every choice, both buttons and the transparent backdrop; onClick
        // tells them apart by id or by identity.
        for (View v : new View[]{allTv, buhuoTv, onlineTvs[0], onlineTvs[1], onlineTvs[2],
                root.findViewById(R.id.reset_btn), root.findViewById(R.id.confirm_btn), root.findViewById(R.id.transparent_layout)}) {
            v.setOnClickListener(this);
        }
        categoryList = (ListView) root.findViewById(R.id.filter_category_list);
        categoryNames.add("全部分类");
        categoryAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_single_choice, categoryNames);
        categoryList.setAdapter(categoryAdapter);
        categoryList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        categoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 clears the category (cid null); row 3, for example, picks
                // categories.get(2).
                press.cid = position == 0 ? null : String.valueOf(categories.get(position - 1).getCid());
            }
        });
        showPress();
        new PISFilterFragmentPreseter(this).loadCategorys();
        return root;
    }

    private void showPress() {
        // isAllorBuhuo true selects "all", false selects "to replenish"; exactly one of the two is
        // shown selected.
        allTv.setSelect(press.isAllorBuhuo);
        buhuoTv.setSelect(!press.isAllorBuhuo);
        for (int i = 0; i < onlineTvs.length; i++) {
            // The views follow the ONLINE_STATUS order, so onlineStatus 4 selects the third view;
            // a value not in the table selects none.
            onlineTvs[i].setSelect(ONLINE_STATUS[i] == press.onlineStatus);
        }
        // A cid that is null or not found in the list checks row 0; if several categories share
        // the cid, the last one wins.
        int checked = 0;
        for (int i = 0; i < categories.size(); i++) {
            if (String.valueOf(categories.get(i).getCid()).equals(press.cid)) {
                checked = i + 1;
            }
        }
        // In single-choice mode this also unchecks the row that was checked before.
        categoryList.setItemChecked(checked, true);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.filter_all || id == R.id.filter_buhuo) {
            press.isAllorBuhuo = id == R.id.filter_all;
        } else if (id == R.id.reset_btn) {
            // A fresh press means no category, all goods and online status 0; showPress below
            // redraws that.
            press = new EventFilterPress();
        } else if (id == R.id.confirm_btn) {
            // The press object itself is posted, not a copy; the dialog closes without redrawing.
            EventBus.getDefault().post(press);
            dismissAllowingStateLoss();
            return;
        } else if (id == R.id.transparent_layout) {
            dismissAllowingStateLoss();
            return;
        } else {
            // Only the three online views reach this branch, so the view's index picks its status
            // code.
            for (int i = 0; i < onlineTvs.length; i++) {
                if (v == onlineTvs[i]) {
                    press.onlineStatus = ONLINE_STATUS[i];
                }
            }
        }
        showPress();
    }

    @Override
    public void onLoadCategorySucess(final List<CategoryMapVo.SmartCategoryVo> list) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                categories.clear();
                // Clears every name but row 0, so reloading never duplicates rows or drops the
                // "all categories" entry.
                categoryNames.subList(1, categoryNames.size()).clear();
                if (list != null) {
                    categories.addAll(list);
                    for (CategoryMapVo.SmartCategoryVo vo : list) {
                        categoryNames.add(vo.getName());
                    }
                }
                // The list is redrawn first and the choice applied after, so a cid restored before
                // the categories arrived gets its row checked.
                categoryAdapter.notifyDataSetChanged();
                showPress();
            }
        });
    }

    @Override
    public void onLoadCategoryError(final String message) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showToast(message);
            }
        });
    }

    /**
     * After the fragment leaves its activity, getActivity is null and the result is dropped.
     */
    private void runOnUi(Runnable runnable) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(runnable);
        }
    }
}
