/*
 * Static helpers for the category goods list. parseCategoryGoodList wraps each ware from
 * CategorySkusData in a MultipleCategoryGoodListModel of the ware-info type. parseDetail changes
 * the sub-category and brand lists of CategoryDetailData in place, depending on how the page was
 * entered. initItemRootTop picks a row background from the row's position and the LIST_TYPE_*
 * value. Each method first defers to the Robust patch redirect, passing null as the receiver
 * because the methods are static.
 */
package com.jd.b2b.category.pages.goodlist.utils;

import android.view.View;

import com.jd.b2b.R;
import com.jd.b2b.category.entity.MultipleCategoryGoodListModel;
import com.jd.b2b.category.pages.goodlist.CategoryGoodListFragmentPersenter;
import com.jd.b2b.category.response.CategoryDetailData;
import com.jd.b2b.category.response.CategorySkusData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

public class CategoryUtils {
	public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 顶部广告位 ListItemData 类型
     */
    public static int LIST_TYPE_BANNER = 0;
    /**
     * 普通 ListItemData 类型
     */
    public static int LIST_TYPE_NORMAL = 1;
    /**
     * 阴影 ListItemData 类型
     */
    public static int LIST_TYPE_YINYING = 2;
    /**
     * 普通 ListItemData 类型 无阴影
     */
    public static int LIST_TYPE_NORMAL_NOYINYING = 3;

    /**
     * 将数据设置到 MultipleItem 里集合
     */
    public static ArrayList<MultipleCategoryGoodListModel> parseCategoryGoodList(CategorySkusData data) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 1080, new Class[]{CategorySkusData.class}, ArrayList.class);
		if (proxyResult.isSupported) {
			return (ArrayList) proxyResult.result;
		}
        ArrayList<MultipleCategoryGoodListModel> list = new ArrayList<>();
        // A null wareInfoList yields an empty list rather than null, but data itself must be
        // non-null for the field read.
        for (int i = 0; data.wareInfoList != null && i < data.wareInfoList.size(); i++) {
            MultipleCategoryGoodListModel multipleItem = new MultipleCategoryGoodListModel();
            // Items keep the order of wareInfoList, one model per ware.
            multipleItem.wareInfo = data.wareInfoList.get(i);
            multipleItem.mutipleItemType = MultipleCategoryGoodListModel.MultipleItem_wareinfo;
            list.add(multipleItem);
        }
        return list;
    }

    /**
     * 将数据处理下
     */
    public static void parseDetail(CategoryDetailData data, int type) {
		if (PatchProxy.proxy(new Object[]{data, new Integer(type)}, null, changeQuickRedirect, true, 1081, new Class[]{CategoryDetailData.class, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
        /**二级页面
         * 一级分类进入的时候：子分类  品牌  默认 都不需要选中 因为子分类顶边上 有全部
         * 二级分类进入的时候：子分类没有数据 品牌默认直接返回一条来实现需求 比如吧全部  默认选中”全部“这个tab。*/
        if (type == CategoryGoodListFragmentPersenter.CATEGOTY_TYPE_2) {
            // With type CATEGOTY_TYPE_2, no sub-categories and exactly one brand, that brand is
            // removed; for example, 0 sub-categories and 1 brand leaves 0 brands, while 2 brands
            // are kept.
            if ((data.subCatInfos == null || data.subCatInfos.size() == 0) &&
                    (data.brandList != null && data.brandList.size() == 1)) {
                data.brandList.remove(0);
            }
        }

        /** 三级页面
         * 二级分类 进入的时候 子分类 品牌 都需要选中 第一个*/
        if (type != CategoryGoodListFragmentPersenter.CATEGOTY_TYPE_1) {
            if (data.subCatInfos != null && data.subCatInfos.size() > 0) {
                data.subCatInfos.get(0).isSelect = true;
            }
            if (data.brandList != null && data.brandList.size() > 0) {
                data.brandList.get(0).isSelect = true;
            }
        }
    }

    /**
     * 初始化主页商品的根布局背景
     *
     * @param itemRootView 当前item的root布局
     * @param position     当前Item的位置
     * @param listType     当前ListItem 的Type
     */
    public static void initItemRootTop(View itemRootView, int position, int listType) {
		if (PatchProxy.proxy(new Object[]{itemRootView, new Integer(position), new Integer(listType)}, null, changeQuickRedirect, true, 1082, new Class[]{View.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
        // Only row 0 gets a top-edge background chosen by listType, and the banner and normal
        // types share the same drawable. An unrecognised listType at row 0 leaves the current
        // background unchanged. All later rows get the middle background, and a null view is
        // ignored.
        if (position == 0 && itemRootView != null) {
            if (listType == LIST_TYPE_BANNER) {
                itemRootView.setBackgroundResource(R.drawable.bg_rect_shadow_top);
            } else if (listType == LIST_TYPE_NORMAL) {
                itemRootView.setBackgroundResource(R.drawable.bg_rect_shadow_top);
            } else if (listType == LIST_TYPE_YINYING) {
                itemRootView.setBackgroundResource(R.drawable.bg_rect_shadow_top_list_yinying);
            } else if (listType == LIST_TYPE_NORMAL_NOYINYING) {
                itemRootView.setBackgroundResource(R.drawable.bg_rect_shadow_top_list_normal_rect); // 上边为圆角不带阴影
            }

        } else {
            if (itemRootView != null) {
                itemRootView.setBackgroundResource(R.drawable.bg_rect_shadow_middle);
            }
        }
    }
}
