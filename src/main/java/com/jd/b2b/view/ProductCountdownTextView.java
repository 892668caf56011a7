/*
 * Compound view that inflates a countdown layout and shows hour, minute and second values plus a
 * title in four child text views. Each constructor inflates the layout into itself and then looks
 * up the children, so settime and setTextColor depend on that lookup having run. An exception
 * during inflation is only printed, which leaves the four fields null.
 */
package com.jd.b2b.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.b2b.R;

public class ProductCountdownTextView extends LinearLayout {

    TextView hourTextView;
    TextView minuteTextView;
    TextView secondTextView;
    TextView titleTextView;

    public ProductCountdownTextView(Context context) {
        super(context);
        try {
            LayoutInflater.from(context).inflate(R.layout.requirement_header_timecount_layout, this, true);
            initView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ProductCountdownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        try {
            LayoutInflater.from(context).inflate(R.layout.requirement_header_timecount_layout, this, true);
            initView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ProductCountdownTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        try {
            LayoutInflater.from(context).inflate(R.layout.requirement_header_timecount_layout, this, true);
            initView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        hourTextView = (TextView) findViewById(R.id.proinro_countdown_hour);
        minuteTextView = (TextView) findViewById(R.id.proinro_countdown_minute);
        secondTextView = (TextView) findViewById(R.id.proinro_countdown_second);
        titleTextView = (TextView) findViewById(R.id.proinro_countdown_title);
    }

    /**
     * Expects time as colon-separated fields at least 8 characters long; for example "01:23:45"
     * splits into "01", "23" and "45" for hour, minute and second. A null, empty or shorter string
     * returns early, so the title is left unchanged too.
     */
    public void settime(String title, String time) {
        if (TextUtils.isEmpty(time)
                || time.length() < 8)
            return;

        String[] times = time.split(":");

        hourTextView.setText(String.valueOf(times[0]));
        minuteTextView.setText(String.valueOf(times[1]));
        secondTextView.setText(String.valueOf(times[2]));

        titleTextView.setText(title);
    }

    /**
     * clolorId is a color resource id, resolved through this view's resources and applied to the
     * three digit views only, not the title.
     */
    public void setTextColor(int clolorId) {
        hourTextView.setTextColor(getResources().getColor(clolorId));
        minuteTextView.setTextColor(getResources().getColor(clolorId));
        secondTextView.setTextColor(getResources().getColor(clolorId));
    }
}
