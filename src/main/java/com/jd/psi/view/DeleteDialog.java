/*
 * Dialog with a single delete text view whose click calls
 * DeleteDialog.DialogButtonClickListener.delete(). The layout and click wiring happen in onCreate,
 * and the listener is read at click time, so it can be set before or after show. Clicking does not
 * dismiss the dialog; the listener has to do that if wanted.
 */
package com.jd.psi.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.View;
import android.widget.TextView;

import com.jd.psi.R;

/**
 * 删除对话框，仅有删除按钮
 */
public class DeleteDialog extends Dialog implements View.OnClickListener {

    private TextView delete;

    /**
     * Null means delete clicks are ignored.
     */
    DialogButtonClickListener clickListener;

    private Context context;

    public interface DialogButtonClickListener {
        /**
         * 删除
         */
        void delete();
    }

    public void setClickListener(DialogButtonClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public DeleteDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public DeleteDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because findViewById searches this content.
        setContentView(R.layout.psi_dialog_delete);
        initView();
    }

    private void initView() {
        delete = (TextView) findViewById(R.id.dialog_delete_delete_tv);
        delete.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(clickListener != null){
            if(v == delete){
                clickListener.delete();
            }
        }
    }

}
