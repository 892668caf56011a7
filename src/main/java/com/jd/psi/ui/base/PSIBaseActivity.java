/*
 * Base activity that fixes the setup order in onCreate: inflate the layout, look up the shared
 * title, search and no-data views, then call initViews, initData and setListener. The shared views
 * are optional; each use checks for null, so layouts without a search box or no-data block still
 * work. The title back button and the system back key both end in backAction. Touch dispatch hides
 * the soft keyboard when a press lands outside the focused EditText.
 */
package com.jd.psi.ui.base;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jd.b2b.component.base.CompatibleBaseActivity;
import com.jd.b2b.component.util.SoftInputUtils;
import com.jd.psi.R;
import com.weltetia.common.utils.ToastUtils;

/**
 * int getRootViewResId();
 * String getActivityTitle();
 * void initData();
 * void initViews();
 * void setListener();
 * 基类
 */
public abstract class PSIBaseActivity extends CompatibleBaseActivity {

    protected EditText mSearchEt;
    protected ImageView mDeleteIv;
    protected TextView mDoSearchTv;
    protected TextView tvTitle;
    protected TextView noDataTip;
    protected LinearLayout noDataLl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before init and initViews, because every findViewById below
        // depends on it.
        setContentView(getRootViewResId());
        init();
        initViews();
        initData();
        setListener();
    }

    public abstract String getActivityTitle();

    public abstract int getRootViewResId();

    public abstract void initViews();

    public void initData() {
    }

    public void setListener() {
    }

    private void initTitle() {
        tvTitle = findViewById(R.id.tv_title_model_text);
        ImageView back2Home = findViewById(R.id.ib_title_model_back);
        // The title is set only when the view exists and getActivityTitle returns non-empty text.
        if (tvTitle != null && !TextUtils.isEmpty(getActivityTitle())) {
            tvTitle.setText(getActivityTitle());
        }
        if (back2Home != null) {
            back2Home.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    backAction();
                }
            });
        }
    }

    private void init() {
        initTitle();

        mSearchEt = findViewById(R.id.psi_search_et);

        noDataLl = findViewById(R.id.psi_no_data_ll);
        noDataTip = findViewById(R.id.psi_no_data_tv);

        mDeleteIv = findViewById(R.id.search_clean);
        mDoSearchTv = findViewById(R.id.search_btn);
        // Called after mDeleteIv is assigned; calling it earlier would find the field still null
        // and attach nothing.
        setDeleteClickListener();

        // The watcher needs both views: it hides the clear icon when the text is empty and shows
        // it otherwise.
        if (mSearchEt != null && mDeleteIv != null) {
            mSearchEt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (TextUtils.isEmpty(s.toString())) {
                        mDeleteIv.setVisibility(View.GONE);
                    } else {
                        mDeleteIv.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }


    public void backAction() {
        finish();
        // The slide animations are applied after finish, so closing plays a left-to-right exit.
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
    }

    @Override
    public void onBackPressed() {
        backAction();
    }

    private void setDeleteClickListener() {
        if (mDeleteIv != null) {
            mDeleteIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing the text fires afterTextChanged with empty text, which hides this
                    // icon again.
                    mSearchEt.setText("");
                }
            });
        }
    }

    public void setNoDataTip(int visibility) {
        if (noDataLl != null) {
            noDataLl.setVisibility(visibility);
        }
    }

    public void toast(String msg) {
        toast(msg, Toast.LENGTH_LONG);
    }

    public void toast(String msg, int time) {
        ToastUtils.showToast(msg);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                SoftInputUtils.hideSoftInput(v, this);
            }
        }
        // The event is always passed on, so hiding the keyboard never consumes the touch itself.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 判断手势点击的view是否在焦点的view上面
     * @param v 获得焦点的view
     * @param event 手势事件
     * @return 点击位置不在输入框内时返回true，需要隐藏键盘
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event){
        if (v != null && (v instanceof EditText)){
            // 在布局上获取控件的左上右下的坐标
            int[] leftTop = {0,0};
            // Bounds are built from the window location and size. Example: an EditText at (40,200)
            // measuring 300x60 covers x 40 to 340 and y 200 to 260. A press at (100,230) keeps the
            // keyboard open, and one at (100,300) hides it. The comparisons are strict, so a press
            // exactly on an edge counts as outside.
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX()>left && event.getX()<right
                    && event.getY()>top && event.getY()<bottom){
                // 点击位置在输入框内
                return false;
            }else {
                // 不在当前view的位置内，那么就要隐藏键盘
                return true;
            }
        }
        // No focus, or focus on a view that is not an EditText, leaves the keyboard alone.
        return false;
    }

    /**
     * Shows one fixed message and is used by both network callbacks in PSIOpenActivity for error
     * responses and failures.
     */
    public void showHttpErrorToastOnNonMainThread() {
        ToastUtils.showToast("您的网络在开小差哦");
    }
}
