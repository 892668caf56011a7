/*
 * Shows the tracking history of one order. onCreate reads the order id from the launching Intent,
 * binds the header views and sends HttpUtil.OrderGen with a getOrderListener callback. When the
 * response has a JSON body, the listener wraps it in OrderGenzongObj and posts setTraceInfo, which
 * posts again to add one row per track entry to the trace_list container, fill payment type and
 * carrier, and call showTraceView. showTraceView posts its work with a 500 delay, then sizes or
 * hides the connector lines above and below each row's dot from the row's measured height. onError
 * and onReady are empty, so a failed request leaves the list empty.
 */
package com.jd.b2b.activity;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.component.tracker.TrackUtil;
import com.jd.b2b.component.util.FormatUtil;
import com.jd.b2b.component.util.HttpUtil;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.modle.OrderGenzongObj;
import com.weltetia.common.MyApplication;
import com.weltetia.common.utils.DPIUtil;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JSONObjectProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class LogisticsOrderDetail extends MyActivity {
    /**
     * Patch hook for the PatchProxy guards; each guarded method skips its own body when the proxy
     * call reports isSupported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Starts as "0" but is replaced by the extra whenever an Intent exists, so it can become null
     * if the extra is absent; it is shown in the header and sent in the request and tracking
     * calls.
     */
    String orderId = "0";

    TextView mOrderTransportStyle;
    TextView mOrderTransportPerson;
    TextView mOrderIdNum;
    private static final String TAG = "LogisticsOrderDetail";
    MyApplication app = MyApplication.getInstance();
    String ukey;
    String paytype = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 246, new Class[]{Bundle.class},
                Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            orderId = getIntent().getStringExtra("orderId");
        }
        setContentView(R.layout.logistics_activity);
        // Must follow setContentView because it looks views up, and must precede the request so
        // the header views are bound before any response is applied.
        initComponent();
        TextView title = (TextView) findViewById(R.id.tv_title_model_text);
        title.setText("订单跟踪");
        HttpUtil.OrderGen(new getOrderListener(), LogisticsOrderDetail.this, orderId);
    }


    /**
     * 订单跟踪请求的回调
     */
    public class getOrderListener implements
            HttpGroup.OnCommonListener {
        @Override
        public void onEnd(HttpGroup.HttpResponse httpResponse) {
            if (PatchProxy.proxy(new Object[]{httpResponse}, this, changeQuickRedirect, false, 255, new Class[]{HttpGroup.HttpResponse.class},
                    Void.TYPE).isSupported) {
                return;
            }
            // Parsing into OrderGenzongObj happens on the callback's thread; only the view update
            // is posted.
            final JSONObjectProxy jsonObject = httpResponse.getJSONObject();
            if (jsonObject != null) {
                final OrderGenzongObj orderGenzongObj = new OrderGenzongObj(jsonObject);
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 256, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // setTraceInfo posts once more itself, so the rows are built two posts
                        // after the response arrives.
                        setTraceInfo(orderGenzongObj.getData());
                    }
                });
            }
        }

        @Override
        public void onError(HttpGroup.HttpError error) {

        }

        @Override
        public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

        }

    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 247, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The parameter is made by string concatenation with orderId unquoted; for example orderId
        // 12345 gives {"Orderid":12345}.
        TrackUtil.saveNewJDPV("OrderList_ShipmentTrack", "{\"Orderid\":" + orderId + "}", null, orderId, "", "");
        super.onResume();
        HashMap<String, String> map = new HashMap<String, String>();
        TrackUtil.saveJDPV("0041", "", map, orderId);
    }

    /**
     * Assigned inside setTraceInfo's runnable and read by showTraceView, which is only called at
     * the end of that runnable, so it is set before it is used.
     */
    ViewGroup mTraceView;

    private void initComponent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 248, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mOrderTransportStyle = (TextView) findViewById(R.id.order_transport_style_content);
        mOrderTransportPerson = (TextView) findViewById(R.id.order_transport_person_content);
        mOrderIdNum = (TextView) findViewById(R.id.order_num_content);
        // The order number is shown at once from the Intent, before the response arrives.
        mOrderIdNum.setText(orderId);

        ImageView ib_title_model_back = (ImageView) findViewById(R.id.ib_title_model_back);
        ib_title_model_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 252, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                finish();
            }
        });
    }

    /**
     * 设置单个轨迹信息项目
     */
    private void setTraceViewItem(View item, OrderGenzongObj.OrderTrack track) {
        if (PatchProxy.proxy(new Object[]{item, track}, this, changeQuickRedirect, false, 249, new Class[]{View.class, OrderGenzongObj.OrderTrack.class},
                Void.TYPE).isSupported) {
            return;
        }
        TextView message = (TextView) item.findViewById(R.id.trace_item_message);
        message.setText(track.getContent());
        TextView time = (TextView) item.findViewById(R.id.trace_item_create_time);
        // A null msgTime throws when unboxed by longValue(); the catch keeps that from stopping
        // the row, and the time view is left unchanged.
        try {
            time.setText(FormatUtil.getFormatedDateTimeNoS(track.getMsgTime().longValue()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The UI work is done in another posted runnable; data is final so the runnable can capture
     * it, and a null data skips everything below, showTraceView included.
     */
    private void setTraceInfo(final OrderGenzongObj.Data data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 250, new Class[]{OrderGenzongObj.Data.class},
                Void.TYPE).isSupported) {
            return;
        }
        // 订单全程轨迹页面

        post(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 253, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (data == null) {
                    return;
                }
                ArrayList<OrderGenzongObj.OrderTrack> track = data.getOrderTrackList();

                // Rows are added to whatever trace_list already holds, each inserted at its list
                // index i.
                mTraceView = (ViewGroup) findViewById(R.id.trace_list);
                if (track != null && track.size() > 0) {
                    // Row style depends on position: index 0 gets the arrive icon, normal text
                    // colors and the c background; the last index hides its split line and uses
                    // the gray d background; the rest use gray c. With three entries, rows 0, 1
                    // and 2 get first, middle and last styles; with one entry the i == 0 branch
                    // wins, so the single row gets the first style.
                    for (int i = 0, len = track.size(); i < len; i++) {
                        View item = ImageUtil.inflate(R.layout.logistics_order_trace_item,
                                null);
                        OrderGenzongObj.OrderTrack t = track.get(i);
                        setTraceViewItem(item, t);
                        mTraceView.addView(item, i);

                        if (i == 0) {
                            // 第一项
                            ((ImageView) item.findViewById(R.id.setpoint)).setImageResource(R.drawable.logistics_track_arrive);
                            ((TextView) item.findViewById(R.id.trace_item_create_time)).setTextColor(getResources()
                                    .getColor(R.color.logistics_track_normal));
                            ((TextView) item.findViewById(R.id.trace_item_message)).setTextColor(getResources()
                                    .getColor(R.color.logistics_track_normal));

                            item.findViewById(R.id.my_order_trace_item).setBackgroundResource(R.drawable.logistics_track_list_bg_c);
                        } else if (i == len - 1) {
                            item.findViewById(R.id.order_split_line).setVisibility(View.GONE);
                            item.findViewById(R.id.my_order_trace_item).setBackgroundResource(R.drawable.logistics_track_list_gray_bg_d);
                        } else {
                            item.findViewById(R.id.my_order_trace_item).setBackgroundResource(R.drawable.logistics_track_list_gray_bg_c);
                        }
                    }
                } else {
                    // With no entries a plain black TextView with the no-info text is added
                    // instead; showTraceView still runs, and because this view has no line
                    // children, its lookups give null and the exception is caught there.
                    TextView textView = new TextView(getBaseContext());
                    textView.setPadding(20, 10, 10, 10);
                    textView.setText(R.string.logistics_no_info);
                    textView.setTextColor(Color.BLACK);
                    mTraceView.addView(textView);
                    mTraceView.setClickable(false);
                }

                // Header fields are overwritten only by non-empty values, so blank payment type or
                // carrier leaves the existing text.
                if (data.getOrderInfo() != null) {
                    if (!TextUtils.isEmpty(data.getOrderInfo().getPayTypeStr())) {
                        mOrderTransportStyle.setText(data.getOrderInfo().getPayTypeStr());
                    }
                    if (!TextUtils.isEmpty(data.getOrderInfo().getCarrier())) {
                        mOrderTransportPerson.setText(data.getOrderInfo().getCarrier());
                    }
                }

                showTraceView();
            }
        });
    }

    private void showTraceView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 251, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The 500 delay gives the rows time to be laid out, since getHeight() reads 0 before a
        // layout pass and the line sizes below depend on it.
        post(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 254, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                final int count = mTraceView.getChildCount();
                for (int i = 0; i < count; i++) {
                    // The try wraps each row separately, so an exception on one row skips only
                    // that row's line setup.
                    try {
                        View item = mTraceView.getChildAt(i);
                        View preMockLine = item.findViewById(R.id.guiji_line1);
                        View postMockLine = item.findViewById(R.id.guiji_line2);
                        // First row: the upper line is hidden and the lower line's minimum height
                        // is row height minus 10dp minus the arrive icon height minus 3 px; for
                        // example 120 px, 30 px for 10dp at density 3 and a 36 px icon give 51 px.
                        // The line is 2 px wide, starts 3 px below the dot and fills the rest of
                        // the row.
                        if (i == 0) {
                            preMockLine.setVisibility(View.GONE);
                            postMockLine.setMinimumHeight(item.getHeight()
                                    - DPIUtil.dip2px(10)
                                    - (BitmapFactory.decodeResource(getResources(), R.drawable.logistics_track_arrive))
                                    .getHeight() - 3);
                            RelativeLayout.LayoutParams pmli = new RelativeLayout.LayoutParams(2,
                                    ViewGroup.LayoutParams.MATCH_PARENT);
                            pmli.addRule(RelativeLayout.BELOW, R.id.setpoint);
                            pmli.setMargins(0, 3, 0, 0);
                            pmli.addRule(RelativeLayout.CENTER_HORIZONTAL);
                            postMockLine.setLayoutParams(pmli);
                        } else if (i == count - 1) {
                            postMockLine.setVisibility(View.GONE);
                            preMockLine.setMinimumHeight(DPIUtil.dip2px(10) - 3);
                            RelativeLayout.LayoutParams preMockLineParams = new RelativeLayout.LayoutParams(2,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                            preMockLineParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                            preMockLineParams.setMargins(0, 0, 0, 3);
                            preMockLine.setLayoutParams(preMockLineParams);
                        } else {
                            // Middle rows get both lines: the upper one reaches down to the dot
                            // with a 3 px bottom margin, and the lower one is sized like the first
                            // row's but subtracts the plain point icon height.
                            preMockLine.setMinimumHeight(DPIUtil.dip2px(10) - 2);
                            RelativeLayout.LayoutParams preMockLineParams = new RelativeLayout.LayoutParams(2,
                                    ViewGroup.LayoutParams.MATCH_PARENT);
                            preMockLineParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                            preMockLineParams.setMargins(0, 0, 0, 3);
                            preMockLine.setLayoutParams(preMockLineParams);
                            postMockLine.setMinimumHeight(item.getHeight()
                                    - DPIUtil.dip2px(10)
                                    - (BitmapFactory.decodeResource(getResources(), R.drawable.logistics_track_point))
                                    .getHeight() - 3);
                            RelativeLayout.LayoutParams postMockLineParams = new RelativeLayout.LayoutParams(2,
                                    ViewGroup.LayoutParams.MATCH_PARENT);
                            postMockLineParams.addRule(RelativeLayout.BELOW, R.id.setpoint);
                            postMockLineParams.setMargins(0, 3, 0, 0);
                            postMockLineParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                            postMockLine.setLayoutParams(postMockLineParams);
                        }

                        // 如果只有一项，就不绘制下方连线
                        if (1 == count) {
                            // With one row the i == 0 branch has already sized this line, so it is
                            // hidden only after being configured.
                            postMockLine.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }, 500);
    }
}
