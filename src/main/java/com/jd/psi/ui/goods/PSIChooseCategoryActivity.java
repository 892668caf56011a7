/*
 * Requests product categories, grouped under headings, from PSIService.searchCategory using the
 * search text, and returns the tapped category to the caller. initData runs searchCategory at
 * once; edits, the keyboard search action and the search button run it again. Each call takes a
 * new sequence number from mSearchSeq and tags its reply with it, and mHandler applies only the
 * reply from the latest call. An applied reply replaces mCategoryMapVoList. setListView then
 * rebuilds the expandable list with every group open, and setIndexBar labels the side index with
 * the group names. A child tap packs that category into the result Intent with RESULT_OK and
 * finishes the activity.
 */
package com.jd.psi.ui.goods;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.jd.b2b.lib.common.OnceClick;
import com.jd.psi.R;
import com.jd.psi.adapter.ProductCategoryAdapter;
import com.jd.psi.bean.goods.CategoryMapVo;
import com.jd.psi.http.PSIService;
import com.jd.psi.ui.base.PSIBaseActivity;
import com.jd.psi.utils.HttpHelper;
import com.jd.psi.wedgit.QuickIndexBar;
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
 * 商品大类选择
 *
 **/
public class PSIChooseCategoryActivity extends PSIBaseActivity {
    /**
     * Passed to PatchProxy.proxy at the top of each method here, like the fields in the inner
     * classes. When the result reports isSupported, the method skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final int MESSAGE_LOAD_DATA_SUCCESS = 0X01;
    private static final int MESSAGE_LOAD_DATA_FAIL = 0X02;
    private ExpandableListView mExpandableListView;
    private TextView mNoDataTipsView;

    /**
     * mTextDialog has no role of its own here; setIndexBar hands it to mQuickIndexBar.
     */
    private TextView mTextDialog;
    private QuickIndexBar mQuickIndexBar;
    /**
     * Replaced by each applied reply and read by the adapter, the index bar and the child click. A
     * FAIL reply can set it to null, which is why setListView, setIndexBar and onLetterChanged
     * check for null.
     */
    private List<CategoryMapVo> mCategoryMapVoList = new ArrayList<CategoryMapVo>();
    /**
     * A counter increased by every searchCategory call. The handler compares it with the tag on
     * each reply.
     */
    private int mSearchSeq;

    private Handler mHandler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 8905, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            super.handleMessage(msg);
            // Drops replies from older calls. Example: calls are tagged 1 and then 2; if reply 1
            // arrives after call 2, arg1 is 1 while mSearchSeq is 2, so it is ignored.
            if (msg.arg1 != mSearchSeq) {
                return;
            }
            // Taken from msg.obj. For FAIL this may be an empty list or null.
            mCategoryMapVoList = (List<CategoryMapVo>) msg.obj;
            if (msg.what == MESSAGE_LOAD_DATA_SUCCESS) {
                mNoDataTipsView.setVisibility(View.GONE);
                setListView();
                setIndexBar();
            } else {
                // FAIL still rebuilds the list and the index, so rows from an earlier search are
                // replaced before the tip is shown.
                setListView();
                setIndexBar();
                mNoDataTipsView.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    public int getRootViewResId() {
        return R.layout.activity_psi_product_category;
    }

    @Override
    public String getActivityTitle() {
        return "\u9009\u62e9\u7c7b\u522b";
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8899, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mExpandableListView = (ExpandableListView) findViewById(R.id.category_expandable_listview);
        mNoDataTipsView = (TextView) findViewById(R.id.no_data_tips_tv);
        mTextDialog = (TextView)findViewById(R.id.text_dialog);
        mQuickIndexBar = (QuickIndexBar)findViewById(R.id.quick_index_bar);
        mSearchEt.setHint("\u641c\u7d22\u7c7b\u522b\u540d\u79f0");
    }


    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8900, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initData();
        // Runs a first search with whatever text the field holds when the screen opens.
        searchCategory();
    }

