/*
 * Binds a list of Elements entries to grid cells that each show a name and an image, and routes
 * cell taps either to a sign-in request or to the caller's Handler. getView fills a recycled
 * AreaHolder and attaches a MyListener to each cell. MyListener checks urlType and
 * CommonVariables.signin to choose between HttpUtilCMS.getQianDaoData, a toast, or a message 107
 * that carries the entry. QianDaolinstener then reads the sign-in response and, when beans were
 * granted, posts the label change and an animated toast through the same Handler the adapter was
 * built with.
 */
package com.jd.b2b.cms.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jd.b2b.R;
import com.jd.b2b.cms.AnimationToast;
import com.jd.b2b.cms.HttpUtilCMS;
import com.jd.b2b.cms.modul.Elements;
import com.jd.b2b.cms.widget.MyGridView;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.component.variable.CommonVariables;
import com.weltetia.common.utils.HttpGroup.HttpError;
import com.weltetia.common.utils.HttpGroup.HttpResponse;
import com.weltetia.common.utils.HttpGroup.HttpSettingParams;
import com.weltetia.common.utils.HttpGroup.OnCommonListener;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.common.utils.JSONObjectProxy;
import com.weltetia.common.utils.ToastUtils;

import java.util.List;

public class ActiveAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<Elements> entities;

    MyActivity context;
    /**
     * handler receives both the tap messages and the UI update posted from QianDaolinstener.onEnd,
     * so it must be non-null before any cell is tapped or any sign-in response arrives.
     */
    Handler handler;

    public ActiveAdapter(MyActivity context, List<Elements> entities,
                         Handler handler) {
        this.inflater = LayoutInflater.from(context);
        this.entities = entities;
        this.context = context;
        this.handler = handler;

    }

    @Override
    public int getCount() {
        return entities.size();
    }

    @Override
    public Object getItem(int position) {
        return entities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Elements elements = entities.get(position);
        // 建立一个确定view id的对象
        AreaHolder holder = null;
        View rowView = convertView;
        // 第一次装载
        if (convertView == null) {
            holder = new AreaHolder();
            rowView = inflater.inflate(R.layout.item_cms_active, null);
            // Views are looked up by tag, not id, so item_cms_active must tag its TextView
            // "active1" and its ImageView "active0"; a missing tag leaves the field null and the
            // set calls further down would fail.
            holder.active1 = (TextView) rowView.findViewWithTag("active1");
            holder.active0 = (ImageView) rowView.findViewWithTag("active0");
            rowView.setTag(holder);
        } else {
            holder = (AreaHolder) rowView.getTag();
        }

        // When the parent is a MyGridView in its measuring pass, the row is returned unbound, with
        // no text, image or click listener set; any other parent always gets a full bind.
        if (!(parent instanceof MyGridView)
                || !((MyGridView) parent).isOnMeasure) {
            holder.active1.setText(elements.getName());
            // The name is replaced by the sign-in label only when CommonVariables.signin is 0 and
            // the entry's urlType is -1.
            if (CommonVariables.signin == 0
                    && elements.getUrlType() == -1) {
                holder.active1.setText(context.getString(R.string.qiandao));
            }
            JDImageUtils.setViewImage(context, holder.active0,
                    elements.getPIC2(), 0, 0, true);
            // A new listener is attached on every bind, so a recycled row always acts on the entry
            // at its current position and on its own TextView.
            rowView.setOnClickListener(new MyListener(elements, holder.active1));
        }
        return rowView;
    }

    class AreaHolder {
        TextView active1;
        ImageView active0;
    }

    private class MyListener implements View.OnClickListener {
        private Elements elements;
        private TextView textView;

        public MyListener(Elements elements, TextView textView) {
            this.elements = elements;
            this.textView = textView;
        }

        @Override
        public void onClick(View v) {
            // urlType -1 means sign-in. The request is sent only while CommonVariables.signin is
            // 1; otherwise only the fixed text is passed to ToastUtils.showToast.
            if (elements.getUrlType() == -1) {
                // 签到
                if (CommonVariables.signin == 1) {

                    // The listener passes the tapped cell's TextView into the callback so the
                    // response can relabel that same cell.
                    HttpUtilCMS.getQianDaoData(new QianDaolinstener(textView),
                            context, true, 2);
                } else {

                    ToastUtils.showToast("今日已签到");
                }

            } else {
                // Any other urlType is handed to the caller as message what 107 with a Bundle
                // whose "elements" key holds the tapped entry, which putSerializable requires to
                // be Serializable.
                Message message = handler.obtainMessage();
                Bundle bundle = new Bundle();
                bundle.putSerializable("elements", elements);
                message.obj = bundle;
                message.what = 107;
                handler.sendMessage(message);
            }

        }
    }

    public class QianDaolinstener implements OnCommonListener {
        TextView textView;

        public QianDaolinstener(TextView textView) {
            super();
            this.textView = textView;
        }

        @Override
        public void onReady(HttpSettingParams httpSettingParams) {

        }

        @Override
        public void onEnd(HttpResponse httpResponse) {
            JSONObjectProxy jsons = httpResponse.getJSONObject();
            // A null body or a code of "3" ends handling silently. Otherwise data.success picks
            // the branch: on success with sendBeanSize 0, only a non-empty msg is toasted, and a
            // null sendBeanSize shows nothing; when success is false or missing, a non-empty msg
            // is toasted.
            if (jsons != null && !"3".equals(jsons.getStringOrNull("code"))) {
                JSONObjectProxy data = jsons.getJSONObjectOrNull("data");
                if (data != null) {
                    Boolean success = data.getBooleanOrNull("success");
                    String msg = data.getStringOrNull("msg");
                    if (success != null && success) {
                        final Integer sendBeanSize = data
                                .getIntOrNull("sendBeanSize");
                        if (sendBeanSize != null) {
                            if (sendBeanSize == 0) {
                                if (msg != null && !msg.equals("")) {
                                    ToastUtils.showToast(msg);
                                }
                            } else {
                                // UI changes for a positive grant go through handler.post so they
                                // run on the handler's looper thread; for sendBeanSize 5 the label
                                // becomes the sign-in string and an animated toast "+5京豆" is
                                // anchored to that TextView.
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        textView.setText(context
                                                .getString(R.string.qiandao));
                                        AnimationToast
                                                .makeText(
                                                        context,
                                                        "+"
                                                                + String.valueOf(sendBeanSize)
                                                                + "京豆",
                                                        Toast.LENGTH_LONG,
                                                        textView).show();

                                    }
                                });
                            }
                        }
                    } else {
                        if (msg != null && !msg.equals("")) {
                            ToastUtils.showToast(msg);
                        }
                    }
                }
            }
        }

        @Override
        public void onError(HttpError httpError) {

        }
    }

    private void show(final Context context, View view, String bunder) {
        AnimationToast.makeText(context, "动画Toast",
                Toast.LENGTH_SHORT, view).show();
    }
}
