/*
 * Shows the site's goods-source (supplier) rows in a pull-to-refresh list and lets the user add,
 * rename and delete them inline. The list loads when the view is created, and it loads again on
 * each refresh. DataListener appends fetched rows to the shared dataList and signals the handler,
 * which stops the loading indicator and redraws the list. Edit and delete requests go through
 * PSIService, and EditOrDelSourceListener applies the reply to the row it captured, on the UI
 * thread. When the view is destroyed, the current list is posted on EventBus as a
 * SourceRefreshEvent.
 */
package com.jd.psi.ui.goods;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.jd.b2b.component.common.CommonBaseAdapter;
import com.jd.b2b.component.common.ViewHolder;
import com.jd.psi.R;
import com.jd.psi.bean.common.PSIOutput;
import com.jd.psi.bean.goods.JxcSupplierItem;
import com.jd.psi.common.CommonBase;
import com.jd.psi.enent.SourceRefreshEvent;
import com.jd.psi.http.PSIService;
import com.jd.psi.utils.HttpHelper;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.ToastUtils;
import com.markmao.pulltorefresh.widget.XListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The fragment is its own list listener: pull-to-refresh calls onRefresh, and item clicks go to an
 * empty onItemClick, so the row buttons handle all interaction.
 */
public class GoodsSourceFragment extends Fragment implements AdapterView.OnItemClickListener,XListView.IXListViewListener {

    //加载成功
    private static final int SUCCESS = 1;
    //加载失败
    private static final int FAILURE = 2;
    //没有数据
    private static final int NODATA = 3;

    private XListView listView;
    private CommonBaseAdapter adapter;

    /**
     * The adapter reads this list directly, and both listeners and the destroy event use the same
     * list object. Each change must therefore be followed by notifyDataSetChanged to reach the
     * screen.
     */
    private List<JxcSupplierItem> dataList = new ArrayList<>();
    private String siteNO;
    /**
     * Holds the position of the last row whose edit or delete button was pressed, written just
     * before a request is sent.
     */
    private int pos;
    /**
     * Starts true, and nothing in this class sets it false, so every successful load scrolls back
     * to the top.
     */
    private boolean firstLoad = true;

    /**
     * Returns a fragment with an empty arguments bundle; nothing here reads it back.
     */
    public static GoodsSourceFragment newInstance() {
        Bundle args = new Bundle();
        GoodsSourceFragment fragment = new GoodsSourceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public GoodsSourceFragment() {

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Posts the same list object the adapter uses, so subscribers get the rows as edited on
        // this screen, including unsaved ones.
        EventBus.getDefault().post(new SourceRefreshEvent(dataList));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_goods_source_info, container, false);
        listView = (XListView) rootView.findViewById(R.id.source_list);
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(this);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setAutoLoadEnable(true);
        // This later call overrides the earlier enable, so pull-to-load-more ends up disabled, in
        // line with the empty onLoadMore.
        listView.setPullLoadEnable(false);
        // init sets the adapter on listView, so it must run after the list view is found.
        init();
        return rootView;
    }

    /**
     * 编辑和完成的操作
     */

