/*
 * Hosts an FAQ search screen made of two fragments stacked in one container. A keyword entry
 * fragment is shown first, and a result fragment is added on the first search. The screen switches
 * between them by hiding one and showing the other, so both stay alive while the activity does.
 * onCreate builds the title bar, finds the container, then adds or recovers the entry fragment.
 * The public startSearch and backFromSearchResult move between the fragments, and
 * backFromSearchResult needs the result fragment to exist, either made by startSearch or recovered
 * by tag.
 */
package com.jd.b2b.helpcenter.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.component.base.CompatibleBaseActivity;
import com.jd.b2b.component.tracker.PvInterfaceParamBuilder;
import com.jd.b2b.component.tracker.TrackUtils;
import com.jd.b2b.component.util.KeyboardUtils;
import com.jd.b2b.helpcenter.fragment.FaqSearchFragment;
import com.jd.b2b.helpcenter.fragment.FaqSearchResultFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 常见问题的搜索入口
 * 先进入它的子Fragment：FaqSearchFragment 选择关键字搜索跳转到它的子Fragment：FaqSearchResultFragment
 */

public class FaqSearchActivity extends CompatibleBaseActivity implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The tags let initData find fragments that the fragment manager restored after the activity
     * was recreated.
     */
    private static final String TAG_SEARCH = "faq_search";
    private static final String TAG_SEARCH_RESULT = "faq_search_result";
    FaqSearchFragment faqSearchFragment;
    FaqSearchResultFragment searchResultFragment;
    FrameLayout layout_fragment_container;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // When the Robust patch redirect supports this call, the patched code replaces the whole
        // body, including super.onCreate.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4172, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_center_activity_faq_search);
        findViewById(R.id.ib_title_model_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title_model_text)).setText("搜索");
        initViews();
        initData();
    }

    @Override
    public void onResume() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4173, new Class[0], Void.TYPE).isSupported) {
            super.onResume();
            // Records a page view under the CustomerService_Search key each time the screen
            // resumes.
            TrackUtils.saveNewJDPV(new PvInterfaceParamBuilder("CustomerService_Search"));
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4174, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4175, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4176, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        layout_fragment_container = (FrameLayout) findViewById(R.id.layout_fragment_container);
    }

    private void initData() {
        if ((PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4177, new Class[0], Void.TYPE).isSupported)) {
            return;
        }
        faqSearchFragment = (FaqSearchFragment) getSupportFragmentManager().findFragmentByTag(TAG_SEARCH);
        // A non-null entry fragment means the manager restored state, so adding another would
        // stack a duplicate. The result fragment is looked up too and stays null if no search had
        // been made.
        if (faqSearchFragment != null) {
            searchResultFragment = (FaqSearchResultFragment) getSupportFragmentManager().findFragmentByTag(TAG_SEARCH_RESULT);
            return;
        }
        faqSearchFragment = FaqSearchFragment.newInstance();
        getSupportFragmentManager().beginTransaction().add(R.id.layout_fragment_container, faqSearchFragment, TAG_SEARCH).commit();
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4178, new Class[]{View.class}, Void.TYPE).isSupported) {
            switch (v.getId()) {
                case R.id.ib_title_model_back:
                    KeyboardUtils.hideSoftInput(this);
                    finish();
                    return;
                default:
                    return;
            }
        }
    }

    public void startSearch(String keyWord) {
        // Empty or null keywords do nothing. The first search creates the result fragment with the
        // keyword as its argument, and later searches reuse it and pass the new keyword through
        // setSearchKeyWord.
        if (!PatchProxy.proxy(new Object[]{keyWord}, this, changeQuickRedirect, false, 4179, new Class[]{String.class}, Void.TYPE).isSupported && !TextUtils.isEmpty(keyWord)) {
            FragmentTransaction mTransaction = getSupportFragmentManager().beginTransaction();
            if (searchResultFragment == null) {
                searchResultFragment = FaqSearchResultFragment.newInstance(keyWord);
                mTransaction.add(R.id.layout_fragment_container, searchResultFragment, TAG_SEARCH_RESULT).hide(faqSearchFragment).show(searchResultFragment).commit();
                return;
            }
            mTransaction.hide(faqSearchFragment).show(searchResultFragment).commit();
            // Unlike the first search, the keyword is set directly on the fragment, while the
            // commit above is only scheduled.
            searchResultFragment.setSearchKeyWord(keyWord);
        }
    }

    public void backFromSearchResult(boolean needClearKeyWord) {
        if (!PatchProxy.proxy(new Object[]{new Byte(needClearKeyWord ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 4180, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            getSupportFragmentManager().beginTransaction().hide(searchResultFragment).show(faqSearchFragment).commit();
            // Passing false keeps the typed keyword in the entry field; either way the soft
            // keyboard is shown again.
            if (needClearKeyWord) {
                faqSearchFragment.clearEditkeyWord();
            }
            faqSearchFragment.showSoftInput();
        }
    }
}
