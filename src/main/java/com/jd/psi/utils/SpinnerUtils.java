package com.jd.psi.utils;

import android.widget.Spinner;

import com.google.gson.reflect.TypeToken;
import com.jd.psi.adapter.CustomSpinnerAdapter;
import com.jd.psi.bean.goods.JxcSupplierItem;
import com.jd.psi.common.CommonBase;
import com.jd.psi.http.PSIService;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.ToastUtils;

import java.util.List;

/**
 * The shop's supplier list for the goods-source pickers, as ProductFormatSpinnerUtils does for
 * units.
 */
public class SpinnerUtils {
    public interface RefreshListener {
        void onRefresh(List<JxcSupplierItem> resultList);
    }

    public static void initSourceList(IMyActivity imyActivity, final RefreshListener listener) {
        loadSourceList(true, imyActivity, listener);
    }

    /**
     * Loads the suppliers to choose from (operate 407: the shop's, then 其它 and 掌柜宝, the last of
     * which the spinner keeps out of its drop-down) into sourceList, and shows them in the spinner
     * with the named one chosen.
     */
    public static void initSpinner(final boolean enable, final List<JxcSupplierItem> sourceList, final IMyActivity imyActivity,
                                   final Spinner spinner, final String curSource) {
        loadSourceList(false, imyActivity, new RefreshListener() {
            @Override
            public void onRefresh(List<JxcSupplierItem> resultList) {
                sourceList.addAll(resultList);
                spinner.setAdapter(new CustomSpinnerAdapter(imyActivity.getThisActivity(), sourceList, enable));
                spinner.setSelection(getCurIndex(curSource, sourceList), true);
                spinner.setEnabled(enable);
            }
        });
    }

    private static void loadSourceList(boolean operateFlag, IMyActivity imyActivity, final RefreshListener listener) {
        PSIService.getGoodsSource(operateFlag, new HttpGroup.OnCommonListener() {
            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
            }

            @Override
            public void onError(HttpGroup.HttpError httpError) {
            }

            @Override
            public void onEnd(HttpGroup.HttpResponse httpResponse) {
                try {
                    List<JxcSupplierItem> list = HttpHelper.parseDataWithDefaultKey(httpResponse,
                            new TypeToken<List<JxcSupplierItem>>() {
                            }.getType());
                    if (list != null) {
                        listener.onRefresh(list);
                    }
                } catch (Exception e) {
                    ToastUtils.showToastOnce("货源列表获取失败!");
                }
            }
        }, imyActivity, CommonBase.getSiteNo(), false);
    }

    /** The index of the supplier of that name, or 0. */
    public static int getCurIndex(String supplierName, List<JxcSupplierItem> sourceList) {
        for (int i = 0; sourceList != null && i < sourceList.size(); i++) {
            if (sourceList.get(i).getSupplierName() != null && sourceList.get(i).getSupplierName().equals(supplierName)) {
                return i;
            }
        }
        return 0;
    }
}
