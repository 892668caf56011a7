/*
 * Shows category or brand choices as toggle labels in a RecyclerView and reports each tap. The
 * adapter works on a list owned by the caller and flips the tapped item's isSelected flag in
 * place. It then redraws the whole list and passes the item's id and name to the selection
 * listener. Each method first asks PatchProxy whether a patch replaces it; if so, the patch's
 * result is used instead.
 */
package com.jd.b2b.commonuselist.filter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jd.b2b.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class CommonUseListCategoryAdapter extends RecyclerView.Adapter<CommonUseListCategoryViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private CategorySelectedListener selectedListener;
    /**
     * Kept by reference, not copied, so selection changes made here are seen by whoever built the
     * list.
     */
    private List<CategoryModel> categoryList;

    public CommonUseListCategoryAdapter(List<CategoryModel> categoryList, CategorySelectedListener selectedListener) {
        this.categoryList = categoryList;
        this.selectedListener = selectedListener;
    }

    @Override
    public CommonUseListCategoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{viewGroup, i}, this, changeQuickRedirect, false, 1301, new Class[]{ViewGroup.class, Integer.TYPE}, CommonUseListCategoryViewHolder.class);
        if (proxyResult.isSupported) return (CommonUseListCategoryViewHolder) proxyResult.result;
        // Inflated with attachToRoot false so the RecyclerView attaches the row itself.
        return new CommonUseListCategoryViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.common_use_list_category_list_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(CommonUseListCategoryViewHolder holder, int i) {
        if (PatchProxy.proxy(new Object[]{holder, i}, this, changeQuickRedirect, false, 1302, new Class[]{CommonUseListCategoryViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported)
            return;

        // The item at position i. Its isSelected flag decides the label's selected state below.
        final CategoryModel bean = categoryList.get(i);
        if (bean != null) {
            holder.tvItem.setText(bean.cname);
            holder.tvItem.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1304, new Class[]{View.class}, Void.TYPE).isSupported)
                        return;

                    // Toggling lets several items be selected at once. No step here clears the
                    // others.
                    bean.isSelected = !bean.isSelected;
                    // Rebinds every row so each label's selected state matches its flag.
                    notifyDataSetChanged();
                    // The listener is optional. cid is sent as a string followed by the name; for
                    // example, cid 10958 becomes "10958".
                    if (null != selectedListener)
                        selectedListener.onSelected(String.valueOf(bean.cid), bean.cname);
                }
            });
        }

        holder.tvItem.setSelected(bean.isSelected);
    }

    @Override
    public int getItemCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1303, new Class[]{}, Integer.TYPE);
        if (proxyResult.isSupported) return (int) proxyResult.result;
        return categoryList.size();
    }

    /**
     * One row model shared by both filters: cid holds either a category id or a brand id.
     */
    public static class CategoryModel implements Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int cid;
        public String cname;
        public boolean isSelected;

        @Override
        public CategoryModel clone() throws CloneNotSupportedException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1305, new Class[]{}, CategoryModel.class);
            if (proxyResult.isSupported) return (CategoryModel) proxyResult.result;
            // This is a shallow Object.clone copy. The instance fields are primitives and a
            // String, so changing the copy's selection does not touch the original.
            return (CategoryModel) super.clone();
        }
    }

    /**
     * Receives the chosen item as varargs, the id string first and then the name.
     */
    interface CategorySelectedListener {
        void onSelected(String... params);
    }

}
