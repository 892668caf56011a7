package performance.jd.jdreportperformance.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class StatisticsUniqueIdentifierUtil {
    /** The machine code: a random id made on first use and kept under CommonUtil.UUID_KEY. */
    public static synchronized String getUniqueId(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("strategyInfo", Context.MODE_PRIVATE);
        String id = preferences.getString(CommonUtil.UUID_KEY, "");
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString(CommonUtil.UUID_KEY, id).commit();
        }
        return id;
    }
}
