/*
 * Binds one goods-receive record into a list row and keeps the row's edits in sync with that
 * record. Each bind stores the record and its position and chooses read-only or edit state: a
 * record with no id opens in edit state. Edits flow back into the bound record through text
 * watchers, a date picker and a supplier picker. The finish and delete actions hand the record, as
 * the view tag, to the adapter's item click listener together with the position. The listeners are
 * created once per holder and always act on whichever record was bound last.
 */
package com.jd.psi.adapter.viewholder;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.b2b.component.util.DateUtil;
import com.jd.psi.R;
import com.jd.psi.adapter.GoodsReceiveDetailAdapter;
import com.jd.psi.adapter.base.BaseViewHolder;
import com.jd.psi.bean.goods.JxcSupplierItem;
import com.jd.psi.bean.goods.ReceiveDetailResultVo;
import com.jd.psi.ui.goods.SelectSouceFragment;
import com.jd.psi.utils.BigDecimalAndMaxPriceInputFilter;
import com.jd.psi.wedgit.EditableTextView;
import com.jd.psi.wedgit.OperateActionTextView;

import java.math.BigDecimal;
import java.util.Calendar;

public class ProductRecordsViewHolder extends BaseViewHolder<ReceiveDetailResultVo> {
    private Context context;
    private GoodsReceiveDetailAdapter adapter;
    private TextView mCreateTime;
    private EditableTextView mPurchaseQtys;
    private EditableTextView mPurchasePrice;
    private TextView mProduceDate;
    private OperateActionTextView mEditButton;
    private TextView mDeleteButton;
    /**
     * Replaced on every bind; the listeners and watchers registered in initView read this field
     * and mPosition at event time, so they always target the current record.
     */
    private ReceiveDetailResultVo mReceiveDetailResultVo;
    private int mPosition;
    private TextView mPriceFlagTv;
    private TextView mSupplierName;
    private View supplierView;

    private TextView label1;//入库记录
    private TextView label2;//进货价格
    private TextView label3;//进货数量
    private TextView label4;//生产日期
    private TextView label5;//货源
    private TextView label6;//订单号
    private TextView mRecordOrderCodeTv;//订单号
    private LinearLayout recordOrderCodeLl;
    private LinearLayout btnBottomLayout;
    private View mRecordOrderView;

    public ProductRecordsViewHolder(GoodsReceiveDetailAdapter adapter, ViewGroup parent) {
        super(parent, R.layout.item_psi_product_detail_records);
        this.adapter = adapter;
        this.context = adapter.context;
        initView();
    }

    private void initView() {
        mCreateTime = findViewById(R.id.record_create_time);
        mPurchasePrice = findViewById(R.id.record_purchase_price);
        mPurchaseQtys = findViewById(R.id.record_purchase_qty);
        mProduceDate = findViewById(R.id.record_produce_date);
        mEditButton = findViewById(R.id.record_operate_button);
        mDeleteButton = findViewById(R.id.record_delete_button);
        mPriceFlagTv = findViewById(R.id.price_flag_tv);
        mSupplierName = findViewById(R.id.record_supplier_name);
        supplierView = findViewById(R.id.supplierView);
        // setFilters replaces the whole filter array, so this filter is the only one on the price
        // field.
        mPurchasePrice.setFilters(new InputFilter[]{new BigDecimalAndMaxPriceInputFilter()});

        mEditButton.setOnActionChangeListener(mOnActionChangeListener);
        mDeleteButton.setOnClickListener(mOnClickListener);
        // Watchers are added once here, not in setData, so each field carries exactly one watcher
        // however often the row is rebound.
        mPurchasePrice.addTextChangedListener(new CustomTextWatcher(mPurchasePrice.getId()));
        mPurchaseQtys.addTextChangedListener(new CustomTextWatcher(mPurchaseQtys.getId()));
        mProduceDate.addTextChangedListener(new CustomTextWatcher(mProduceDate.getId()));
        // Clicks on the date only open the picker while setClickable has left this view clickable,
        // which is only in edit state.
        mProduceDate.setOnClickListener(mOnClickListener);


        label1 = findViewById(R.id.label1);
        label2 = findViewById(R.id.label2);
        label3 = findViewById(R.id.label3);
        label4 = findViewById(R.id.label4);
        label5 = findViewById(R.id.label5);
        label6 = findViewById(R.id.label6);
        mRecordOrderCodeTv = findViewById(R.id.record_order_code_tv);
        recordOrderCodeLl = findViewById(R.id.record_order_code_ll);
        btnBottomLayout = findViewById(R.id.btn_bottom_layout);
        mRecordOrderView = findViewById(R.id.record_order_code_view);
    }

