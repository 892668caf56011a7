/*
 * Shows a filter dialog where the user picks up to MAX_SELECTED common brands and a price range,
 * then hands the chosen filters as a string map to a FilterBrandsFinishlistener. Selection state
 * is shared through static fields of GoodsListActivity. The constructor copies selectedlist into
 * the static working list selectedlisttmp, and brand taps edit only that copy. The confirm button
 * writes the copy back and builds brandIds, priceMin and priceMax; the reset button clears every
 * shared list and both prices and reports an empty map. A brand with id -999 opens
 * WholeBrandDialogFragment over the full list, which calls back through onselectedfinish or
 * clickTransparentView.
 */
package com.jd.b2b.widget;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.app.FragmentTransaction;
import android.app.Service;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.activity.GoodsListActivity;
import com.jd.b2b.adapter.GridBrandAdapter;
import com.jd.b2b.modle.FilterBrandObj;
import com.jd.b2b.component.util.ClientUtils;
import com.jd.b2b.util.NoDoubleClickUtils;
import com.weltetia.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("ValidFragment")
public class FilterDialogFragment extends DialogFragment implements View.OnClickListener, AdapterView.OnItemClickListener, WholeBrandDialogFragment$SelectedFinishlistener {
    //线程间传值，更新品牌热门状态
    public static final int SELECTED = 1;
    public static final int UNSELECTED = 2;

    /**
     * Set only by the four-argument constructor; it is used to build the adapter, the
     * selected-names TextView and the whole-brand dialog.
     */
    private Context context;
    private GridBrandAdapter adapter;
    private View mMenuView;
    private GridView brand;

    TextView reset_btn;
    TextView confirm_btn;
    private View transparent_layout;
    private LinearLayout selected_layout; //用于显示已选品牌
    List<FilterBrandObj.ListBean> allbrands;      //全部品牌数据
    /**
     * Rebuilt in the constructor and filled by getAllBrands, keyed by letter-group name, with the
     * index in allbrands where that group's first brand sits.
     */
    public static HashMap<String, Integer> alphaIndexer;//存放字母从对应的位置  

    EditText minprice;
    EditText maxprice;

    private FilterBrandsFinishlistener listener;
    private FilterBrandObj fitlerBrandObj; //筛选对象
    private View anchor;
    /**
     * Static, so it outlives the dialog; each new dialog overwrites it from
     * GoodsListActivity.selectedlist.
     */
    public static List<Integer> selectedlisttmp = new ArrayList<>();//大多数逻辑判断使用临时比较对象
    public static String[] letters; //全部品牌默认字母顺序
    public static int MAX_SELECTED = 5;  //常用品牌最多选择5个

    /**
     * Parameters handed to the listener. It is created in initView, and the keys written are
     * brandIds, priceMin and priceMax.
     */
    private Map<String, String> fitlerMap;

