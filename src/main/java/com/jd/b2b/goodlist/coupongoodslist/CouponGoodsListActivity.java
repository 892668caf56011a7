/*
 * Hosts a coupon batch's goods-list fragment under a title bar that switches between a normal
 * mode, which shows the applied keyword, and a search mode with an input box and a suggestion
 * list. Typing in the box asks the "one.search" function for suggestions, scoped by the batch id
 * from the intent. Enter, a picked suggestion or a tapped tag all go through searchSubmit, which
 * returns to normal mode and hands the keyword to the fragment. Back, the cancel button, closing
 * the keyboard and touching the result area also leave search mode. Every method first lets
 * PatchProxy handle the call and returns early when it reports the call as supported.
 */
package com.jd.b2b.goodlist.coupongoodslist;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.jd.b2b.R;
import com.jd.b2b.adapter.SearchKeywordTagAdapter;
import com.jd.b2b.common.BaseFragmentActivity;
import com.jd.b2b.common.widget.filterdialog.FilterManager;
import com.jd.b2b.component.config.JdAuthConfig;
import com.jd.b2b.component.util.DensityUtil;
import com.jd.b2b.component.util.HttpUtil;
import com.jd.b2b.component.util.KeyboardUtils;
import com.jd.b2b.component.util.ParabolicAnimation;
import com.jd.b2b.component.util.ScreenUtils;
import com.jd.b2b.component.util.SoftInputUtils;
import com.jd.b2b.frame.AddCarNumberlistener;
import com.jd.b2b.modle.CarNum;
import com.jd.b2b.shoppingcart.ShoppingCartActivity;
import com.jd.b2b.vo.ResultVO;
import com.jd.b2b.vo.SearchKeyWordDropDownVO;
import com.jd.b2b.vo.SearchKeyWordVO;
import com.weltetia.common.res.StringUtil;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.JSONArrayPoxy;
import com.weltetia.common.utils.JSONObjectProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The BaseFragmentActivity hooks supply the layout, fragment, title and intent data. The view
 * fields below are bound only in initViews, which runs from initTitleView, so they stay null until
 * that hook has run.
 */
public class CouponGoodsListActivity extends BaseFragmentActivity {
    /**
     * Passed to every PatchProxy.proxy call in this class and its inner listeners.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Filled by getIntentData from the "batchId" extra and sent with every suggestion request. It
     * stays null if the extra is absent.
     */
    private String batchId;
    /**
     * Set in newInstanceFragment. searchSubmit and the keyword clean button check it for null
     * before pushing a keyword into the fragment.
     */
    CouponGoodsListFragment couponGoodsListFragment;

    ///////////////////////////////////////////////////////////////////////////
    // search
    ///////////////////////////////////////////////////////////////////////////
    RelativeLayout search_button; //点击显示输入框
    /**
     * Normal-mode views. search_tips holds the keyword last submitted, and switchToSearch reads it
     * to prefill the input box.
     */
    HorizontalScrollView search_tips_horizontal_scroll;
    LinearLayout search_tips_container;
    ImageView search_title_icon;
    TextView search_tips;
    /**
     * Visible exactly when coupon_title_search_layout is gone, because both switch methods set the
     * two layouts together.
     */
    RelativeLayout coupon_title_normal_layout;

    /**
     * Search-mode views. The visibility of coupon_title_search_layout is the mode flag that
     * onBackPressed and the soft-input listener test.
     */
    RelativeLayout coupon_title_search_layout;
    AutoCompleteTextView coupon_autoComplete;
    ImageButton coupon_search_clean;
    TextView coupon_cancel_btn;
    LinearLayout coupon_keyword_search_result_layout;
    ListView coupon_keyword_search_result_list;
    /**
     * Sits in the normal bar and is visible only while a non-empty keyword is applied;
     * searchSubmit and onClick keep it in step.
     */
    ImageButton coupon_key_clean_btn;

    //下拉suggest
    private List<SearchKeyWordDropDownVO> dropDownWords = new ArrayList<>();


