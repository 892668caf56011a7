package com.jd.b2b.frame;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.jd.b2b.R;
import com.jd.b2b.category.pages.categorys.NewMenulistActivity;
import com.jd.b2b.component.config.ScrollableTabConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * The main frame's tab host. Each tab's screen and every screen opened "in the frame"
 * (startSubActivity) runs as a child activity above the tab bar. The records are the stack of
 * screens shown, the current tab's root at the bottom; Back closes the top one, and on a tab root
 * goes to the home tab, then leaves the frame.
 */
public class ScrollableTabActivity extends ActivityGroup {
    static final String SINGLE_INSTANCE = "com.360buy:singleInstanceFlag";
    static final String NAVIGATION_DISPLAY = "com.360buy:navigationDisplayFlag";

    /** The tab buttons' ids, in tab order. */
    private static final int[] TAB_IDS = {R.id.main_tab_0, R.id.main_tab_1, R.id.main_tab_2, R.id.main_tab_3, R.id.main_tab_4};
    /** The tab shown; the subclass sets it before commit. */
    protected int mCurrentIndex;
    private final List<ButtonStyle> styles = new ArrayList<ButtonStyle>();
    private final List<ButtonAction> actions = new ArrayList<ButtonAction>();
    private final List<TabBarButton> buttons = new ArrayList<TabBarButton>();
    private final List<Record> records = new ArrayList<Record>();
    private final List<Runnable> resendRequests = new ArrayList<Runnable>();
    private final Handler handler = new Handler();
    private FrameLayout content;
    private RadioGroup tabBar;
    private int nextId;

    /** A tab's label and its icons when not selected and selected. */
    public static class ButtonStyle {
        final String label;
        final int normalRes;
        final int selectedRes;

        public ButtonStyle(String label, int normalRes, int selectedRes) {
            this.label = label;
            this.normalRes = normalRes;
            this.selectedRes = selectedRes;
        }
    }

    /** The screen a tab opens; a preloaded tab starts with the frame, the home tab is where Back leads. */
    public static class ButtonAction {
        final Intent intent;
        final boolean preload;
        final boolean home;

        public ButtonAction(Intent intent) {
            this(intent, false, false);
        }

        public ButtonAction(Intent intent, boolean preload, boolean home) {
            this.intent = intent;
            this.preload = preload;
            this.home = home;
        }
    }

    /** A screen on the stack: its child activity id and whether Back skips it. */
    private static class Record {
        final String id;
        final Intent intent;
        boolean jump;

        Record(String id, Intent intent) {
            this.id = id;
            this.intent = intent;
        }
    }

