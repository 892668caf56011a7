/*
 * Binds one stocktake record (ReceiveDetailResultVo) to a list row. The row shows the creation
 * time, current stock, target stock, reason and average purchase price, and switches between
 * read-only and edit modes. setData picks the mode from whether the record has an id, then
 * refreshes the stock-change label and the fields. While editing, a watcher on the target stock
 * field writes the parsed value back into the bound record and recomputes change stock as target
 * minus current. Delete and a confirmed save both report to the adapter's item click listener,
 * with the record put in the clicked view's tag. Each method first checks the static patch
 * redirect and, if that redirect supports the call, delegates to it and skips its own body.
 */
package com.jd.psi.adapter.viewholder;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.b2b.lib.ui.dialog.DialogUtil;
import com.jd.psi.R;
import com.jd.psi.adapter.GoodsReceiveDetailAdapter;
import com.jd.psi.adapter.base.BaseViewHolder;
import com.jd.psi.bean.goods.ReceiveDetailResultVo;
import com.jd.psi.utils.BigDecimalAndMaxPriceInputFilter;
import com.jd.psi.utils.CommonUtil;
import com.jd.psi.utils.GoodsUtil;
import com.jd.psi.wedgit.EditableTextView;
import com.jd.psi.wedgit.OperateActionTextView;
import com.weltetia.common.utils.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class PanDianRecordsViewHolder extends BaseViewHolder<ReceiveDetailResultVo> {
    private Context context;
    /**
     * Static redirect hook shared by all instances; while it is null, every method runs its own
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 时间
     */
    private TextView mCreateTime;
    /**
     * 当前库存
     */
    private TextView mCurrentStockQtyTv;
    /**
     * 目标库存
     */
    private EditableTextView mStockQtyEt;
    /**
     * 盘点原因
     */
    private EditableTextView mRecordReasonEt;
    /**
     * 操作按钮 编辑/完成
     */
    private OperateActionTextView mEditButton;

    private TextView mDeleteButton;
    /**
     * 库存变化数量文字显示
     */
    private TextView mStockQtyStatusTv;
    /**
     * 平均进货价
     */
    private LinearLayout mAvgPriceLayout;
    private TextView mAvgPriceLableTv;
    private TextView mAvgPriceFlagTv;
    private EditableTextView mAvgPriceEt;

    /**
     * Record currently bound to this row; the watcher and the save handler write into this same
     * object rather than a copy.
     */
    private ReceiveDetailResultVo mReceiveDetailResultVo;
    /**
     * Adapter position from the last setData call, passed back to the item click listener on
     * delete and save.
     */
    private int mPosition;
    /**
     * Supplies the context and the shared item click listener that receives delete and save
     * events.
     */
    private GoodsReceiveDetailAdapter adapter;
    /**
     * Button bar, shown only for records without an id and hidden for saved ones.
     */
    private LinearLayout btnBottomLayout;
    private String curSource;
    private TextView mStockLableTv;
    private TextView mReasonLableTv;
    /**
     * Mirrors the last value passed to setEditable.
     */
    private boolean isEdit;
    @Override
    public void setData(ReceiveDetailResultVo item, int position) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{item, position}, this, changeQuickRedirect, false, 8534, new Class[]{ReceiveDetailResultVo.class, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{item, position}, this, changeQuickRedirect, false, 8534, new Class[]{ReceiveDetailResultVo.class, int.class}, Void.TYPE);
            return;
        }
        mPosition = position;
        this.mReceiveDetailResultVo = item;
        if (null == this.mReceiveDetailResultVo.getId()){
            mEditButton.setEditState(true);
            setEditable(true);
            btnBottomLayout.setVisibility(View.VISIBLE);
        }else {
            mEditButton.setEditState(false);
            setEditable(false);
            btnBottomLayout.setVisibility(View.GONE);
        }
        setChangedStockNumView();
        setRecords(mReceiveDetailResultVo);

    }

    /**
     * Inflates the row layout through the base class and takes the context from the adapter;
     * context must be set before any setData call, because setEditable reads colors through it.
     */
    public PanDianRecordsViewHolder(GoodsReceiveDetailAdapter adapter, ViewGroup parent) {
        super(parent, R.layout.item_psi_product_detail_pandian_records);
        this.adapter = adapter;
        this.context = adapter.context;
        initView();
    }

    /**
     * Looks up every child view and wires the listeners. Tapping a label focuses its field and
     * opens the soft keyboard, but this works only while setEditable has made that label
     * clickable.
     */
    private void initView() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8533, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 8533, new Class[0], Void.TYPE);
            return;
        }
        mCreateTime = (TextView) findViewById(R.id.pandian_record_create_time);
        mCurrentStockQtyTv = (TextView) findViewById(R.id.pandian_record_current_stock_qty_tv);
        mStockQtyEt = (EditableTextView) findViewById(R.id.pandian_record_stock_qty_et);
        mRecordReasonEt = (EditableTextView) findViewById(R.id.pandian_record_reason_et);
        mStockQtyStatusTv = (TextView) findViewById(R.id.pandian_record_stock_status_tv);
        mEditButton = (OperateActionTextView) findViewById(R.id.pandian_record_operate_button);
        mDeleteButton = (TextView) findViewById(R.id.pandian_record_delete_button);
        // The edit/finish button reports its transitions through this listener, which drives
        // validation and saving.
        mEditButton.setOnActionChangeListener(mOnActionChangeListener);
        btnBottomLayout = (LinearLayout) findViewById(R.id.btn_bottom_layout);
        // The watcher is tagged with its field's id, and afterTextChanged acts only when that id
        // is the target stock field.
        mStockQtyEt.addTextChangedListener(new CustomTextWatcher(R.id.pandian_record_stock_qty_et));
        mDeleteButton.setOnClickListener(mOnClickListener);
        mStockLableTv = (TextView) findViewById(R.id.pandian_record_stock_label_tv);
        mStockLableTv.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 8539, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 8539, new Class[]{View.class}, Void.TYPE);
                    return;
                }
                mStockQtyEt.requestFocus();
                CommonUtil.showSoftInput(mStockQtyEt, context);
            }
        });
        mReasonLableTv = (TextView) findViewById(R.id.pandian_record_reason_lable_tv);
        mReasonLableTv.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 8540, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 8540, new Class[]{View.class}, Void.TYPE);
                    return;
                }
                mRecordReasonEt.requestFocus();
                CommonUtil.showSoftInput(mRecordReasonEt, context);
            }
        });
        mAvgPriceLayout = (LinearLayout) findViewById(R.id.pandian_record_avg_price_layout);
        mAvgPriceLableTv = (TextView) findViewById(R.id.pandian_record_avg_price_label_tv);
        mAvgPriceFlagTv = (TextView) findViewById(R.id.pandian_record_avg_price_flag_tv);
        mAvgPriceEt = (EditableTextView) findViewById(R.id.pandian_record_avg_price_et);
        mAvgPriceLableTv.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 8541, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 8541, new Class[]{View.class}, Void.TYPE);
                    return;
                }
                mAvgPriceEt.requestFocus();
                CommonUtil.showSoftInput(mAvgPriceEt, context);
            }
        });
        // Restricts what can be typed into the price field; the save handler still guards the
        // parse with a catch and falls back to zero.
        mAvgPriceEt.setFilters(new InputFilter[]{new BigDecimalAndMaxPriceInputFilter()});
    }


    /**
     * Handles only the delete button; it does nothing when the adapter has no item click listener.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(View v) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 8542, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 8542, new Class[]{View.class}, Void.TYPE);
                return;
            }
            if (v.getId() == R.id.pandian_record_delete_button) {
                if (adapter.getOnItemClickListener() != null) {
                    // Putting the record in the tag lets the listener tell which item to delete
                    // without looking it up by position.
                    v.setTag(mReceiveDetailResultVo);
                    adapter.getOnItemClickListener().onItemClick(v, mPosition);
                }
            }
        }

    };
    /**
     * 盘点记录状态改变，编辑-> 完成监听
     */
    private OperateActionTextView.OnActionChangeListener mOnActionChangeListener = new OperateActionTextView.OnActionChangeListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public boolean onEdit(View view) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 8543, new Class[]{View.class}, Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            setEditable(true);
            return true;
        }

        @Override
        public boolean onFinish(final View view) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 8544, new Class[]{View.class}, Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            // 修改目标库存 1）不输入目标库存，点击完成时，提示：请输入盘点库存  2）目标库存填写有内容，点击完成时，提示弹窗
            if (TextUtils.isEmpty(mStockQtyEt.getText().toString())) {
                ToastUtils.showToast("请输入盘点库存");
                return false;
            }

            // setRecords fills "0.00" when the price is null, so this check fails only when the
            // user has cleared the field.
            if (TextUtils.isEmpty(mAvgPriceEt.getText().toString())) {
                ToastUtils.showToast("请输入平均进货价");
                return false;
            }

            // getContext() is cast to Activity, so the row must be inflated with an Activity
            // context or this cast throws.
            DialogUtil.showTwoBtnDialog((Activity) getContext(), "提示", "盘点后，商品库存数量、平均进货价将被刷新，请确认是否保存？", "保存", "取消", new View.OnClickListener(){
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(final View v) {
                    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 8545, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 8545, new Class[]{View.class}, Void.TYPE);
                        return;
                    }
                    // Without an item click listener the Save click does nothing, and the row
                    // stays in edit mode.
                    if (adapter.getOnItemClickListener() != null) {
                        // Target stock is not copied here because the watcher already stored it on
                        // every edit; only the remark and the price are copied.
                        setEditable(false);
                        mReceiveDetailResultVo.setRemark(mRecordReasonEt.getText().toString());
                        // A price that cannot be parsed is saved as zero; for example, text "."
                        // makes BigDecimal throw, and the catch stores BigDecimal.ZERO.
                        try {
                            mReceiveDetailResultVo.setGoodPrice(new BigDecimal(mAvgPriceEt.getText().toString()));
                        }catch (Exception e){
                            mReceiveDetailResultVo.setGoodPrice(BigDecimal.ZERO);
                        }
                        // 回调的是操作按钮本身，而非弹窗按钮
                        view.setTag(mReceiveDetailResultVo);
                        adapter.getOnItemClickListener().onItemClick(view, mPosition);
                    }
                }
            },null);

            return false;
        }
    };

    /**
     * Copies the record into the views. The price is shown rounded HALF_UP to two places (3.145
     * becomes "3.15"), and a null price shows "0.00".
     */
    private void setRecords(ReceiveDetailResultVo item) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, 8535, new Class[]{ReceiveDetailResultVo.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{item}, this, changeQuickRedirect, false, 8535, new Class[]{ReceiveDetailResultVo.class}, Void.TYPE);
            return;
        }
        mCreateTime.setText(item.getCreateTime());
        mCurrentStockQtyTv.setText(String.valueOf(item.getCurrentStockNum()));
        if (null == item.getGoodPrice()){
            mAvgPriceEt.setText("0.00");
        } else{
            mAvgPriceEt.setText(String.valueOf(item.getGoodPrice().setScale(2, RoundingMode.HALF_UP)));
        }
        // 如果是已保存状态的数据 平均进货价 非必传
        if ( mReceiveDetailResultVo.getId() != null && null == item.getGoodPrice() ){
            mAvgPriceLayout.setVisibility(View.GONE);
        }else {
            mAvgPriceLayout.setVisibility(View.VISIBLE);
        }

        // A null target leaves the field empty, so onFinish will ask for input. BigDecimal.equals
        // compares scale, so only a zero with scale 0 takes the "0" branch; a value of 0.00 goes
        // through String.valueOf and shows "0.00".
        if (item.getTargetStockNum() != null) {
            if( !BigDecimal.ZERO.equals( item.getTargetStockNum() ) ){
                mStockQtyEt.setText(String.valueOf(item.getTargetStockNum()));
            }else{
                mStockQtyEt.setText("0");
            }
        }else{
            mStockQtyEt.setText("");
        }
        mRecordReasonEt.setText(item.getRemark());
    }

    /**
     * Inner class so it can update the outer holder's bound record and redraw the change label.
     */
    class CustomTextWatcher implements TextWatcher {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final int resId;

        CustomTextWatcher (int resId){
            this.resId = resId;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, false, 8546, new Class[]{Editable.class}, Void.TYPE)) {
                PatchProxy.accessDispatchVoid(new Object[]{s}, this, changeQuickRedirect, false, 8546, new Class[]{Editable.class}, Void.TYPE);
                return;
            }
            // The check on resId keeps this watcher from acting when attached to another field.
            if( resId == R.id.pandian_record_stock_qty_et ){
                try {
                    // Empty text clears the target. Text that cannot be parsed, such as "-" or
                    // ".", also ends up null through the catch.
                    if (!TextUtils.isEmpty(s.toString())) {
                        mReceiveDetailResultVo.setTargetStockNum(new BigDecimal(s.toString()));
                    }
                    else
                    {
                        mReceiveDetailResultVo.setTargetStockNum(null);
                    }
                }catch (Exception e ){
                    mReceiveDetailResultVo.setTargetStockNum(null);
                }
                // Change is target minus current, for example target 8 and current 10 give -2; it
                // is negative when the count is below the book stock.
                if (mReceiveDetailResultVo.getTargetStockNum() != null){
                    mReceiveDetailResultVo.setChangeStock(mReceiveDetailResultVo.getTargetStockNum().subtract(mReceiveDetailResultVo.getCurrentStockNum()));
                }else{
                    // 将变更库存清空
                    mReceiveDetailResultVo.setChangeStock(null);
                }
                // Redraws the label right away, so the shown difference follows every keystroke.
                setChangedStockNumView();
            }
        }
    }


    /**
     * 可编辑
     *
     * @param isEdit 是否可编辑
     */
    private void setEditable(boolean isEdit) {
        // Toggles editing of the three inputs and the clickability of their labels together, so
        // label taps cannot open the keyboard on a read-only row. Edit mode uses gray text and the
        // "after" button background; read-only mode uses black text and the "before" background.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Byte(isEdit ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8536, new Class[]{boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Byte(isEdit ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8536, new Class[]{boolean.class}, Void.TYPE);
            return;
        }
        this.isEdit = isEdit;
        //允许输入框编辑
        mRecordReasonEt.setEditable(isEdit);
        mStockQtyEt.setEditable(isEdit);
        mAvgPriceEt.setEditable(isEdit);
        //设置盘点库存&盘点原因&平均进货价是否可点击
        mStockLableTv.setClickable(isEdit);
        mReasonLableTv.setClickable(isEdit);
        mAvgPriceLableTv.setClickable(isEdit);
        if (isEdit) {
            //灰字
            mRecordReasonEt.setTextColor(context.getResources().getColor(R.color.font_D_weak_info_color_gray));
            mStockQtyEt.setTextColor(context.getResources().getColor(R.color.font_D_weak_info_color_gray));
            mAvgPriceFlagTv.setTextColor(context.getResources().getColor(R.color.font_D_weak_info_color_gray));
            mAvgPriceEt.setTextColor(context.getResources().getColor(R.color.font_D_weak_info_color_gray));
            mEditButton.setBackgroundResource(R.drawable.search_category_rect_bg_after);
            mEditButton.setTextColor(context.getResources().getColor(R.color.app_light_blue_text));
        } else {
            //正常黑字
            mRecordReasonEt.setTextColor(context.getResources().getColor(R.color.font_A_assistant_color_black));
            mStockQtyEt.setTextColor(context.getResources().getColor(R.color.font_A_assistant_color_black));
            mAvgPriceFlagTv.setTextColor(context.getResources().getColor(R.color.font_A_assistant_color_black));
            mAvgPriceEt.setTextColor(context.getResources().getColor(R.color.font_A_assistant_color_black));
            mEditButton.setBackgroundResource(R.drawable.search_category_rect_bg_before);
            mEditButton.setTextColor(context.getResources().getColor(R.color.psi_text_666666));
        }
    }


    /**
     * Colors a label and sets whether it can be clicked: gray when clickable and black when not,
     * the same scheme setEditable uses for the fields.
     */
    private void setClickable(TextView textView, boolean clickable) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{textView, new Byte(clickable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8537, new Class[]{TextView.class, boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{textView, new Byte(clickable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8537, new Class[]{TextView.class, boolean.class}, Void.TYPE);
            return;
        }
        // Returns without changes if the view has no context, since the colors are read through
        // it.
        if (textView.getContext() == null) {
            return;
        }
        Context c = textView.getContext();
        if (clickable) {
            textView.setTextColor(c.getResources().getColor(R.color.font_D_weak_info_color_gray));
            textView.setClickable(clickable);
        } else {
            textView.setTextColor(c.getResources().getColor(R.color.font_A_assistant_color_black));
            textView.setClickable(clickable);
        }
    }

    /**
     * 根据商品类型 显示库存变化数量
     */
    private void setChangedStockNumView() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8538, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 8538, new Class[0], Void.TYPE);
            return;
        }
        // Weight goods show the change followed by the sales unit, for example -1.250 and "kg"
        // give "-1.250kg", with "0.000" plus the unit when there is no change. Other goods show
        // the plain number, or "0".
        if ( GoodsUtil.isWeightGood ( mReceiveDetailResultVo.getStandard(),mReceiveDetailResultVo.getNoStandardType() ) ) {
            if (mReceiveDetailResultVo.getChangeStock() != null) {
                mStockQtyStatusTv.setText(mReceiveDetailResultVo.getChangeStock() + mReceiveDetailResultVo.getSalesUnit());
            }else{
                mStockQtyStatusTv.setText("0.000" + mReceiveDetailResultVo.getSalesUnit());
            }
        } else {
            if ( mReceiveDetailResultVo.getChangeStock() != null ){
                mStockQtyStatusTv.setText(String.valueOf(mReceiveDetailResultVo.getChangeStock()));
            }else {
                mStockQtyStatusTv.setText("0");
            }
        }
    }

}
