/*
 * Template fragment that splits setup into hooks. onAttach stores the context, onCreate hands the
 * presenter field to setPresenter, and onCreateView inflates attachLayoutId() and then calls
 * initView and initData in that order. The fragment lifecycle runs onAttach before onCreate and
 * onCreate before onCreateView, so mContext is set by the time initView and initData run.
 */
package com.jd.b2b.component.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * description: 基类
 */

public abstract class BaseFragment<T extends IBasePresenter, R> extends Fragment implements IBaseView<T,R> {
  public static ChangeQuickRedirect changeQuickRedirect;
  protected T presenter;
  @NonNull
  protected Context mContext;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1433, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
      return;
    }
    super.onCreate(savedInstanceState);
    // The field is passed as it stands at this point, so it is null unless a subclass assigned
    // presenter before onCreate.
    setPresenter(presenter);
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 1434, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
    if (proxyResult.isSupported) {
      return (View) proxyResult.result;
    }
    // attachToRoot is false because the fragment manager adds the returned view; the container
    // only supplies layout parameters.
    View view = inflater.inflate(attachLayoutId(), container, false);
    initView(view);
    initData();
    return view;
  }

  @Override
  public void onAttach(Context context) {
    if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 1435, new Class[]{Context.class}, Void.TYPE).isSupported) {
      return;
    }
    super.onAttach(context);
    mContext = context;
  }

  /**
   * description: 初始化试图 和 数据
   */
  public abstract int attachLayoutId();

  public abstract void initView(View view);

  public abstract void initData();

}
