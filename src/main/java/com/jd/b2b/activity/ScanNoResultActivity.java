/*
 * Shows the screen for a scanned barcode that matched nothing. onCreate reads the barcode and a
 * message from the intent extras, and initViews writes them into the views. The search button
 * passes the typed keyword to SearchActivity and closes this screen. Every method first offers the
 * call to the Robust PatchProxy and skips its own body when a patch handles it.
 */
package com.jd.b2b.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.component.tracker.TrackUtil;
import com.jd.b2b.frame.MyActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ScanNoResultActivity extends MyActivity implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView barcode;
    private TextView showMessage;
    private EditText keyword;
    private View search;
    private View back;
    private String barcodeValue;
    private String showMessageValue;
    /**
     * Stays empty until the search button is pressed; onClick then overwrites it with the box's
     * text on every press.
     */
    private String keywordValue = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 466, new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_no_result);
        Intent intent = this.getIntent();
        // Either extra may be missing, leaving its field null; initViews then keeps the layout's
        // own text in that view.
        barcodeValue = intent.getStringExtra("barcode");
        showMessageValue = intent.getStringExtra("showmsg");
        initViews();
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 467, new Class[]{}, void.class).isSupported) {
            return;
        }
        ((TextView) this.findViewById(R.id.tv_title_model_text)).setText("扫码订货");
        barcode = (TextView) this.findViewById(R.id.scan_no_result_barcode);
        if (barcode != null && barcodeValue != null) {
            barcode.setText(barcodeValue);
        }
        showMessage = (TextView) this.findViewById(R.id.scan_no_result_show_message);
        if (showMessage != null && showMessageValue != null) {
            showMessage.setText(showMessageValue);
        }
        keyword = (EditText) this.findViewById(R.id.scan_no_result_keyword);
        search = this.findViewById(R.id.scan_no_result_search_button);
        search.setOnClickListener(this);
        back = this.findViewById(R.id.ib_title_model_back);
        back.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 468, new Class[]{}, void.class).isSupported) {
            return;
        }
        // The page view is recorded before the superclass resume runs, on every return to this
        // screen and not only the first.
        TrackUtil.saveNewJDPV("Scan_ScanResult");
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 469, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        if (v.getId() == R.id.scan_no_result_search_button) {
            TrackUtil.saveJDClick("zgb_201705101|78");
            Intent intent = new Intent(this, SearchActivity.class);
            // FLAG_ACTIVITY_CLEAR_TOP reuses a SearchActivity already in the back stack and closes
            // the screens above it, rather than stacking a second copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // TextUtils.isEmpty treats only null or zero length as empty, so a keyword of only
            // spaces is still passed on.
            keywordValue = keyword.getText().toString();
            // SearchActivity puts "newKeyword" into its box only when "from" is "GoodsListActivity".
            if (!TextUtils.isEmpty(keywordValue)) {
                intent.putExtra("from", "GoodsListActivity");
                intent.putExtra("newKeyword", keywordValue);
            }
            startActivity(intent);
            // This screen finishes after starting the search, so backing out of the search does
            // not return here.
            finish();
        } else if (v.getId() == R.id.ib_title_model_back) {
            finish();
        }
    }
}