    /** The screens' NAVIGATION_ACTION broadcast (a home shortcut, an order's "go shopping") shows the tab at its "index". */
    private final BroadcastReceiver navigation = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showTab(intent.getIntExtra("index", 0));
        }
    };

    public static boolean isSingleInstance(Intent intent) {
        return intent != null && intent.getBooleanExtra(SINGLE_INSTANCE, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        content = new FrameLayout(this);
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        tabBar = new RadioGroup(this);
        tabBar.setOrientation(LinearLayout.HORIZONTAL);
        tabBar.setBackgroundColor(getResources().getColor(R.color.main_navigation_bg));
        root.addView(tabBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.main_navigation_bottom_height)));
        setContentView(root);
        registerReceiver(navigation, new IntentFilter(ScrollableTabConfig.NAVIGATION_ACTION));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(navigation);
        super.onDestroy();
    }

    public Handler getHandler() {
        return handler;
    }

    public void addTab(ButtonStyle style, ButtonAction action) {
        styles.add(style);
        actions.add(action);
    }

    /** Builds the tab bar from the tabs added and shows the tab at the index. */
    public void commit(int index) {
        tabBar.removeAllViews();
        buttons.clear();
        RadioStateDrawable.screen_width = getResources().getDisplayMetrics().widthPixels;
        RadioStateDrawable.width = RadioStateDrawable.screen_width / Math.max(1, styles.size());
        for (int i = 0; i < styles.size(); i++) {
            final int tab = i;
            ButtonStyle style = styles.get(i);
            TabBarButton button = new TabBarButton(this, style.label, style.normalRes, style.selectedRes);
            button.setId(i < TAB_IDS.length ? TAB_IDS[i] : View.generateViewId());
            button.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    showTab(tab);
                }
            });
            tabBar.addView(button, new RadioGroup.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            buttons.add(button);
        }
        if (this instanceof MainFrameActivity && buttons.size() == 5) {
            MainFrameActivity.setStoryShowNew(buttons.get(2).getTabShowNew());
            MainFrameActivity.setCarStateController(buttons.get(3).getStateController());
            ((MainFrameActivity) this).setMeActivityShowPoint(buttons.get(4).getTabShowNew());
        }
        for (int i = 0; i < actions.size(); i++) {
            if (actions.get(i).preload && i != index) {
                getLocalActivityManager().startActivity(tabId(i), actions.get(i).intent);
            }
        }
        showTab(index);
    }

    private static String tabId(int index) {
        return "tab" + index;
    }

    /** Shows a tab's root screen; screens opened above the old tab's root are closed. */
    public void showTab(int index) {
        if (index < 0 || index >= actions.size()) {
            return;
        }
        mCurrentIndex = index;
        removeAllRecords(false);
        records.clear();
        buttons.get(index).setChecked(true);
        Record root = new Record(tabId(index), actions.get(index).intent);
        records.add(root);
        display(root);
    }

    public int getCurrentIndex() {
        return mCurrentIndex;
    }

    /** Opens a screen in the frame above the current one. */
    public void startSubActivity(Intent intent) {
        String id;
        if (isSingleInstance(intent)) {
            id = intent.getComponent() == null ? String.valueOf(intent.getAction()) : intent.getComponent().getClassName();
            for (int i = records.size() - 1; i > 0; i--) {
                if (records.get(i).id.equals(id)) {
                    records.remove(i);
                }
            }
        } else {
            id = "sub" + (nextId++);
        }
        Record record = new Record(id, intent);
        records.add(record);
        display(record);
    }

    private void display(Record record) {
        Window window = getLocalActivityManager().startActivity(record.id, record.intent);
        View decor = window.getDecorView();
        if (decor.getParent() != content) {
            if (decor.getParent() instanceof ViewGroup) {
                ((ViewGroup) decor.getParent()).removeView(decor);
            }
            content.removeAllViews();
            content.addView(decor, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        decor.setVisibility(View.VISIBLE);
        decor.requestFocus();
        tabBar.setVisibility(record.intent.getIntExtra(NAVIGATION_DISPLAY, 0) == -1 ? View.GONE : View.VISIBLE);
        Activity child = getLocalActivityManager().getActivity(record.id);
        if (child instanceof NewMenulistActivity && buttons.size() > 3) {
            ((NewMenulistActivity) child).setCartTabButton(buttons.get(3));
        }
    }

    /** Drops the top screen from the stack without showing the one below. */
    public void removeRecordTop() {
        if (records.size() > 1) {
            Record top = records.remove(records.size() - 1);
            getLocalActivityManager().destroyActivity(top.id, true);
        }
    }

    /** Closes every screen above the tab's root; with show, the root is shown again. */
    public void removeAllRecords(boolean show) {
        while (records.size() > 1) {
            removeRecordTop();
        }
        if (show && !records.isEmpty()) {
            display(records.get(0));
        }
    }

    /** Closes the single-instance screens above the tab's root, except the one shown. */
    public void removeAllSingleInstances() {
        for (int i = records.size() - 2; i > 0; i--) {
            Record record = records.get(i);
            if (isSingleInstance(record.intent)) {
                records.remove(i);
                getLocalActivityManager().destroyActivity(record.id, true);
            }
        }
    }

    /** Back will pass over the screen shown now. */
    public void markJump() {
        if (!records.isEmpty()) {
            records.get(records.size() - 1).jump = true;
        }
    }

    public void clearJump() {
        for (Record record : records) {
            record.jump = false;
        }
    }

    /** Keeps a request to run again when the frame comes back (e.g. after signing in). */
    public void pushResendRequest(Runnable request) {
        resendRequests.add(request);
    }

    @Override
    protected void onResume() {
        super.onResume();
        List<Runnable> requests = new ArrayList<Runnable>(resendRequests);
        resendRequests.clear();
        for (Runnable request : requests) {
            handler.post(request);
        }
    }

    /** A screen of the frame closing itself: it leaves the stack; if it was shown, the one below shows. */
    @Override
    public void finishFromChild(Activity child) {
        if (records.size() <= 1) {
            goBackFromRoot();
            return;
        }
        for (int i = records.size() - 2; i > 0; i--) {
            Record record = records.get(i);
            if (getLocalActivityManager().getActivity(record.id) == child) {
                records.remove(i);
                getLocalActivityManager().destroyActivity(record.id, true);
                return;
            }
        }
        Record top = records.remove(records.size() - 1);
        getLocalActivityManager().destroyActivity(top.id, true);
        while (records.size() > 1 && records.get(records.size() - 1).jump) {
            Record skipped = records.remove(records.size() - 1);
            getLocalActivityManager().destroyActivity(skipped.id, true);
        }
        display(records.get(records.size() - 1));
    }

    private void goBackFromRoot() {
        for (int i = 0; i < actions.size(); i++) {
            if (actions.get(i).home && i != mCurrentIndex) {
                showTab(i);
                return;
            }
        }
        finish();
    }

    /** Keys go to the screen shown. */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        Activity current = getLocalActivityManager().getCurrentActivity();
        if (current != null && current.dispatchKeyEvent(event)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onBackPressed() {
        if (records.size() > 1) {
            finishFromChild(getLocalActivityManager().getCurrentActivity());
        } else {
            goBackFromRoot();
        }
    }
}
