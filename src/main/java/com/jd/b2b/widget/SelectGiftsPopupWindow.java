/*
 * Full-screen popup that lists the gifts of a ManZengSuitVOs in a pager, four per page. The
 * constructor inflates the layout, sets up the window and gives the pager's adapter this class's
 * internal handler, through which the adapter reports new selected counts; that handler updates
 * the count label and writes the count into the suit. The commit button refuses when a checked
 * gift is unavailable and otherwise sends the suit to the caller's handler with what = 130. A null
 * suit or a null gift list skips all setup, so the window gets no content.
 */
package com.jd.b2b.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.adapter.GiftsProductViewPagerAdapter;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.modle.CartInfoItem;
import com.jd.b2b.modle.ManZengSuitVOs;
import com.jd.b2b.component.view.WrapContentHeightViewPager;
import com.weltetia.common.utils.ToastUtils;

import java.util.ArrayList;

public class SelectGiftsPopupWindow extends PopupWindow implements View.OnClickListener {

    View mMenuView;

    RelativeLayout longding_data;
    private WrapContentHeightViewPager gifs_list_viewpager;
    ImageView previous_page, next_page;
    /**
     * Number of pager pages, with four gifts per page, rounded up.
     */
    int size = 0;
    TextView selected_num;
    private TextView title;
    private ImageView colesd_img;
    private TextView commit;
    RelativeLayout bottom_layout;
    RelativeLayout jiesuan_layout;
    private MyActivity activity;
    ArrayList<CartInfoItem> list;
    ManZengSuitVOs manzengsuitvos;
    private Handler handlerCart;
    GiftsProductViewPagerAdapter adapter;
    /**
     * Taken from the suit; it picks the title and whether the checkout bar is shown.
     */
    private boolean canManzeng;

    public SelectGiftsPopupWindow(MyActivity context, ManZengSuitVOs suitvos, Handler handler) {
        super(context);
        try {
            this.activity = context;
            this.manzengsuitvos = suitvos;
            // With a null suit or gift list nothing below runs, so no content, handler or adapter
            // is set.
            if (manzengsuitvos != null) {
                list = manzengsuitvos.getGiftList();
                if (null != list) {
                    this.handlerCart = handler;
                    // canManzeng and size are set before initView because initView reads both.
                    canManzeng = suitvos.getCanManzeng();
                    // For example, 9 gifts give 9 / 4 + 1 = 3 pages, while 8 gifts give exactly 2.
                    size = list.size() % 4 == 0 ? list.size() / 4 : list.size() / 4 + 1;
                    LayoutInflater inflater = (LayoutInflater) context
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    mMenuView = inflater.inflate(R.layout.activity_product_gifts, null);

                    initView();
                    // 设置弹出窗体的View
                    this.setContentView(mMenuView);
                    // 设置弹出窗体的宽
                    this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                    // 设置弹出窗体的高
                    this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                    // 设置弹出窗体可点击
                    this.setFocusable(true);
                    // 设置弹出窗体动画效果
                    this.setAnimationStyle(R.style.AnimBottom);
                    // 实例化一个ColorDrawable颜色为半透明
                    ColorDrawable dw = new ColorDrawable(0xb0000000);
                    // 设置弹出窗体的背景
                    this.setBackgroundDrawable(dw);
                    this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    // mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
                    mMenuView.setOnTouchListener(new View.OnTouchListener() {

                        public boolean onTouch(View v, MotionEvent event) {

                            // The top of commit_layout is the edge of the panel. An ACTION_UP
                            // above it dismisses the popup, an ACTION_UP at or below it is left
                            // unconsumed, and every other action is consumed.
                            int height = mMenuView.findViewById(R.id.commit_layout).getTop();
                            int y = (int) event.getY();
                            if (event.getAction() == MotionEvent.ACTION_UP) {
                                if (y < height) {
                                    dismiss();
                                } else {
                                    return false;
                                }
                            }
                            return true;
                        }
                    });
                    // The adapter is made only for a non-empty list. this.handler is already set
                    // here because field initializers run before the constructor body.
                    if (suitvos != null && suitvos.getGiftList() != null && suitvos.getGiftList().size() > 0) {
                        adapter = new GiftsProductViewPagerAdapter(suitvos, activity, this.handler);
                        gifs_list_viewpager.setAdapter(adapter);
                    }
                }
            }
        } catch (OutOfMemoryError oom) {}

    }

