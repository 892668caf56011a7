/*
 * Binds one box split or merge record, held in the item's BoxConvertVo, into a list row. The stock
 * type decides which of the unboxed and boxed goods appears in the first row and which in the
 * second. In edit state the user types a count into the first field, a watcher mirrors it into the
 * second field, and the OK button writes the box quantity and the unboxed quantity into the
 * conversion record. The OK and delete buttons report to the adapter's item click listener with
 * the bound position.
 */
package com.jd.psi.adapter.viewholder;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.psi.R;
import com.jd.psi.adapter.GoodsReceiveDetailAdapter;
import com.jd.psi.adapter.base.BaseViewHolder;
import com.jd.psi.bean.goods.BoxConvertVo;
import com.jd.psi.bean.goods.ReceiveDetailResultVo;
import com.jd.psi.wedgit.EditableTextView;
import com.weltetia.common.utils.ToastUtils;

/**
 * 拆分合并
 */
public class UnBoxChangeViewHolder extends BaseViewHolder<ReceiveDetailResultVo> {


    private Context context;
    private GoodsReceiveDetailAdapter adapter;

    private TextView text_title_1;
    private TextView text_title_2;

    private TextView record_create_time;
    private TextView text_name_0;
    private EditableTextView et_changunm_0;
    private TextView text_suit_0;
    private TextView text_name_1;
    private EditableTextView et_changunm_1;
    private TextView text_suit_1;
    private TextView btn_ok;
    private TextView btn_delete;
    private View btn_bottom_layout;
    /**
     * Kept so that the next bind can detach it; otherwise recycled rows would pile up watchers
     * that each hold an earlier item.
     */
    private TextWatcher changeWatcher;


    public UnBoxChangeViewHolder(GoodsReceiveDetailAdapter adapter, ViewGroup parent) {
        super(parent, R.layout.item_psi_product_detail_records_unboxchange);
        this.adapter = adapter;
        this.context = adapter.context;
        initView();
    }

    private void initView() {

        text_title_1 = itemView.findViewById(R.id.text_title_1);
        text_title_2 = itemView.findViewById(R.id.text_title_2);


        record_create_time = itemView.findViewById(R.id.record_create_time);
        text_name_0 = itemView.findViewById(R.id.text_name_0);
        et_changunm_0 = itemView.findViewById(R.id.et_changunm_0);
        text_suit_0 = itemView.findViewById(R.id.text_suit_0);

        text_name_1= itemView.findViewById(R.id.text_name_1);
        et_changunm_1 = itemView.findViewById(R.id.et_changunm_1);
        text_suit_1 = itemView.findViewById(R.id.text_suit_1);

        btn_ok = itemView.findViewById(R.id.btn_ok);
        btn_delete = itemView.findViewById(R.id.btn_delete);
        btn_bottom_layout = itemView.findViewById(R.id.btn_bottom_layout);


    }

    @Override
    public void setData(final ReceiveDetailResultVo data, final int position) {


        // Detached before anything else, so a later early return leaves no watcher from the
        // previous item attached.
        if (changeWatcher != null) {
            et_changunm_0.removeTextChangedListener(changeWatcher);
            changeWatcher = null;
        }

        final BoxConvertVo vo = data.getBoxConvertVo();
        // With no conversion record the method returns here, so texts and click listeners from the
        // row's previous bind stay as they were.
        if (vo==null) return;
        record_create_time.setText(vo.getConvertDateStr());

        // Type 3 lists the unboxed goods first and the boxed goods second, and type 4 swaps them.
        // Any other type leaves the titles, names and units unchanged.
        if (data.getStockType()==3){

            text_title_1.setText("单");
            text_title_2.setText("箱");

            text_name_0.setText(vo.getUnBoxGoodsName());
            text_name_1.setText(vo.getBoxGoodsName());

            if (data.isEdit()){
                text_suit_1.setText(vo.getBoxSalesUnit());
                // In edit state the unboxed side shows its per-box count, so 12 with unit "pcs"
                // reads "x 12pcs", and the quantity fields are left as they are.
                text_suit_0.setText("x "+vo.getUnBoxSkuNum()+vo.getUnBoxSalesUnit());
                text_suit_1.setText(vo.getBoxSalesUnit());
            }else{
                // Stored quantities are shown without sign through Math.abs, so -24 appears as 24.
                et_changunm_0.setText(""+Math.abs(vo.getUnBoxReceiveQty()));
                et_changunm_1.setText(""+Math.abs(vo.getBoxReceiveQty()));
                text_suit_0.setText(vo.getUnBoxSalesUnit());
                text_suit_1.setText(vo.getBoxSalesUnit());
            }


        }else if(data.getStockType()==4){


            text_title_1.setText("箱");
            text_title_2.setText("单");

            text_name_0.setText(vo.getBoxGoodsName());
            text_name_1.setText(vo.getUnBoxGoodsName());

            if (data.isEdit()){
                text_suit_0.setText(vo.getBoxSalesUnit());
                text_suit_0.setText(vo.getBoxSalesUnit());
                text_suit_1.setText("x "+vo.getUnBoxSkuNum()+vo.getUnBoxSalesUnit());
            }else{
                et_changunm_0.setText(""+Math.abs(vo.getBoxReceiveQty()));
                et_changunm_1.setText(""+Math.abs(vo.getUnBoxReceiveQty()));
                text_suit_0.setText(vo.getBoxSalesUnit());
                text_suit_1.setText(vo.getUnBoxSalesUnit());
            }

        }


        // The previous watcher is replaced on each bind. In edit mode it copies field 0 verbatim into
        // field 1, without applying the per-box multiplier.
        changeWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Reads the item's isEdit flag at typing time, so the mirror only runs while the
                // item is in edit state.
                if (data.isEdit){
                    et_changunm_1.setText(s.toString());
                }

            }
        };
        et_changunm_0.addTextChangedListener(changeWatcher);


        //是否可以编辑
        if (data.isEdit){

            et_changunm_0.setEditable(true);
            btn_ok.setText("完成");
            btn_bottom_layout.setVisibility(View.VISIBLE);
        }else{
            et_changunm_0.setEditable(false);
            btn_bottom_layout.setVisibility(View.GONE);
        }


        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                String unnum = et_changunm_0.getText().toString();

                // Empty input stops here with a toast, and the record is left unchanged.
                if (TextUtils.isEmpty(unnum)){

                    ToastUtils.showToast("请输入箱装数量");
                    return;

                }
                // For n = 3 and unBoxSkuNum = 12, the box quantity becomes 3 and the unboxed
                // quantity 36, both positive whatever the stock type.
                int n = Integer.valueOf(unnum);
                vo.setBoxReceiveQty(n);
                vo.setUnBoxReceiveQty(n*vo.getUnBoxSkuNum());
                // The item rides along as the view tag for the listener.
                v.setTag(data);

                adapter.getOnItemClickListener().onItemClick(v, position);

            }
        });
        btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Unlike OK, delete sets no tag, so the listener gets only the view and the
                // position.
                adapter.getOnItemClickListener().onItemClick(v, position);

            }
        });


    }

}
