/*
 * Shows the store and company named in a scanned authorization request, with its permission list,
 * and sends the approval when the OK button is tapped. newInstance stores the parsed EntityBarInfo
 * in the arguments. onCreateView builds the presenter, which starts the info request, and then
 * binds the views. The presenter answers through the BeiquanFragmentView callbacks: load results
 * fill the text views and list, approval success toasts and finishes the host activity, and errors
 * only toast.
 */
package com.jd.b2b.thirdbuiness.beiquan.auth;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.thirdbuiness.beiquan.auth.adapter.AdapterPermission;
import com.jd.b2b.thirdbuiness.beiquan.entity.EntityBarInfo;
import com.jd.b2b.thirdbuiness.beiquan.entity.EntityStoreAuthInfo;
import com.weltetia.common.utils.ToastUtils;

public class BeiquanFragment extends Fragment implements View.OnClickListener, BeiquanFragmentView {
    private View rootView;
    private TextView text_auth_msg, text_commony_msg;
    private RecyclerView recycleview;

    private AdapterPermission adapterPermission; //权限适配
    private BeiquanFragmentPersenter presenter;
    private EntityBarInfo barInfo;

    public static BeiquanFragment newInstance(EntityBarInfo barInfo) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("barInfo", barInfo);
        BeiquanFragment f = new BeiquanFragment();
        f.setArguments(bundle);
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.f_beiquan, null);
        // The presenter is built before the views are bound; a null barInfo makes loadBarcode call
        // onLoadAuthInfoError at once, which only toasts and so does not need the views.
        initPresenter();
        initViews();

        return rootView;
    }

    private void initViews() {
        text_auth_msg = (TextView) rootView.findViewById(R.id.text_auth_msg);
        text_commony_msg = (TextView) rootView.findViewById(R.id.text_commony_msg);
        recycleview = (RecyclerView) rootView.findViewById(R.id.recycleview);
        rootView.findViewById(R.id.btn_ok).setOnClickListener(this);
    }

    /**
     * 页面初始化处理
     */
    private void initPresenter() {
        presenter = new BeiquanFragmentPersenter(this);
        // newInstance always sets the arguments, but the stored barInfo is null when the activity
        // could not parse the scan.
        barInfo = (EntityBarInfo) getArguments().getSerializable("barInfo");
        presenter.loadBarcode((MyActivity) getActivity(), barInfo);
    }

    @Override
    public void onLoadAuthInfoSucess(EntityStoreAuthInfo data) {
        // A null payload leaves the text views and list empty.
        if (data == null) return;
        text_auth_msg.setText(data.storeName);
        text_commony_msg.setText(data.companyName);

        // Without a permission list no adapter is attached, so the RecyclerView shows nothing.
        if (data.authDescList != null) {
            adapterPermission = new AdapterPermission(data.authDescList);
            LinearLayoutManager llm = new LinearLayoutManager(getContext());
            llm.setOrientation(LinearLayoutManager.VERTICAL);
            recycleview.setLayoutManager(llm);
            recycleview.setAdapter(adapterPermission);
        }
    }

    @Override
    public void onLoadAuthInfoError(String message) {
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showToast(message);
        } else {
            ToastUtils.showToast("获取数据失败");
        }
    }

    @Override
    public void onAuthStroeSucess(String message) {
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showToast(message);
        } else {
            ToastUtils.showToast("授权成功");
        }
        // Success ends the whole authorization screen, not just this fragment.
        getActivity().finish();
    }

    @Override
    public void onAuthStroeError(String message) {

        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showToast(message);
        } else {
            ToastUtils.showToast("获取数据失败");
        }
    }

    @Override
    public Fragment getViewFragment() {
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                // Sends the approval with the same barInfo; the presenter ignores the tap until a
                // load response has been parsed.
                presenter.authStore((MyActivity) getActivity(), barInfo);
                break;
        }
    }
}
