/*
 * Shows a draggable floating cart button on top of an activity's decor view and keeps a count
 * badge on it. showShoppingCartView inflates the button on first use and attaches it once.
 * getCarNumAndUpdateView queues a "one.cart" request, and its CartNumListener feeds the parsed
 * count into setShoppingCartNum. The touch listener tells a tap from a drag: a drag moves the
 * inner layout within screen bounds, while a tap notifies IOnClickItem and opens the cart page.
 * Call showShoppingCartView before the count arrives, since the badge TextView exists only after
 * the button is inflated.
 */
package com.jd.b2b.common.shoppingcartview;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jd.b2b.R;
import com.jd.b2b.app.B2bApp;
import com.jd.b2b.component.tracker.TrackUtil;
import com.jd.b2b.component.util.DensityUtil;
import com.jd.b2b.frame.AddCarNumberlistener;
import com.jd.b2b.modle.CarNum;
import com.jd.b2b.request.CarNumRequest;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JSONObjectProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * @Description: 可以拖动的购物车帮助类
 * 接收一个Fragment或者Activity的上下文context
 * 通过context实现网络请求更新购物车商品数量
 *
 */
public class ShoppingCartViewHelper {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Root of the inflated button layout, created on the first getShoppingCartView call and null
     * until then.
     */
    public AbsoluteLayout shoppingCarbutton;
    /**
     * 是否可以拖动
     */
    private boolean isViewMove = true;
    /**
     * 购物车按钮布局
     */
    private RelativeLayout layout;
    /**
     * Cached decor view of the activity, looked up in getRootFrameLayout and reused afterwards.
     */
    private ViewGroup rootFrameLayout;
    // 购物车按钮的宽、高
    final int width = DensityUtil.dip2px(B2bApp.getInstance(), 51);
    /**
     * Both sizes are the pixel values dip2px gives for 51. The drag threshold in the touch
     * listener is half of each.
     */
    final int height = DensityUtil.dip2px(B2bApp.getInstance(), 51);
    // 初始x坐标
    final int startx = DensityUtil.dip2px(B2bApp.getInstance(), 15);
    // 用来保存初始位置
    private int[] position = new int[2];

    /**
     * Supplies both the activity window that hosts the button and the HTTP async pool.
     */
    private IMyActivity context;
    private IOnClickItem iOnClickItem;


    public ShoppingCartViewHelper(IMyActivity context, IOnClickItem iOnClickItem) {
        this.context = context;
        this.iOnClickItem = iOnClickItem;
    }

