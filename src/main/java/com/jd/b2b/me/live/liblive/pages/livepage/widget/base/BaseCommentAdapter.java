/*
 * Feeds a ListView of chat rows from a list of BaseComment and leaves row creation and binding to
 * subclasses through createItemLayout and bindItemLayout. Each row's view type is the comment's
 * type field. getView builds a new view with a BaseCommentViewHolder only when no recycled view is
 * offered, and stores the holder as the view tag so later binds can reuse it. getViewHeight turns
 * a design height into pixels from the screen height, using the isPortial flag set at construction
 * or through setPortial. Methods that call PatchProxy.proxy return its result instead of running
 * their body whenever it reports isSupported.
 */
package com.jd.b2b.me.live.liblive.pages.livepage.widget.base;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.live.videoplayer.util.UpdateTextViewColor;
import com.lorvidor.utils.LogUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

/**
 * 直播评论区域Adapter基类
 *
 */
public abstract class BaseCommentAdapter extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected final Context mContext;
    protected LayoutInflater mInflater;
    private final String TAG = BaseCommentAdapter.class.getSimpleName();
    /**
     * Holds the list object the constructor received, so items added to it elsewhere appear after
     * notifyDataSetChanged; a null list makes getCount report 0.
     */
    private ArrayList<BaseComment> data;
    private boolean isPortial = true;
    /**
     * Zero until the first getViewHeight call measures the display; after that the cached value is
     * reused.
     */
    private int mScreenHeight;

    /**
     * The inflater is fetched once here for subclasses to use in createItemLayout.
     */
    public BaseCommentAdapter(Context context, ArrayList<BaseComment> data, boolean isPortial) {
        mContext = context;
        this.data = data;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.isPortial = isPortial;
    }

    @Override
    public void notifyDataSetChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6151, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.notifyDataSetChanged();
    }

    @Override // android.widget.Adapter
    public int getCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6152, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (data == null) {
            return 0;
        }
        return data.size();
    }

    @Override // android.widget.Adapter
    public int getItemViewType(int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 6153, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        try {
            // The type must lie in 0..5, because ListView uses it to index its recycled-view
            // pools, which are sized by getViewTypeCount.
            return data.get(position).type;
        } catch (NumberFormatException e) {
            LogUtils.logDebug(TAG, "getItemViewType NumberFormatException");
            return 1;
        }
    }

    @Override // android.widget.Adapter
    public Object getItem(int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 6154, new Class[]{Integer.TYPE}, Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }
        return data.get(position);
    }

    @Override // android.widget.Adapter
    public long getItemId(int position) {
        // Positions double as ids, so a row's id shifts whenever rows before it are removed, as
        // BaseCommentView does when it drops the oldest entry.
        return position;
    }

    @Override // android.widget.Adapter
    public int getViewTypeCount() {
        // Six types cover the values 0 to 5 that BaseCommentView assigns to BaseComment.type.
        return 6;
    }

    @Override // android.widget.Adapter
    public View getView(int position, View view, ViewGroup viewGroup) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position), view, viewGroup}, this, changeQuickRedirect, false, 6155, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        BaseCommentViewHolder baseCommentViewHolder;
        View itemView;
        // No recycled view is offered, so a fresh holder is made and the subclass inflates the
        // layout for this row's type and fills the holder's fields.
        if (view == null) {
            baseCommentViewHolder = new BaseCommentViewHolder();
            itemView = createItemLayout(viewGroup, getItemViewType(position), baseCommentViewHolder);
            // The else branch reads this tag back, so a recycled view is expected to carry the
            // holder set here.
            if (itemView != null) {
                itemView.setTag(baseCommentViewHolder);
            }
        } else {
            baseCommentViewHolder = (BaseCommentViewHolder) view.getTag();
            itemView = view;
        }
        // Binding runs for new and recycled views alike, so bindItemLayout must reset every field
        // it may have set for an earlier row.
        bindItemLayout(position, baseCommentViewHolder, data.get(position));
        return itemView;
    }

    public void setUserHelpColor(String text, String userName, int color, TextView textView) {
        if (PatchProxy.proxy(new Object[]{text, userName, new Integer(color), textView}, this, changeQuickRedirect, false, 6156, new Class[]{String.class, String.class, Integer.TYPE, TextView.class}, Void.TYPE).isSupported) {
            return;
        }
        // Nothing is colored unless the match rule accepts text and userName.
        if (!UpdateTextViewColor.getInstance().setMatchRule(text, userName)) {
            return;
        }
        // Example: text "Hi Tom!" and userName "Tom" give start 3 and end 6, the span passed to
        // setForeColor.
        int indexOf = text.indexOf(userName);
        int length = indexOf + userName.length();
        UpdateTextViewColor.getInstance().setForeColor(text, indexOf, length, color, textView);
    }

    private void setAnchorHelpColor(String text, String key, TextView textView) {
        if (PatchProxy.proxy(new Object[]{text, key, textView}, this, changeQuickRedirect, false, 6157, new Class[]{String.class, String.class, TextView.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!UpdateTextViewColor.getInstance().setMatchRule(text, key)) {
            return;
        }
        // Uses the same span rule as setUserHelpColor, but with a fixed color parsed from a hex
        // string instead of a caller-supplied one.
        int indexOf = text.indexOf(key);
        int length = indexOf + key.length();
        UpdateTextViewColor.getInstance().setForeColor(text, indexOf, length, Color.parseColor("#111111"), textView);
    }

    /**
     * Called from getView for every row shown, with the holder filled by createItemLayout or taken
     * from a recycled view, and the comment at that position.
     */
    public abstract void bindItemLayout(int position, BaseCommentViewHolder baseCommentViewHolder, BaseComment baseComment);

    /**
     * Called once per new row view with the row's type; it should fill the holder's fields and
     * return the root view, which getView then tags with the holder.
     */
    public abstract View createItemLayout(ViewGroup viewGroup, int viewType, BaseCommentViewHolder baseCommentViewHolder);

    /**
     * Scales designHeight by the screen height, with a different divisor per orientation.
     */
    public int getViewHeight(Context context, int designHeight) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, new Integer(designHeight)}, this, changeQuickRedirect, false, 6158, new Class[]{Context.class, Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (this.mScreenHeight == 0) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            ((WindowManager) context.getSystemService("window")).getDefaultDisplay().getMetrics(displayMetrics);
            this.mScreenHeight = displayMetrics.heightPixels;
        }
        // Portrait example: designHeight = 100 on a 2672-pixel screen gives 200. Landscape on a 1508-pixel
        // screen also gives 200.
        return this.isPortial ? (int) ((float) designHeight * this.mScreenHeight / 1336.0f) : (int) ((float) designHeight * this.mScreenHeight / 754.0f);
    }

    /**
     * Only changes which divisor later getViewHeight calls use; nothing is redrawn here.
     */
    public void setPortial(boolean isPortial) {
        this.isPortial = isPortial;
    }

    /**
     * Non-static, so each holder is tied to the adapter instance that created it; its fields stay
     * null unless createItemLayout assigns them.
     */
    public class BaseCommentViewHolder {
        public ImageView addCarImg;
        public LinearLayout contentLayout;
        public TextView itemMessageIcon;
        public TextView itemText;

        protected BaseCommentViewHolder() {
        }
    }
}
