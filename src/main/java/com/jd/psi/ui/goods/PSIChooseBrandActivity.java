/*
 * Lets the user search brands by name and returns the tapped brand to the caller. Edits in the
 * search field, the keyboard search action and the search button all run searchProductBrand. That
 * method sends the trimmed text through PSIService.searchBrand. onEnd parses the reply into
 * mSmartBrandVoList and signals mHandler, which rebinds ProductBrandAdapter or shows the no-data
 * tip. mLatestBrandName is shared between the caller and the reply, so a late reply for older text
 * is ignored. Tapping a row packs that brand into the result Intent with RESULT_OK and finishes
 * the activity.
 */
package com.jd.psi.ui.goods;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.jd.b2b.lib.common.OnceClick;
import com.jd.psi.R;
import com.jd.psi.adapter.base.ProductBrandAdapter;
import com.jd.psi.bean.goods.SmartBrandVo;
import com.jd.psi.http.PSIService;
import com.jd.psi.ui.base.PSIBaseActivity;
import com.jd.psi.utils.HttpHelper;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

/**
 * 商品品牌选择
 *
 **/
public class PSIChooseBrandActivity extends PSIBaseActivity {
    /**
     * Each class here has its own changeQuickRedirect, which is passed to PatchProxy.proxy at the
     * top of every method. When the result reports isSupported, the method returns at once (or
     * returns the proxied result) and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * These are the message codes sent to mHandler. SUCCESS means a non-empty list was parsed into
     * mSmartBrandVoList. FAIL covers empty input and null or empty replies.
     */
    private static final int MESSAGE_LOAD_DATA_SUCCESS = 0X01;
    private static final int MESSAGE_LOAD_DATA_FAIL = 0X02;
    private ListView mBrandListView;
    private TextView mNoDataTipsView;

    /**
     * Backs the adapter and is read by position in onItemClick. onEnd replaces this reference with
     * the parsed reply rather than filling the existing list.
     */
    private List<SmartBrandVo> mSmartBrandVoList = new ArrayList<SmartBrandVo>();
    /**
     * Volatile so the value written by searchProductBrand is seen by onEnd, which reports its
     * results through mHandler instead of touching views directly.
     */
    private volatile String mLatestBrandName;
    private ProductBrandAdapter mProductBrandAdapter;

