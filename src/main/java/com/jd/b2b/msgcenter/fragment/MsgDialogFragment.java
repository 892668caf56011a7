/*
 * Shows one JumpData message as a popup dialog that cannot be cancelled, reachable by its router
 * path and built with newInstance so the message travels in the arguments. onCreateView reads the
 * message, picks one of three layouts from msgBoxIcon and picType, and records the choice in
 * dialogType. Only then does it call initView, which binds text, click targets and the header
 * image by that type. A click on the detail button or the clickable image opens the message detail
 * and reports it through seeBombMsgDialog. The close button reports through reckonBombMsgDialog,
 * and both paths then dismiss the dialog.
 */
package com.jd.b2b.msgcenter.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jd.b2b.component.businessmodel.JumpData;
import com.jd.b2b.component.util.DensityUtil;
import com.jd.b2b.util.ImageLoader;
import com.jd.b2b.msgcenter.R;
import com.jd.b2b.msgcenter.contract.MsgCenterContract;
import com.jd.b2b.msgcenter.presenter.MsgCenterPresenter;
import com.jd.b2b.msgcenter.utils.MsgJumpLogic;
import com.weltetia.common.frame.IMyActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

@Route(path = "/msgcenter/msgdialog")
public class MsgDialogFragment extends DialogFragment implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private View mMenuView;

    private MsgCenterContract.Presenter presenter;
    private JumpData msg;
    private int dialogType;//0:没图片 1:头部有图片 2:头部有图片并且图片可以响应点击
    private boolean ishaspic = false;

    public static MsgDialogFragment newInstance(JumpData msg) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, 7388,
                new Class[]{JumpData.class}, MsgDialogFragment.class);
        if (proxyResult.isSupported) {
            return (MsgDialogFragment) proxyResult.result;
        }
        MsgDialogFragment fragment = new MsgDialogFragment();
        Bundle args = new Bundle();
        // The message must be Serializable to be stored here under the key "msg", which
        // onCreateView reads back.
        args.putSerializable("msg", msg);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 7389,
                new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        getDialog().requestWindowFeature(STYLE_NO_TITLE);

        getDialog().getWindow().setWindowAnimations(R.style.AnimBottom);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The back key and outside taps do not close the dialog, so its buttons are the only way
        // to dismiss it.
        setCancelable(false);
        try {
            // If the arguments are missing or unreadable, msg stays null and the text-only layout
            // is used.
            msg = (JumpData) getArguments().getSerializable("msg");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (msg != null && !TextUtils.isEmpty(msg.getMsgBoxIcon())) {
            // picType 0 maps to dialogType 1, a static header image. picType 1 maps to dialogType
            // 2, a clickable image area. Any other picType, or a missing icon, gives dialogType 0
            // and the text-only layout.
            if (msg.getPicType() == 0) {
                //头部有图片 不可点击
                dialogType = 1;
                mMenuView = inflater.inflate(R.layout.msg_show_picdialog_layout, container);
            } else if (msg.getPicType() == 1) {
                //头部有图片
                dialogType = 2;
                mMenuView = inflater.inflate(R.layout.msg_show_picdialog_hotarea_layout, container);
            } else {
                dialogType = 0;
                mMenuView = inflater.inflate(R.layout.msg_showdialog_layout, container);
            }
        } else {
            dialogType = 0;
            mMenuView = inflater.inflate(R.layout.msg_showdialog_layout, container);
        }

        // initView depends on msg and dialogType being set above.
        initView(mMenuView);
        // The presenter is created before the view is returned, so it exists before any click. The
        // host activity must implement IMyActivity, or this cast throws.
        presenter = new MsgCenterPresenter((IMyActivity) getActivity());
        return mMenuView;
    }

    private void initView(View mMenuView) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{mMenuView}, this, changeQuickRedirect, false, 7390,
                new Class[]{View.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // Without a message, no text is bound and only the close button gets a click listener.
        if (msg == null) {
            mMenuView.findViewById(R.id.close_btn).setOnClickListener(this);
            return;
        }
        // Only the layouts for types 0 and 1 are bound with title, content and a detail button.
        // Type 2 is driven by clickable_view instead.
        if (dialogType == 0 || dialogType == 1) {
            TextView msg_title = (TextView) mMenuView.findViewById(R.id.msg_title);
            TextView msg_content = (TextView) mMenuView.findViewById(R.id.msg_content);
            TextView godetail = (TextView) mMenuView.findViewById(R.id.godetail);
            msg_title.setText(msg.getTitle());
            msg_content.setText(msg.getContent());
            // Lets long content scroll inside its TextView.
            msg_content.setMovementMethod(ScrollingMovementMethod.getInstance());
            godetail.setOnClickListener(this);
        }
        ImageView close_btn = (ImageView) mMenuView.findViewById(R.id.close_btn);
        close_btn.setOnClickListener(this);
        if (dialogType == 2) {
            View clickable_view = mMenuView.findViewById(R.id.clickable_view);
            clickable_view.setOnClickListener(this);
        }
        final ImageView image = (ImageView) mMenuView.findViewById(R.id.image);
        // A layout without an image view skips image loading entirely.
        if (image != null) {
            // The target width is 260 dp converted to pixels, for example 780 pixels at a density
            // of 3.
            final ImageLoader loader = new ImageLoader(image, getActivity(), msg.getMsgBoxIcon(), DensityUtil.dip2px(getActivity(), 260), new RelativeLayout.LayoutParams(0, 0));
            // Type 1 posts the load to the image view's queue, so it runs after the current layout
            // pass. Type 2 loads at once through displayImage, and type 0 loads nothing.
            if (dialogType == 1)
                image.post(new Runnable() {
                    @Override
                    public void run() {
                        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7392,
                                new Class[0], Void.TYPE);
                        if (proxyResult.isSupported) {
                            return;
                        }
                        loader.getHttpImage(true);
                    }
                });
            else if (dialogType == 2)
                loader.displayImage(image);
        }
    }

    @Override
    public void onClick(View view) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7391,
                new Class[]{View.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        int id = view.getId();
        // Ids other than close_btn, godetail and clickable_view fall through and do nothing.
        if (id != R.id.close_btn) {
            if (id == R.id.godetail || view.getId() == R.id.clickable_view) {
                // The detail screen is opened first, then the message is reported as seen, then
                // the dialog is dismissed.
                MsgJumpLogic.startMsgDetail(msg);
                presenter.seeBombMsgDialog(null, msg);
                // Allowing state loss lets the dismissal go through even after the activity has
                // saved its state.
                dismissAllowingStateLoss();
            }
            return;
        }
        // Closing reports the message through reckonBombMsgDialog rather than seeBombMsgDialog.
        presenter.reckonBombMsgDialog(null, msg);
        dismissAllowingStateLoss();
    }
}
