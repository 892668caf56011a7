/*
 * Builds a grid of clickable entries from a list of element data, with at most two rows of four or
 * five columns. updateModules throws away all existing rows and rebuilds them, storing the
 * background flag first because addColum reads it to choose the text color. addColum inflates one
 * equally weighted cell per slot. Slots past the end of the data still get a cell, which is hidden
 * so the last row keeps its column widths. Clicks go to the callback from setCallback, which is
 * read at click time, so it can be set after the cells are built.
 */
package com.jd.b2b.component.widget.home;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.component.interfaces.OnElementClickListener;
import com.jd.b2b.component.util.ImageTools;
import com.jd.b2b.home.model.ElementDatas;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class HomeFunctionView extends LinearLayout {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 五列样式的template_id
     */
    private static final int TEMPLATE_ID_WITH_FIVE_COLUMN = 13;

    private static final int COLUMN_NUM_FOUR = 4;

    private static final int COLUMN_NUM_FIVE = 5;

    /**
     * Read only when a cell is clicked; if it is null, the click is ignored.
     */
    private OnElementClickListener mCallback;

    /**
     * Must be set before the cells are built: true gives white text, false gives the common text
     * color.
     */
    private boolean mHasBackground;

    public HomeFunctionView(Context context) {
        super(context);
    }

    public HomeFunctionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public void setCallback(OnElementClickListener callback) {
        mCallback = callback;
    }

    public void updateModules(List<ElementDatas> updateMod, boolean hasBackground, int templeteId) {
        if (PatchProxy.proxy(new Object[]{updateMod, new Byte(hasBackground ? (byte) 1 : (byte) 0), new Integer(templeteId)}, this, changeQuickRedirect, false, 3097, new Class[]{List.class, Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mHasBackground = hasBackground;
        this.removeAllViews();
        int columnNum = templeteId == TEMPLATE_ID_WITH_FIVE_COLUMN ? COLUMN_NUM_FIVE : COLUMN_NUM_FOUR;
        // Ceiling division: 7 elements in 4 columns give 7/4 + 1 = 2 rows, and 8 give exactly 2.
        // An empty list gives 0 rows, which leaves the view empty.
        int lineNum = updateMod.size() % columnNum == 0 ? updateMod.size() / columnNum : updateMod.size() / columnNum + 1;
        // Elements beyond two full rows are dropped, e.g. with 12 elements in four columns only
        // the first 8 are shown.
        lineNum = lineNum > 2 ? 2 : lineNum;//最多显示两行
        for (int i = 0; i < lineNum; i++) {
            LinearLayout linearLayout = new LinearLayout(getContext());
            for (int j = 0; j < columnNum; j++) {
                // 不足一行的位置用占位视图补齐
                ElementDatas element = null;
                // i * columnNum + j is the flat index into the list; it is also passed to addColum
                // as the click position.
                if (i * columnNum + j < updateMod.size()) {
                    element = updateMod.get(i * columnNum + j);
                }
                addColum(linearLayout, element, i * columnNum + j);
            }
            this.addView(linearLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private void addColum(LinearLayout linearLayout, final ElementDatas data, final int posistion) {
        if (PatchProxy.proxy(new Object[]{linearLayout, data, new Integer(posistion)}, this, changeQuickRedirect, false, 3098, new Class[]{LinearLayout.class, ElementDatas.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Inflated with no parent, so the cell's size comes from the weighted params added below.
        View view = inflate(getContext(), R.layout.home_new_function_item, null);
        if (data != null) {
            ImageView icon = (ImageView) view.findViewById(R.id.element_icon);
            if (!TextUtils.isEmpty(data.getImgUrl())) {
                ImageTools.loadImgOrGifUrl(getContext(), data.getImgUrl(), icon);
            } else {
                icon.setImageResource(R.drawable.ic_function_empty);
            }

            TextView text = (TextView) view.findViewById(R.id.element_text);
            if (!TextUtils.isEmpty(data.getTitle())) {
                text.setText(data.getTitle());
            } else {
                text.setText("敬请期待");
            }
            int textColorId = mHasBackground ? R.color.white : R.color.app_common_text_color;
            text.setTextColor(getResources().getColor(textColorId));

            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3099, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (mCallback != null) {
                        // Passes the element with the fixed values 2 and 0, followed by the cell's
                        // flat grid index.
                        mCallback.onClick(data, 2, 0, posistion);
                    }
                }
            });
        } else {
            // INVISIBLE, unlike GONE, keeps the slot's space, so cells in a short last row stay as
            // wide as cells in full rows.
            view.setVisibility(INVISIBLE);
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Giving every cell the same weight splits the row width equally among the columns.
        layoutParams.weight = 1f;
        linearLayout.addView(view, layoutParams);
    }

}
