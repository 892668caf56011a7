/*
 * Renders a flash-sale module made of a title, a tip text with an optional countdown, and a
 * horizontal product list, using both the ModuleDatas and the SecKillData of a HomeModulePV. bind
 * stores both in fields, draws the countdown once, starts a one-second Handler loop and fills the
 * list. Each tick of mRefeshRunnable calls updateCountDownView, which redraws from the stored
 * fields or stops the loop when data is missing. Every path that starts the CountdownView stops
 * the loop first, so from then on the view counts down by itself. Product taps, taps on the
 * countdown area and a long leftward swipe at the end of the list are all reported to mListener.
 */
package com.jd.b2b.home.adapter.viewholder;

import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.component.widget.home.HorizontalListView;
import com.jd.b2b.home.adapter.SecKillNewAdapter;
import com.jd.b2b.home.model.HomeModulePV;
import com.jd.b2b.home.model.ModuleDatas;
import com.jd.b2b.home.model.SecKillData;
import com.jd.b2b.home.model.WareInfoList;
import com.jd.b2b.widget.countdown.CountdownView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class SecondsKillViewHolder extends AbstractViewHolder<HomeModulePV<ModuleDatas>> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Overwritten on every bind, even with null; the timer tick reads it to decide whether to keep
     * redrawing.
     */
    private SecKillData secKillData;

    //加载数据 偏移量 200 刷新数据

    private static final int LOAD_MORE_MAX_OFFSET = 200;

    /**
     * Updated on every touch event while the list has not reached its end, and only on ACTION_DOWN
     * once it has. The swipe is therefore measured from the finger's position when the end came
     * into view.
     */
    private int mLastX;

    /**
     * Uses the looper of the thread that constructs the holder, so every refresh tick runs on that
     * thread.
     */
    private Handler mHandler = new Handler();

    /**
     * The module from the last bind; handleViewMore and the countdown end callbacks report this
     * object.
     */
    private ModuleDatas mModuleData;

    private static final int REFESH_DURATION = 1000; //ms

    /**
     * Re-posts itself every REFESH_DURATION ms before each update, so a stopTimer reached inside
     * updateCountDownView removes that post and ends the loop.
     */
    private Runnable mRefeshRunnable = new Runnable() {
        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4471, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            mHandler.postDelayed(this, REFESH_DURATION);
            updateCountDownView();
        }
    };

    public SecondsKillViewHolder(View itemView) {
        super(itemView);
    }

    private void updateCountDownView() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4461, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // bind returns early on missing data without touching the timer, so this check is what
        // ends a loop left over from an earlier bind. Because the SecKillData module must be
        // non-null here, a tick never reaches the ModuleDatas-only branch of
        // updateSecKillCountDownViews.
        if (secKillData != null && mModuleData != null && secKillData.getModule() != null) {
            updateSecKillCountDownViews(secKillData, mModuleData);
        } else {
            stopTimer();
        }
    }


    @Override
    public void bind(HomeModulePV<ModuleDatas> element) {
        if (PatchProxy.proxy(new Object[]{element}, this, changeQuickRedirect, false, 4462, new Class[]{HomeModulePV.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both fields are assigned before the null check, so a bind with missing data also clears
        // what the timer and hasViewMore read.
        mModuleData = element.getElementData();
        secKillData = element.getSecKillData();
        // 没有数据不进行绑定
        if (mModuleData == null || secKillData == null) {
            return;
        }
        // 绑定数据
        TextView titleView = (TextView) getView(R.id.seconds_kill_title);
        titleView.setText(mModuleData.getModuleName());
        // Drawn once right away; the timer started below repeats the same update each second until
        // some branch stops it.
        updateSecKillCountDownViews(secKillData, mModuleData);
        //点击事件
        getView(R.id.linear_layout_countdown).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4472, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Passes 0 as eventType, while the end-of-list swipe passes 1, so the listener can
                // tell the two sources apart.
                handleViewMore(0);

            }
        });
        // startTimer removes any pending post first, so binding the same holder again does not
        // create a second loop.
        startTimer();
        renderElements(element.getSecKillData());
    }

    public void renderElements(SecKillData elements) {
        if (PatchProxy.proxy(new Object[]{elements}, this, changeQuickRedirect, false, 4463, new Class[]{SecKillData.class}, Void.TYPE).isSupported) {
            return;
        }

        if (elements == null) {
            return;
        }
        //HorizontalListView
        HorizontalListView list = (HorizontalListView) getView(R.id.sec_kill_product_list);
        List<WareInfoList> wareInfoList = elements.getWareInfoList();
        // A new adapter is built on every bind over the current product list, and it is given a
        // reference to this holder.
        final SecKillNewAdapter adapter = new SecKillNewAdapter(getContext(), wareInfoList, this);
        list.setAdapter(adapter);
        setOnItemClickListener(list, elements);
        handlerViewMoreEvent(list);
    }


    private void handlerViewMoreEvent(final HorizontalListView list) {
        // No touch listener is installed when hasViewMore is false; hasViewMore reads mModuleData,
        // so this must run after bind has stored it.
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 4464, new Class[]{HorizontalListView.class}, Void.TYPE).isSupported || !hasViewMore()) {
            // 没有更多入口，不进行拦截
            return;
        }
        list.setOnCustomTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 4473, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                if (patchProxyResult.isSupported) {
                    return (Boolean) patchProxyResult.result;
                }
                //处理手势事件
                // 是否滚动到底
                boolean isViewMore = list.getAdapter().getCount() - 1 == list.getLastVisiblePosition();
                if (!isViewMore) {
                    mLastX = (int) event.getX();
                    return false;
                }
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mLastX = (int) event.getX();//获取按下时的坐标（相对于可视区域的坐标）
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_UP:
                        //如果在手指抬起的时候，x方向的滑动偏移量大于某个值就处理onViewMoreListener
                        float scrollDis = mLastX - event.getX();
                        if (scrollDis > LOAD_MORE_MAX_OFFSET) {
                            handleViewMore(1);
                        }
                        break;
                }
                // Always returns false, so the list still receives every event and scrolls
                // normally.
                return false;
            }
        });
    }

    /**
     * 是否有查看更多入口
     *
     * @return
     */
    public boolean hasViewMore() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4465, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (Boolean) patchProxyResult.result;
        }
        // An entry exists only when a module is bound and its view-more URL is non-empty.
        boolean hasViewMore = mModuleData != null && !TextUtils.isEmpty(mModuleData.getViewMoreUrl());
        return hasViewMore;
    }

    /**
     * 跳转到更多页面
     *
     * @param eventType
     */
    public void handleViewMore(int eventType) {
        if (PatchProxy.proxy(new Object[]{eventType}, this, changeQuickRedirect, false, 4466, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Without a listener nothing happens; this holder never navigates by itself.
        if (mListener != null) {
            mListener.onClick(mModuleData, 6, 1, eventType);
        }
    }


    /**
     * 更新CountDownView 的显示状态
     *
     * @param data 活动数据
     */
    private void updateSecKillCountDownViews(SecKillData data, ModuleDatas mModuleData) {
        if (PatchProxy.proxy(new Object[]{data, mModuleData}, this, changeQuickRedirect, false, 4467, new Class[]{SecKillData.class, ModuleDatas.class}, Void.TYPE).isSupported) {
            return;
        }
        // Returns only when both sources are null; if either one is present, the branches below
        // read from it.
        if (data.getModule() == null && mModuleData == null) {
            return;
        }
        // 绑定数据
        final CountdownView countDownTextView = (CountdownView) getView(R.id.countdown_time);
        final TextView tips = (TextView) getView(R.id.seconds_kill_tips);

        // The SecKillData module wins over mModuleData as the source of the tip text, the element
        // type and the time window.
        if (data.getModule() != null) {
            int positionType = data.getModule().getTopElementType();
            tips.setText(data.getModule().getTopElementContent());
            // Type 0 hides the countdown, type 1 shows it according to the time window, and any
            // other type hides it.
            if (data.getModule().getTopElementType() == 0) {
                countDownTextView.setVisibility(View.GONE);
            } else if (1 == data.getModule().getTopElementType()) {
                countDownTextView.setVisibility(View.VISIBLE);
                // The getTopElementTime values bound the window, while getTimeBegin and getTimeEnd
                // set the count length; both are compared with the device clock in epoch
                // milliseconds.
                long now = System.currentTimeMillis();
                long begin = data.getModule().getTopElementTimeBegin();
                long end = data.getModule().getTopElementTimeEnd();
                if (now < begin) { //未开始
                    // Before the window opens, only positionType 0 counts down to getTimeBegin.
                    // For example, 5000 ms before it starts a 5000 ms count; at or past it the
                    // view is hidden, but start still receives zero or less.
                    if (mModuleData.getPositionType() == 0) {
                        stopTimer();
                        if ((data.getModule().getTimeBegin() - now) > 0) {
                        } else {
                            countDownTextView.setVisibility(View.GONE);
                        }
                        countDownTextView.start(data.getModule().getTimeBegin() - now);
                        countDownTextView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                            @Override
                            public void onEnd(CountdownView cv) {
                                if (PatchProxy.proxy(new Object[]{cv}, this, changeQuickRedirect, false, 4474, new Class[]{CountdownView.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                cv.setVisibility(View.GONE);
                                // When the count finishes the view hides itself and mModuleData is
                                // reported with 3 as the third argument, which differs from the
                                // view-more calls.
                                mListener.onClick(mModuleData, 6, 3, 0);
                            }
                        });
                    } else {
                        countDownTextView.setVisibility(View.GONE);
                    }
                } else if (now > begin && now < end) {
                    stopTimer();
                    if ((data.getModule().getTimeEnd() - now) > 0) {
                    } else {
                        countDownTextView.setVisibility(View.GONE);
                    }
                    // Counts down to getTimeEnd, which is read separately from the window end used
                    // above.
                    countDownTextView.start(data.getModule().getTimeEnd() - now);
                    countDownTextView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                        @Override
                        public void onEnd(CountdownView cv) {
                            if (PatchProxy.proxy(new Object[]{cv}, this, changeQuickRedirect, false, 4475, new Class[]{CountdownView.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            cv.setVisibility(View.GONE);
                            mListener.onClick(mModuleData, 6, 3, 0);
                        }
                    });
                } else if (now > end) {
                    countDownTextView.setVisibility(View.GONE);
                }
            } else {
                countDownTextView.setVisibility(View.GONE);
            }
        } else {
            // Used only when the SecKillData has no module. Only bind can reach it, because the
            // timer tick requires the module.
            tips.setText(mModuleData.getTopElementContent());
            if (mModuleData.getTopElementType() == 0) {
                countDownTextView.setVisibility(View.GONE);
            } else if (1 == mModuleData.getTopElementType()) {
                countDownTextView.setVisibility(View.VISIBLE);
                long now = System.currentTimeMillis();
                long begin = mModuleData.getTopElementTimeBegin();
                long end = mModuleData.getTopElementTimeEnd();
                // Here a window that has not opened always hides the countdown, unlike the module
                // branch, which can count down to the start.
                if (now < begin) { //未开始
                    countDownTextView.setVisibility(View.GONE);
                } else if (now > begin && now < end) {
                    stopTimer();
                    if ((mModuleData.getTimeEnd() - now) > 0) {
                    } else {
                        countDownTextView.setVisibility(View.GONE);
                    }
                    countDownTextView.start(mModuleData.getTimeEnd() - now);
                    countDownTextView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                        @Override
                        public void onEnd(CountdownView cv) {
                            if (PatchProxy.proxy(new Object[]{cv}, this, changeQuickRedirect, false, 4476, new Class[]{CountdownView.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            cv.setVisibility(View.GONE);
                            mListener.onClick(mModuleData, 6, 3, 0);
                        }
                    });
                } else if (now > end) {
                    countDownTextView.setVisibility(View.GONE);
                }
            } else {
                countDownTextView.setVisibility(View.GONE);
            }
        }
    }

    private void setOnItemClickListener(HorizontalListView list, final SecKillData elements) {
        if (PatchProxy.proxy(new Object[]{list, elements}, this, changeQuickRedirect, false, 4468, new Class[]{HorizontalListView.class, SecKillData.class}, Void.TYPE).isSupported) {
            return;
        }
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 4477, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // A null product list makes taps do nothing; otherwise the tapped position is used
                // directly as the index into getWareInfoList().
                if (elements.getWareInfoList() == null) {
                    return;
                }
                if (mListener != null) {
                    WareInfoList item = elements.getWareInfoList().get(position);
                    mListener.onClick(item, 6, 0, position);
                }
            }
        });
    }

    public void startTimer() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4469, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Removing before posting keeps at most one pending post, so repeated starts never speed
        // up the one-second tick.
        mHandler.removeCallbacks(mRefeshRunnable);
        mHandler.postDelayed(mRefeshRunnable, REFESH_DURATION);
    }

    public void stopTimer() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4470, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only cancels the pending tick; a CountdownView that has already started keeps counting
        // on its own.
        mHandler.removeCallbacks(mRefeshRunnable);
    }
}