    @Override
    public void setData(ReceiveDetailResultVo itemData, int position) {
        mPosition = position;
        mReceiveDetailResultVo = itemData;
        // A null id marks a record that has not been saved yet. It opens in edit state, while
        // saved records open read-only with the bottom buttons hidden. Unsaved records show the
        // bottom buttons again.
        if(mReceiveDetailResultVo.getId() == null){
            //新增状态
            mEditButton.setEditState(true);
            setEditable(true);
            btnBottomLayout.setVisibility(View.VISIBLE);
        }else{
            //初始化状态
            mEditButton.setEditState(false);
            setEditable(false);
            btnBottomLayout.setVisibility(View.GONE);
        }
        // Runs on every bind, resetting the static labels and the supplier arrow icon.
        initLabel();
        setRecords(itemData);
    }

    private void initLabel() {
        label1.setText("入库记录");
    label2.setText("进货价格");
    label3.setText("进货数量");
    label4.setText("生产日期");
    label5.setText("货源");
    label6.setText("订单号");
        mPriceFlagTv.setText("¥");
        Drawable resUpCheckImg = context.getResources().getDrawable(R.drawable.common_arrow_small);
        // setCompoundDrawables draws with the drawable's own bounds, which start empty, so without
        // this call the arrow would not show.
        resUpCheckImg.setBounds(0, 0, resUpCheckImg.getMinimumWidth(), resUpCheckImg.getMinimumHeight());
        mSupplierName.setCompoundDrawables(null, null, resUpCheckImg, null);
    }
    /**
     * Supplier label shown in the row; it is also passed to the picker as the current choice and
     * updated when the user picks another.
     */
    private String curSource;

    /**
     * 初始化数据源
     */
    private void setRecords(ReceiveDetailResultVo itemData) {
        // Each setText below also fires the matching CustomTextWatcher, which writes the shown
        // value back into the record. For example, a null price is shown as "0.00" and then stored
        // as 0.00.
        mCreateTime.setText(itemData.getCreateTime());
        if(itemData.getGoodPrice() != null){
            // The price is rounded half-up to two places, so 3.145 is shown as 3.15, and the
            // watcher then stores 3.15.
            mPurchasePrice.setText(String.valueOf(itemData.getGoodPrice().setScale(2, BigDecimal.ROUND_HALF_UP)));
        }else {
            mPurchasePrice.setText("0.00");
        }
        if(itemData.getReceiveQty() != null){
            mPurchaseQtys.setText(String.valueOf(itemData.getReceiveQty()));
        }else {
            mPurchaseQtys.setText("0");
        }
        // An empty or null supplier name is shown as "其它", but only in the view; the record's
        // supplierName is not changed here.
        curSource = !TextUtils.isEmpty(itemData.getSupplierName())?itemData.getSupplierName():"其它";
        mProduceDate.setText(itemData.getProduceDate());
        mSupplierName.setText(curSource);
        // When the name contains this marker text, supplierView gets no click listener, so the
        // picker cannot open even in edit state.
        if(curSource.contains("掌柜宝")){
            supplierView.setOnClickListener(null);
        }else {
            supplierView.setOnClickListener(mOnClickListener);
        }
        // The order-code row and its view are hidden when there is no waybill code, and the text
        // is set either way.
        if(!TextUtils.isEmpty(itemData.getWaybillCode())) {
            recordOrderCodeLl.setVisibility(View.VISIBLE);
            mRecordOrderView.setVisibility(View.VISIBLE);
        }else {
            recordOrderCodeLl.setVisibility(View.GONE);
            mRecordOrderView.setVisibility(View.GONE);
        }
        mRecordOrderCodeTv.setText(itemData.getWaybillCode());
    }

    /**
     * 设置单个数据元素是否可编辑
     */
    private void setEditable(boolean editValue) {
        // Read by the supplier click handler, which opens the picker only while this is true.
        isEdit = editValue;
        mPurchasePrice.setEditable(editValue);
        mPurchaseQtys.setEditable(editValue);
        if (editValue) {
            mPriceFlagTv.setTextColor(context.getResources().getColor(R.color.font_D_weak_info_color_gray));
            mSupplierName.setTextColor(context.getResources().getColor(R.color.font_D_weak_info_color_gray));
            mEditButton.setBackgroundResource(R.drawable.search_category_rect_bg_after);
            mEditButton.setTextColor(context.getResources().getColor(R.color.app_light_blue_text));
        } else {
            mPriceFlagTv.setTextColor(context.getResources().getColor(R.color.font_A_assistant_color_black));
            mSupplierName.setTextColor(context.getResources().getColor(R.color.font_A_assistant_color_black));
            mEditButton.setBackgroundResource(R.drawable.search_category_rect_bg_before);
            mEditButton.setTextColor(context.getResources().getColor(R.color.psi_text_666666));
        }
        // The date field has no setEditable of its own, so clickability alone decides whether the
        // date can be changed.
        setClickable(mProduceDate, editValue);
        mPurchasePrice.setAmountInputOptimization(editValue);
    }

