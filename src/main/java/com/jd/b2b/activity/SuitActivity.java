/*
 * Shows a list of product suits passed in through the launching intent, with a title bar and a
 * shopping-cart badge. The adapter receives the activity's handler and posts messages to it. A
 * CARTNUM message only refreshes the cart count. An ADDCART message first plays a flying-item
 * animation from the touched point and then refreshes the count. Every refresh goes through
 * HttpUtil.getCarNum, whose response reaches CartNumListener, which updates the badge.
 */
package com.jd.b2b.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.adapter.SuitAdapter;
import com.jd.b2b.component.util.HttpUtil;
import com.jd.b2b.component.util.ParabolicAnimation;
import com.jd.b2b.frame.AddCarNumberlistener;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.modle.CarNum;
import com.jd.b2b.modle.SuitsProductBean;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.JSONObjectProxy;

import java.util.ArrayList;

public class SuitActivity extends MyActivity {
    String title;
    TextView addcart_num;

    ArrayList<SuitsProductBean> list = null;
    SuitAdapter suitAdapter;
    ListView listView;
    public final static int CARTNUM = 0x01;
    public final static int ADDCART = 0x02;
    /**
     * Messages come from SuitAdapter, which is given this handler. ADDCART expects the touch
     * position in its data bundle under the keys x_loc and y_loc.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case CARTNUM:
                    HttpUtil.getCarNum(new AddCarNumberlistener(new CartNumListener()), SuitActivity.this);
                    break;
                case ADDCART:
                    // The view is inflated with no parent, so it is a detached view used only as
                    // the moving image in the animation.
                    ImageView imageView= (ImageView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.round_buy_layout,null);
                    Bundle bd=msg.getData();
                    int xy[] = new int[2];
                    xy[0] = bd.getInt("x_loc");
                    // Bundle.getInt returns 0 for a missing key, so an absent coordinate starts
                    // the animation at 0.
                    xy[1] = bd.getInt("y_loc");
                    // animate the item flying into the shopping cart icon
                    ParabolicAnimation.startAnim(SuitActivity.this, imageView, getCartView(), xy);
                    HttpUtil.getCarNum(new AddCarNumberlistener(new CartNumListener()), SuitActivity.this);
                    break;
            }
        }
    };
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suit);
        Bundle bundle = getIntent().getExtras();
        // An empty bundle lets the later lookups fall back to their defaults instead of failing on
        // null.
        if (bundle == null) {
            bundle = new Bundle();
        }
        list = (ArrayList<SuitsProductBean>) bundle.getSerializable("list");
        // Without a list extra, the adapter gets an empty list and the screen shows no rows.
        if(list==null){
            list=new ArrayList<SuitsProductBean>();
        }
        listView = (ListView) findViewById(R.id.list);
        TextView tv = (TextView) findViewById(R.id.tv_title_model_text);
        title=bundle.getString("title","优惠套装");
        tv.setText(title);
        suitAdapter = new SuitAdapter(list, this, handler);
        listView.setAdapter(suitAdapter);
        ImageView imageView = (ImageView) findViewById(R.id.ib_title_model_back);

        imageView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                finish();
            }
        });
        setShowShoppingCartView(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The count is fetched again each time the screen returns to the foreground, so cart
        // changes made on other screens show up in the badge.
        HttpUtil.getCarNum(new AddCarNumberlistener(new CartNumListener()), this);
    }

    public class CartNumListener implements HttpGroup.OnCommonListener {

        @Override
        public void onEnd(HttpGroup.HttpResponse response) {
            JSONObjectProxy jsonObject = response.getJSONObject();
            // If the response has no JSON or no data, the badge keeps its previous value.
            if (null == jsonObject) {
                return;
            }
            final CarNum addCart = new CarNum(jsonObject);
            if(addCart.getData()==null){
                return;
            }
            post(new Runnable() {
                @Override
                public void run() {
                    String totalPrice = addCart.getData().getCartNum();
                    // A missing or empty count is shown as 0.
                    if (TextUtils.isEmpty(totalPrice)) {
                        totalPrice = "0";
                    }
                    setShoppingCartNum(Integer.parseInt(totalPrice));
                }
            });
        }

        @Override
        public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

        }

        /**
         * Errors are ignored, leaving the badge unchanged.
         */
        @Override
        public void onError(HttpGroup.HttpError httpError) {

        }

    }
}
