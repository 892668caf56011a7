/*
 * Dialog that shares an image file, given by path, to WeChat friends, WeChat moments or QQ.
 * newInstance puts the path into the arguments, and onCreateView reads it back, sets the dialog
 * options and registers this class as the click listener for all four buttons. onClick maps the
 * tapped button to a share type, calls share, and then always dismisses. share builds a ShareInfo
 * from the file and sends it through the platform utility whose check passes.
 */
package com.jd.b2b.me.auth.fragment;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.share.QQUtil;
import com.jd.b2b.share.ShareInfo;
import com.jd.b2b.share.ShareUtil;
import com.jd.b2b.share.WeixinUtil;
import com.jd.newchannel.core.dialog.AnimatedDialogFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;

public class SharePicDialogFragment extends AnimatedDialogFragment implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView shareCancel;
    private View shareWx;
    private View shareFriends;
    private View shareQq;
    /**
     * Set in onCreateView from the "path" argument, so share depends on the view having been
     * created first.
     */
    private String path;

    public SharePicDialogFragment() {
    }

    /**
     * Only "path" is put into the arguments, so onCreateView falls back to its default values for
     * the animation style and the outside-touch setting.
     */
    public static SharePicDialogFragment newInstance(String path) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 5712, new Class[]{String.class}, SharePicDialogFragment.class);
        if (result.isSupported) {
            return (SharePicDialogFragment) result.result;
        } else {
            Bundle args = new Bundle();
            args.putString("path", path);
            SharePicDialogFragment fragment = new SharePicDialogFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 5713, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        } else {
            View view = inflater.inflate(R.layout.share_pic_dialog, container, false);
            // Uses the arguments' values when present; otherwise the animation style defaults to
            // 256 and outside touches cancel the dialog.
            this.mAnimationStyle = this.getArguments().getInt("animationStyle", 256);
            this.mCanceledOnTouchOutside = this.getArguments().getBoolean("canceledOnTouchOutside", true);
            this.shareCancel = (TextView) view.findViewById(R.id.share_cancel);
            this.shareWx = view.findViewById(R.id.share_wx);
            this.shareFriends = view.findViewById(R.id.share_friends);
            this.shareQq = view.findViewById(R.id.share_qq);
            this.shareCancel.setOnClickListener(this);
            this.shareWx.setOnClickListener(this);
            this.shareFriends.setOnClickListener(this);
            this.shareQq.setOnClickListener(this);
            this.path = this.getArguments().getString("path");
            return view;
        }
    }

    @Override
    public void onClick(View v) {
        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5714, new Class[]{View.class}, Void.TYPE).isSupported) {
            // share_cancel falls into the default case, so it only dismisses; each share button
            // maps to its own type string, which share then matches.
            switch (v.getId()) {
                case R.id.share_friends:
                    this.share("Wxmoments");
                    break;
                case R.id.share_qq:
                    this.share("QQfriends");
                    break;
                case R.id.share_wx:
                    this.share("Wxfriends");
                    break;
                default:
                    break;
            }
            // Runs after every click, including a share that did nothing because its platform
            // check failed.
            this.dissMissFragment();
        }
    }

    public void dissMissFragment() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5715, new Class[0], Void.TYPE).isSupported) {
            this.dismiss();
        }
    }

    private void share(String shareType) {
        if (!PatchProxy.proxy(new Object[]{shareType}, this, changeQuickRedirect, false, 5716, new Class[]{String.class}, Void.TYPE).isSupported) {
            ShareInfo info = new ShareInfo();
            // The file is decoded as the logo and its path stored as well, and the info is handed
            // to ShareUtil before any platform is chosen.
            info.setShareLogo(BitmapFactory.decodeFile(this.path));
            info.setPicPath(this.path);
            ShareUtil.setShareInfo(info, null);
            // Both WeChat types go through doWXShare with the same file and differ only in the
            // boolean, true for Wxfriends and false for Wxmoments; if the matching check fails, or
            // the type is unknown, nothing is sent.
            if (shareType.equals("Wxfriends") && WeixinUtil.check()) {
                WeixinUtil.doWXShare(info, true, new File(this.path));
            } else if (shareType.equals("Wxmoments") && WeixinUtil.check()) {
                WeixinUtil.doWXShare(info, false, new File(this.path));
            } else if (shareType.equals("QQfriends") && QQUtil.check()) {
                QQUtil.sharePicToQQ(info);
            }
        }
    }
}