    /**
     * Built with the default constructor, so it delivers on the Looper of the thread that creates
     * the activity. Every view change after a reply goes through it.
     */
    private Handler mHandler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 8891, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            super.handleMessage(msg);
            if (msg.what == MESSAGE_LOAD_DATA_SUCCESS) {
                mNoDataTipsView.setVisibility(View.GONE);
                // The adapter gets the same list object that onItemClick later indexes into.
                mProductBrandAdapter.setDatas(mSmartBrandVoList);
                mProductBrandAdapter.notifyDataSetChanged();
            } else {
                // The list is cleared and rebound so the view shows no rows.
                if (mSmartBrandVoList != null) {
                    mSmartBrandVoList.clear();
                    mProductBrandAdapter.setDatas(mSmartBrandVoList);
                    mProductBrandAdapter.notifyDataSetChanged();
                }
                mNoDataTipsView.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    public int getRootViewResId() {
        return R.layout.activity_psi_product_brand;
    }

    @Override
    public String getActivityTitle() {
        return "\u641c\u7d22\u54c1\u724c";
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8888, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // mSearchEt and mDoSearchTv are not declared in this class and come from PSIBaseActivity.
        mBrandListView = (ListView) findViewById(R.id.brand_listview);
        mNoDataTipsView = (TextView) findViewById(R.id.no_data_tips_tv);
        mProductBrandAdapter = new ProductBrandAdapter(this);
        mBrandListView.setAdapter(mProductBrandAdapter);
        mSearchEt.setHint("\u641c\u7d22\u54c1\u724c\u540d\u79f0");
    }


    @Override
    public void setListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8889, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Calls the base setListener before adding its own listeners. This method reads
        // mBrandListView, so initViews must have run first.
        super.setListener();
        mDoSearchTv.setOnClickListener(mOnClickListener);
        mSearchEt.addTextChangedListener(mTextWatcher);
        mBrandListView.setOnItemClickListener(mOnItemClickListener);
        mSearchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{v, new Integer(actionId), event}, this, changeQuickRedirect, false, 8892, new Class[]{TextView.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                // Only the search key is consumed. Other editor actions return false and keep the
                // field's default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchProductBrand();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 搜索品牌
     */
    private void searchProductBrand() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8890, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Trimming first means a field holding only spaces counts as empty.
        final String brandNameStr = mSearchEt.getText().toString().trim();
        // Set before the empty check, so clearing the field also makes any reply still on its way
        // for earlier text fail the match in onEnd. Example: the user types "ab", then deletes it;
        // the "ab" reply no longer equals "" and is dropped.
        mLatestBrandName = brandNameStr;
        // Empty input sends no request. It shows a prompt and sends FAIL, which clears the rows
        // and shows the no-data tip.
        if (TextUtils.isEmpty(brandNameStr)) {
            toast("\u8bf7\u8f93\u5165\u54c1\u724c\u540d\u79f0");
            mHandler.sendEmptyMessage(MESSAGE_LOAD_DATA_FAIL);
        } else {
            PSIService.searchBrand(new HttpGroup.OnCommonListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onEnd(HttpGroup.HttpResponse httpResponse) {
                    if (PatchProxy.proxy(new Object[]{httpResponse}, this, changeQuickRedirect, false, 8896, new Class[]{HttpGroup.HttpResponse.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // A reply to an older query than the one in the field is dropped.
                    if (!brandNameStr.equals(mLatestBrandName)) {
                        return;
                    }
                    try {
                        // The anonymous TypeToken subclass keeps the generic List<SmartBrandVo>
                        // type past erasure, so Gson-style parsing can build typed elements.
                        Type listType = new TypeToken<List<SmartBrandVo>>() {
                        }.getType();
                        mSmartBrandVoList = (List<SmartBrandVo>) HttpHelper.parseDataWithDefaultKey(httpResponse, listType);
                        // A null parse result becomes an empty list, so the branch below sends
                        // FAIL for both null and empty replies.
                        if (mSmartBrandVoList == null) {
                            mSmartBrandVoList = new ArrayList<SmartBrandVo>();
                        }
                        if (mSmartBrandVoList != null && mSmartBrandVoList.size() > 0) {
                            mHandler.sendEmptyMessage(MESSAGE_LOAD_DATA_SUCCESS);
                        } else {
                            mHandler.sendEmptyMessage(MESSAGE_LOAD_DATA_FAIL);
                        }
                    } catch (Exception err) {
                        // A parse exception is handled on mHandler's thread. It shows the tip and
                        // the request_error toast, and the rows from the last good reply stay in
                        // place because the field was never reassigned.
                        mHandler.post(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8898, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                mNoDataTipsView.setVisibility(View.VISIBLE);
                                ToastUtils.showToast(R.string.request_error);
                            }
                        });
                    }
                }

                @Override
                public void onError(HttpGroup.HttpError httpError) {
                    if (PatchProxy.proxy(new Object[]{httpError}, this, changeQuickRedirect, false, 8897, new Class[]{HttpGroup.HttpError.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // A network failure leaves the list and the tip as they were and only calls
                    // the inherited error-toast helper.
                    showHttpErrorToastOnNonMainThread();
                }

                @Override
                public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
                }

            }, this, brandNameStr);
        }
    }

    /**
     * Taps on the search button run the same search as the keyboard action.
     */
    private OnceClick mOnClickListener = new OnceClick() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onOnceClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8893, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            searchProductBrand();
        }

    };

    private TextWatcher mTextWatcher = new TextWatcher() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 8894, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                return;
            }
            // A trimmed length is never below zero, so every edit runs a search. That includes
            // clearing the field, which shows the empty-input prompt.
            if (s.toString().trim().length() >= 0) {
                searchProductBrand();
            }
        }
    };

    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 8895, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // position indexes mSmartBrandVoList directly, which relies on the adapter showing
            // that same list in the same order.
            SmartBrandVo smartBrandVo = mSmartBrandVoList.get(position);
            Bundle bundle = new Bundle();
            // The caller reads the chosen brand under the key smartBrand, wrapped by Parcels.wrap.
            bundle.putParcelable("smartBrand", Parcels.wrap(smartBrandVo));
            Intent intent = new Intent();
            intent.putExtras(bundle);
            // The brand extra goes back with RESULT_OK, and finish returns control to the activity
            // that started this one.
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    };

}
