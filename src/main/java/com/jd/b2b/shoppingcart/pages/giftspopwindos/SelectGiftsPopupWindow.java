/*
 * Shows a full-screen popup that pages through a suit's gift list four gifts per page, with
 * previous and next arrows, a claimed-count label and a commit button. The constructor reads
 * giftList, works out the page count and inflates the layout. It then calls initView to bind the
 * views and set the title and the commit area from canManzeng, and last attaches a
 * GiftsProductViewPagerAdapter that is given the inner handler. A message sent to that handler
 * with what UPDATE_SELECTED_NUM updates the label and writes the new count into the shared suit
 * entity. Commit sends that same entity to the cart handler.
 */
package com.jd.b2b.shoppingcart.pages.giftspopwindos;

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

import com.jd.b2b.component.view.WrapContentHeightViewPager;
import com.jd.b2b.shoppingcart.R;
import com.jd.b2b.shoppingcart.entity.ManZengSuitVOsEntity;
import com.jd.b2b.shoppingcart.entity.WareInfoEntity;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.utils.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

/**
 * 选择赠品
 */
public class SelectGiftsPopupWindow extends PopupWindow implements View.OnClickListener {

    /**
     * Static slot passed to every PatchProxy.proxy call in this class. When the returned result
     * reports isSupported, the method returns that result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private IMyActivity activity;

    private View mMenuView;
    private ImageView colesd_img;
    private TextView title;
    private WrapContentHeightViewPager gifs_list_viewpager;
    GiftsProductViewPagerAdapter adapter;
    private ImageView previous_page;
    private ImageView next_page;
    private TextView selected_num;
    private TextView commit;
    /**
     * Page count at four gifts per page. It sets the arrows' visibility and bounds forward paging
     * in onClick.
     */
    private int size = 0;
    RelativeLayout bottom_layout;
    RelativeLayout jiesuan_layout;
    ManZengSuitVOsEntity manzengsuitvos;
    ArrayList<WareInfoEntity> list;
    private Handler handlerCart;
    private boolean canManzeng;

