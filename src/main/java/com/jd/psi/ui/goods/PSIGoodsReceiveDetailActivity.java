/*
 * Shows the stock records of one goods item and lets the user add, edit and delete receive
 * records, add stock-check records and add box/single conversion records. The goods detail, goods
 * number and first record list come from intent extras in initData. New rows are inserted at the
 * top of the adapter as local drafts, and checkExistingEditableRecord allows only one unsaved row
 * at a time. Saving or deleting calls PSIService; each callback posts a Message to handler, which
 * toasts, sets RESULT_OK and, after any add, reloads the goods detail so the server's rows replace
 * the draft.
 */
package com.jd.psi.ui.goods;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.jd.b2b.component.tracker.TrackUtil;
import com.jd.b2b.component.util.DateUtil;
import com.jd.b2b.lib.common.NoDoubleClick;
import com.jd.framework.json.JDJSON;
import com.jd.psi.R;
import com.jd.psi.adapter.GoodsReceiveDetailAdapter;
import com.jd.psi.adapter.base.BaseRecyclerAdapter;
import com.jd.psi.bean.common.PSIOutput;
import com.jd.psi.bean.goods.BoxConvertVo;
import com.jd.psi.bean.goods.ReceiveDetailResultVo;
import com.jd.psi.bean.goods.ResponseChangeUnboxType;
import com.jd.psi.bean.goods.SiteGoodsDetail;
import com.jd.psi.bean.goods.StorageCheckRecordParam;
import com.jd.psi.bean.goods.StorageRecord;
import com.jd.psi.bean.importgoods.UnboxGoodsVo;
import com.jd.psi.common.CommonBase;
import com.jd.psi.http.PSIService;
import com.jd.psi.ui.base.PSIBaseActivity;
import com.jd.psi.utils.HttpHelper;
import com.jd.psi.utils.PsiDialogUtil;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Screen that pairs a RecyclerView of ReceiveDetailResultVo rows with server calls, funnelling
 * every callback result through a single main-thread handler.
 */
public class PSIGoodsReceiveDetailActivity extends PSIBaseActivity {

    /**
     * Values of Message.what: 2 means a request succeeded and arg1 names the operation; 3 means
     * obj holds text to toast.
     */
    private static final int MESSAGE_LOAD_DATA_SUCCESS = 1;
    private static final int MESSAGE_UPDATE_DATA_SUCCESS = 2;
    //用来进行Toast
    private static final int HANDLER_MESSAGE = 3;

    private RecyclerView mReceiveDetailRecyclerView;
    private GoodsReceiveDetailAdapter mReceiveDetailAdapter;

    /**
     * Values of Message.arg1 that tell the handler which operation succeeded, and so whether it
     * must reload, remove a row or only toast.
     */
    private static final int TYPE_ADD_STORAGE_RECORD = 5;
    private static final int TYPE_UPDATE_STORAGE_RECORD = 6;
    private static final int TYPE_DELETE_STORAGE_RECORD = 7;
    private static final int TYPE_ADD_STORAGEUNBOX_RECORD = 8;
    private static final int TYPE_ADD_CHECK_STORAGE_RECORD = 9;


    /**
     * Starts as the "mGoodsDetail" intent extra and is replaced by each successful reload; it
     * drives the conversion button, conversion drafts and check-record defaults.
     */
    private SiteGoodsDetail mGoodsDetail;
    /**
     * Key for reloading the goods detail, and the goods number used when a row carries none.
     */
    private String mGoodsNo;
    private View btn_changeunboxtype;
    private TextView text_title_1, text_title_2;

