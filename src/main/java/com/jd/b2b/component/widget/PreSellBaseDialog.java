/*
 * A dialog shell anchored to the bottom of the screen, which subclasses fill in through three
 * abstract hooks: the body view, the title text and the confirm-button text. During onCreate, init
 * inflates the shared layout and places the hooks' results into the title, the button and the
 * frame. It then stretches the window to the display width. Clicks on the confirm button and the
 * cancel image go to one inner listener, which forwards them to the ClickListenerInterface given
 * to setClickListener. Cancel also dismisses the dialog, while confirm leaves dismissal to the
 * callback.
 */
package com.jd.b2b.component.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.b2b.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class PreSellBaseDialog extends Dialog {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;

    /**
     * init calls this twice, once for the null check and once to add the result, so each call
     * should return a new view with no parent; a null result leaves the frame empty.
     */
    abstract View setContentView();

    /**
     * The text hooks are also read twice each, and an empty or null result keeps the layout's own
     * text.
     */
    abstract String setTitle();

    abstract String setConfirmText();

    public PreSellBaseDialog(@NonNull Context context) {
        super(context, R.style.PreSellThemeDialog);
        this.context = context;
    }

    public PreSellBaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When the PatchProxy hook reports the call as handled, the method returns at once, and
        // super.onCreate and init do not run.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2905, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // The hooks run here and not in the constructor, so subclass fields assigned after
        // super(...) are already set when they are called.
        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2906, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        View mView = LayoutInflater.from(context).inflate(R.layout.layout_pre_sell_base_dailog, null);
        // This is Dialog's setContentView(View) overload, not the abstract no-argument hook of the
        // same name.
        setContentView(mView);

        TextView title = (TextView) mView.findViewById(R.id.title);
        TextView confirm = (TextView) mView.findViewById(R.id.confirm_btn);
        ImageView cancel = (ImageView) mView.findViewById(R.id.cancel);
        FrameLayout mFrameLayout = (FrameLayout) mView.findViewById(R.id.frame_layout);

        if (!TextUtils.isEmpty(setTitle())) {
            title.setText(setTitle());
        }

        if (!TextUtils.isEmpty(setConfirmText())) {
            confirm.setText(setConfirmText());
        }

        if (setContentView() != null) {
            mFrameLayout.addView(setContentView());
        }

        confirm.setOnClickListener(new clickListener());
        cancel.setOnClickListener(new clickListener());

        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.PreSellThemeDialogAnimation);
        // Zero decor padding plus a width equal to the display's widthPixels lets the
        // bottom-anchored window span the screen edge to edge.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        lp.width = d.widthPixels;
        dialogWindow.setAttributes(lp);

    }

    private class clickListener implements View.OnClickListener {
        public ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2907, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            switch (v.getId()) {
                case R.id.confirm_btn:
                    // With no callback set, the confirm click has no effect at all.
                    if (clickListenerInterface != null) {
                        clickListenerInterface.doConfirm();
                    }
                    break;
                case R.id.cancel:
                    if (clickListenerInterface != null) {
                        clickListenerInterface.doCancel();
                    }
                    // Cancel notifies the callback first, so doCancel runs while the dialog is
                    // still showing.
                    if (isShowing()) {
                        dismiss();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Null until setClickListener is called; both subclasses register themselves here during
     * onCreate.
     */
    private ClickListenerInterface clickListenerInterface;

    public interface ClickListenerInterface {

        public void doConfirm();

        public void doCancel();
    }

    /**
     * 设置接口
     *
     * @param clickListenerInterface
     */
    public void setClickListener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

}