    /**
     * 设置是否可点击
     */
    private void setClickable(TextView view, boolean clickableValue) {
        // Colours are resolved through the view's own context, and nothing changes when there is
        // none.
        if (view.getContext() != null) {
            Context context = view.getContext();
            if (clickableValue) {
                view.setTextColor(context.getResources().getColor(R.color.font_D_weak_info_color_gray));
                view.setClickable(clickableValue);
            } else {
                view.setTextColor(context.getResources().getColor(R.color.font_A_assistant_color_black));
                view.setClickable(clickableValue);
            }
        }
    }

    /**
     * 点击事件
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            if (v.getId() == R.id.record_delete_button) {
                // Nothing happens if no listener is set; otherwise the record goes out as the view
                // tag so the listener can find it along with the position.
                if (adapter.getOnItemClickListener() != null) {
                    v.setTag(mReceiveDetailResultVo);
                    adapter.getOnItemClickListener().onItemClick(v, mPosition);
                }
            }else if(v.getId() == R.id.record_produce_date){
                //生产日期
                Calendar mOriCalendar = DateUtil.getCalendarFromString(mReceiveDetailResultVo.getProduceDate());
                DatePickerDialog datePickerDialog = new DatePickerDialog(v.getContext(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // DatePicker months start at 0, hence the +1. Parts are not zero-padded,
                        // so month index 0 and day 5 give "-1-5" after the year.
                        String mDateSource = String.format("%s-%s-%s", year, month+1, dayOfMonth);
                        mReceiveDetailResultVo.setProduceDate(mDateSource);
                        // This setText also fires the date watcher, which stores the same string
                        // again.
                        mProduceDate.setText(mDateSource);
                    }
                }, mOriCalendar.get(Calendar.YEAR), mOriCalendar.get(Calendar.MONTH), mOriCalendar.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();
            }else if(v.getId() == R.id.supplierView) {
                // supplierView keeps its listener in read-only state, so this check is what blocks
                // the picker there.
                if(!isEdit) return;
                //货源选择
                SelectSouceFragment selectSouceFragment = SelectSouceFragment.getInstance(adapter.sourceList, curSource);
                selectSouceFragment.setOnSelectSourceListener(new SelectSouceFragment.SelectSourceListener() {
                    @Override
                    public void onClick(JxcSupplierItem item) {
                        // Both the supplier name and the supplier number go into the record, and
                        // curSource is updated so the picker preselects this item when it opens
                        // again.
                        curSource = item.getSupplierName();
                        mSupplierName.setText(curSource);
                        mReceiveDetailResultVo.setSupplierName(item.getSupplierName());
                        mReceiveDetailResultVo.setSupplierNo(item.getSupplierNo());
                    }
                });
                // The holder's context is cast to FragmentActivity to reach the support fragment
                // manager; the fragment is shown with a null tag.
                selectSouceFragment.show(((FragmentActivity)getContext()).getSupportFragmentManager(),null);
            }
        }
    };

    private boolean isEdit;

    private OperateActionTextView.OnActionChangeListener mOnActionChangeListener = new OperateActionTextView.OnActionChangeListener() {
        @Override
        public boolean onEdit(View v) {
            setEditable(true);
            return true;
        }

        @Override
        public boolean onFinish(View v) {
            setEditable(false);
            if (adapter.getOnItemClickListener() != null) {
                v.setTag(mReceiveDetailResultVo);
                adapter.getOnItemClickListener().onItemClick(v, mPosition);
            }
            return true;
        }
    };

    /**
     * One watcher per field, told apart by the view id given at construction, so a single class
     * can route each field's text to the right setter.
     */
    class CustomTextWatcher implements TextWatcher {
        private final int resId;

        CustomTextWatcher(int id) {
            resId = id;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (resId == R.id.record_purchase_price) {//进货价格
                try {
                    // Text that BigDecimal cannot parse, such as "" or ".", stores zero, so
                    // clearing the price leaves 0 in the record.
                    mReceiveDetailResultVo.setGoodPrice(new BigDecimal(editable.toString()));
                } catch (Exception e) {
                    mReceiveDetailResultVo.setGoodPrice(BigDecimal.ZERO);
                }
            } else if (resId == R.id.record_purchase_qty) {//进货数量
                try {
                    // Empty, non-numeric or out-of-int-range text stores 0 as the quantity.
                    mReceiveDetailResultVo.setReceiveQty(Integer.parseInt(editable.toString()));
                } catch (Exception e) {
                    mReceiveDetailResultVo.setReceiveQty(0);
                }
            } else if (resId == R.id.record_produce_date) {//生产日期
                mReceiveDetailResultVo.setProduceDate(editable.toString());
            }
        }
    }
}
