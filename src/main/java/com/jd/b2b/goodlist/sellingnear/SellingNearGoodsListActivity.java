/*
 * Hosts the 附近热卖 goods list with a shopping cart view and keeps the cart count current through one
 * Handler. The cart count is requested on every onResume and after every add-to-cart animation.
 * CartNumListener parses the reply and posts a what-129 message back to the same Handler, which
 * writes the number into the cart view. The Handler is also passed to the fragment in
 * newInstanceFragment. A what-122 message to it starts the parabolic animation from the location
 * array it carries.
 */
package com.jd.b2b.goodlist.sellingnear;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.jd.b2b.R;
import com.jd.b2b.common.BaseFragmentActivity;
import com.jd.b2b.component.config.JdAuthConfig;
import com.jd.b2b.component.util.HttpUtil;
import com.jd.b2b.component.util.ParabolicAnimation;
import com.jd.b2b.frame.AddCarNumberlistener;
import com.jd.b2b.modle.CarNum;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.JSONObjectProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 附近热卖
 */
public class SellingNearGoodsListActivity extends BaseFragmentActivity {
    public static ChangeQuickRedirect changeQuickRedirect;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4059, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // The 122 branch of the handler animates only when getIsShowShoppingCartView is true.
        setShowShoppingCartView(true);

    }

    /**
     * Starts the screen with no extras, so getTitleText falls back to the default title and
     * newInstanceFragment passes null extras.
     */
    public static void gotoActivity(Context context) {

        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 4060, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(context, SellingNearGoodsListActivity.class);
        context.startActivity(intent);

    }

    @Override
    public Fragment newInstanceFragment() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4061, new Class[0], Fragment.class);
        if (result.isSupported) {
            return (Fragment) result.result;
        }
        // handler is a field initializer, so it already exists when this runs after construction.
        return SellingNearGoodsListFragment.newInstance(getIntent().getExtras(), handler);

    }


    @Override
    public String getTitleText() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4062, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // A non-empty title extra overrides the default; null or empty falls back to 附近热卖.
        String title = getIntent().getStringExtra("title");
        if (TextUtils.isEmpty(title)) {
            title = "附近热卖";
        }
        return title;

    }

    /**
     * Built with the no-argument constructor on the thread creating the activity, so handleMessage
     * runs on that thread's Looper.
     */
    private Handler handler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public void handleMessage(Message msg) {

            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 4065, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }

            super.handleMessage(msg);
            Bundle data = msg.getData();
            switch (msg.what) {

                // arg1 carries the count parsed in CartNumListener.onEnd.
                case 129:
                    //购物车数量更新
                    setShoppingCartNum(msg.arg1);
                    break;
                case 122:
                    // 加入购物车动画
                    int[] location = null;
                    // location stays null when the sender put no int array; startAnim receives it
                    // as is.
                    if (data != null && data.getIntArray("location") != null) {
                        location = data.getIntArray("location");
                    }
                    if (getIsShowShoppingCartView()) {
                        // A fresh image view is inflated for each animation, so each add gets its
                        // own moving view.
                        ImageView animation_add_car = (ImageView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.round_buy_layout, null);

                        ParabolicAnimation
                                .startAnim(SellingNearGoodsListActivity.this,
                                        animation_add_car,
                                        getCartView(), location);
                        // Requests the count after the animation starts; the reply arrives later
                        // as a 129 message.
                        updateCarNum();
                    }
                    break;
            }

        }
    };


    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4063, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // Runs on every resume, so the count reflects the cart as of returning to this screen.
        updateCarNum();
    }

    private void updateCarNum() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4064, new Class[0], Void.TYPE).isSupported) {
            return;
        } else if (JdAuthConfig.isHasBpin()) {
            HttpUtil.getCarNum(new AddCarNumberlistener(new CartNumListener()), this);
        }
    }

    /**
     * A non-static inner class, so it holds the activity and can reach its handler field.
     */
    public class CartNumListener implements HttpGroup.OnCommonListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Does not touch views itself; it posts a 129 message so the cart update runs on handler's
         * thread. A null JSON object or null data posts nothing.
         */
        public void onEnd(HttpGroup.HttpResponse httpResponse) {

            if (PatchProxy.proxy(new Object[]{httpResponse}, this, changeQuickRedirect, false, 4066, new Class[]{HttpGroup.HttpResponse.class}, Void.TYPE).isSupported) {
                return;
            }
            JSONObjectProxy obj = httpResponse.getJSONObject();
            if (obj != null) {
                CarNum carNum = new CarNum(obj);
                if (carNum.getData() != null) {
                    Message message = new Message();
                    message.what = 129;
                    String cartNum = carNum.getData().getCartNum();
                    int cartNumberInt = 0;
                    // A null or empty count becomes 0; otherwise, for example, "12" is parsed and
                    // sent as arg1 12.
                    if (TextUtils.isEmpty(cartNum)) {
                        cartNumberInt = 0;
                    } else {
                        cartNumberInt = Integer.parseInt(cartNum);
                    }
                    message.arg1 = cartNumberInt;
                    handler.sendMessage(message);
                }
            }
        }


        /**
         * Nothing is done when the request is about to start.
         */
        public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
        }

        /**
         * Errors are ignored; the shown count keeps its last value until a later reply succeeds.
         */
        public void onError(HttpGroup.HttpError httpError) {
        }
    }


}
