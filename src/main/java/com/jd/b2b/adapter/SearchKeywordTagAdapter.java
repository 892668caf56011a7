/*
 * Feeds a dropdown of search keyword suggestions, each row showing the keyword and up to three tag
 * views taken from the first three entries of that keyword's tag list. getView hides and unwires
 * the three tag views on every bind, then shows and wires each non-null tag. A tap records a click
 * through TrackUtil with the tag's search query under the key v23 and passes that query to the
 * OnTagItemSelectListener if one is set. The listener field is read at tap time, so setting it
 * after rows are bound still takes effect.
 */
package com.jd.b2b.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.component.tracker.TrackUtil;
import com.jd.b2b.vo.SearchKeyWordDropDownVO;
import com.jd.b2b.vo.SearchKeyWordTagVO;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.List;

public class SearchKeywordTagAdapter extends BaseAdapter implements Filterable {

    public static ChangeQuickRedirect changeQuickRedirect;

    private Context mContext;
    /**
     * Suggestion entries; null or empty makes getCount return 0.
     */
    private List<SearchKeyWordDropDownVO> mDropDownWords;
    /**
     * Receives the search query of a tapped tag; may be null, in which case taps are only tracked.
     */
    private OnTagItemSelectListener onTagItemSelectListener;

    private LayoutInflater mInflater;