    /**
     * If the suit or its giftList is null, this returns before anything is inflated, leaving no
     * content view and handlerCart unset. An OutOfMemoryError thrown anywhere in the setup is
     * caught and ignored.
     */
    public SelectGiftsPopupWindow(IMyActivity activity, ManZengSuitVOsEntity manzengsuitvos, Handler handlerCart) {
        super(activity.getThisActivity());
        try {
            this.activity = activity;
            this.manzengsuitvos = manzengsuitvos;
            if (manzengsuitvos == null) return;
            list = manzengsuitvos.giftList;
            if (list == null) return;
            this.handlerCart = handlerCart;
            // Has to be assigned before initView, which reads it to pick the title and the commit
            // area's visibility.
            this.canManzeng = manzengsuitvos.canManzeng;
            // Ceiling of size/4: 9 gifts give 9/4 = 2 plus 1 = 3 pages, 8 gifts give 2, and an
            // empty list gives 0.
            size = list.size() % 4 == 0 ? list.size() / 4 : (list.size() / 4 + 1);
            LayoutInflater inflater = (LayoutInflater) activity.getThisActivity()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mMenuView = inflater.inflate(R.layout.select_gifts_pop_layout, null);
            // Has to run before the adapter is attached below, because it is what assigns
            // gifs_list_viewpager. It also needs size and canManzeng already set.
            initView();
            this.setContentView(mMenuView);
            this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            this.setFocusable(true);
            this.setAnimationStyle(R.style.AnimBottom);
            // Semi-transparent black backdrop behind the panel, filling the full-screen window.
            ColorDrawable dw = new ColorDrawable(0xb0000000);
            this.setBackgroundDrawable(dw);
            this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

            // 点击弹窗内容区域上方时关闭
            mMenuView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View arg0, MotionEvent event) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{arg0, event}, this, changeQuickRedirect, false, 7937, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                    if (result.isSupported) {
                        return (Boolean) result.result;
                    }

                    // The y coordinate is relative to mMenuView, so it compares directly with
                    // pop_layout's top. For example, with a top of 600, a release at y 300
                    // dismisses the popup.
                    int height = mMenuView.findViewById(R.id.pop_layout)
                            .getTop();
                    int y = (int) event.getY();
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (y < height) {
                            dismiss();
                            return true;
                        }
                        // A release on or below the panel is left unconsumed.
                        return false;
                    }
                    // Consuming every non-UP event, ACTION_DOWN included, keeps the gesture coming
                    // to this listener so the UP is seen.
                    return true;
                }
            });
            if (manzengsuitvos != null) {
                if (manzengsuitvos.giftList != null && manzengsuitvos.giftList.size() > 0) {
                    // The adapter gets the inner handler so it can report changes to the claimed
                    // count back to this window.
                    adapter = new GiftsProductViewPagerAdapter(manzengsuitvos, activity, handler);
                    gifs_list_viewpager.setAdapter(adapter);
                }
            }
        } catch (OutOfMemoryError e) {

        }
    }

    private void initView()
    {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7934, new Class[0], Void.TYPE).isSupported) {
            return;
        } else {
            colesd_img = ((ImageView) this.mMenuView.findViewById(R.id.colesd_img));
            title = ((TextView) this.mMenuView.findViewById(R.id.title));
            gifs_list_viewpager = ((WrapContentHeightViewPager) this.mMenuView.findViewById(R.id.gifs_list_viewpager));
            previous_page = ((ImageView) this.mMenuView.findViewById(R.id.previous_page));
            next_page = ((ImageView) this.mMenuView.findViewById(R.id.next_page));
            selected_num = ((TextView) this.mMenuView.findViewById(R.id.selected_num));
            commit = ((TextView) this.mMenuView.findViewById(R.id.commit));
            bottom_layout = ((RelativeLayout) this.mMenuView.findViewById(R.id.bottom_layout));
            jiesuan_layout = ((RelativeLayout) this.mMenuView.findViewById(R.id.jiesuan_layout));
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


                public void onPageScrollStateChanged(int position) {

                }

                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                // Position 0 hides previous, and position size-1 hides next. With 3 pages,
                // position 1 shows both arrows.
                public void onPageSelected(int position) {
                    if (PatchProxy.proxy(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 7938, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }

                    if (position == 0) {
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
            });
            // The pager opens on page 0, so previous starts hidden. Next shows only when there is
            // more than one page.
            previous_page.setVisibility(View.GONE);
            if (size > 1) {
                next_page.setVisibility(View.VISIBLE);
            } else {
                next_page.setVisibility(View.GONE);
            }
            selected_num.setText("已领取" + (manzengsuitvos.selectedGiftNum) + "/" + manzengsuitvos.maxSelectGiftNum);


        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7935, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        int id = v.getId();
        if (id == R.id.colesd_img) {
            dismiss();
        } else if (id == R.id.previous_page) {
            if (gifs_list_viewpager != null) {
                // The bounds check keeps the pager from moving before page 0, and the next branch
                // keeps it from moving past size-1.
                if (gifs_list_viewpager.getCurrentItem() > 0)
                    gifs_list_viewpager.setCurrentItem(gifs_list_viewpager.getCurrentItem() - 1, true);
            }
        } else if (id == R.id.next_page) {
            if (gifs_list_viewpager != null) {
                if (gifs_list_viewpager.getCurrentItem() < size - 1)
                    gifs_list_viewpager.setCurrentItem(gifs_list_viewpager.getCurrentItem() + 1, true);
            }
        } else if (id == R.id.commit) {
            if (handlerCart != null) {

                // A checked gift that is out of stock blocks the commit and shows a toast. Nothing
                // is sent in that case.
                if (isExitNogoodsSelected()) {
                    ToastUtils.showToast("库存不足");
                } else {
                    this.dismiss();
                    // The message carries the suit entity itself, including any selectedGiftNum
                    // written by the inner handler.
                    Message msg = new Message();
                    msg.obj = manzengsuitvos;
                    msg.what = 130;
                    handlerCart.sendMessage(msg);
                }
            }
        }
    }

    /**
     * Scans giftList and returns true at the first non-null gift whose checkType is 1 and whose
     * available is anything but 1. A null or empty list gives false.
     */
    private boolean isExitNogoodsSelected() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7936, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        if (manzengsuitvos != null) {
            if (manzengsuitvos.giftList != null && manzengsuitvos.giftList.size() > 0) {
                for (WareInfoEntity temp : manzengsuitvos.giftList) {
                    if (temp != null && temp.available != 1 && temp.checkType == 1) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Created with no Looper argument, so it binds to the Looper of the thread that constructs the
     * popup. Field initializers run before the constructor body, so it already exists when it is
     * passed to the adapter.
     */
    private Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 7939, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }

            super.handleMessage(msg);
            switch (msg.what) {
                case SelectGiftsPopupWindow.UPDATE_SELECTED_NUM:
                    if (selected_num != null) {
                        // Writing arg1 back into the suit keeps the label and the entity sent on
                        // commit in step. Other what values are ignored.
                        selected_num.setText("已领取" + msg.arg1 + "/" + manzengsuitvos.maxSelectGiftNum);
                        manzengsuitvos.selectedGiftNum = msg.arg1;
                    }
                    break;
            }
        }
    };

    public static final int UPDATE_SELECTED_NUM = 1;

}
