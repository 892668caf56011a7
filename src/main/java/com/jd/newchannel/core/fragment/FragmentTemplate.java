/*
 * Shows the template_page_frag layout in a support-library Fragment; newInstance creates the
 * fragment and attaches the given Bundle as its arguments.
 */
package com.jd.newchannel.core.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jd.b2b.framework.R;

/**
 * 定义模板Fragment
 *
 */

public class FragmentTemplate extends Fragment {

    private Bundle arguments;

    public static Fragment newInstance(Bundle bundle) {
        Fragment fragment = new FragmentTemplate();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Read here because the arguments set through newInstance are already attached to the
        // fragment by the time its view is created.
        arguments = getArguments();
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.template_page_frag, container, false); //返回显示的视图
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
