package com.jd.psi.ui.goods.unboxhelper;

import android.app.Activity;

import com.google.gson.reflect.TypeToken;
import com.jd.psi.bean.common.PSIOutput;
import com.jd.psi.utils.HttpHelper;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.ToastUtils;

/**
 * The answer to an unbox request: on success unBoxSucess runs, which closes the given screen
 * with RESULT_OK (none when it is null); a failure shows the server's message.
 */
public class UnBoxListener implements HttpGroup.OnCommonListener {
    private final Activity activity;

    public UnBoxListener(Activity activity) {
        this.activity = activity;
    }

    public void unBoxSucess() {
        ToastUtils.showToast("拆箱成功");
        if (activity != null) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }

    @Override
    public void onEnd(HttpGroup.HttpResponse response) {
        PSIOutput output = HttpHelper.parseOriginalData(response.getString(), new TypeToken<PSIOutput>() {
        }.getType());
        if (output != null && output.isSucess()) {
            unBoxSucess();
        } else {
            ToastUtils.showToast(output == null || output.getMessage() == null ? "拆箱失败" : output.getMessage());
        }
    }

    @Override
    public void onError(HttpGroup.HttpError error) {
        ToastUtils.showToast("您的网络在开小差哦");
    }

    @Override
    public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
    }
}