    private void setSourceView(boolean canEdit, TextView editBtn, EditText sourceEt, TextView sourceDisplay) {
        if (canEdit) {
            editBtn.setText("完成");
            editBtn.setTextColor(getResources().getColor(R.color.app_light_blue_text));
            sourceEt.setEnabled(true);
            sourceEt.setTextColor(getResources().getColor(R.color.font_A_assistant_color_black));
            editBtn.setBackgroundResource(R.drawable.search_category_rect_bg_after);
            sourceDisplay.setVisibility(View.GONE);
            sourceEt.setVisibility(View.VISIBLE);
        } else {
            editBtn.setText("编辑");
            editBtn.setTextColor(getResources().getColor(R.color.psi_text_666666));
            sourceEt.setEnabled(false);
            sourceEt.setTextColor(getResources().getColor(R.color.font_D_weak_info_color_gray));
            editBtn.setBackgroundResource(R.drawable.search_category_rect_bg_before);
            sourceEt.setVisibility(View.GONE);
            sourceDisplay.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 基础字符正则（数字、字母、中文）
     */
    public static boolean isValidChar(String str) {
        // The anchors and + require the whole string to be ASCII letters, digits or CJK
        // ideographs, with at least one character. For example, "货源A1" passes, while "A 1" and ""
        // both fail.
        String regEx = "^[a-zA-Z0-9\\u4E00-\\u9FA5]+$";

        Pattern pat = Pattern.compile(regEx);

        Matcher matcher = pat.matcher(str);

        return matcher.find();

    }

    private void init() {
        // convert runs each time a row is bound, so both click listeners are attached again with
        // that binding's item and position.
        adapter = new CommonBaseAdapter<JxcSupplierItem>(getContext(), dataList, R.layout.goods_source_info_item) {
            @Override
            public void convert(ViewHolder holder, final JxcSupplierItem item, final int position) {
                //各控件的获取
                final EditText sourceEt = holder.getEditText(R.id.source_name);
                final TextView sourceTvBtn = holder.getTextView(R.id.source_edit);
                final TextView sourceDisplay = holder.getTextView(R.id.source_name_display);
                //初始化赋值
                sourceEt.setText(item.getSupplierName());
                sourceDisplay.setText(item.getSupplierName());

                // The mode comes from the item's canEdit flag rather than the view, so recycled
                // row views show the right state.
                setSourceView(item.isCanEdit(), sourceTvBtn, sourceEt, sourceDisplay);

                //编辑按钮事件处理
                holder.setOnClickListener(R.id.source_edit, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // In edit mode the button means "完成": the trimmed name is checked for
                        // being empty, then against isValidChar, and only then sent.
                        if (item.isCanEdit()) {
                            String sourceName = sourceEt.getText().toString().trim();
                            if (TextUtils.isEmpty(sourceName)) {
                                ToastUtils.showToastOnce("货源名称不能为空！");
                            } else if (!isValidChar(sourceName)) {
                                ToastUtils.showToastOnce("货源名称只能包含中文，英文和数字");
                            } else {

                                //记录当前位置
                                pos = position;
                                //保存到服务器
                                PSIService.addOrEditGoodsSource(new EditOrDelSourceListener(true, position, sourceName, sourceEt, sourceTvBtn, sourceDisplay), (IMyActivity) getActivity(), siteNO, sourceName, item.getSupplierNo(), true);
                            }

                        } else {
                            // The flag is set on the data row, because the next convert rebuilds
                            // the view from it.
                            dataList.get(position).setCanEdit(true);
                            setSourceView(true, sourceTvBtn, sourceEt, sourceDisplay);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });

                //删除按钮事件处理
                holder.setOnClickListener(R.id.source_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //记录当前位置
                        pos = position;
                        // A row with no supplier number is removed from the list directly, with no
                        // request; otherwise the row is removed only after the delete reply
                        // arrives.
                        if (TextUtils.isEmpty(item.getSupplierNo())) {
                            dataList.remove(pos);
                            adapter.notifyDataSetChanged();
                        } else {
                            PSIService.delGoodsSource(new EditOrDelSourceListener(false, pos, "", null, null, null), (IMyActivity) getActivity(), siteNO, item.getSupplierNo(), true);
                        }
                    }
                });
            }
        };
        listView.setAdapter(adapter);
        // siteNO is read here, before the first load and any button press, since both requests
        // send it.
        siteNO = CommonBase.getSiteNo();
        loadSourceList(true);
    }

    /**
     * 停止加载
     */
    public void stopLoad() {
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }


    /**
     * Add New perhaps
     */
    public void addNewSource() {
        // Inserts a blank row already in edit mode at index 0, then scrolls there so the new name
        // field is visible.
        dataList.add(0, new JxcSupplierItem("", "", true));
        if (dataList.size() > 0) {
        }
        adapter.notifyDataSetChanged();
        listView.smoothScrollToPosition(0);

    }

    private void loadSourceList(boolean frist) {
        // frist is passed through unchanged: true from init, false from onRefresh.
        PSIService.getGoodsSource(true, new DataListener(), (IMyActivity) getActivity(), siteNO, frist);
    }

    /**
     * 刷新页面
     */
    @Override
    public void onRefresh() {
        // The list is emptied before the request because a successful response only appends with
        // addAll; without the clear, a refresh would duplicate rows. The list view is told at once,
        // as an empty answer does not tell it again.
        dataList.clear();
        adapter.notifyDataSetChanged();
        loadSourceList(false);

    }

    /**
     * "加载更多"功能在这里保持禁用
     */
    @Override
    public void onLoadMore() {

    }