	public SearchKeywordTagAdapter(Context mContext,List<SearchKeyWordDropDownVO> mDropDownWords){
        this.mContext = mContext;
        this.mDropDownWords = mDropDownWords;
		this.mInflater = LayoutInflater.from(this.mContext);

	}
    @Override
    public int getCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 719, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 719, new Class[0], Integer.TYPE)).intValue();
        }
		if(mDropDownWords == null || mDropDownWords.isEmpty()) return 0;
		return mDropDownWords.size();
	}

	@Override
    public Object getItem(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 720, new Class[]{Integer.TYPE}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 720, new Class[]{Integer.TYPE}, Object.class);
        }
        // A null list gives null; otherwise the position must be in range.
        return mDropDownWords == null ? null : mDropDownWords.get(position);
    }

	@Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 721, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 721, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        }
		ViewHolder mViewHolder = null;
		if (convertView == null) {
			mViewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.activity_search_tag_item, parent,false);
			mViewHolder.searchKeywordNameTv=(TextView) convertView.findViewById(R.id.search_keyword_name_tv);
			mViewHolder.searchKeywordTagTv1=(TextView) convertView.findViewById(R.id.search_keyword_tag_tv1);
			mViewHolder.searchKeywordTagTv2=(TextView) convertView.findViewById(R.id.search_keyword_tag_tv2);
			mViewHolder.searchKeywordTagTv3=(TextView) convertView.findViewById(R.id.search_keyword_tag_tv3);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		// Contents are bound only when there is data and the entry at this position is non-null.
		if(mDropDownWords!=null&&!mDropDownWords.isEmpty()){
			SearchKeyWordDropDownVO entity = mDropDownWords.get(position);
			if(entity!=null){
				mViewHolder.searchKeywordNameTv.setText(entity.getKeyword());
				final List<SearchKeyWordTagVO> tagList =entity.getTag();
				// Hidden and unwired first because a recycled row may still show the tags and
				// handlers of a previous keyword; a keyword with one tag then shows only the first
				// view.
				mViewHolder.searchKeywordTagTv1.setVisibility(View.GONE);
				mViewHolder.searchKeywordTagTv2.setVisibility(View.GONE);
				mViewHolder.searchKeywordTagTv3.setVisibility(View.GONE);
				mViewHolder.searchKeywordTagTv1.setOnClickListener(null);
				mViewHolder.searchKeywordTagTv2.setOnClickListener(null);
				mViewHolder.searchKeywordTagTv3.setOnClickListener(null);
				// Indexes 0, 1 and 2 map to the three views; tags from index 3 on match no case
				// and are not shown. A null tag leaves its view hidden.
				if(tagList!=null&&!tagList.isEmpty()){
					for (int i=0; i<tagList.size();i++){
						switch (i){
							case 0:
								if(tagList.get(i)!=null){
									// Copied to a final local so the click handler reads this
									// tag's query when the tap happens.
									final SearchKeyWordTagVO tmp = tagList.get(i);
									mViewHolder.searchKeywordTagTv1.setText(tagList.get(i).getTagshowquery());
									mViewHolder.searchKeywordTagTv1.setVisibility(View.VISIBLE);
									mViewHolder.searchKeywordTagTv1.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
                                            if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 722, new Class[]{View.class}, Void.TYPE)) {
                                                PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 722, new Class[]{View.class}, Void.TYPE);
                                                return;
                                            }
											// Tracking is recorded before the listener is called
											// and happens even when no listener is set.
											HashMap<String, String> ext = new HashMap<>();
											ext.put("v23",tmp.getTagsearchquery());
											TrackUtil.saveJDclickWithTargetPageId("zgb_201705101|83", "","", "0002", "0023", ext);
											if(onTagItemSelectListener!=null){
												onTagItemSelectListener.onSelect(tmp.getTagsearchquery());
											}
										}
									});
								}
								break;
							case 1:
								if(tagList.get(i)!=null){
									// Second tag view, bound the same way as the first.
									final SearchKeyWordTagVO tmp2 = tagList.get(i);
									mViewHolder.searchKeywordTagTv2.setText(tagList.get(i).getTagshowquery());
									mViewHolder.searchKeywordTagTv2.setVisibility(View.VISIBLE);
									mViewHolder.searchKeywordTagTv2.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
                                            if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 723, new Class[]{View.class}, Void.TYPE)) {
                                                PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 723, new Class[]{View.class}, Void.TYPE);
                                                return;
                                            }
											HashMap<String, String> ext = new HashMap<>();
											ext.put("v23",tmp2.getTagsearchquery());
											TrackUtil.saveJDclickWithTargetPageId("zgb_201705101|83", "","", "0002", "0023", ext);
											if(onTagItemSelectListener!=null){
												onTagItemSelectListener.onSelect(tmp2.getTagsearchquery());
											}
										}
									});
								}
								break;
							case 2:
								if(tagList.get(i)!=null){
									// Third tag view, bound the same way as the first.
									final SearchKeyWordTagVO tmp3 = tagList.get(i);
									mViewHolder.searchKeywordTagTv3.setText(tagList.get(i).getTagshowquery());
									mViewHolder.searchKeywordTagTv3.setVisibility(View.VISIBLE);
									mViewHolder.searchKeywordTagTv3.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
                                            if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 724, new Class[]{View.class}, Void.TYPE)) {
                                                PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 724, new Class[]{View.class}, Void.TYPE);
                                                return;
                                            }
											HashMap<String, String> ext = new HashMap<>();
											ext.put("v23",tmp3.getTagsearchquery());
											TrackUtil.saveJDclickWithTargetPageId("zgb_201705101|83", "","", "0002","0023", ext);
											if(onTagItemSelectListener!=null){
												onTagItemSelectListener.onSelect(tmp3.getTagsearchquery());
											}
										}
									});
								}
								break;
						}
					}
				}
			}
		}
		return convertView;
	}


	@Override
    public Filter getFilter() {
		// No Filter is provided; callers asking for one get null.
		return null;
	}

	private class ViewHolder {
		public TextView searchKeywordNameTv;
		public TextView searchKeywordTagTv1;
		public TextView searchKeywordTagTv2;
		public TextView searchKeywordTagTv3;
	}

	public OnTagItemSelectListener getOnTagItemSelectListener() {
		return onTagItemSelectListener;
	}

	public void setOnTagItemSelectListener(OnTagItemSelectListener onTagItemSelectListener) {
		this.onTagItemSelectListener = onTagItemSelectListener;
	}

	/**
	 * Callback for tag taps, given the tapped tag's search query string.
	 */
	public interface OnTagItemSelectListener{
		void onSelect(String value);
	}
}
