/*
 * Renders a flash-sale home module: a title, a tip line and a countdown from the module data, plus
 * a horizontal product list from separate element data. renderModule stores the module data in
 * mModuleData, updates the countdown views once and starts a one-second refresh loop on mHandler.
 * That loop keeps calling updateCountDownView until stopTimer() or clearMemory() removes it, or
 * until the countdown window is reached and CountdownView takes over. renderElements fills the
 * list, wires item clicks to mListener and, when the module has a view-more URL, adds a swipe
 * gesture that opens view more. Every method first calls PatchProxy.proxy and returns early, with
 * the proxied result for non-void methods, when that result reports isSupported.
 */
package com.jd.b2b.home.utils.render;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.component.widget.home.HorizontalListView;
import com.jd.b2b.home.adapter.SecKillAdapter;
import com.jd.b2b.home.model.ModuleDatas;
import com.jd.b2b.home.model.SecKillData;
import com.jd.b2b.home.model.WareInfoList;
import com.jd.b2b.widget.countdown.CountdownView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Iterator;
import java.util.List;

public class SecondsKillModuleRender extends ModuleRender {
    private static final int LOAD_MORE_MAX_OFFSET = 200;
    private static final int REFESH_DURATION = 1000;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Bound to the Looper of the thread that builds the render; it runs mRefeshRunnable, and
     * startTimer() removes any pending copy before posting so at most one is queued.
     */
    private Handler mHandler = new Handler();
    /**
     * Set by renderModule and cleared by clearMemory(); the refresh loop and hasViewMore() read
     * it, and a null value makes the next tick stop the timer.
     */
    private ModuleDatas mModuleData;
    private Runnable mRefeshRunnable = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4609, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // The runnable posts itself again before each update, so it keeps firing every second
            // until its callbacks are removed from the handler, as the update's stopTimer() and
            // clearMemory() do.
            mHandler.postDelayed(this, 1000L);
            updateCountDownView();
        }
    };
    /**
     * X of the last touch seen by the view-more gesture, written on ACTION_DOWN once the list end
     * is visible and on every event before that.
     */
    private int mLastX;

    public SecondsKillModuleRender(Context context) {
        super(context);
    }

    /**
     * Called on each tick of mRefeshRunnable. With module data present it redraws the countdown
     * views; once clearMemory() has nulled the data, it stops the loop instead of reading null
     * data.
     */
    private void updateCountDownView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4597, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.mModuleData != null) {
            updateSecKillCountDownViews(this.mModuleData);
        } else {
            stopTimer();
        }
    }

    @Override // com.jd.b2b.home.utils.render.ModuleRender
    public void renderModule(ViewGroup rootView, ModuleDatas moduleData) {
        if (PatchProxy.proxy(new Object[]{rootView, moduleData}, this, changeQuickRedirect, false, 4598, new Class[]{ViewGroup.class, ModuleDatas.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stored before the first update so later ticks redraw from the same data; moduleData is
        // dereferenced without a null check, so it must not be null.
        this.mModuleData = moduleData;
        ((TextView) getView(R.id.seconds_kill_title)).setText(moduleData.getModuleName());
        updateSecKillCountDownViews(this.mModuleData);
        // Started after the immediate update, so the first tick comes one second later; if that
        // update was already inside the countdown window, this first tick runs the update again
        // and its stopTimer() ends the loop.
        startTimer();
    }

    /**
     * Binds the product list: the adapter gets the ware list and this render, and item clicks
     * index back into the same list. If renderModule has not yet set mModuleData, hasViewMore() is
     * false here and no swipe handler is installed.
     */
    public void renderElements(SecKillData elementsData) {
        if (PatchProxy.proxy(new Object[]{elementsData}, this, changeQuickRedirect, false, 4599, new Class[]{SecKillData.class}, Void.TYPE).isSupported) {
            return;
        }
        HorizontalListView secKillList = (HorizontalListView) getView(R.id.sec_kill_product_list);
        List<WareInfoList> wareInfo = elementsData.getWareInfoList();
        secKillList.setAdapter(new SecKillAdapter(getContext(), wareInfo, this));
        setOnItemClickListener(secKillList, elementsData);
        handlerViewMoreEvent(secKillList);
    }

    /**
     * Returns true as soon as any non-null element reports getShowOriginPrice(); a null or empty
     * list, or one holding only null or false elements, gives false.
     */
    private boolean hasShowOriginPrice(List<WareInfoList> moduleElement) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{moduleElement}, this, changeQuickRedirect, false, 4600, new Class[]{List.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (moduleElement == null || moduleElement.size() == 0) {
            return false;
        }
        Iterator<WareInfoList> iterator = moduleElement.iterator();
        while (iterator.hasNext()) {
            WareInfoList wareInfoList = iterator.next();
            if (wareInfoList != null && wareInfoList.getShowOriginPrice()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Installs nothing unless hasViewMore() is true, so modules without a view-more URL keep the
     * list's plain touch handling.
     */
    private void handlerViewMoreEvent(final HorizontalListView secKillList) {
        if (PatchProxy.proxy(new Object[]{secKillList}, this, changeQuickRedirect, false, 4601, new Class[]{HorizontalListView.class}, Void.TYPE).isSupported || !hasViewMore()) {
            return;
        }
        secKillList.setOnCustomTouchListener(new View.OnTouchListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.View.OnTouchListener
            public boolean onTouch(View v, MotionEvent event) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 4610, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return ((Boolean) result.result).booleanValue();
                }
                // Once the last item is visible, a long enough swipe to the left opens the "view more" page
                if (secKillList.getAdapter().getCount() - 1 == secKillList.getLastVisiblePosition()) {
                    // Example: ACTION_DOWN at x=500 then ACTION_UP at x=250 gives 250, more than
                    // 200, so handleViewMore() runs; lifting at x=350 gives only 150 and nothing
                    // happens. Swipes to the right give a negative difference and never trigger.
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            SecondsKillModuleRender.this.mLastX = (int) event.getX();
                            break;
                        case MotionEvent.ACTION_UP:
                            if (SecondsKillModuleRender.this.mLastX - event.getX() > 200.0f) {
                                SecondsKillModuleRender.this.handleViewMore();
                            }
                            break;
                        default:
                            break;
                    }
                    // Both paths return false, so the listener never reports the event as
                    // consumed.
                    return false;
                }
                // Before the last item is visible every event updates mLastX, so a swipe that
                // reaches the end mid-gesture is measured from the last X seen before the end, not
                // from where the finger went down.
                SecondsKillModuleRender.this.mLastX = (int) event.getX();
                return false;
            }
        });
    }

    /**
     * True only when module data is set and its view-more URL is non-empty; a null mModuleData
     * gives false.
     */
    public boolean hasViewMore() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4602, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (this.mModuleData != null && !TextUtils.isEmpty(this.mModuleData.getViewMoreUrl())) {
            return true;
        }
        return false;
    }

    /**
     * Forwards the whole module to mListener with the values 6, 1 and 0; with no listener set it
     * does nothing.
     */
    public void handleViewMore() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4603, new Class[0], Void.TYPE).isSupported || this.mListener == null) {
            return;
        }
        this.mListener.onClick(this.mModuleData, 6, 1, 0);
    }

    @Override // com.jd.b2b.home.utils.render.ModuleRender
    public int getModuleRootResId(ModuleDatas moduleData) {
        return R.layout.home_new_model_seckill;
    }

    /**
     * Sets the tip text on every call, then picks the countdown's visibility from
     * getTopElementType(): type 0 and any type other than 1 hide it, and type 1 compares the
     * current time with the top element's begin and end.
     */
    private void updateSecKillCountDownViews(ModuleDatas data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 4604, new Class[]{ModuleDatas.class}, Void.TYPE).isSupported) {
            return;
        }
        CountdownView countdownView = (CountdownView) getView(R.id.countdown_time);
        TextView topTips = (TextView) getView(R.id.seconds_kill_tips);
        topTips.setText(data.getTopElementContent());
        int countdownType = data.getTopElementType();
        if (countdownType == 0) {
            countdownView.setVisibility(View.GONE);
        } else if (1 == countdownType) {
            countdownView.setVisibility(View.VISIBLE);
            // Example for type 1: with begin 10:00, end 11:00 and now 10:30 the middle branch
            // runs; before 10:00 or after 11:00 the countdown is hidden.
            long now = System.currentTimeMillis();
            long start = data.getTopElementTimeBegin();
            long end = data.getTopElementTimeEnd();
            if (now < start) {
                countdownView.setVisibility(View.GONE);
            } else if (now > start && now < end) {
                // Inside the window the per-second loop is cancelled and CountdownView counts down
                // on its own; a tick reaching here had already reposted itself, and this removes
                // that repost.
                stopTimer();
                if (data.getTimeEnd() - now <= 0) {
                    countdownView.setVisibility(View.GONE);
                }
                // The remaining time runs to getTimeEnd(), not to the top element's end: with
                // timeEnd 10:35 and now 10:30 it starts at 300000 ms. When timeEnd has already
                // passed, the view is hidden on the line above.
                countdownView.start(data.getTimeEnd() - now);
                // When the countdown finishes, the end listener hides the view that fired it.
                countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override // com.jd.b2b.widget.countdown.CountdownView.OnCountdownEndListener
                    public void onEnd(CountdownView cv) {
                        if (PatchProxy.proxy(new Object[]{cv}, this, changeQuickRedirect, false, 4611, new Class[]{CountdownView.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        cv.setVisibility(View.GONE);
                    }
                });
            } else if (now > end) {
                countdownView.setVisibility(View.GONE);
            }
        } else {
            countdownView.setVisibility(View.GONE);
        }
    }

    /**
     * Clicks read getWareInfoList() again at click time and use the clicked position as the index,
     * so they match the list given to the adapter while that list is unchanged. A null list or a
     * missing listener makes the click do nothing.
     */
    private void setOnItemClickListener(HorizontalListView secKillList, final SecKillData elements) {
        if (PatchProxy.proxy(new Object[]{secKillList, elements}, this, changeQuickRedirect, false, 4605, new Class[]{HorizontalListView.class, SecKillData.class}, Void.TYPE).isSupported) {
            return;
        }
        secKillList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.widget.AdapterView.OnItemClickListener
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 4612, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (elements.getWareInfoList() != null && SecondsKillModuleRender.this.mListener != null) {
                    WareInfoList bean = elements.getWareInfoList().get(position);
                    SecondsKillModuleRender.this.mListener.onClick(bean, 6, 0, position);
                }
            }
        });
    }

    public void startTimer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4606, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Removing first keeps a single pending copy; without it each call would add another
        // self-reposting chain and multiply the refresh rate.
        this.mHandler.removeCallbacks(this.mRefeshRunnable);
        this.mHandler.postDelayed(this.mRefeshRunnable, 1000L);
    }

    public void stopTimer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4607, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.mHandler.removeCallbacks(this.mRefeshRunnable);
    }

    @Override // com.jd.b2b.home.utils.render.ModuleRender
    public void clearMemory() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4608, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The timer is stopped before the data is nulled; a tick that still ran afterwards would
        // find null data and stop the timer itself.
        stopTimer();
        this.mModuleData = null;
        super.clearMemory();
    }
}