    /**
     * Starts the screen for one coupon batch. The "batchId" key must match the one read in
     * getIntentData.
     */
    public static void gotoActivity(Context context, String batchId) {
        if (PatchProxy.proxy(new Object[]{context, batchId}, null, changeQuickRedirect, true, 3934, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Clears the shared FilterManager singleton first, so filter state left by another list is
        // not applied to this one.
        FilterManager.getInstance().clear();
        Intent intent = new Intent();
        intent.setClass(context, CouponGoodsListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("batchId", batchId);
        // The whole bundle becomes the intent extras, which newInstanceFragment later passes to
        // CouponGoodsListFragment.newInstance.
        intent.putExtras(bundle);
        context.startActivity(intent);

    }

    @Override
    public Fragment newInstanceFragment() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3935, new Class[0], Fragment.class);
        if (result.isSupported) {
            return (Fragment) result.result;
        }
        // Keeps a reference to the fragment so that search actions can later call setSearchKeyWord
        // on it.
        couponGoodsListFragment = CouponGoodsListFragment.newInstance(getIntent().getExtras());
        return couponGoodsListFragment;
    }

    /**
     * Overridden with an empty body, so nothing runs for this hook on this screen.
     */
    @Override
    public void androidBug5497Workaround() {

    }

    @Override
    public int getLayouId() {
        return R.layout.activity_coupon_goodslist;
    }

    @Override
    public String getTitleText() {
        return null;
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3936, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The first back press only leaves search mode. Back leaves the screen only when the
        // search bar is already hidden.
        if (this.coupon_title_search_layout.getVisibility() == View.VISIBLE) {
            switchToGoodsList();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void initTitleView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3937, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Turns on the shopping-cart view that onAddCartSucess animates toward and
        // setShoppingCartNum updates.
        this.setShowShoppingCartView(true);

        int statusHeight = ScreenUtils.getStatusHeight(this);
        // On KitKat and later, top_layout is set to exactly the status bar height. On older
        // versions the title bar height becomes 64dp minus the status height; for example, at
        // density 2 with a 50px status bar that is 128 - 50 = 78px.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            RelativeLayout top_layout = (RelativeLayout) findViewById(R.id.top_layout);
            top_layout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    statusHeight));
        } else {
            View layout_titlebar_model = (View) findViewById(R.id.layout_titlebar_model);
            if (layout_titlebar_model != null) {
                ViewGroup.LayoutParams layoutParams = layout_titlebar_model.getLayoutParams();
                layoutParams.height = DensityUtil.dip2px(this, 64f) - statusHeight;
            }
        }
        // Keeps the keyboard hidden on entry. It is shown only when switchToSearch calls
        // showSoftInput.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        this.findViewById(R.id.ib_title_model_back).setOnClickListener(this);
        // initViews must bind coupon_title_search_layout before the listener below can read it.
        initViews();
        KeyboardUtils.registerSoftInputChangedListener(this, new KeyboardUtils.OnSoftInputChangedListener() {
            @Override
            public void onSoftInputChanged(int height) {
                if (PatchProxy.proxy(new Object[]{Integer.valueOf(height)}, this, changeQuickRedirect, false, 3951, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // When the keyboard closes while the search bar is showing, the screen drops back
                // to normal mode. Closing the keyboard with the system key therefore also leaves
                // search.
                if (!KeyboardUtils.isSoftInputVisible(CouponGoodsListActivity.this)) {
                    if (coupon_title_search_layout.getVisibility() == View.VISIBLE) {
                        switchToGoodsList();
                    }
                }
            }
        });
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3938, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        search_button = (RelativeLayout) findViewById(R.id.search_button); //点击显示输入框

        search_tips_horizontal_scroll = (HorizontalScrollView) findViewById(R.id.search_tips_horizontal_scroll);
        search_tips_container = (LinearLayout) findViewById(R.id.search_tips_container);
        search_title_icon = (ImageView) findViewById(R.id.search_title_icon);
        search_tips = (TextView) findViewById(R.id.search_tips);
        coupon_title_normal_layout = (RelativeLayout) findViewById(R.id.coupon_title_normal_layout);

        coupon_title_search_layout = (RelativeLayout) findViewById(R.id.coupon_title_search_layout);
        coupon_autoComplete = (AutoCompleteTextView) findViewById(R.id.coupon_autoComplete);
        coupon_search_clean = (ImageButton) findViewById(R.id.coupon_search_clean);
        coupon_cancel_btn = (TextView) findViewById(R.id.coupon_cancel_btn);
        coupon_keyword_search_result_layout = (LinearLayout) findViewById(R.id.coupon_keyword_search_result_layout);
        coupon_keyword_search_result_list = (ListView) findViewById(R.id.coupon_keyword_search_result_list);
        coupon_key_clean_btn = (ImageButton) findViewById(R.id.coupon_key_clean_btn);
        // These four views send their clicks to onClick, which routes them by view id.
        search_button.setOnClickListener(this);
        coupon_search_clean.setOnClickListener(this);
        coupon_cancel_btn.setOnClickListener(this);
        coupon_key_clean_btn.setOnClickListener(this);
        coupon_autoComplete.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{v, Integer.valueOf(keyCode), event}, this, changeQuickRedirect, false, 3952, new Class[]{View.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }

                // Reacts only to ACTION_UP, so one Enter press submits once rather than on both
                // down and up. Returning true consumes the Enter; other keys return false and keep
                // their default handling.
                if ((keyCode == KeyEvent.KEYCODE_ENTER) && (KeyEvent.ACTION_UP == event.getAction())) {
                    searchSubmit(coupon_autoComplete.getText().toString());
                    return true;
                }
                return false;
            }
        });

        // The watcher requests suggestions on each edit. setAutoCompleteTextWithoutTextWatcher
        // detaches it while setting text programmatically.
        coupon_autoComplete.addTextChangedListener(mTextWatcher);

        coupon_keyword_search_result_layout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 3953, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }

                // A touch that reaches the result layout itself leaves search mode. Returning
                // false leaves the event unconsumed.
                switchToGoodsList();
                return false;
            }
        });
    }

    public void searchSubmit(String keyword) {
        if (PatchProxy.proxy(new Object[]{keyword}, this, changeQuickRedirect, false, 3939, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Leaves search mode before applying the keyword, so the keyboard and suggestion area are
        // hidden whatever triggered the submit.
        switchToGoodsList();
        if (couponGoodsListFragment != null) {
            couponGoodsListFragment.setSearchKeyWord(keyword);
        }
        // The normal bar mirrors the applied keyword. An empty keyword, such as Enter on an empty
        // box, clears the search in the fragment and hides coupon_key_clean_btn.
        search_tips.setText(keyword);
        if (TextUtils.isEmpty(keyword)) {
            coupon_key_clean_btn.setVisibility(View.GONE);
        } else {
            coupon_key_clean_btn.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3940, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // Refreshes the cart badge on every resume, but only when JdAuthConfig.isHasBpin() returns
        // true.
        if (JdAuthConfig.isHasBpin()) {
            AddCarNumberlistener addCarNumberlistener = new AddCarNumberlistener(new CartNumListener());
            HttpUtil.getCarNum(addCarNumberlistener, this);
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3941, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The base class gets the click first; this switch then handles the ids specific to this
        // screen.
        super.onClick(v);
        Intent intent = null;

        switch (v.getId()) {
            case R.id.search_button:
                switchToSearch();
                break;

            case R.id.coupon_search_clean:
                // setText(null) fires the watcher with empty text, which hides the suggestion list
                // as well. Any keyword already applied to the fragment stays unchanged.
                coupon_autoComplete.setText(null);
                coupon_search_clean.setVisibility(View.GONE);
                break;
            case R.id.coupon_cancel_btn:
                switchToGoodsList();
                break;

            case R.id.coupon_key_clean_btn:
                // Removes the applied keyword everywhere: the fragment gets "", and both the input
                // box and the normal bar are emptied.
                if (couponGoodsListFragment != null) {
                    couponGoodsListFragment.setSearchKeyWord("");
                }
                coupon_autoComplete.setText(null);
                search_tips.setText("");
                coupon_key_clean_btn.setVisibility(View.GONE);
                break;

            case R.id.layout_shoppingcart:
                // Opens the cart with the "needback" extra set to true.
                intent = new Intent(this, ShoppingCartActivity.class);
                intent.putExtra("needback", true);
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    /**
     * 购物车动画返回 购物车成功的回调
     */
    public void onAddCartSucess(int[] ints) {
        if (PatchProxy.proxy(new Object[]{ints}, this, changeQuickRedirect, false, 3942, new Class[]{int[].class}, Void.TYPE).isSupported) {
            return;
        }
        // Skips both the animation and the count refresh when the cart view is absent or not
        // visible. The ints array is passed unchanged to ParabolicAnimation.
        View cartView = getCartView();
        if (cartView == null || cartView.getVisibility() != View.VISIBLE) {
            return;
        }

        ParabolicAnimation.startAddCartAnim(this, cartView, ints);
        // Fetches the count again so the badge reflects the item just added.
        AddCarNumberlistener addCarNumberlistener = new AddCarNumberlistener(new CartNumListener());
        HttpUtil.getCarNum(addCarNumberlistener, CouponGoodsListActivity.this);

    }

    /**
     * Handles the cart-count reply shared by onResume and onAddCartSucess. Errors are ignored, so
     * the badge keeps its previous number.
     */
    public class CartNumListener implements HttpGroup.OnCommonListener {

        @Override
        public void onEnd(HttpGroup.HttpResponse httpResponse) {
            if (PatchProxy.proxy(new Object[]{httpResponse}, this, changeQuickRedirect, false, 3959, new Class[]{HttpGroup.HttpResponse.class}, Void.TYPE).isSupported) {
                return;
            }
            JSONObjectProxy jsonObjectProxy = httpResponse.getJSONObject();
            if (jsonObjectProxy != null) {
                CarNum carNum = new CarNum(jsonObjectProxy);
                if (carNum.getData() != null) {
                    String jsonCartNum = carNum.getData().getCartNum();
                    // An empty cartNum is treated as zero, so "" becomes "0" and parses to 0.
                    if (TextUtils.isEmpty(jsonCartNum)) {
                        jsonCartNum = "0";
                    }
                    setShoppingCartNum(Integer.parseInt(jsonCartNum));
                }
            }
        }

        @Override
        public void onError(HttpGroup.HttpError httpError) {

        }

        @Override
        public void onReady(HttpGroup.HttpSettingParams settingParams) {

        }
    }


    @Override
    public void getIntentData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3943, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Read again from the same intent whose extras gave the fragment its arguments.
        batchId = getIntent().getStringExtra("batchId");
    }


    private void switchToSearch() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3944, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        coupon_title_normal_layout.setVisibility(View.GONE);

        coupon_title_search_layout.setVisibility(View.VISIBLE);
        coupon_keyword_search_result_layout.setVisibility(View.VISIBLE);

        // Prefills the box with the applied keyword through the watcher-free setter, so entering
        // search mode does not fire a suggestion request.
        String keyword = search_tips.getText().toString();
        setAutoCompleteTextWithoutTextWatcher(keyword);

        coupon_autoComplete.requestFocus();
        if (keyword != null) {
            // Puts the cursor at the end of the text; for "milk" the selection becomes 4.
            coupon_autoComplete.setSelection(keyword.length());
        }
        SoftInputUtils.showSoftInput(coupon_autoComplete, CouponGoodsListActivity.this);
    }


    private void switchToGoodsList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3945, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Leaves the input text and the applied keyword as they are; only visibility and the
        // keyboard change.
        coupon_title_normal_layout.setVisibility(View.VISIBLE);
        coupon_title_search_layout.setVisibility(View.GONE);

        coupon_keyword_search_result_layout.setVisibility(View.GONE);

        // Hiding the keyboard triggers the soft-input listener again, but the search layout is
        // already gone by then, so it does nothing.
        SoftInputUtils.hideSoftInput(coupon_autoComplete, CouponGoodsListActivity.this);
    }

    private void setAutoCompleteTextWithoutTextWatcher(String keyword) {
        if (PatchProxy.proxy(new Object[]{keyword}, this, changeQuickRedirect, false, 3946, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // With the watcher detached, setText does not call requestKeyword. Re-adding the watcher
        // afterwards restores suggestions for typing.
        coupon_autoComplete.removeTextChangedListener(mTextWatcher);
        coupon_autoComplete.setText(keyword);
        coupon_autoComplete.addTextChangedListener(mTextWatcher);
        // Shows the input clean button only when there is text to clear, matching what the watcher
        // does for typed text.
        coupon_search_clean.setVisibility(TextUtils.isEmpty(keyword) ? View.GONE : View.VISIBLE);
        coupon_search_clean.setOnClickListener(this);
    }

    private void setKeyListHide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3947, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Hides only the list. The surrounding result layout stays visible, so touching it still
        // leaves search mode.
        coupon_keyword_search_result_list.setVisibility(View.GONE);
    }

    private void setKeywordAdapter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3948, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Builds a new adapter over the current dropDownWords on each successful reply.
        SearchKeywordTagAdapter tagAdapter = new SearchKeywordTagAdapter(CouponGoodsListActivity.this, dropDownWords);
        tagAdapter.setOnTagItemSelectListener(new SearchKeywordTagAdapter.OnTagItemSelectListener() {

            @Override
            public void onSelect(String keyword) {
                if (PatchProxy.proxy(new Object[]{keyword}, this, changeQuickRedirect, false, 3955, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Both the tag callback and the row click hide the list and then submit the chosen
                // keyword.
                coupon_keyword_search_result_list.setVisibility(View.GONE);
                searchSubmit(keyword);
            }
        });
        coupon_keyword_search_result_list.setAdapter(tagAdapter);
        coupon_keyword_search_result_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (PatchProxy.proxy(new Object[]{parent, view, Integer.valueOf(position), Long.valueOf(id)}, this, changeQuickRedirect, false, 3956, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                coupon_keyword_search_result_list.setVisibility(View.GONE);
                // The row's object from the adapter is cast to SearchKeyWordDropDownVO to read its
                // keyword.
                SearchKeyWordDropDownVO vo = (SearchKeyWordDropDownVO) parent.getAdapter().getItem(position);
                searchSubmit(vo.getKeyword());
            }
        });

        coupon_keyword_search_result_list.setVisibility(View.VISIBLE);
    }


    private void requestKeyword(String txt) {
        if (PatchProxy.proxy(new Object[]{txt}, this, changeQuickRedirect, false, 3949, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Empty text sends no request and hides the list.
        if (TextUtils.isEmpty(txt)) {
            coupon_keyword_search_result_list.setVisibility(View.GONE);
            return;
        }

        // Captured so the callbacks can tell whether the box still holds this text. For example,
        // if the user types "a" and then "ab", a late reply for "a" is discarded because "a" does
        // not equal "ab".
        final String requestText = txt;
        // Requests only the first page of 10, scoped to this activity's batchId.
        final Map<String, String> params = new HashMap<String, String>();
        params.put("keyWord", txt);
        params.put("pageSize", "10");
        params.put("page", "1");
        params.put("sortType", "1");
        params.put("type", "1");
        params.put("batchId",batchId);

        HttpGroup.HttpSetting httpSetting = new HttpGroup.HttpSetting();
        httpSetting.setFunctionId("one.search");
        httpSetting.setEffect(0);
        httpSetting.setListener(new HttpGroup.OnCommonListener() {

            @Override
            public void onError(HttpGroup.HttpError httpError) {
                if (PatchProxy.proxy(new Object[]{httpError}, this, changeQuickRedirect, false, 3958, new Class[]{HttpGroup.HttpError.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A failed request hides the list only if its text is still the current input.
                if (!requestText.equals(coupon_autoComplete.getText().toString())) {
                    return;
                }
                setKeyListHide();
            }

            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

            }

            @Override
            public void onEnd(HttpGroup.HttpResponse httpResponse) {
                if (PatchProxy.proxy(new Object[]{httpResponse}, this, changeQuickRedirect, false, 3957, new Class[]{HttpGroup.HttpResponse.class}, Void.TYPE).isSupported) {
                    return;
                }

                // Replies for text that is no longer in the box are ignored.
                if (!requestText.equals(coupon_autoComplete.getText().toString())) {
                    return;
                }
                JSONObjectProxy jsonObjectProxy = httpResponse.getJSONObject();
                // A reply without a JSON body hides the list.
                if (jsonObjectProxy == null) {
                    setKeyListHide();
                    return;
                }

                try {
                    JSONObjectProxy dataJsonObjectProxy = jsonObjectProxy.getJSONObject("data");
                    if (dataJsonObjectProxy != null) {

                        // Checks for a non-empty dropDownWords array before paying for the full
                        // Gson parse below.
                        JSONArrayPoxy dropDownWordsJsonArrayProxy = dataJsonObjectProxy.getJSONArrayOrNull("dropDownWords");
                        if (dropDownWordsJsonArrayProxy == null || dropDownWordsJsonArrayProxy.length() <= 0) {
                            setKeyListHide();
                            return;
                        }

                        Gson gson = new GsonBuilder().serializeNulls().create();
                        Type type = new TypeToken<ResultVO<SearchKeyWordVO>>() {
                        }.getType();

                        // Parses the whole reply again into ResultVO<SearchKeyWordVO>; the code
                        // field and the typed suggestion list both come from this object.
                        ResultVO<SearchKeyWordVO> resultVO = gson.fromJson(jsonObjectProxy.toString(), type);
                        if (resultVO == null) {
                            setKeyListHide();
                            return;
                        }

                        // A code of "0" means success. If data is null, dropDownWords keeps its
                        // previous list, and the adapter is rebuilt from that list.
                        if ("0".equals(resultVO.getCode())) {

                            SearchKeyWordVO searchKeyWordVO = resultVO.getData();
                            if (searchKeyWordVO != null) {
                                dropDownWords = searchKeyWordVO.getDropDownWords();
                            }

                            setKeywordAdapter();

                        } else {
                            setKeyListHide();
                        }
                    }
                } catch (JSONException e) {
                    // Any JSONException raised while reading the reply hides the list.
                    setKeyListHide();
                }


            }
        });
        httpSetting.setForeverCache(false);
        httpSetting.setNetError(true);
        httpSetting.setBackString(StringUtil.back);
        if (params != null) {
            if ("1".equals(params.get("page"))) {
                //首页
                httpSetting.setForeverCache(false);
            }

            // The params map is sent as a JSON body.
            httpSetting.setJsonParams(new JSONObject(params));
        }
        // Queues the request on the asynchronous pool, so onEnd or onError runs after this method
        // has returned.
        getHttpGroupaAsynPool().add(httpSetting);

    }

    /**
     * Sends one suggestion request per text change. The staleness check in the callbacks sorts out
     * replies that arrive out of order.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            if (PatchProxy.proxy(new Object[]{(CharSequence) s, Integer.valueOf(start), Integer.valueOf(before), Integer.valueOf(count)}, this, changeQuickRedirect, false, 3954, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Clearing the box hides both the clean button and the suggestion list without sending
            // a request.
            if (TextUtils.isEmpty(s)) {
                coupon_search_clean.setVisibility(View.GONE);
                coupon_keyword_search_result_list.setVisibility(View.GONE);
            } else {
                coupon_search_clean.setVisibility(View.VISIBLE);
                requestKeyword(s.toString());
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    public void setTextHint(String keyword) {
        if (PatchProxy.proxy(new Object[]{keyword}, this, changeQuickRedirect, false, 3950, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Sets the same hint on the normal-bar label and on the input box, so it shows wherever no
        // keyword text is present.
        search_tips.setHint(keyword);
        coupon_autoComplete.setHint(keyword);
    }


}
