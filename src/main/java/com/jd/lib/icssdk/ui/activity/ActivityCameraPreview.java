/*
 * Full-screen preview of one image file named in the intent's "bundle" extra, with a confirm
 * button below it. Confirming returns the same path to the caller as the "localPathOriginal"
 * result extra with RESULT_OK and closes the screen. A missing bundle or path leaves the image
 * empty, and confirming then returns a null path.
 */
package com.jd.lib.icssdk.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jd.lib.icssdk.R;

/**
 * Shows the photo just taken (bundle "localPathOriginal"); send gives its path back.
 */
public class ActivityCameraPreview extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getBundleExtra("bundle");
        final String path = bundle == null ? null : bundle.getString("localPathOriginal");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        ImageView image = new ImageView(this);
        if (path != null) {
            image.setImageBitmap(BitmapFactory.decodeFile(path));
        }
        // Height 0 with weight 1 lets the image take all the vertical space left after the button.
        root.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button send = new Button(this);
        send.setText(R.string.jd_gallery_confirm_button);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putExtra("localPathOriginal", path);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        root.addView(send);
        setContentView(root);
    }
}
