/*
 * Supplies rows for a brand list. Each Brands.Brand row shows its name, and its styling depends on
 * the brand id. The id -999 gets the arrow, red text and a white background. The id equal to
 * GoodsListFragment.currentBrandId, a static shared with that class, gets the highlight background
 * and red text; any other brand is black on grey. getToParamsMap turns comma-separated key=value
 * text into a map.
 */
package com.jd.b2b.adapter;

import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.fragment.GoodsListFragment;
import com.jd.b2b.modle.Brands;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BrandAdapter extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private LayoutInflater inflater;
    private List<Brands.Brand> entities;
    private MyActivity context;
    private Handler handler;

    public BrandAdapter(MyActivity context, List<Brands.Brand> entities, Handler handler) {
        inflater = LayoutInflater.from(context);
        this.entities = entities;
        this.context = context;
        this.handler = handler;
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 644, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }

        return entities.size();
    }

    @Override
    public Object getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] { Integer.valueOf(position) }, this, changeQuickRedirect, false, 645, new Class[] { Integer.TYPE }, Object.class);
        if (result.isSupported) {
            return result.result;
        }

        return entities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] { Integer.valueOf(position), convertView, parent }, this, changeQuickRedirect, false, 646,
                new Class[] { Integer.TYPE, View.class, ViewGroup.class }, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }

        // Rows are recycled through an AreaHolder stored in the view's tag, so findViewById runs
        // only when a row is first inflated.
        Brands.Brand entity = entities.get(position);
        AreaHolder holder;
        if (convertView == null) {
            holder = new AreaHolder();
            convertView = inflater.inflate(R.layout.brand_item, null);
            holder.active1 = (TextView) convertView.findViewById(R.id.active1);
            holder.arrow = (ImageView) convertView.findViewById(R.id.arrow);
            convertView.setTag(holder);
        } else {
            holder = (AreaHolder) convertView.getTag();
        }

        holder.active1.setText(entity.getBrandName());

        // All three branches set arrow visibility, text colour and background, so a recycled row
        // never keeps another brand's look. currentBrandId is read while a row is drawn, so a
        // change in it shows only after the list redraws.
        if (entity.getBrandId() == -999) {
            holder.arrow.setVisibility(View.VISIBLE);
            holder.active1.setTextColor(context.getResources().getColor(R.color.font_B_highlight_color_red));
            convertView.setBackgroundResource(R.color.white);
        } else {
            if (entity.getBrandId() == GoodsListFragment.currentBrandId) {
                holder.arrow.setVisibility(View.GONE);
                convertView.setBackgroundResource(R.drawable.brand_bg);
                holder.active1.setTextColor(context.getResources().getColor(R.color.font_B_highlight_color_red));
            } else {
                holder.arrow.setVisibility(View.GONE);
                holder.active1.setTextColor(context.getResources().getColor(R.color.black));
                convertView.setBackgroundResource(R.drawable.brand_bg_gray);
            }
        }

        return convertView;
    }

    /**
     * Splits on commas, then each piece on "=", trimming the key but not the value. For "a=1, b=2"
     * the result is {a=1, b=2}. A piece with no value, such as "c=", splits to one part and is
     * dropped, and "a=b=c" keeps only "b". A later duplicate key overwrites an earlier one, and
     * null or empty input gives an empty map.
     */
    private Map<String, String> getToParamsMap(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] { url }, this, changeQuickRedirect, false, 647, new Class[] { String.class }, Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }

        Map<String, String> params = new HashMap<String, String>();
        if (!TextUtils.isEmpty(url)) {
            String[] paramsStr = url.split(",");
            for (int i = 0; i < paramsStr.length; i++) {
                String[] param = paramsStr[i].split("=");
                if (param != null && param.length >= 2) {
                    params.put(param[0].trim(), param[1]);
                }
            }
        }
        return params;
    }

    private class AreaHolder {
        public ChangeQuickRedirect changeQuickRedirect;
        private TextView active1;
        private ImageView arrow;
    }
}
