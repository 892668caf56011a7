/*
 * Loads the category list for the inventory filter and hands the outcome to a view interface.
 * loadCategorys starts an HTTP request, and its listener parses the reply and calls either
 * onLoadCategorySucess with the detail list or onLoadCategoryError with a message.
 */
package com.jd.psi.ui.inventory.filter;

import com.jd.b2b.component.util.GsonUtil;
import com.jd.psi.http.PSIService;
import com.jd.psi.ui.inventory.filter.entity.ResponseCategory;
import com.weltetia.common.MyApplication;
import com.weltetia.common.utils.HttpGroup;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PISFilterFragmentPreseter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Receives every outcome and must be non-null, since each callback calls it without a check.
     */
    private PSIFilterFragmentView viewInterface;

    public PISFilterFragmentPreseter(PSIFilterFragmentView viewInterface) {
        this.viewInterface = viewInterface;
    }

    public void loadCategorys() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9413, new Class[0], void.class).isSupported) {
            return;
        }
        PSIService.getCategorys(new HttpGroup.OnCommonListener() {
            @Override
            public void onEnd(HttpGroup.HttpResponse response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 9414, new Class[]{HttpGroup.HttpResponse.class}, void.class).isSupported) {
                    return;
                }
                // Any exception, such as malformed JSON, a null parsed object or a missing data
                // part, is reported with the same generic message as a network failure.
                try {
                    ResponseCategory category = GsonUtil.GsonToBean(response.getString(),ResponseCategory.class );
                    if (category.isSucess()) {
                        viewInterface.onLoadCategorySucess(category.data.detail);
                    } else {
                        viewInterface.onLoadCategoryError(category.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    viewInterface.onLoadCategoryError("获取数据失败");
                }
            }

            @Override
            public void onError(HttpGroup.HttpError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 9415, new Class[]{HttpGroup.HttpError.class}, void.class).isSupported) {
                    return;
                }
                // Network failures get the same message as parse failures, so the view cannot tell
                // the two apart.
                viewInterface.onLoadCategoryError("获取数据失败");
            }

            @Override
            public void onReady(HttpGroup.HttpSettingParams setting) {

            }
        }, MyApplication.getInstance().getCurrentMyActivity());
    }
}