    /**
     * Created with the no-argument constructor, so it runs on the Looper of the thread that builds
     * the activity; network callbacks post here instead of touching views themselves.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MESSAGE_UPDATE_DATA_SUCCESS) {
                switch (msg.arg1) {
                    case TYPE_ADD_STORAGE_RECORD:
                        toast("新增入库记录成功");
                        // A full reload replaces the list, so the saved row comes back from the
                        // server in place of the local draft.
                        querySiteGoodsDetail();
                        setResult(RESULT_OK);
                        break;
                    case TYPE_UPDATE_STORAGE_RECORD:
                        toast("修改库存记录成功");
                        setResult(RESULT_OK);
                        break;
                    // obj carries the id of the deleted record. Its current position is looked up
                    // when the reply arrives.
                    case TYPE_DELETE_STORAGE_RECORD:
                        toast("删除库存记录成功");
                        setResult(RESULT_OK);
                        //从adapter中删除
                        int deletedPosition = indexOfRecord((Long) msg.obj);
                        // Looking the row up by id, not by the position captured at click time,
                        // keeps removal right if rows were inserted at the top meanwhile; for
                        // example, a draft inserted at 0 moves the record from position 2 to 3. A
                        // result of -1 means the row is already gone and nothing is removed.
                        if (deletedPosition >= 0) {
                            mReceiveDetailAdapter.remove(deletedPosition);
                            mReceiveDetailAdapter.notifyItemRemoved(deletedPosition);
                        }
                        break;
                    case TYPE_ADD_STORAGEUNBOX_RECORD:
                        toast("新增数据成功");
                        querySiteGoodsDetail();
                        setResult(RESULT_OK);
                        break;
                    case TYPE_ADD_CHECK_STORAGE_RECORD:
                        toast("新增盘点记录成功");
                        querySiteGoodsDetail();
                        setResult(RESULT_OK);
                        break;
                    default:
                        break;
                }
            } else if (msg.what == HANDLER_MESSAGE) {
                // obj is the failure text built by the request callbacks.
                ToastUtils.showToastOnce(msg.obj.toString());
            }
        }
    };

    /**
     * Dispatches on the id of the clicked child view; the buttons carry their row's
     * ReceiveDetailResultVo as the view tag.
     */
    private BaseRecyclerAdapter.OnItemClickListener mOnItemClickListener = new BaseRecyclerAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View v, int position) {
            int id = v.getId();
            // The save button of a receive row; modifyRecord chooses add or update by whether the
            // row has an id.
            if (id == R.id.record_operate_button) {
                ReceiveDetailResultVo vo = (ReceiveDetailResultVo) v.getTag();
                if (vo != null) {
                    modifyRecord(vo);

                }
            } else if (id == R.id.record_delete_button) {
                ReceiveDetailResultVo vo = (ReceiveDetailResultVo) v.getTag();
                // Rows with a server id need a confirmed server delete; rows without one are local
                // drafts and are dropped at once.
                if (vo != null && vo.getId() != null) {
                    deleteRecord(vo.getId(), position);
                } else {
                    mReceiveDetailAdapter.remove(position);
                    mReceiveDetailAdapter.notifyItemRemoved(position);
                }
            } else if (id == R.id.btn_ok) {
                // Confirms a conversion draft; smartUnBoxGoods returns early when the tag or its
                // BoxConvertVo is null.
                ReceiveDetailResultVo vo = (ReceiveDetailResultVo) v.getTag();
                smartUnBoxGoods(vo);
            } else if (id == R.id.btn_delete) {
                // Conversion and check drafts exist only in the adapter, so deleting them makes no
                // server call.
                mReceiveDetailAdapter.remove(position);
                mReceiveDetailAdapter.notifyItemRemoved(position);
            } else if (id == R.id.pandian_record_operate_button) {
                ReceiveDetailResultVo vo = (ReceiveDetailResultVo) v.getTag();
                if (vo != null) {
                    addCheckRecord(vo);
                }
            } else if (id == R.id.pandian_record_delete_button) {
                mReceiveDetailAdapter.remove(position);
                mReceiveDetailAdapter.notifyItemRemoved(position);
            }
        }
    };

    /**
     * Handles the three add buttons; each returns early while an unsaved row exists, so at most
     * one draft sits in the list.
     */
    private NoDoubleClick mOnClickListener = new NoDoubleClick() {

        @Override
        public void onNoDoubleClick(View v) {
            int id = v.getId();
            if (id == R.id.psi_add_record) {
                if (checkExistingEditableRecord())
                    return;
                addStorageRecord();

            } else if (id == R.id.btn_changeunboxtype) {
                if (checkExistingEditableRecord())
                    return;
                addStorageUnboxRecord();
            } else if (id == R.id.add_record_pandian_btn) {
                if (checkExistingEditableRecord())
                    return;
                addCheckStorageRecord();
            }
        }
    };

    @Override
    public void onResume() {
        // Records a page view under a fixed tracking key before the base onResume, then asks the
        // adapter to refresh its source list each time the screen returns.
        TrackUtil.saveNewJDPV("Invoicing_Inventory_ProductDetail_Adjust");
        super.onResume();
        mReceiveDetailAdapter.refreshSourceList();
    }

    @Override
    public int getRootViewResId() {
        return R.layout.activity_psi_goods_receive_detail;
    }

    @Override
    public String getActivityTitle() {
        return "库存详情";
    }

    @Override
    public void initViews() {
        // The conversion button starts hidden; initData shows it only when the goods detail has
        // unBoxType 1 or 2.
        mReceiveDetailRecyclerView = (RecyclerView) findViewById(R.id.goods_receive_list_rv);

        findViewById(R.id.psi_add_record).setOnClickListener(mOnClickListener);
        findViewById(R.id.psi_add_record).setVisibility(View.VISIBLE);
        findViewById(R.id.add_record_pandian_btn).setOnClickListener(mOnClickListener);

        btn_changeunboxtype = findViewById(R.id.btn_changeunboxtype);
        text_title_1 = findViewById(R.id.text_title_1);
        text_title_2 = findViewById(R.id.text_title_2);
        btn_changeunboxtype.setOnClickListener(mOnClickListener);
        btn_changeunboxtype.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        // The adapter is created and attached before the intent list is set, so setData has a
        // bound RecyclerView to update.
        super.initData();
        mReceiveDetailAdapter = new GoodsReceiveDetailAdapter(this);
        mReceiveDetailAdapter.setOnItemClickListener(mOnItemClickListener);
        mReceiveDetailRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mReceiveDetailRecyclerView.setAdapter(mReceiveDetailAdapter);

        // When the extra is absent, setData is not called.
        ArrayList<ReceiveDetailResultVo> list = (ArrayList<ReceiveDetailResultVo>) getIntent().getSerializableExtra("ReceiveDetailList");
        if (list != null)
            mReceiveDetailAdapter.setData(list);

        mGoodsDetail = (SiteGoodsDetail) getIntent().getSerializableExtra("mGoodsDetail");
        mGoodsNo = getIntent().getStringExtra("goodsNo");

        // The null check comes first because comparing an object value with == 1 unboxes it. Type
        // 1 titles the columns 单/箱, type 2 swaps them, and any other value leaves the button
        // hidden and the titles unchanged.
        if (mGoodsDetail != null && mGoodsDetail.getUnBoxType() != null && mGoodsDetail.getUnBoxType() == 1) {
            btn_changeunboxtype.setVisibility(View.VISIBLE);
            text_title_1.setText("单");
            text_title_2.setText("箱");
        } else if (mGoodsDetail != null && mGoodsDetail.getUnBoxType() != null && mGoodsDetail.getUnBoxType() == 2) {
            btn_changeunboxtype.setVisibility(View.VISIBLE);
            text_title_1.setText("箱");
            text_title_2.setText("单");
        }
    }

    /**
     * Returns true and toasts when any row is flagged isEdit or has no createTime, which is how a
     * row not yet saved to the server is told apart; an empty list or a null adapter gives false.
     */
    private boolean checkExistingEditableRecord() {

        if (mReceiveDetailAdapter != null) {
            for (ReceiveDetailResultVo vo : mReceiveDetailAdapter.getData()) {
                if (vo.isEdit() || vo.getCreateTime() == null) {
                    ToastUtils.showToast("库存记录中存在未保存的记录，请先保存后再添加新记录");
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Linear scan comparing ids with equals; for ids [7, 9, 12] and id 9 it returns 1. A null id
     * never matches, so the result is -1.
     */
    private int indexOfRecord(Long id) {
        int index = 0;
        for (ReceiveDetailResultVo vo : mReceiveDetailAdapter.getData()) {
            if (id != null && id.equals(vo.getId())) {
                return index;
            }
            index++;
        }
        return -1;
    }

    /**
     * Builds a StorageRecord from the row: no id means an add with operate "103", otherwise an
     * update with operate "101" that carries the id. A success posts arg1 5 or 6 by the same test;
     * a failure posts the server message or a fallback text chosen the same way.
     */
    private void modifyRecord(ReceiveDetailResultVo vo) {
        if (vo == null)
            return;

        StorageRecord storageRecord = new StorageRecord();
        boolean isAddRecord = vo.getId() == null;
        if (isAddRecord) {
            storageRecord.setOperate("103");
        } else {
            storageRecord.setId(vo.getId());
            storageRecord.setOperate("101");
        }
        storageRecord.setGoodPrice(vo.getGoodPrice());
        // Rows created locally may carry no goods number, so the screen's own number fills the
        // gap.
        storageRecord.setGoodsNo(TextUtils.isEmpty(vo.getGoodsNo()) ? mGoodsNo : vo.getGoodsNo());

        storageRecord.setReceiveQty(vo.getReceiveQty());
        storageRecord.setProduceDate(vo.getProduceDate());
        storageRecord.setSupplierName(vo.getSupplierName());
        storageRecord.setSupplierNo(vo.getSupplierNo());

        // The record goes to the server as a JSON string built by JDJSON.
        String json = JDJSON.toJSONString(storageRecord);
        PSIService.saveOrUpdateStorageRecord(new HttpGroup.OnCommonListener() {
            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

            }

            @Override
            public void onEnd(HttpGroup.HttpResponse httpResponse) {
                try {
                    PSIOutput output = HttpHelper.parseOriginalData(httpResponse.getString(), new TypeToken<PSIOutput>() {
                    }.getType());
                    // Any exception while reading or parsing the reply falls to the catch, which
                    // shows the generic HTTP error toast.
                    if (output != null && output.isSucess()) {

                        Message msg = handler.obtainMessage();
                        msg.what = MESSAGE_UPDATE_DATA_SUCCESS;
                        msg.arg1 = isAddRecord ? TYPE_ADD_STORAGE_RECORD : TYPE_UPDATE_STORAGE_RECORD;
                        handler.sendMessage(msg);
                    } else {
                        String msg = output.getMessage();
                        if (TextUtils.isEmpty(msg))
                            msg = isAddRecord ? "新增入库信息失败" : "修改入库信息失败";

                        // obtainMessage(what, obj) puts the text in obj, where the HANDLER_MESSAGE
                        // branch reads it.
                        handler.sendMessage(handler.obtainMessage(HANDLER_MESSAGE, msg));
                    }
                } catch (Exception e) {
                    showHttpErrorToastOnNonMainThread();
                }
            }

            @Override
            public void onError(HttpGroup.HttpError httpError) {

                showHttpErrorToastOnNonMainThread();

            }
        }, this, json);
    }

    /**
     * Only the confirm button sends the delete; cancel just closes the dialog and leaves the row
     * in place.
     */
    private void deleteRecord(final Long id, final int position) {

        PsiDialogUtil.showDialog(PSIGoodsReceiveDetailActivity.this, "提示", "是否删除此入库记录？", "确认", "取消", new PsiDialogUtil.PositiveButtonClickListener() {
            @Override
            public void setPositiveButton(DialogInterface dialog, int which) {
                dialog.dismiss();
                deleteRecordByIdFromServer(id, position);
            }
        }, new PsiDialogUtil.NegativeButtonClickListener() {
            @Override
            public void setNegativeButton(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    /**
     * On success the message carries the record id in obj and the click position in arg2; the
     * handler finds the row again by id before removing it.
     */
    private void deleteRecordByIdFromServer(final Long id, final int position) {
        PSIService.deleteStorageRecord(new HttpGroup.OnCommonListener() {
            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
            }

            @Override
            public void onEnd(HttpGroup.HttpResponse httpResponse) {
                try {
                    PSIOutput output = HttpHelper.parseOriginalData(httpResponse.getString(), new TypeToken<PSIOutput>() {
                    }.getType());
                    if (output != null && output.isSucess()) {
                        Message msg = handler.obtainMessage();
                        msg.what = MESSAGE_UPDATE_DATA_SUCCESS;
                        msg.arg1 = TYPE_DELETE_STORAGE_RECORD;
                        msg.arg2 = position;
                        msg.obj = id;
                        handler.sendMessage(msg);
                    } else {
                        String msg = output.getMessage();
                        if (TextUtils.isEmpty(msg)) {
                            msg = "删除入库信息失败";
                        }
                        handler.sendMessage(handler.obtainMessage(HANDLER_MESSAGE, msg));
                    }
                } catch (Exception e) {
                    showHttpErrorToastOnNonMainThread();
                }
            }

            @Override
            public void onError(HttpGroup.HttpError httpError) {

                showHttpErrorToastOnNonMainThread();

            }
        }, this, id);
    }

    /**
     * Inserts a blank receive draft at the top with supplier "其它" and supplier number "-1" already
     * filled, then scrolls to it so it is visible.
     */
    private void addStorageRecord() {
        ReceiveDetailResultVo vo = new ReceiveDetailResultVo();
        vo.setSupplierName("其它");
        vo.setSupplierNo("-1");
        vo.setGoodsNo(mGoodsNo);
        mReceiveDetailAdapter.insert(vo, 0);
        mReceiveDetailRecyclerView.smoothScrollToPosition(0);
    }

    /**
     * Reads mGoodsDetail without a null check; the button that calls this is shown only when
     * initData found a detail with unBoxType 1 or 2. It returns early when the detail has no
     * linked goods or no type.
     */
    private void addStorageUnboxRecord() {

        UnboxGoodsVo unboxGoodsVo = mGoodsDetail.getUnboxGoodsVo();
        if (unboxGoodsVo == null || mGoodsDetail.getUnBoxType() == null) {
            return;
        }
        ReceiveDetailResultVo vo = new ReceiveDetailResultVo();
        // The row opens in edit mode, so checkExistingEditableRecord blocks further adds until it
        // is saved or deleted.
        vo.isEdit = true;
        vo.setGoodsNo(mGoodsDetail.goodsNo);
        vo.setGoodsName(mGoodsDetail.getGoodsName());
        BoxConvertVo boxConvertVo = new BoxConvertVo();
        // The conversion date is stamped with the current time as the draft is created.
        boxConvertVo.setConvertDateStr(DateUtil.parseDateFromLong(System.currentTimeMillis()));
        vo.setBoxConvertVo(boxConvertVo);
        // For type 1 this goods is the single side and the linked goods is the box side, with
        // stockType 3; for type 2 the sides swap and stockType is 4. Any other type still inserts
        // the row with only goods fields and the date set.
        if (mGoodsDetail.getUnBoxType() == 1) {//箱变单
            vo.setUnBoxSkuNum(mGoodsDetail.getUnboxGoodsVo().getUnboxNum());
            vo.setStockType(3);
            boxConvertVo.setBoxGoodsNo(unboxGoodsVo.getGoodsNo());
            boxConvertVo.setBoxGoodsName(unboxGoodsVo.getGoodsName());
            boxConvertVo.setBoxSalesUnit(unboxGoodsVo.getSalesUnit());
            boxConvertVo.setUnBoxGoodsNo(mGoodsDetail.getGoodsNo());
            boxConvertVo.setUnBoxGoodsName(mGoodsDetail.getGoodsName());
            boxConvertVo.setUnBoxSalesUnit(mGoodsDetail.getSalesUnit());
            boxConvertVo.setUnBoxSkuNum(unboxGoodsVo.getUnboxNum());
        } else if (mGoodsDetail.getUnBoxType() == 2) {//单变箱
            vo.setStockType(4);
            boxConvertVo.setBoxGoodsNo(mGoodsDetail.getGoodsNo());
            boxConvertVo.setBoxGoodsName(mGoodsDetail.getGoodsName());
            boxConvertVo.setBoxSalesUnit(mGoodsDetail.getSalesUnit());
            boxConvertVo.setUnBoxGoodsNo(unboxGoodsVo.getGoodsNo());
            boxConvertVo.setUnBoxGoodsName(unboxGoodsVo.getGoodsName());
            boxConvertVo.setUnBoxSalesUnit(unboxGoodsVo.getSalesUnit());
            boxConvertVo.setUnBoxSkuNum(mGoodsDetail.getUnBoxSkuNum());
        }
        mReceiveDetailAdapter.insert(vo, 0);
        mReceiveDetailRecyclerView.smoothScrollToPosition(0);
    }

    private void querySiteGoodsDetail() {
        // Without a goods number there is nothing to reload, so the current list stays as it is.
        if (mGoodsNo == null || mGoodsNo.isEmpty()) {
            return;
        }
        querySiteGoodsDetailByNo(mGoodsNo);
    }

    /**
     * Sends a conversion for a confirmed draft with operate "207": the stockType set in
     * addStorageUnboxRecord decides convertType, and the box quantity is turned into text by
     * string concatenation.
     */
    private void smartUnBoxGoods(ReceiveDetailResultVo vo) {
        BoxConvertVo boxConvertVo = vo != null ? vo.getBoxConvertVo() : null;
        if (vo == null || boxConvertVo == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("operate", "207");
        params.put("siteNo", CommonBase.getSiteNo());

        //箱变单 ，单变箱
        //箱变单 2
        //单变箱 1
        params.put("convertType", vo.getStockType() == 3 ? "2" : "1");
        params.put("boxGoodsNo", boxConvertVo.getBoxGoodsNo());
        params.put("boxReceiveQty", "" + boxConvertVo.getBoxReceiveQty());
        params.put("unBoxGoodsNo", boxConvertVo.getUnBoxGoodsNo());
        PSIService.changeUnboxGoodsType(new HttpGroup.OnCommonListener() {
            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

            }

            @Override
            public void onEnd(HttpGroup.HttpResponse httpResponse) {
                try {
                    ResponseChangeUnboxType responseType = HttpHelper.parseOriginalData(
                            httpResponse.getString(),
                            new TypeToken<ResponseChangeUnboxType>() {
                            }.getType()
                    );
                    // Success is read from the nested data.success flag, not from the top level of
                    // the reply; on failure the server message, or a fallback text, is toasted
                    // directly.
                    if (responseType != null && responseType.data != null && responseType.data.success) {
                        Message msg = handler.obtainMessage();
                        msg.what = MESSAGE_UPDATE_DATA_SUCCESS;
                        msg.arg1 = TYPE_ADD_STORAGEUNBOX_RECORD;
                        handler.sendMessage(msg);
                    } else {
                        if (responseType != null) {
                            ToastUtils.showToast(responseType.getmessage());
                        } else {
                            ToastUtils.showToast("添加数据失败");
                        }
                    }
                } catch (Exception e) {
                    showHttpErrorToastOnNonMainThread();
                }
            }

            @Override
            public void onError(HttpGroup.HttpError httpError) {
                showHttpErrorToastOnNonMainThread();
            }
        }, this, params);


    }

    /**
     * Reloads the goods detail with operate "204" for this site and goods number. A non-null reply
     * replaces mGoodsDetail and, when it carries a record list, the adapter data; a null list
     * keeps the rows already shown.
     */
    private void querySiteGoodsDetailByNo(String goodsNo) {
        Map<String, String> params = new HashMap<>();
        params.put("operate", "204");
        params.put("siteGoodsNo", goodsNo);
        params.put("siteNo", CommonBase.getSiteNo());

        PSIService.querySiteGoodsDetailNew(new HttpGroup.OnCommonListener() {
            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

            }

            @Override
            public void onEnd(HttpGroup.HttpResponse httpResponse) {
                try {
                    SiteGoodsDetail detail = HttpHelper.parseDataWithDefaultKey(
                            httpResponse,
                            new TypeToken<SiteGoodsDetail>() {
                            }.getType()
                    );
                    if (detail != null) {
                        mGoodsDetail = detail;
                        handler.sendEmptyMessage(MESSAGE_LOAD_DATA_SUCCESS);

                        if (mGoodsDetail.getReceiveDetailList() != null) {
                            mReceiveDetailAdapter.setData(mGoodsDetail.getReceiveDetailList());
                        }
                    }
                } catch (Exception e) {
                    showHttpErrorToastOnNonMainThread();
                }
            }

            @Override
            public void onError(HttpGroup.HttpError httpError) {
                showHttpErrorToastOnNonMainThread();
            }
        }, this, params, false);
    }

    /**
     * Inserts a stock-check draft with stockType 2 at the top. When the goods detail is known it
     * copies standard, unit, current stock, non-standard type and purchase price, so the row
     * starts with current values; otherwise only type and goods number are set.
     */
    private void addCheckStorageRecord() {
        ReceiveDetailResultVo vo = new ReceiveDetailResultVo();
        vo.setStockType(2);
        vo.setGoodsNo(mGoodsNo);
        if (mGoodsDetail != null) {
            vo.setStandard(mGoodsDetail.getStandard());
            vo.setSalesUnit(mGoodsDetail.getSalesUnit());
            vo.setCurrentStockNum(mGoodsDetail.getStockQtyNew());
            vo.setNoStandardType(mGoodsDetail.getNoStandardType());
            vo.setGoodPrice(mGoodsDetail.getPurchasePrice());
        }
        mReceiveDetailAdapter.insert(vo, 0);
        mReceiveDetailRecyclerView.smoothScrollToPosition(0);
    }

    /**
     * Saves a check row with operate "104" through the same endpoint as modifyRecord; the target
     * stock number is sent as itemSpec and the row price as the average purchase price. A success
     * reloads the list.
     */
    private void addCheckRecord(ReceiveDetailResultVo vo) {
        if (vo == null) {
            return;
        }

        StorageCheckRecordParam checkRecordParam = new StorageCheckRecordParam();
        checkRecordParam.setOperate("104");
        // A missing goods number on the row falls back to the screen's own number, as in
        // modifyRecord.
        checkRecordParam.setGoodsNo(TextUtils.isEmpty(vo.getGoodsNo()) ? mGoodsNo : vo.getGoodsNo());
        checkRecordParam.setStandard(vo.getStandard());

        checkRecordParam.setItemSpec(vo.getTargetStockNum());

        checkRecordParam.setRemark(vo.getRemark());
        checkRecordParam.setSalesUnit(vo.getSalesUnit());
        checkRecordParam.setAvgPurchasePrice(vo.getGoodPrice());

        String json = JDJSON.toJSONString(checkRecordParam);
        PSIService.saveOrUpdateStorageRecord(new HttpGroup.OnCommonListener() {
            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
            }

            @Override
            public void onEnd(HttpGroup.HttpResponse httpResponse) {
                try {
                    PSIOutput output = HttpHelper.parseOriginalData(httpResponse.getString(), new TypeToken<PSIOutput>() {
                    }.getType());
                    if (output != null && output.isSucess()) {

                        Message msg = handler.obtainMessage();
                        msg.what = MESSAGE_UPDATE_DATA_SUCCESS;
                        msg.arg1 = TYPE_ADD_CHECK_STORAGE_RECORD;
                        handler.sendMessage(msg);
                    } else {
                        // A failure posts the server message, or a fallback text when it is empty,
                        // to the HANDLER_MESSAGE branch.
                        String msg = output.getMessage();
                        if (TextUtils.isEmpty(msg))
                            msg = "新增盘点信息失败";

                        handler.sendMessage(handler.obtainMessage(HANDLER_MESSAGE, msg));
                    }
                } catch (Exception e) {
                    showHttpErrorToastOnNonMainThread();
                }
            }

            @Override
            public void onError(HttpGroup.HttpError httpError) {

                showHttpErrorToastOnNonMainThread();

            }
        }, this, json);
    }

}
