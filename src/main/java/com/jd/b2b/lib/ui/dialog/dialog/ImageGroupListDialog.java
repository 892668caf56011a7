/*
 * Shows a dialog of titled image groups, built from a map of titles to image URL lists given to
 * the constructor. onCreate sets the layout and calls initView. initView walks the map and adds
 * one row per usable entry, built by getGroupDetail. Each row holds one item from getDetailItem
 * per non-null URL, and Glide loads each image asynchronously. Only clicks on the confirm view
 * reach the constructor's listener. Every method except the constructor first offers the call to
 * the Robust redirect and skips its own body when the redirect handles it.
 */
package com.jd.b2b.lib.ui.dialog.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jd.b2b.framework.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;
import java.util.Map;

/**
 * 图文分组列表dialog
 */
public class ImageGroupListDialog extends Dialog implements
	View.OnClickListener {
    /**
     * Robust redirect; while null, every PatchProxy check falls through to the normal body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /** 图文对 */
    private Map<String, List<String>> titleImageUrlsMap;

    /** 分组容器 */
    private LinearLayout groupContainer;
    /** 确认按钮 */
    private TextView confim;

    /** 回调 */
    private View.OnClickListener listener;

    public ImageGroupListDialog(Context _context,
	    Map<String, List<String>> _titleImageUrlsMap,
	    View.OnClickListener _listener) {
	super(_context, R.style.Dialog);
	this.listener = _listener;
	this.titleImageUrlsMap = _titleImageUrlsMap;
    }

    @Override
    public void onClick(View _view) {
	// Same pattern in every method: if the redirect claims the call, its result stands and the
	// code below is skipped.
	if (PatchProxy.proxy(new Object[]{ _view }, this, changeQuickRedirect, false, 5236, new Class[]{ View.class }, void.class).isSupported) {
	    return;
	}

	if (null == this.listener) {
	    return;
	}
	int _id = _view.getId();
	if (R.id.dialog_image_group_confirm == _id) {
	    this.listener.onClick(_view);
	}
    }

    @Override
    public void onCreate(Bundle _savedInstanceState) {
	if (PatchProxy.proxy(new Object[]{ _savedInstanceState }, this, changeQuickRedirect, false, 5237, new Class[]{ Bundle.class }, void.class).isSupported) {
	    return;
	}

	super.onCreate(_savedInstanceState);
	setContentView(R.layout.libbase_dialog_image_group_list);
	// The back key and outside touches won't close the dialog, so the confirm view is the intended
	// exit path through the listener.
	setCancelable(false);
	this.initView();
    }

    /**
     * 初始化视图组件
     */
    private void initView() {
	if (PatchProxy.proxy(new Object[]{  }, this, changeQuickRedirect, false, 5238, new Class[]{  }, void.class).isSupported) {
	    return;
	}

	this.groupContainer = (LinearLayout) this
		.findViewById(R.id.dialog_image_group_container);

	// Groups appear in the map's own iteration order. Entries with a null or empty title or URL
	// list add no row.
	for (Map.Entry<String, List<String>> entry : this.titleImageUrlsMap
		.entrySet()) {
	    if (null == entry.getKey() || 0 == entry.getKey().length()) {
		continue;
	    }
	    if (null == entry.getValue() || 0 == entry.getValue().size()) {
		continue;
	    }
	    LinearLayout _group = this.getGroupDetail(entry.getKey(),
		    entry.getValue());
	    this.groupContainer.addView(_group);
	}

	this.confim = (TextView) this
		.findViewById(R.id.dialog_image_group_confirm);
	this.confim.setOnClickListener(this);
    }

    /**
     * 获取每组详情
     *
     * @param _title 标题
     * @param _imageUrls 图片Url
     * @return 每组详情
     */
    private LinearLayout getGroupDetail(String _title,
	    List<String> _imageUrls) {
	PatchProxyResult _result = PatchProxy.proxy(new Object[]{ _title, _imageUrls }, this, changeQuickRedirect, false, 5239, new Class[]{ String.class, List.class }, LinearLayout.class);
	if (_result.isSupported) {
	    return (LinearLayout) _result.result;
	}

	// Inflated with no parent, so the root's layout_* attributes are ignored and addView supplies
	// default params.
	LinearLayout _group = (LinearLayout) this.getLayoutInflater().inflate(
		R.layout.libbase_dialog_image_group_detail, null);
	LinearLayout _imageList = (LinearLayout) _group
		.findViewById(R.id.group_detail_image_list);
	TextView _groupTitle = (TextView) _group
		.findViewById(R.id.group_detail_title);
	if (null != _title && 0 < _title.length()) {
	    _groupTitle.setText(_title);
	}

	// i counts only the images actually added, so a skipped null URL doesn't shift the spacing.
	// For URLs [a, null, b], a is added without a margin, null is skipped, and b gets the 20-pixel
	// left margin.
	int i = 0;
	for (String _imageUrl : _imageUrls) {
	    if (null == _imageUrl) {
		continue;
	    }
	    if (0 == i) {
		_imageList.addView(this.getDetailItem(_imageUrl));
	    } else {
		LinearLayout.LayoutParams _params = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.MATCH_PARENT,
			LinearLayout.LayoutParams.WRAP_CONTENT);
		_params.leftMargin = 20;
		_imageList.addView(this.getDetailItem(_imageUrl), _params);
	    }
	    ++i;
	}

	return _group;
    }

    /**
     * 获取分组中每个item
     *
     * @param _imageUrl 图片url
     * @return 分组item
     */
    private LinearLayout getDetailItem(String _imageUrl) {
	PatchProxyResult _result = PatchProxy.proxy(new Object[]{ _imageUrl }, this, changeQuickRedirect, false, 5240, new Class[]{ String.class }, LinearLayout.class);
	if (_result.isSupported) {
	    return (LinearLayout) _result.result;
	}

	LinearLayout _itemLayout = (LinearLayout) this.getLayoutInflater()
		.inflate(R.layout.libbase_dialog_image_group_detail_item, null);
	ImageView _imageView = (ImageView) _itemLayout
		.findViewById(R.id.group_detail_item_image);

	// Loads in the background; the image view stays empty until the bitmap arrives or the load
	// fails.
	Glide.with(this.getContext()).load(_imageUrl).asBitmap().into(_imageView);

	return _itemLayout;
    }
}