    /**
     * The handler is bound to the looper of the thread that builds the fragment. All three
     * outcomes stop the refresh and load-more indicators; only SUCCESS redraws the list.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SUCCESS:
                    stopLoad();
                    adapter.notifyDataSetChanged();
                    if (firstLoad) {
                        listView.smoothScrollToPosition(0);
                    }
                    break;
                case FAILURE:
                    //加载失败
                    stopLoad();
                    break;
                case NODATA:
                    //无数据的情况
                    stopLoad();
                    break;
            }
        }
    };


    /**
     * Receives the list request's reply; only onEnd does any work.
     */
    public class DataListener implements HttpGroup.OnCommonListener {

        @Override
        public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

        }

        @Override
        public void onEnd(HttpGroup.HttpResponse httpResponse) {
            try {
                List<JxcSupplierItem> list = (List<JxcSupplierItem>) HttpHelper.parseDataWithDefaultKey(httpResponse, new TypeToken<List<JxcSupplierItem>>() {
                }.getType());
                // A null or empty parsed list sends NODATA, which stops the indicator without
                // touching dataList. After a refresh the list therefore stays empty.
                if (list == null || list.size() == 0) {
                    //这里是没有数据的情况
                    handler.obtainMessage(NODATA).sendToTarget();
                } else {
                    // Rows are appended, which is why onRefresh clears the list before asking
                    // again.
                    dataList.addAll(list);
                    //这里是有数据的情况
                    handler.obtainMessage(SUCCESS).sendToTarget();
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showToastOnce("货源设置列表获取失败！");
            }
        }

        @Override
        public void onError(HttpGroup.HttpError httpError) {

        }
    }

    /**
     * 处理编辑或删除的操作
     */
    public class EditOrDelSourceListener implements HttpGroup.OnCommonListener {

        private boolean isEdit;

        private JxcSupplierItem row;

        private String name;

        private EditText sourceEt;

        private TextView sourceTvBtn;

        private TextView sourceDisplay;

        public EditOrDelSourceListener(boolean isEdit, int pos, String name, EditText sourceEt, TextView sourceTvBtn, TextView sourceDisplay) {
            super();
            this.isEdit = isEdit;
            // The row itself is kept, as rows added or deleted before the reply shift positions.
            this.row = dataList.get(pos);
            this.name = name;
            this.sourceEt = sourceEt;
            this.sourceTvBtn = sourceTvBtn;
            this.sourceDisplay = sourceDisplay;
        }

        @Override
        public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

        }

        @Override
        public void onEnd(HttpGroup.HttpResponse httpResponse) {
            // The raw response is parsed as a whole envelope first so the success flag can be
            // checked. A failure shows the server's message, or "修改货源失败！" when there is none or no
            // envelope was parsed.
            PSIOutput output = (PSIOutput) HttpHelper.parseOriginalData(httpResponse.getString(), new TypeToken<PSIOutput>() {
            }.getType());
            if (output == null || !output.isSucess()) {
                String message = output == null ? null : output.getMessage();
                ToastUtils.showToastOnce(TextUtils.isEmpty(message) ? "修改货源失败！" : message);
            } else {
                // The item inside the response's data is parsed separately; its supplier number
                // decides whether the local list changes.
                JxcSupplierItem item = (JxcSupplierItem) HttpHelper.parseDataWithDefaultKey(httpResponse, new TypeToken<JxcSupplierItem>() {
                }.getType());
                // Edit and delete both require the returned item to carry a supplier number before
                // the local list changes. After an edit, that number is stored on the row, so a
                // new row becomes server-backed. A reply that comes after the user left the screen
                // changes nothing.
                if (item != null && !TextUtils.isEmpty(item.getSupplierNo()) && isAdded()) getActivity().runOnUiThread(() -> {
                    //返回成功
                    if (isEdit) {
                        row.setCanEdit(false);
                        row.setSupplierNo(item.getSupplierNo());
                        row.setSupplierName(name);
                        setSourceView(false, sourceTvBtn, sourceEt, sourceDisplay);
                    } else {
                        // Removal is by object, so rows inserted or removed while the request was
                        // pending do not make it drop the wrong row.
                        dataList.remove(row);
                    }
                    if (dataList.size() > 0) {
                    }
                    adapter.notifyDataSetChanged();

                });
            }


        }

        @Override
        public void onError(HttpGroup.HttpError httpError) {

        }
    }
}