    @Override
    public void setListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8901, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.setListener();
        // Reads mExpandableListView, so initViews must have run first.
        mDoSearchTv.setOnClickListener(mOnClickListener);
        mSearchEt.addTextChangedListener(mTextWatcher);
        mExpandableListView.setOnChildClickListener(mOnChildClickListener);
        mSearchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{v, new Integer(actionId), event}, this, changeQuickRedirect, false, 8906, new Class[]{TextView.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchCategory();
                    return true;
                }
                return false;
            }
        });
    }

    private void setListView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8902, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A fresh adapter is built for every applied reply instead of updating one in place. The
        // group listener and the expansion below are applied again each time.
        ProductCategoryAdapter productCategoryAdapter = new ProductCategoryAdapter(this, mCategoryMapVoList);
        mExpandableListView.setAdapter(productCategoryAdapter);
        // Returning true marks a tap on a group header as handled, so tapping a header does not
        // collapse or expand its group.
        mExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v , int groupPosition, long id) {
                return true;
            }
        });
        // Every group is expanded so all of its children show. For a null or empty list no group
        // is expanded.
        if (mCategoryMapVoList != null) {
            for (int i = 0; i < mCategoryMapVoList.size(); i++) {
                mExpandableListView.expandGroup(i);
            }
        }
    }

    private void setIndexBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8903, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mCategoryMapVoList != null) {
            // One index entry per group, in list order, labelled with the group name. An empty
            // list gives the bar an empty array.
            String[] letters = new String[mCategoryMapVoList.size()];
            for (int i = 0; i < letters.length; i++) {
                letters[i] = mCategoryMapVoList.get(i).getGroupName();
            }
            mQuickIndexBar.setLetters(letters);
            mQuickIndexBar.invalidate();
        }
        // These setters run even when the list is null. In that case setLetters is skipped, so the
        // bar keeps its previous labels.
        mQuickIndexBar.setTextView(mTextDialog);
        mQuickIndexBar.setPaddingTop(15);
        mQuickIndexBar.setPaddingBottom(15);
        mQuickIndexBar.setOnLetterChangedListener(new QuickIndexBar.OnLetterChangedListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onLetterChanged(String letter) {
                if (PatchProxy.proxy(new Object[]{letter}, this, changeQuickRedirect, false, 8907, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Scans all groups and selects each one whose name equals the touched label. The
                // loop does not stop at the first match, so with duplicate names the last match is
                // the group left selected.
                for (int i = 0; mCategoryMapVoList != null && i < mCategoryMapVoList.size(); i++) {
                    if (letter.equals(mCategoryMapVoList.get(i).getGroupName())) {
                        mExpandableListView.setSelectedGroup(i);
                    }
                }
            }

            @Override
            public void onLetterGone() {

            }

        });
    }


    private void searchCategory() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8904, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The trimmed text is sent even when empty; this search has no empty-input check.
        String input = mSearchEt.getText().toString().trim();
        // The pre-increment makes this call's seq equal the new mSearchSeq. The listener captures
        // it as a final value for the reply.
        final int seq = ++mSearchSeq;
        PSIService.searchCategory(new HttpGroup.OnCommonListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onEnd(HttpGroup.HttpResponse httpResponse) {
                if (PatchProxy.proxy(new Object[]{httpResponse}, this, changeQuickRedirect, false, 8911, new Class[]{HttpGroup.HttpResponse.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    Type listType = new TypeToken<List<CategoryMapVo>>() {
                    }.getType();
                    List<CategoryMapVo> list = (List<CategoryMapVo>) HttpHelper.parseDataWithDefaultKey(httpResponse, listType);
                    // A null or empty result is sent as FAIL, with the list as msg.obj. arg1
                    // carries seq and arg2 is always 0.
                    if (list != null && list.size() > 0) {
                        mHandler.obtainMessage(MESSAGE_LOAD_DATA_SUCCESS, seq, 0, list).sendToTarget();
                    } else {
                        mHandler.obtainMessage(MESSAGE_LOAD_DATA_FAIL, seq, 0, list).sendToTarget();
                    }
                } catch (Exception err) {
                    // The Runnable carries no seq, so it runs for whichever call failed. It shows
                    // the tip and the request_error toast and leaves mCategoryMapVoList as it was.
                    mHandler.post(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8912, new Class[0], Void.TYPE).isSupported) {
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

            }

            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
            }

        }, this, input);
    }

    private OnceClick mOnClickListener = new OnceClick() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onOnceClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8908, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            searchCategory();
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
            if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 8909, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                return;
            }
            // A trimmed length is never below zero, so every edit runs a search, including one
            // that empties the field.
            if (s.toString().trim().length() >= 0) {
                searchCategory();
            }
        }
    };

    private ExpandableListView.OnChildClickListener mOnChildClickListener = new ExpandableListView.OnChildClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{expandableListView, view, new Integer(groupPosition), new Integer(childPosition), new Long(id)}, this, changeQuickRedirect, false, 8910, new Class[]{ExpandableListView.class, View.class, Integer.TYPE, Integer.TYPE, Long.TYPE}, Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            // groupPosition and childPosition index mCategoryMapVoList and its getCategoryList
            // directly, matching the adapter that setListView built from that list. A null group
            // or a null child list makes the tap do nothing.
            if (mCategoryMapVoList.get(groupPosition) != null) {
                List<CategoryMapVo.SmartCategoryVo> smartCategoryVoList = mCategoryMapVoList.get(groupPosition).getCategoryList();
                if (smartCategoryVoList != null) {
                    CategoryMapVo.SmartCategoryVo smartCategoryVo = smartCategoryVoList.get(childPosition);
                    Bundle bundle = new Bundle();
                    // The caller reads the chosen category under the key smartCategory, wrapped by
                    // Parcels.wrap.
                    bundle.putParcelable("smartCategory", Parcels.wrap(smartCategoryVo));
                    Intent intent = new Intent();
                    intent.putExtras(bundle);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
            // Returns true in every case, so the tap counts as handled even when no result was
            // set.
            return true;
        }
    };

}
