/*
 * Lays out a list of entry entities as a grid of horizontal rows inside this LinearLayout.
 * updateItems stores the cell layout resource, splits the list into rows of `column` cells and
 * calls addColum for each cell. addColum inflates the cell, fills icon, title, dot and count badge
 * from the entity, and forwards clicks to the registered listener. Slots past the end of the list
 * become invisible cells, so a short last row keeps the same cell widths as full rows. Rows are
 * appended after any children already present.
 */
package com.jd.b2b.component.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.component.util.ImageTools;
import com.jd.b2b.component.util.image.ImageLoader;
import com.jd.b2b.modle.WoItemEntity;
import com.jd.b2b.modle.WoSubItemEntity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class MeSubIndexView extends LinearLayout {
    public static final int COLUMN_NUM_FOUR = 4;
    public static final int COLUMN_NUM_THREE = 3;
    private OnItemClickListener mListener;
    /**
     * Layout for ordinary cells; updateItems sets it before any addColum call reads it.
     */
    private int mItemRootResId;
    public static ChangeQuickRedirect changeQuickRedirect;

    public MeSubIndexView(Context context) {
        super(context);
    }

    public MeSubIndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * column must be above zero or the row count divides by zero; items must be non-null.
     */
    public void updateItems(List<WoItemEntity> items, int column, int resId) {
        if (PatchProxy.proxy(new Object[]{items, new Integer(column), new Integer(resId)}, this, changeQuickRedirect, false, 2749, new Class[]{List.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mItemRootResId = resId;
        int size = items.size();
        // Ceiling division: 7 items in 4 columns gives 7 / 4 + 1 = 2 rows.
        int numRows = size % column == 0 ? size / column : size / column + 1;

        int index = 0;
        for (int row = 0; row < numRows; row++) {
            LinearLayout layout = new LinearLayout(getContext());
            for (int col = 0; col < column; col++) {
                index = row * column + col;
                WoSubItemEntity data = null;
                // Indices past the list leave data null, producing a placeholder cell; with 7
                // items and 4 columns, index 7 is one.
                if (index < size) {
                    WoItemEntity item = items.get(index);
                    data = item;
                }
                addColum(layout, data);
            }
            // Each row spans the full width and wraps its tallest cell.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            addView(layout, layoutParams);
        }
    }

    private void addColum(LinearLayout layout, final WoSubItemEntity data) {
        if (PatchProxy.proxy(new Object[]{layout, data}, this, changeQuickRedirect, false, 2750, new Class[]{LinearLayout.class, WoSubItemEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        View item = null;
        // The "mygoldColor" entry gets its own layout; every other cell, and every placeholder,
        // uses the stored resource.
        if (data != null && "mygoldColor".equals(data.getClientFun())) {
            item = inflate(getContext(), R.layout.layout_me_dynamic_sub_item_jincai, null);
        } else {
            item = inflate(getContext(), mItemRootResId, null);
        }
        if (data != null) {
            ImageView icon = (ImageView) item.findViewById(R.id.im_sub_title_icon);
            if (!TextUtils.isEmpty(data.getImgUrl())) {
                ImageLoader.loadImage(icon, ImageTools.getFullImageURL(data.getImgUrl()));
            }
            TextView title = (TextView) item.findViewById(R.id.tv_sub_title);
            title.setText(data.getTitle());
            TextView tvDot = (TextView) item.findViewById(R.id.item_dot);
            // The dot view is optional in the layout; it is shown only when memberUpStatus is
            // exactly "1".
            if (tvDot != null) {
                tvDot.setTag(data.getClientFun());
                if (data.getMemberUpStatus() != null && "1".equals(data.getMemberUpStatus())) {
                    tvDot.setVisibility(View.VISIBLE);
                } else {
                    tvDot.setVisibility(View.GONE);
                }
            }
        } else {
            // INVISIBLE, not GONE, so the placeholder still takes its share of the row.
            item.setVisibility(View.INVISIBLE);
        }

        // The badge shows showText as a number: text that is null or does not parse leaves count
        // at 0 and hides the badge, and values above 99 show as "99+". Example: "5" shows 5, "120"
        // shows 99+, "abc" is hidden.
        TextView redMessage = (TextView) item.findViewById(R.id.order_count);
        if (redMessage != null && data != null) {
            redMessage.setVisibility(VISIBLE);
            redMessage.setText(data.getShowText());
            int count = 0;
            try {
                count = Integer.parseInt(data.getShowText());
            } catch (Exception e) {

            }

            if (count == 0) {
                redMessage.setVisibility(GONE);
            } else {
                if (count > 99) {
                    redMessage.setText("99+");
                } else {
                    redMessage.setText(data.getShowText());
                }
            }
        }
        // These rules run after the numeric rule and override it: "mygoldColor" shows any
        // non-empty text, even non-numeric, on a rectangular background, while "beans" and
        // "coupon" always hide the badge.
        if (redMessage != null && data != null && !TextUtils.isEmpty(data.getClientFun())) {
            if ("mygoldColor".equals(data.getClientFun())) {
                redMessage.setBackgroundResource(R.drawable.shape_red_message_count_bg_rect);
                if (!TextUtils.isEmpty(data.getShowText())) {
                    redMessage.setVisibility(View.VISIBLE);
                    redMessage.setText(data.getShowText());
                } else {
                    redMessage.setVisibility(View.GONE);
                }
            }

            if (data.getClientFun().equals("beans") || data.getClientFun().equals("coupon")) {
                redMessage.setVisibility(View.GONE);
            }
        }
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2751, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (mListener != null) {
                    // data is the cell's entity, captured when the cell was built.
                    mListener.onClick(data);
                }
            }
        });
        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Every cell has weight 1, so cells in a row share the width equally.
        rowParams.weight = 1;
        layout.addView(item, rowParams);
    }

    public interface OnItemClickListener {
        void onClick(WoSubItemEntity data);
    }
}
