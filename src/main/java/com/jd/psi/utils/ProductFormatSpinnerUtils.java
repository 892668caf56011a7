/*
 * Fetches the site's product unit list through PSIService.getSiteGoodFormat and delivers it in one
 * of two ways: to a RefreshListener, or straight into a CustomSpinner with a prompt entry at the
 * top. Both paths parse the response in onEnd, leave onReady and onError empty, and show a toast
 * when parsing throws. The index helpers find a unit by exact string match. setSpinnerHeight caps
 * the dropdown at five rows by reaching into the Spinner's private popup.
 */
package com.jd.psi.utils;

import android.content.Context;
import android.widget.ListPopupWindow;
import android.widget.Spinner;

import com.google.gson.reflect.TypeToken;
import com.jd.b2b.component.util.DensityUtil;
import com.jd.psi.adapter.ProductFormatSpinnerAdapter;
import com.jd.psi.http.PSIService;
import com.jd.psi.view.CustomSpinner;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.ToastUtils;

import java.lang.reflect.Field;
import java.util.List;

public class ProductFormatSpinnerUtils {
    /**
     * Receives the parsed unit list; it is called only when that list is non-empty.
     */
    public interface RefreshListener {
        public void onRefresh(List<String> formatList);
    }

    /**
     * Returns at once, and the listener runs later from onEnd. A null or empty result gives no
     * callback, and onError does nothing, so in both cases the caller hears nothing.
     */
    public static void initProudctFormatList(IMyActivity imyActivity, final RefreshListener listener) {
        PSIService.getSiteGoodFormat(new HttpGroup.OnCommonListener() {
            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

            }

            @Override
            public void onError(HttpGroup.HttpError httpError) {

            }

            @Override
            public void onEnd(HttpGroup.HttpResponse httpResponse) {
                try {
                    List<String> quantityFormatList = (List<String>) HttpHelper.parseDataWithDefaultKey(httpResponse, new TypeToken<List<String>>() {
                    }.getType());
                    if(quantityFormatList != null && quantityFormatList.size() > 0){
                        listener.onRefresh(quantityFormatList);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showToastOnce("商品单位列表获取失败!");
                }
            }
        }, imyActivity, 1);
    }

    /**
     * Appends the fetched units to the caller's formatList, puts the prompt at index 0, binds the
     * adapter and then preselects productFormat if the list holds it. A found unit locks the
     * spinner; otherwise nothing is selected and the spinner stays editable. Entries already in
     * formatList are kept and end up after the prompt.
     */
    public static void initProductFormatSpinner(final boolean spinnerEnable, final List<String> formatList, final IMyActivity imyActivity, final CustomSpinner productFormatSpinner, final String productFormat) {
        PSIService.getSiteGoodFormat(new HttpGroup.OnCommonListener() {
            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

            }

            @Override
            public void onError(HttpGroup.HttpError httpError) {

            }

            @Override
            public void onEnd(HttpGroup.HttpResponse httpResponse) {
                try {
                    List<String> quantityFormatList = (List<String>) HttpHelper.parseDataWithDefaultKey(httpResponse, new TypeToken<List<String>>() {
                    }.getType());
                    if(quantityFormatList != null && quantityFormatList.size() > 0){
                        for (int i = 0; i < quantityFormatList.size(); i++) {
                            formatList.add(quantityFormatList.get(i));
                        }
                    }

                    // The prompt is added even when the response is empty, so from here on
                    // formatList holds at least one entry and the height below is computed for a
                    // count of at least one.
                    formatList.add(0,"请选择单位");
                    ProductFormatSpinnerAdapter formatSpinnerAdapter = new ProductFormatSpinnerAdapter(imyActivity.getThisActivity(), formatList,spinnerEnable, productFormatSpinner);
                    productFormatSpinner.setAdapter(formatSpinnerAdapter);
                    // Example: with formatList [prompt, box, bag] and productFormat "bag",
                    // getIndex returns 2, the spinner selects position 1 and is then disabled so
                    // the unit cannot be changed.
                    if (getIndex(productFormat,formatList) != -1) {
                        // The adapter leaves the prompt out, so its positions are one lower.
                        productFormatSpinner.setSelection(getIndex(productFormat,formatList) - 1, true);
                        productFormatSpinner.setEnabled(false);
                    } else {
                        productFormatSpinner.setSelection(-1, true);
                        productFormatSpinner.setEnabled(true);
                    }
                    setSpinnerHeight(imyActivity.getThisActivity(), productFormatSpinner, formatList.size());
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showToastOnce("商品单位列表获取失败!");
                }
            }
        }, imyActivity, 1);
    }

    /**
     * Returns the first exact match, or -1 when the list is null, empty or lacks the value; a null
     * element in the list would throw on equals.
     */
    private static int getIndex(String productFormat, List<String> formatList) {
        if(formatList == null || formatList.size() == 0) return -1;
        for (int i = 0; i < formatList.size(); i++) {
            if (formatList.get(i).equals(productFormat))
                return i;
        }
        return -1;
    }

    /**
     * Same search as getIndex, but a miss or an empty list falls back to 0, the first position,
     * instead of -1.
     */
    public static int getCurIndex(String productFormat, List<String> formatList) {
        int index = 0;// 默认为0
        if(formatList == null || formatList.size() == 0) return index;
        for (int i = 0; i < formatList.size(); i++) {
            if (formatList.get(i).equals(productFormat))
                return i;
        }
        return index;
    }

    /**
     * 修改Spinner下拉框的高度,最多显示5个item
     */
    public static void setSpinnerHeight(Context context, Spinner spinner, int count) {
        try {
            // mPopup is a private Spinner field, so it is read by reflection. The cast holds only
            // when the popup is a ListPopupWindow, and any failure here is caught and leaves the
            // height unchanged.
            Field field = Spinner.class.getDeclaredField("mPopup");
            field.setAccessible(true);
            ListPopupWindow listPopupWindow = (ListPopupWindow) field.get(spinner);
            // Each row is 50 units passed through DensityUtil.dip2px, plus count + 1 extra pixels:
            // count 3 gives dip2px(150) + 4, and any count of 5 or more is fixed at dip2px(250) +
            // 6.
            if (count >= 5) {
                listPopupWindow.setHeight(DensityUtil.dip2px(context, 50 * 5) + 6);
            } else {
                listPopupWindow.setHeight(DensityUtil.dip2px(context, 50 * count) + (count + 1));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