    /**
     * Passed to GridBrandAdapter; every message type falls through without action here.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case SELECTED:
                    break;
                case UNSELECTED:
                    break;

                default:
                    break;
            }
        }
    };

    public FilterDialogFragment() {
    }

    @SuppressLint("ValidFragment")
    public FilterDialogFragment(Context context, View anchor, FilterBrandObj data, FilterBrandsFinishlistener listener) {
        this.context = context;
        this.anchor = anchor;
        this.listener = listener;
        this.fitlerBrandObj = data;
        // Clearing before the copy makes the working list start as exactly the last confirmed
        // selection, not what an earlier dialog left in the static list.
        selectedlisttmp.clear();
        selectedlisttmp.addAll(GoodsListActivity.selectedlist);
        alphaIndexer = new HashMap<>();
        alphaIndexer.clear();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // A window feature has to be requested before content is inflated, so this comes first.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getDialog().getWindow().setWindowAnimations(R.style.AnimRightInAndOut);
        this.getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mMenuView = inflater.inflate(R.layout.filter_content_layout, container);

        initView(mMenuView);

        return mMenuView;
    }

    private void initView(View mMenuView) {
        reset_btn = (TextView) mMenuView.findViewById(R.id.reset_btn);
        confirm_btn = (TextView) mMenuView.findViewById(R.id.confirm_btn);
        brand = (GridView) mMenuView.findViewById(R.id.brand);
        selected_layout = (LinearLayout) mMenuView.findViewById(R.id.selected_layout);
        minprice = (EditText) mMenuView.findViewById(R.id.minprice);
        maxprice = (EditText) mMenuView.findViewById(R.id.maxprice);
        transparent_layout = mMenuView.findViewById(R.id.transparent_layout);
        View empty_view = mMenuView.findViewById(R.id.empty_view);
        empty_view.setOnClickListener(this);

        //常用品牌
        if (fitlerBrandObj != null && fitlerBrandObj.getShowBrandList() != null) {
            adapter = new GridBrandAdapter(context, fitlerBrandObj.getShowBrandList(), handler);
            brand.setAdapter(adapter);
        }
        // Prefills both prices with the last confirmed values held by the activity.
        minprice.setText(GoodsListActivity.minprice);
        maxprice.setText(GoodsListActivity.maxprice);

        brand.setOnItemClickListener(this);
        reset_btn.setOnClickListener(this);
        confirm_btn.setOnClickListener(this);
        transparent_layout.setOnClickListener(this);

        // Must run before updateSelectedBrands below, which searches allbrands to turn the
        // selected ids into names.
        allbrands = getAllBrands();

        //正式参数
        fitlerMap = new HashMap<>();

        // Tapping a price field opens the keyboard explicitly for that field.
        minprice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final InputMethodManager imm = (InputMethodManager) minprice.getContext().getSystemService(
                        Service.INPUT_METHOD_SERVICE);
                imm.showSoftInput(minprice, 0);
            }

        });

        maxprice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final InputMethodManager imm = (InputMethodManager) maxprice.getContext().getSystemService(
                        Service.INPUT_METHOD_SERVICE);
                imm.showSoftInput(maxprice, 0);
            }

        });

        // Tapping the dialog background closes the keyboard, which also normalizes the price text.
        mMenuView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftWindow();
            }
        });

        // Shows the names of brands already selected when the dialog opens; skipped when the data
        // has no common-brand list.
        if (fitlerBrandObj != null && fitlerBrandObj.getShowBrandList() != null) {
            updateSelectedBrands(allbrands, selectedlisttmp);
        }

        // Price fields are editable only when both isExistsA2 and isExistsUserInfo are true;
        // otherwise they stay disabled.
        if ((ClientUtils.getWJLoginHelper().isExistsA2() && ClientUtils.getWJLoginHelper().isExistsUserInfo())) {
            minprice.setEnabled(true);
            maxprice.setEnabled(true);
        } else {
            minprice.setEnabled(false);
            maxprice.setEnabled(false);
        }

        minprice.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View arg0, int keyCode, KeyEvent event) {
                // 1 is KeyEvent.ACTION_UP, so Enter closes the keyboard once, on release, and
                // returning true keeps the key from reaching the field.
                if ((keyCode == KeyEvent.KEYCODE_ENTER) && (1 == event.getAction())) {
                    hideSoftWindow();
                    return true;
                }
                return false;
            }

        });

        maxprice.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View arg0, int keyCode, KeyEvent event) {
                if ((keyCode == KeyEvent.KEYCODE_ENTER) && (1 == event.getAction())) {
                    hideSoftWindow();
                    return true;
                }
                return false;
            }

        });
    }

    /**
     * Hides the keyboard, then normalizes the price text. When max is positive and min is empty,
     * min becomes "0": min "" and max "200" end as "0" and "200". A field that parses to 0, such
     * as "00", is rewritten as "0".
     */
    final void hideSoftWindow() {
        try {
            ((InputMethodManager) mMenuView.getContext().getSystemService(Service.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow
                    (mMenuView.getWindowToken(), 0);
            // The keyboard is hidden first, so null fields skip only the normalization.
            if (minprice == null || maxprice == null) return;
            String minStr = minprice.getText().toString();
            String maxStr = maxprice.getText().toString();
            if (!TextUtils.isEmpty(maxStr) && Integer.valueOf(maxStr) > 0) {//当最大高价是有效价格，设置最低价为0
                if (TextUtils.isEmpty(minStr)) {
                    minprice.setText("0");
                }
            }

            // minStr was read before the step above, so a min just filled with 0 is not checked
            // again here.
            if (!TextUtils.isEmpty(minStr) && Integer.valueOf(minStr) == 0) {//当最小值为0时，自动填充0
                minprice.setText("0");
            }

            if (!TextUtils.isEmpty(maxStr) && Integer.valueOf(maxStr) == 0) {//当最大值为0时，自动填充0
                maxprice.setText("0");
            }

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reset_btn:
                setReset_btn();
                break;

            case R.id.confirm_btn:
                setConfirm_btn();
                break;
            // Tapping the transparent area closes the dialog without applying the working
            // selection.
            case R.id.transparent_layout:
                dismiss();
                //如果用户没有点击确定按钮并且没有进行品牌热门的选择，清除已选内容
                if (!GoodsListActivity.isClickConfirmBtn) {
                    GoodsListActivity.selectedlist.clear();
                }
                // The whole-brand selection is cleared on every such close, whether or not a
                // confirm happened.
                GoodsListActivity.selectedwholelist.clear();
                break;
            default:
                break;
        }
    }

    /**
     * 品牌确定按钮
     */
    private void setConfirm_btn() {
        // The outer catch keeps any failure while building parameters from escaping the click; the
        // listener is then not called.
        try {
            // Normalizing first fills min with 0 when only a positive max was typed, so the text
            // read below usually reaches the both-filled branch for that case.
            hideSoftWindow();
            dismiss();
            // Commits the working selection to the activity's confirmed list; setting
            // isClickConfirmBtn keeps later transparent-area closes from clearing it.
            GoodsListActivity.selectedlist.clear();
            GoodsListActivity.selectedlist.addAll(selectedlisttmp);
            GoodsListActivity.selectedwholelist.clear();
            GoodsListActivity.isClickConfirmBtn = true;
            //构造参数
            if (fitlerMap == null) {
                fitlerMap = new HashMap<>();
            }

            //已选品牌 
            StringBuffer sb = new StringBuffer();
            // Joins ids with commas and no spaces: [12, 7, 30] gives "12,7,30". An empty selection
            // gives an empty string, and that key is still put in the map.
            for (int i = 0; i < GoodsListActivity.selectedlist.size(); i++) {
                sb.append(GoodsListActivity.selectedlist.get(i) + "");
                if (i < GoodsListActivity.selectedlist.size() - 1) {
                    sb.append(",");
                }
            }
            fitlerMap.put("brandIds", sb.toString());

            try {
                if (minprice != null && maxprice != null) {
                    String minStr = minprice.getText().toString();
                    String maxStr = maxprice.getText().toString();
                    // Only one field filled: a positive max alone sends priceMax with priceMin
                    // "0", a positive min alone sends only priceMin, and zero sends no price key.
                    if (TextUtils.isEmpty(minStr) || TextUtils.isEmpty(maxStr)) {
                        if (!TextUtils.isEmpty(maxStr) && Integer.valueOf(maxStr) > 0) {//当最大高价是有效价格，设置最低价为0
                            if (TextUtils.isEmpty(minStr)) {
                                fitlerMap.put("priceMax", maxStr);
                                fitlerMap.put("priceMin", "0");
                            }
                        } else if (!TextUtils.isEmpty(minStr) && Integer.valueOf(minStr) > 0) {//只填了有效的最低价时，只传最低价
                            if (TextUtils.isEmpty(maxStr)) {
                                fitlerMap.put("priceMin", minStr);
                            }
                        }
                    } else {
                        // Both fields filled: 0 and 0 send nothing, and equal values send only
                        // priceMax. Reversed values are swapped: min 500 with max 100 sends
                        // priceMin 100 and priceMax 500 and rewrites both fields to match.
                        int min = 0;
                        int max = 0;
                        try {
                            min = Integer.parseInt(minStr);
                            max = Integer.parseInt(maxStr);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        if (min == 0 && max == 0) {
                        } else if (min == max) { //如果起始价等于截止价格，只传截止价格
                            fitlerMap.put("priceMax", maxStr);
                        } else if (min > max) { // 最低价和最高价颠倒，且无法结算。默认自动更新颠倒，然后请求
                            fitlerMap.put("priceMin", maxStr);
                            fitlerMap.put("priceMax", minStr);
                            minprice.setText(maxStr);
                            maxprice.setText(minStr);
                        } else {
                            fitlerMap.put("priceMin", minStr);
                            fitlerMap.put("priceMax", maxStr);
                        }
                    }
                    // Stores the field text after any swap, so the next dialog opens showing the
                    // range that was sent.
                    GoodsListActivity.minprice = minprice.getText().toString();
                    GoodsListActivity.maxprice = maxprice.getText().toString();
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            if (listener != null)
                listener.onselectedfinish(fitlerMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 品牌重置按钮
     */
    private void setReset_btn() {
        // Clears both fields, all three selection lists, the parameters and the confirm flag, then
        // redraws the grid and empties the selected-names row.
        minprice.setText("");
        maxprice.setText("");
        GoodsListActivity.selectedwholelist.clear();
        GoodsListActivity.selectedlist.clear();
        selectedlisttmp.clear();
        fitlerMap.clear();
        GoodsListActivity.isClickConfirmBtn = false;

        if (adapter != null)
            adapter.notifyDataSetChanged();

        if (selected_layout != null)
            selected_layout.removeAllViews();

        GoodsListActivity.minprice = "";
        GoodsListActivity.maxprice = "";
        // The listener receives the now-empty map, so no brand or price key reaches the caller.
        if (listener != null)
            listener.onselectedfinish(fitlerMap);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Ignores taps when there is no data or the position is past the end of the common-brand
        // list.
        if (fitlerBrandObj == null || fitlerBrandObj.getShowBrandList() == null || (fitlerBrandObj.getShowBrandList().size() <= position))
            return;
        // Drops rapid repeat taps as judged by NoDoubleClickUtils.
        if (NoDoubleClickUtils.isDoubleClick()) return;
        hideSoftWindow();
        FilterBrandObj.ListBean ListBean = fitlerBrandObj.getShowBrandList().get(position);
        // -999 marks the entry that opens the full brand list instead of changing the selection.
        if (ListBean.getBrandId() != -999) {
            // Using the common grid discards any pending selection from the whole-brand dialog.
            GoodsListActivity.selectedwholelist.clear();
            if (selectedlisttmp.contains(ListBean.getBrandId())) //存在就删除
                selectedlisttmp.remove(ListBean.getBrandId());
            else {//不存在就添加
                // At the cap the tap only shows a toast and the list is unchanged: with five
                // brands chosen, a sixth is refused.
                if (selectedlisttmp.size() >= MAX_SELECTED) {
                    ToastUtils.showToast("最多选择5个哦~");
                } else
                    selectedlisttmp.add(ListBean.getBrandId());
            }

            if (adapter != null)
                adapter.notifyDataSetChanged();
            // Redraws the selected-names row from the working list.
            updateSelectedBrands(allbrands, selectedlisttmp);
        } else { //展示全部品牌
            // The whole-brand dialog gets the flattened allbrands list and this fragment as its
            // callback.
            WholeBrandDialogFragment dialog = new WholeBrandDialogFragment(context, allbrands, this);
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.add(dialog, "WholeBrandDialogFragment");
            // commitAllowingStateLoss lets the commit go ahead after the activity has saved its
            // state, at the cost of losing the transaction if that state is restored.
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * Flattens the letter groups into one list and tags the first brand of each group with the
     * group name. It fills letters with the group names in order and alphaIndexer with each
     * group's start index: group A with 3 brands and B with 2 give A→0, B→3 and a list of five.
     */
    private List<FilterBrandObj.ListBean> getAllBrands() {
        List<FilterBrandObj.ListBean> tmpAllBrands = new ArrayList<>();
        if (fitlerBrandObj == null || fitlerBrandObj.getWholelist() == null)
            return tmpAllBrands;
        List<FilterBrandObj.FilterBrandList> wholelist = fitlerBrandObj.getWholelist();
        letters = new String[wholelist.size()];
        if (wholelist != null && wholelist.size() > 0) {
            //处理全部品牌
            for (int i = 0; i < wholelist.size(); i++) {
                FilterBrandObj.FilterBrandList filterBrandList = wholelist.get(i);

                if (filterBrandList != null) {
                    List<FilterBrandObj.ListBean> mbeans = filterBrandList.getList();
                    String initials = filterBrandList.getName();

                    if (mbeans != null && mbeans.size() > 0) {

                        for (int j = 0; j < mbeans.size(); j++) {
                            FilterBrandObj.ListBean ListBean = mbeans.get(j);
                            if (ListBean != null) {
                                if (j == 0) //设置第一个首字母有效
                                    ListBean.setInitials(initials);
                                tmpAllBrands.add(ListBean);
                            }
                        }
                    }

                    // A null group leaves a null slot in letters and gets no alphaIndexer entry.
                    letters[i] = filterBrandList.getName();
                    if (i == 0)
                        alphaIndexer.put(filterBrandList.getName(), 0);
                    else
                        alphaIndexer.put(filterBrandList.getName(), tmpAllBrands.size() - (mbeans == null ? 0 : mbeans.size()));
                }
            }
        }

        return tmpAllBrands;
    }


    /**
     * 更新已选品牌列表
     *
     * @param selectedbrands 已选品牌id
     */
    private void updateSelectedBrands(List<FilterBrandObj.ListBean> allbrands, List<Integer> selectedbrands) {
        // Returns early when the layout is missing or allbrands is empty, leaving any names
        // already shown in place.
        if (selected_layout == null || allbrands == null || allbrands.size() <= 0) {
            return;
        }

        selected_layout.removeAllViews();

        // Names come out in allbrands order, not in the order the ids were picked.
        List<FilterBrandObj.ListBean> selected = new ArrayList<>();
        for (int i = 0; i < allbrands.size(); i++) {
            FilterBrandObj.ListBean ListBean = allbrands.get(i);
            if (ListBean != null && selectedbrands.contains(ListBean.getBrandId())) {
                selected.add(ListBean);
            }
        }

        addSelectedView(selected);
    }

    /**
     * Joins the names with a comma and two spaces into one right-aligned, single-line TextView cut
     * with an ellipsis at the end; an empty list adds nothing, so the cleared row stays empty.
     */
    private void addSelectedView(List<FilterBrandObj.ListBean> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        StringBuffer sb = new StringBuffer();

        for (int i = 0; i < list.size(); i++) {
            FilterBrandObj.ListBean mbean = list.get(i);
            if (i < list.size() - 1)
                sb.append(mbean.getBrandName() + ",  ");
            else
                sb.append(mbean.getBrandName());
        }

        if (!TextUtils.isEmpty(sb)) {
            TextView view = new TextView(context);
            view.setText(sb.toString());
            view.setGravity(Gravity.RIGHT);
            view.setEllipsize(TextUtils.TruncateAt.END);
            view.setTextColor(context.getResources().getColor(R.color.color_line));
            // With one argument, setTextSize takes the value in sp units.
            view.setTextSize(14);
            LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            view.setSingleLine();
            layoutparams.setMargins(0, 0, 5, 0);
            selected_layout.addView(view, layoutparams);
        }
    }

    /**
     * 同步选中的品牌
     */
    private void synchronizeSelected() {
        // Replaces the working list with the whole-brand selection and clears the confirmed list.
        // Only brands picked in the whole-brand dialog then stay selected.
        selectedlisttmp.clear();
        GoodsListActivity.selectedlist.clear();
        selectedlisttmp.addAll(GoodsListActivity.selectedwholelist);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onselectedfinish() {
        updateSelectedBrands(allbrands, GoodsListActivity.selectedwholelist); //更新已选品牌
        synchronizeSelected(); //同步品牌列表
    }

    @Override
    public void clickTransparentView() {//点击透明层
        dismiss();
        if (!GoodsListActivity.isClickConfirmBtn) {
            GoodsListActivity.selectedlist.clear();
            GoodsListActivity.selectedwholelist.clear();
        }
    }

    /**
     * Receives brandIds, priceMin and priceMax as strings; reset passes an empty map.
     */
    public interface FilterBrandsFinishlistener {
        void onselectedfinish(Map<String, String> filterBrandsParam);
    }
}
