/*
 * Shows how one boxed product splits into a single-item product, and lets the user save the
 * per-box quantity or start a new unbox. initData reads the goods number and unbox type from the
 * Intent and queries the unbox detail. The response list goes into mUnBoxDetail: its first entry
 * fills the box fields and its second fills the single-item fields, and both click actions read
 * that shared list. The hasReUnbox flag ties together the child screen, the reload and
 * onBackPressed, so the caller gets RESULT_OK only after a completed unbox or after a reload that
 * follows a re-unbox. Each method first asks PatchProxy whether it handles the call, and if so
 * returns without running its own body.
 */
package com.jd.psi.ui.goods;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.jd.b2b.component.tracker.TrackUtil;
import com.jd.b2b.lib.common.NoDoubleClick;
import com.jd.psi.R;
import com.jd.psi.bean.goods.SiteGoodsDetail;
import com.jd.psi.common.CommonBase;
import com.jd.psi.http.PSIService;
import com.jd.psi.ui.base.PSIBaseActivity;
import com.jd.psi.ui.goods.unboxhelper.UnBoxListener;
import com.jd.psi.utils.HttpHelper;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PSIUnBoxDetailActivity extends PSIBaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Request code for the re-unbox screen; onActivityResult reloads the detail only when this
     * code comes back with RESULT_OK.
     */
    private static final int CODE_UNBOX = 1;

    private TextView saveButton;

    private TextView boxGoodsNameTv;
    private TextView boxGoodsBarcodeTv;
    private TextView singleGoodsNameTv;
    private TextView singleGoodsBarcodeTv;
    private EditText unboxNumEdit;

    /**
     * Goods number from the launching Intent, reused by onActivityResult to reload the same
     * detail.
     */
    private String mGoodsNo;
    /**
     * Latest unbox detail from the server, where index 0 is the box product and index 1 the single
     * product; it stays null until the first non-null response, which is why both click actions
     * check its size first.
     */
    private List<SiteGoodsDetail> mUnBoxDetail;

    private Button reUnboxBtn;
    /**
     * Read from the Intent extra "unboxtype" and 0 when absent; only the value 2 shows the
     * re-unbox button and the tips.
     */
    private int unboxtype;
    /**
     * One NoDoubleClick listener serves both the save button and the re-unbox button, telling them
     * apart by view id.
     */
    private NoDoubleClick mOnClickListener = new NoDoubleClick() {
        @Override
        public void onNoDoubleClick(View view) {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9144, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            int id = view.getId();
            if (id == R.id.change_account) {
                unBoxGooods();
            } else if (id == R.id.re_unbox_btn) {
                // hasReUnbox is set to 0 before leaving unless it is already 1. It becomes 1 only after the detail is
                // reloaded following a RESULT_OK from the child screen, so a cancelled re-unbox
                // reports nothing back.
                if (mUnBoxDetail!=null&&mUnBoxDetail.size() >= 1) {
                    if (hasReUnbox != 1) {
                        hasReUnbox = 0;
                    }
                    Intent intent=new Intent(PSIUnBoxDetailActivity.this,PSIImportFromBarcodeActivity.class);
                    intent.putExtra("type",5);
                    intent.putExtra("parentcode",mUnBoxDetail.get(0).getGoodsNo());
                    startActivityForResult(intent,CODE_UNBOX);
                }
            }

        }
    };

    /**
     * -1 means no re-unbox was started, 0 means one was launched, and 1 means a completed unbox
     * must be reported; onBackPressed returns RESULT_OK only for 1.
     */
    private int hasReUnbox = -1;

    @Override
    public int getRootViewResId() {
        return R.layout.activity_psi_unbox_detail;
    }

    @Override
    public String getActivityTitle() {
        return "拆箱详情";
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9136, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The shared change_account view is reused as a visible save button.
        saveButton = findViewById(R.id.change_account);
        saveButton.setVisibility(View.VISIBLE);
        saveButton.setText("保存");
        saveButton.setOnClickListener(mOnClickListener);

        boxGoodsNameTv = findViewById(R.id.tv_box_goods_name);
        boxGoodsBarcodeTv = findViewById(R.id.tv_box_goods_barcode);
        singleGoodsNameTv = findViewById(R.id.tv_single_goods_name);
        singleGoodsBarcodeTv = findViewById(R.id.tv_single_goods_barcode);
        unboxNumEdit = findViewById(R.id.edit_unbox_num);
        reUnboxBtn = findViewById(R.id.re_unbox_btn);
        reUnboxBtn.setOnClickListener(mOnClickListener);
        findViewById(R.id.text_tips).setVisibility(View.VISIBLE);
        // Hides the re-unbox button and the tips for every type except 2; displayUnBoxDetail sets
        // the button visibility again after each load, but not the tips.
        if (unboxtype!=2) {
            reUnboxBtn.setVisibility(View.GONE);
            findViewById(R.id.text_tips).setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9137, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initData();
        // With no goodsNo extra nothing is queried, mUnBoxDetail stays null, and both save and
        // re-unbox then do nothing.
        mGoodsNo = getIntent().getStringExtra("goodsNo");
        unboxtype = getIntent().getIntExtra("unboxtype",0);
        if (mGoodsNo != null) {
            queryGoodsUnBoxDetailByNo(mGoodsNo);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 9138, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or other result leaves the screen as it is; only CODE_UNBOX with RESULT_OK
        // reloads, and that reload moves hasReUnbox from 0 to 1.
        if (resultCode==RESULT_OK) {
            switch(requestCode) {
                case CODE_UNBOX:
                    queryGoodsUnBoxDetailByNo(mGoodsNo);
                    break;
            }
        }

    }

    private void queryGoodsUnBoxDetailByNo(String goodsNo) {
        if (PatchProxy.proxy(new Object[]{goodsNo}, this, changeQuickRedirect, false, 9139, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The query carries an operate code, the goods number and the current site number from
        // CommonBase.
        Map<String, String> map = new HashMap<>();
        map.put("operate", "206");
        map.put("goodsNo", goodsNo);
        map.put("siteNo", CommonBase.getSiteNo());
        PSIService.queryGoodsUnboxDetail(new HttpGroup.OnCommonListener() {
            @Override
            public void onEnd(HttpGroup.HttpResponse httpResponse) {
                if (PatchProxy.proxy(new Object[]{httpResponse}, this, changeQuickRedirect, false, 9145, new Class[]{HttpGroup.HttpResponse.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    List<SiteGoodsDetail> goodsList = HttpHelper.parseDataWithDefaultKey(httpResponse, new TypeToken<List<SiteGoodsDetail>>() {
                    }.getType());
                    // A null list changes nothing and shows no error, while a parsing exception
                    // shows the HTTP error toast instead.
                    if (goodsList != null) {
                        // The list is stored before the view update is posted, so the click
                        // handlers see the new data even before the screen has refreshed.
                        mUnBoxDetail = goodsList;
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9147, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                // Only a reload that follows a launched re-unbox promotes the
                                // flag; the first load runs with -1 and leaves it unchanged.
                                if (hasReUnbox == 0) {
                                    hasReUnbox = 1;
                                }
                                displayUnBoxDetail(mUnBoxDetail);
                            }
                        });
                    }
                } catch (Exception e) {
                    showHttpErrorToastOnNonMainThread();
                }
            }

            @Override
            public void onError(HttpGroup.HttpError httpError) {
                if (PatchProxy.proxy(new Object[]{httpError}, this, changeQuickRedirect, false, 9146, new Class[]{HttpGroup.HttpError.class}, Void.TYPE).isSupported) {
                    return;
                }
                showHttpErrorToastOnNonMainThread();
            }

            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

            }
        }, this, map, false);
    }

    private void displayUnBoxDetail(List<SiteGoodsDetail> goodsDetails) {
        // Does nothing when the list is null; with only one entry just the box fields are filled,
        // and the single-item fields keep their previous text.
        if (!PatchProxy.proxy(new Object[]{goodsDetails}, this, changeQuickRedirect, false, 9140, new Class[]{List.class}, Void.TYPE).isSupported && goodsDetails != null) {
            if (goodsDetails.size() > 0) {
                boxGoodsNameTv.setText(goodsDetails.get(0).getGoodsName());
                boxGoodsBarcodeTv.setText(goodsDetails.get(0).getBarcode());
                // The per-box quantity is turned into text by string concatenation, and the user
                // edits this value before saving.
                unboxNumEdit.setText(goodsDetails.get(0).getUnBoxSkuNum() + "");
            }
            if (goodsDetails.size() > 1) {
                singleGoodsNameTv.setText(goodsDetails.get(1).getGoodsName());
                singleGoodsBarcodeTv.setText(goodsDetails.get(1).getBarcode());
            }
            if (unboxtype==2) {
                reUnboxBtn.setVisibility(View.VISIBLE);
            }else {
                reUnboxBtn.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9141, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Sets RESULT_OK before leaving only after an unbox completed here or a reload followed a
        // re-unbox; otherwise no result is set here.
        if (hasReUnbox == 1) {
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }

    /**
     * 拆合箱
     */
    private void unBoxGooods() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9142, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Saving needs both the box entry and the single entry; with fewer than two entries the
        // tap does nothing.
        if (mUnBoxDetail != null && mUnBoxDetail.size() >= 2) {
            int count=0;
            try {
                // Empty, non-numeric or out-of-int-range text throws and is treated as 0; for
                // example "12" sends 12, while "", "-3" or "99999999999" all stop at the toast
                // below.
                count=Integer.valueOf(unboxNumEdit.getText().toString());

            }catch (Exception e){
                e.printStackTrace();
                count=0;
            }
            if (count<=0){
                ToastUtils.showToast("每箱单品数量必须大于0");
                return;
            }
            // Sends the box goods number, the single goods number and the per-box count.
            PSIService.unboxGoods(new UnBoxListener(null) {
                @Override
                public void unBoxSucess() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9148, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    super.unBoxSucess();
                    // Marks the unbox as done, so the onBackPressed call returns RESULT_OK to the
                    // caller as this screen closes.
                    hasReUnbox = 1;
                    onBackPressed();

                }
            }, this, mUnBoxDetail.get(0).getGoodsNo(), mUnBoxDetail.get(1).getGoodsNo(),count);
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9143, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Records the page view before the base class resumes.
        TrackUtil.saveNewJDPV("Invoicing_Inventory_ProductDetail_Unbox");
        super.onResume();
    }
}