    private void initView() {
        colesd_img = (ImageView) mMenuView.findViewById(R.id.colesd_img);
        title = (TextView) mMenuView.findViewById(R.id.title);
        gifs_list_viewpager = (WrapContentHeightViewPager) mMenuView.findViewById(R.id.gifs_list_viewpager);

        previous_page = (ImageView) mMenuView.findViewById(R.id.previous_page);
        next_page = (ImageView) mMenuView.findViewById(R.id.next_page);
        selected_num = (TextView) mMenuView.findViewById(R.id.selected_num);
        commit = (TextView) mMenuView.findViewById(R.id.commit);
        bottom_layout = (RelativeLayout) mMenuView.findViewById(R.id.bottom_layout);
        jiesuan_layout = (RelativeLayout) mMenuView.findViewById(R.id.jiesuan_layout);
        longding_data = (RelativeLayout) mMenuView.findViewById(R.id.longding_data);
        colesd_img.setOnClickListener(this);
        previous_page.setOnClickListener(this);
        next_page.setOnClickListener(this);
        commit.setOnClickListener(this);
        if (canManzeng) {
            title.setText("领取赠品");
            jiesuan_layout.setVisibility(View.VISIBLE);

        } else {
            title.setText("查看赠品");
            jiesuan_layout.setVisibility(View.GONE);
        }
        gifs_list_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // The previous arrow is hidden on page 0 and the next arrow on the last page, size
                // - 1.
                if (0 == position) {
                    previous_page.setVisibility(View.GONE);
                } else {
                    previous_page.setVisibility(View.VISIBLE);
                }
                if (size - 1 == position) {
                    next_page.setVisibility(View.GONE);
                } else {
                    next_page.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Starting state for page 0: previous is hidden, and next shows only when there is more
        // than one page.
        previous_page.setVisibility(View.GONE);
        if (size > 1) {
            next_page.setVisibility(View.VISIBLE);
        } else {
            next_page.setVisibility(View.GONE);
        }
        // Shows the selected count over the maximum, both from the suit; the handler below keeps
        // it current afterwards.
        selected_num.setText("已领取" + manzengsuitvos.getSelectedGiftNum() + "/" + manzengsuitvos.getMaxSelectGiftNum());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.colesd_img:
                dismiss();
                break;
            case R.id.previous_page:
                if (gifs_list_viewpager != null) {
                    // The bounds checks keep the arrows from moving past the first or last page.
                    if (gifs_list_viewpager.getCurrentItem() > 0) {
                        gifs_list_viewpager.setCurrentItem(gifs_list_viewpager.getCurrentItem() - 1, true);
                    }
                }
                break;
            case R.id.next_page:
                if (gifs_list_viewpager != null) {
                    if (gifs_list_viewpager.getCurrentItem() < size - 1) {
                        gifs_list_viewpager.setCurrentItem(gifs_list_viewpager.getCurrentItem() + 1, true);
                    }
                }
                break;
            case R.id.commit:
                if (handlerCart != null) {
                    // Commit is refused with a stock toast while any checked gift is unavailable.
                    if (isExitNogoodsSelected()) {
                        ToastUtils.showToast("库存不足");
                    } else {
                        // The popup closes first, then the suit object itself goes to the cart
                        // handler as msg.obj under code 130, carrying the count the handler below
                        // wrote into it.
                        dismiss();
                        Message msg = new Message();
                        msg.obj = manzengsuitvos;
                        msg.what = 130;
                        handlerCart.sendMessage(msg);
                    }

                }
                break;
        }
    }

    private boolean isExitNogoodsSelected() {
        // A null or empty gift list counts as having no unavailable checked gift.
        if (manzengsuitvos != null && manzengsuitvos.getGiftList() != null && manzengsuitvos.getGiftList().size() > 0) {
            for (CartInfoItem charInfoItem : manzengsuitvos.getGiftList()) {
                // A gift blocks commit when getCheckType() is 1 and getAvailable() is anything but
                // 1; null entries are skipped.
                if (charInfoItem != null && charInfoItem.getAvailable() != 1 && charInfoItem.getCheckType() == 1) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }


    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the popup.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // arg1 carries the new selected count, which goes into both the label and the
                // suit, so the suit sent on commit matches what was shown.
                case UPDATE_SELECTED_NUM:
                    if (selected_num != null) {
                        selected_num.setText("已领取" + msg.arg1 + "/" + manzengsuitvos.getMaxSelectGiftNum());
                        manzengsuitvos.setSelectedGiftNum(msg.arg1);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Message code the internal handler reacts to; arg1 must hold the selected gift count.
     */
    public static final int UPDATE_SELECTED_NUM = 1;

}
