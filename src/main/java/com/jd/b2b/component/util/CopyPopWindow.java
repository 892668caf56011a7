/*
 * Shows a small wrap-content popup with a single copy label. Tapping the label hands the text
 * stored by setCopyText to the registered OnCopyListener and then dismisses the popup. The tap
 * reads both fields only when it happens, so the text and listener can be set or changed at any
 * time before then.
 */
package com.jd.b2b.component.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jd.b2b.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * @desc 自定义popowindow
 */
public class CopyPopWindow extends PopupWindow {

    public static ChangeQuickRedirect changeQuickRedirect;

    private Context mContext;
    private View mRootView;

    private TextView mCopyTv;

    private String copyText;

    private OnCopyListener onCopyListener;

    public CopyPopWindow(Context context) {
        this.mContext = context;
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mRootView = inflater.inflate(R.layout.layout_product_detail_copy_popwindow, null);

        setContentView(mRootView);

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // Not focusable, so the popup does not take focus or key input from the window underneath.
        setFocusable(false);

        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        initPopView();
    }

    private void initPopView() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1888, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The layout's text view with this id serves as the copy button.
        mCopyTv = (TextView) mRootView.findViewById(R.id.order_delivery_title_tv);

        mCopyTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1889, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // With no listener, a tap only dismisses the popup; if setCopyText was never
                // called, copyText is still null and is passed on as it is.
                if (null != onCopyListener) {
                    onCopyListener.onCopy(copyText);
                }
                dismiss();
            }
        });

    }

    public OnCopyListener getOnCopyListener() {
        return onCopyListener;
    }

    public void setOnCopyListener(OnCopyListener onCopyListener) {
        this.onCopyListener = onCopyListener;
    }

    public String getCopyText() {
        return copyText;
    }

    public void setCopyText(String copyText) {
        this.copyText = copyText;
    }

    public interface OnCopyListener {
        void onCopy(String copyStr);
    }
}
