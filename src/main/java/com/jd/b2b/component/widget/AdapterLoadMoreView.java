/*
 * Supplies the footer for a BaseRecyclerViewAdapterHelper load-more row. It names the layout and
 * the loading, failed and finished child views that the library toggles, and lets callers replace
 * the finished-state text, which convert writes before the library's own convert runs.
 */
package com.jd.b2b.component.widget;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.jd.b2b.framework.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AdapterLoadMoreView extends LoadMoreView {

  public static ChangeQuickRedirect changeQuickRedirect;
  String load_end_text = null;

  @Override
  public int getLayoutId() {
    return R.layout.view_adapter_load_more;
  }

  public void setLoadEndText(String load_end_text){
    this.load_end_text = load_end_text;
  }

  @Override
  public void convert(final BaseViewHolder holder) {
    if(PatchProxy.proxy(new Object[]{holder},this,changeQuickRedirect,false,2637,new Class[]{BaseViewHolder.class},Void.TYPE).isSupported){
      return;
    }
    // The custom text is applied only in the end state and only when it is non-empty; with the
    // default null, tv_load_end keeps the text its layout gives it.
    if (getLoadMoreStatus() == LoadMoreView.STATUS_END) {
      if (!TextUtils.isEmpty(load_end_text))
        holder.setText(R.id.tv_load_end, load_end_text);
    }
    super.convert(holder);
  }

  @Override
  public int getLoadingViewId() {
    return R.id.load_more_loading_view;
  }

  @Override
  public int getLoadFailViewId() {
    return R.id.load_more_load_fail_view;
  }

  @Override
  public int getLoadEndViewId() {
    return R.id.load_more_load_end_view;
  }
}