    /**
     * 显示购物车控件
     */
    public void showShoppingCartView() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1188, new Class[0], void.class).isSupported) {
            return;
        }
        // The root is fetched before the view, so the decor view exists by the time the button is
        // added to it.
        ViewGroup root = getRootFrameLayout();
        View shoppingCartView = getShoppingCartView();
        shoppingCartView.setVisibility(View.VISIBLE);
        // The button is added only when it is not already a child, because Android rejects adding
        // a view that already has a parent. Repeat calls only make it visible again.
        if (root.indexOfChild(shoppingCartView) == -1) {
            root.addView(shoppingCartView);
            root.invalidate();
        }
    }


    public void getCarNumAndUpdateView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1189, new Class[0], void.class).isSupported) {
            return;
        }

        // Sends the same request GetCartNumHelper builds, but the result goes to this helper's own
        // badge instead of to a callback.
        HttpGroup.HttpSetting httpSetting = new HttpGroup.HttpSetting();
        httpSetting.setNotifyUser(false);
        httpSetting.setFunctionId("one.cart");
        httpSetting.setEffect(0);
        httpSetting.setForeverCache(false);
        HttpGroup.OnCommonListener onCommonListener = new CartNumListener();

        httpSetting.setListener(new AddCarNumberlistener(onCommonListener));
        CarNumRequest mRequest = new CarNumRequest();
        httpSetting.setJsonParams(mRequest.getjson());
        // The response arrives later through CartNumListener. If the button has not been inflated
        // by then, setShoppingCartNum does nothing.
        context.getHttpGroupaAsynPool().add(httpSetting);
    }


    private ViewGroup getRootFrameLayout() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1190, new Class[0],
                ViewGroup.class);
        if (result.isSupported) {
            return (ViewGroup) result.result;
        }
        if (rootFrameLayout != null) {
            return rootFrameLayout;
        } else {
            // getDecorView creates the decor view if the window has none yet. Should it still be
            // null, each retry blocks the calling thread for 50 ms and repeats.
            rootFrameLayout = (ViewGroup) context.getThisActivity().getWindow().getDecorView();
            if (rootFrameLayout == null) {
                // DecorView尚未创建时稍等后重试
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                }
                rootFrameLayout = getRootFrameLayout();
            }
        }
        return rootFrameLayout;
    }

    @SuppressLint("ClickableViewAccessibility")
    private View getShoppingCartView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1191, new Class[0],
                View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        if (shoppingCarbutton == null) {
            // The button is inflated without a parent, so it gets default layout parameters when
            // showShoppingCartView adds it to the decor view.
            shoppingCarbutton = (AbsoluteLayout) ImageUtil.inflate(R.layout.shoppingcart_num_layout, null);
            layout = (RelativeLayout) shoppingCarbutton.findViewById(R.id.layout_shoppingcart);
            tv_goods_nums = (TextView) shoppingCarbutton.findViewById(R.id.tv_goods_nums);

            // 初始化View位置
            int y = B2bApp.height - DensityUtil.dip2px(B2bApp.getInstance(), 53) - startx - height;
            // 设置View的坐标
            layout.setX(startx);
            // y leaves 53 dp, the 15 dp margin and the button's height below the button. For
            // example, with B2bApp.height 1920 and dip2px giving 106, 30 and 102, y = 1920 - 106 -
            // 30 - 102 = 1682.
            layout.setY(y);
            // position keeps only this starting point. Drags change the layout's X and Y but never
            // update this array.
            position[0] = startx;
            position[1] = y;
            // 设置Layout长按和触摸监听器
            layout.setLongClickable(true);
            // Being long-clickable makes the view's own onTouchEvent consume ACTION_DOWN, which
            // the listener returns false for. That keeps MOVE and UP events arriving at the
            // listener.
            layout.setOnTouchListener(touchListener);
        }
        return shoppingCarbutton;
    }

    /**
     * View点击或者拖动的事件
     */
    View.OnTouchListener touchListener = new View.OnTouchListener() {

        public static ChangeQuickRedirect changeQuickRedirect;
        // Raw screen coordinates of the last ACTION_DOWN, used as the reference point for the drag
        // threshold.
        int downx = 0;
        int downy = 0;
        boolean isMove = false; // 判断View是否移动
        boolean animset = false;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false,
                    1193, new Class[]{View.class, MotionEvent.class}, boolean.class);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            switch (event.getAction()) {

                case MotionEvent.ACTION_DOWN:
                    // 手指按下的时候记录坐标，并初始化移动判断
                    downx = (int) event.getRawX();
                    downy = (int) event.getRawY();
                    isMove = false;
                    animset = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    int moveX = (int) event.getRawX();
                    int moveY = (int) event.getRawY();
                    // A drag starts only after the finger leaves the down point by more than half
                    // the button's width or height. Once isMove is set it stays set until the next
                    // DOWN, so that gesture no longer counts as a tap.
                    if (Math.abs(moveX - downx) > width / 2 || Math.abs(moveY - downy) > height / 2) {
                        isMove = true;
                        // 当手指拖动时，根据手指移动的位置重新设置View的坐标

                        int x = moveX - width / 2;
                        // The button is centred under the finger and clamped on screen. For
                        // example, with width 102 and B2bApp.width 1080, rawX 30 gives x 0 instead
                        // of -21, and rawX 1070 gives 978 instead of 1019.
                        int y = moveY - height / 2;
                        if (x < 0) {
                            x = 0;
                        } else if (x > B2bApp.width - width) {
                            x = B2bApp.width - width;
                        }
                        if (y < 0) {
                            y = 0;
                        } else if (y > B2bApp.height - DensityUtil.dip2px(B2bApp.getInstance(), 53) - height) {
                            y = B2bApp.height - DensityUtil.dip2px(B2bApp.getInstance(), 53) - height;
                        }


                        // isViewMove is initialized true and never reassigned in this class, so
                        // drags always move the layout.
                        if (isViewMove) {
                            layout.setX(x);
                            layout.setY(y);

                        }

                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // 如果没有移动过，则响应该View的点击事件
                    if (!isMove) {
                        // 使用该方法简单处理点击事件
                        if (iOnClickItem != null) {
                            iOnClickItem.onItemClick();
                        }
                        // A tap notifies the listener first, then opens the cart route with
                        // needback set, then records a click event. Returning true consumes the
                        // UP.
                        ARouter.getInstance().build("/shoppingcart/shoppingcart").withBoolean("needback", true).navigation();
                        TrackUtil.saveJDClick("zgb_201607142|43");
                        return true;
                    }
                    break;
            }

            // DOWN, MOVE and the UP that ends a drag return false, so the view's own touch
            // handling runs as well.
            return false;
        }
    };

    /**
     * Returns the live array, so a caller's writes change this helper's stored start position.
     */
    public int[] getPosition() {
        return position;
    }


    private TextView tv_goods_nums;

    /**
     * Does nothing before the button is inflated. A count of zero or less hides the badge, and a
     * count above 99 shows "99+": 5 shows "5" and 120 shows "99+".
     */
    public void setShoppingCartNum(int goods_nums) {
        if (PatchProxy.proxy(new Object[]{new Integer(goods_nums)}, this, changeQuickRedirect, false, 1192,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        if (tv_goods_nums != null) {
            if (goods_nums <= 0) {
                tv_goods_nums.setVisibility(View.GONE);
            } else {
                tv_goods_nums.setVisibility(View.VISIBLE);
                String temp = goods_nums + "";
                if(goods_nums > 99){
                    temp = "99+";
                }
                tv_goods_nums.setText(temp);
            }
        }
    }

    /**
     * An inner class, so it can call setShoppingCartNum on this helper. HTTP errors and ready
     * events are ignored, leaving the badge as it was.
     */
    public class CartNumListener implements HttpGroup.OnCommonListener {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onEnd(HttpGroup.HttpResponse httpResponse) {
            if (PatchProxy.proxy(new Object[]{httpResponse}, this, changeQuickRedirect, false, 1194,
                    new Class[]{HttpGroup.HttpResponse.class}, void.class).isSupported) {
                return;
            }
            try {
                JSONObjectProxy jsonObjectProxy = httpResponse.getJSONObject();
                CarNum carNum = new CarNum(jsonObjectProxy);
                String number = carNum.getData().getCartNum();
                // An empty count becomes 0, which hides the badge. Non-numeric text throws
                // NumberFormatException, which is caught below, so the badge stays unchanged.
                if (TextUtils.isEmpty(number)) {
                    number = "0";
                }

                setShoppingCartNum(Integer.valueOf(number));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onError(HttpGroup.HttpError httpError) {

        }

        @Override
        public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

        }
    }

    /**
     * Notified on a tap, before navigation to the cart page.
     */
    public interface IOnClickItem {

        void onItemClick();
    }


}
