/*
 * Shows the authorization-failed page as a fragment. newInstance attaches the given bundle as
 * arguments; onCreateView keeps those arguments and inflates auth_failure_page_frag, and
 * onViewCreated only passes the call on to the superclass. Each method first offers the call to
 * PatchProxy and returns or skips the proxy's result when it reports isSupported.
 */
package com.jd.b2b.me.auth.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jd.b2b.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class AuthFailureFragment extends Fragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Bundle arguments;

    /**
     * Factory that creates the fragment and attaches the bundle as its arguments, so the bundle
     * can be read back once the view is created.
     */
    public static Fragment newInstance(Bundle bundle) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bundle}, null, changeQuickRedirect, true, 5703, new Class[]{Bundle.class}, Fragment.class);
        if (result.isSupported) {
            return (Fragment) result.result;
        } else {
            Fragment fragment = new AuthFailureFragment();
            fragment.setArguments(bundle);
            return fragment;
        }
    }

    /**
     * 我的-授权管理-授权审核失败页面-主容器
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 5704, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        } else {
            // Reads the bundle given to newInstance; nothing else in this class uses it after this
            // point.
            arguments = getArguments();
            View view = inflater.inflate(R.layout.auth_failure_page_frag, container, false);
            return view;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The superclass runs only when PatchProxy does not handle the call.
        if (!PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 5705, new Class[]{View.class, Bundle.class}, Void.TYPE).isSupported) {
            super.onViewCreated(view, savedInstanceState);
        }
    }
}
