/*
 * Holds the reporting policy: flush intervals and batch sizes per network type, rate limits, the
 * report interval and size, and the network types allowed to report. It starts from built-in
 * defaults. applyStrategy persists a config string in SharedPreferences and then overwrites only
 * the values that the string supplies. getStrategyEntity reads that persisted string back, walks
 * strategy → apiName → redzone, and also updates the rt and ret flags as a side effect. The shared
 * instance comes from getInstance; release and applyGlobalStrategy need it to exist already.
 */
package performance.jd.jdreportperformance.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import performance.jd.jdreportperformance.common.utils.CommonUtil;
import performance.jd.jdreportperformance.common.utils.NetUtils;
import performance.jd.jdreportperformance.entity.StategyEntity;

public class StrategyModel {
	public final static String NETWORK_WIFI = "wifi";
	public final static String NETWORK_4G = "4g";
	public final static String NETWORK_3G = "3g";
	public final static String NETWORK_2G = "2g";
	public static StrategyModel instance = null;
	/**
	 * Holds the last string that parsed successfully; an identical string skips re-parsing.
	 */
	public String lastConfig = "";

	private HashMap<String, Long> intervals; // network type (wifi : 30s, 3g : 1800s)
	private HashMap<String, Long> sizes; // network type (wifi : num, 3g : num)

	private long limitCount = 0; // default 20

	private long limitInterval = 0; // default 60
	private long reserved = 0; // 预留

	/**
	 * Fallback for networks missing from intervals. applyStrategy sets it to a nonzero wifiInt and
	 * raises it for any larger nonzero cellular interval.
	 */
	public long maxInterval = 0;
	/**
	 * Fallback for networks missing from sizes. applyStrategy sets it to a nonzero wifiSz and
	 * lowers it for any smaller nonzero cellular size.
	 */
	public long minSize = 0; // interval,size 的默认值

    public long reportInterval = 0;//上报间隔
    public long reportSize = 0;//搜集的数量
    private List<String> reportNetTypes;//可以上报的网络环境
    private boolean retEnabled;//是否是白名单
    private boolean rtEnabled;// 是否拉取
	private Context context;

	public StrategyModel(Context context) {
		// Keeps the application context when one exists, so the long-lived instance does not hold
		// the caller's context.
		if (context.getApplicationContext() != null) {
			this.context = context.getApplicationContext();
		} else {
			this.context = context;
		}
		intervals = new HashMap<>();
		sizes = new HashMap<>();

		intervals.put(NETWORK_WIFI, 30L);
		intervals.put(NETWORK_4G, 30 * 60L);
		intervals.put(NETWORK_3G, 30 * 60L);
		intervals.put(NETWORK_2G, 30 * 60L);

		sizes.put(NETWORK_WIFI, 1L);
		sizes.put(NETWORK_4G, 1L);
		sizes.put(NETWORK_3G, 1L);
		sizes.put(NETWORK_2G, 1L);


		maxInterval = 1800L;
		minSize = 1;

        // 默认值
        retEnabled  = true;
        rtEnabled  = false;
        reportInterval = 1000L;
        reportSize = 30 * 60L;
        // By default only "wifi" may report; a reportNet array replaces this list.
        reportNetTypes = new ArrayList<String>(){
            {
                add("wifi");
            }
        };

	}


	public synchronized static StrategyModel getInstance(Context context) {
		if (instance == null) {
			instance = new StrategyModel(context);
		}
		return instance;
	}

	/**
	 * Requires an existing instance. The next getInstance rebuilds everything from defaults.
	 */
	public synchronized static void release() {
		instance.clearCache();
		instance = null;
	}

	public static void applyGlobalStrategy(String strategyStr) {
		instance.applyStrategy(strategyStr);
	}

	/**
	 * Until applyStrategy refills the maps, isSizeReached returns false, and the size and interval
	 * getters fall back to minSize and maxInterval.
	 */
	public void clearCache() {
		intervals.clear();
		sizes.clear();
	}

	/**
	 * Expects the stored shape {"strategy":{apiName:{redzone:{rt,ret,param}}}}. Returns null when
	 * nothing is stored, the JSON is invalid, or any level of the path is missing.
	 */
	public StategyEntity getStrategyEntity(String apiName,String redzone){
		StategyEntity strategyEntity =new StategyEntity();
		JSONObject strategyObject =loadStrategy();
		if (strategyObject == null){
			return null;
		}
		JSONObject apiObject =  strategyObject.optJSONObject(apiName);
		if (apiObject == null){
			return null;
		}

		JSONObject redzoneObject = apiObject.optJSONObject(redzone);
		if (redzoneObject == null){
			return null;
		}

		strategyEntity.rt = redzoneObject.optString("rt");
		strategyEntity.ret = redzoneObject.optString("ret");
		strategyEntity.param = redzoneObject.optString("param");

        // Only the exact string "1" enables each flag; a missing key gives "" and disables it.
        // Both flags change even if the caller discards the entity.
        if (redzoneObject.optString("ret").equals("1")){
            //白名单
            retEnabled = true;
        }else {
            //黑名单
            retEnabled = false;
        }

        if (redzoneObject.optString("rt").equals("1")) {
            // 是否拉取
            rtEnabled = true;
        }else {
            rtEnabled = false;
        }


		return strategyEntity;
	}



	/**
	 * With a wifi size of 5, a size of 5 returns true and 4 returns false. A null or unknown
	 * network, or a stored size of 0, returns false.
	 */
	public synchronized boolean isSizeReached(String networkType, long size) {
		if (networkType != null && sizes != null && sizes.containsKey(networkType) && 0 != sizes.get(networkType)) {
			if (size >= sizes.get(networkType)) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}

	}

	public synchronized long getSizeLimit(String networkType) {
		if (sizes.containsKey(networkType)) {
			return sizes.get(networkType);
		} else {
			return minSize;
		}
	}

	public synchronized long getIntervalLimit(String networkType) {
		if (intervals.containsKey(networkType)) {
			return intervals.get(networkType);
		} else {
			return maxInterval;
		}
	}

	private void saveToPrefs(String strategyStr) {
		SharedPreferences sharedPreferences = this.context.getSharedPreferences("strategyInfo", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("strategy", strategyStr);
		// commit writes synchronously, blocking the calling thread until the save finishes.
		editor.commit();
	}

	private JSONObject loadStrategy() {
		SharedPreferences sharedPreferences = this.context.getSharedPreferences("strategyInfo", Context.MODE_PRIVATE);

		JSONObject strategyObject = null;
		// A missing key gives "", so the method returns null. A parse failure or a missing
		// "strategy" object also returns null.
		String stategyString = sharedPreferences.getString("strategy", "");

		if (!TextUtils.isEmpty(stategyString)) {
			try {
				JSONObject stategy = new JSONObject(stategyString);

				strategyObject = stategy.optJSONObject("strategy");

			} catch (JSONException e1) {
				ThrowableExtension.printStackTrace(e1);
			}
		}

		return strategyObject;
	}

	/**
	 * The string is persisted before the duplicate check and before parsing, so even an unparsable
	 * string replaces the stored one. An empty string returns false, and a parse failure returns
	 * false with the in-memory values unchanged.
	 */
	public synchronized boolean applyStrategy(String strategyStr) {


		if (TextUtils.isEmpty(strategyStr)) {
			return false;
		}

		saveToPrefs(strategyStr);

		if (lastConfig.equals(strategyStr)) {
			return true;
		}

		JSONObject strategy = null;

		try {
			strategy = new JSONObject(strategyStr);
		} catch (JSONException e1) {
			ThrowableExtension.printStackTrace(e1);
			return false;
		}

		// get元素
		// 避免当键值不存在时出现问题
		long wifiInt = CommonUtil.parseLongOrDefault("".equals(strategy.optString("wifiInt")) ? "0" : strategy.optString("wifiInt"), 0);
		// A missing or empty key is mapped to "0", and 0 means "keep the current value". The
		// default is used only when the map lacks the key, as after clearCache. With
		// {"wifiInt":"60","g4Int":"900"}, wifi becomes 60 and maxInterval ends at 900.
		if(wifiInt != 0){
			intervals.put(NETWORK_WIFI, wifiInt);
			maxInterval = wifiInt;
		} else if (!intervals.containsKey(NETWORK_WIFI)) {
			intervals.put(NETWORK_WIFI, 30L); // 当键值为空，并且map中不存在该值(第一次加载时)，则使用默认值30秒
		}
		// 避免当键值不存在时出现问题
		long g4Int = CommonUtil.parseLongOrDefault("".equals(strategy.optString("g4Int")) ? "0" : strategy.optString("g4Int"), 0);
		if(g4Int != 0){
			intervals.put(NETWORK_4G, g4Int);
			if(g4Int > maxInterval)
				maxInterval = g4Int;
		} else if (!intervals.containsKey(NETWORK_4G)) {
			intervals.put(NETWORK_4G, 1800L); // 当键值为空，并且map中不存在该值(第一次加载时)，则使用默认值1800秒
		}
		// 避免当键值不存在时出现问题
		long g3Int = CommonUtil.parseLongOrDefault("".equals(strategy.optString("g3Int")) ? "0" : strategy.optString("g3Int"), 0);
		if(g3Int != 0){
			intervals.put(NETWORK_3G, g3Int);
			if(g3Int > maxInterval)
				maxInterval = g3Int;
		} else if (!intervals.containsKey(NETWORK_3G)) {
			intervals.put(NETWORK_3G, 1800L); // 当键值为空，并且map中不存在该值(第一次加载时)，则使用默认值1800秒
		}
		// 避免当键值不存在时出现问题
		long g2Int = CommonUtil.parseLongOrDefault("".equals(strategy.optString("g2Int")) ? "0" : strategy.optString("g2Int"), 0);
		if(g2Int != 0){
			intervals.put(NETWORK_2G, g2Int);
			if(g2Int > maxInterval)
				maxInterval = g2Int;
		} else if (!intervals.containsKey(NETWORK_2G)) {
			intervals.put(NETWORK_2G, 1800L); // 当键值为空，并且map中不存在该值(第一次加载时)，则使用默认值1800秒
		}
		// 避免当键值不存在时出现问题
		long wifiSz = CommonUtil.parseLongOrDefault("".equals(strategy.optString("wifiSz")) ? "0" : strategy.optString("wifiSz"), 0);
		// The size keys follow the same rules. With wifiSz 10 and g4Sz 5, minSize is first set to
		// 10 and then lowered to 5.
		if(wifiSz != 0){
			sizes.put(NETWORK_WIFI, wifiSz);
			minSize = wifiSz;
		} else if (!sizes.containsKey(NETWORK_WIFI)) {
			sizes.put(NETWORK_WIFI, 1L); // 当键值为空，并且map中不存在该值(第一次加载时)，则使用默认值1
		}
		// 避免当键值不存在时出现问题
		long g4Sz = CommonUtil.parseLongOrDefault("".equals(strategy.optString("g4Sz")) ? "0" : strategy.optString("g4Sz"), 0);
		if(g4Sz != 0){
			sizes.put(NETWORK_4G, g4Sz);
			if(g4Sz < minSize)
				minSize = g4Sz;
		} else if (!sizes.containsKey(NETWORK_4G)) {
			sizes.put(NETWORK_4G, 1L); // 当键值为空，并且map中不存在该值(第一次加载时)，则使用默认值1
		}
		// 避免当键值不存在时出现问题
		long g3Sz = CommonUtil.parseLongOrDefault("".equals(strategy.optString("g3Sz")) ? "0" : strategy.optString("g3Sz"), 0);
		if(g3Sz != 0){
			sizes.put(NETWORK_3G, g3Sz);
			if(g3Sz < minSize)
				minSize = g3Sz;
		} else if (!sizes.containsKey(NETWORK_3G)) {
			sizes.put(NETWORK_3G, 1L); // 当键值为空，并且map中不存在该值(第一次加载时)，则使用默认值1
		}
		// 避免当键值不存在时出现问题
		long g2Sz = CommonUtil.parseLongOrDefault("".equals(strategy.optString("g2Sz")) ? "0" : strategy.optString("g2Sz"), 0);
		if(g2Sz != 0){
			sizes.put(NETWORK_2G, g2Sz);
			if(g2Sz < minSize)
				minSize = g2Sz;
		} else if (!sizes.containsKey(NETWORK_2G)) {
			sizes.put(NETWORK_2G, 1L); // 当键值为空，并且map中不存在该值(第一次加载时)，则使用默认值1
		}

		// Unlike the interval and size keys, a missing limitCnt or limitInt resets the value to 20
		// or 60. optInt yields 0 for a non-numeric value.
		if (strategy.has("limitCnt")) {
			limitCount = strategy.optInt("limitCnt");
		} else {
			limitCount = 20;
		}

		if (strategy.has("limitInt")) {
			limitInterval = strategy.optInt("limitInt");
		} else {
			limitInterval = 60;
		}

        // A missing reportInt or reportSize keeps the previous value.
        if (strategy.has("reportInt")) {
            reportInterval = strategy.optInt("reportInt");
        }

        if (strategy.has("reportSize")) {
            reportSize = strategy.optInt("reportSize");
        }

        // An empty array clears the list, so isReportNetwork returns false. A value that is not an
        // array leaves the list unchanged.
        if (strategy.has("reportNet")) {
            try {
                JSONArray netArr = strategy.optJSONArray("reportNet");
                if (netArr != null) {
                    reportNetTypes.clear();
                    for (int i = 0; i < netArr.length(); i++) {
                        reportNetTypes.add(netArr.getString(i));
                    }
                }
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }

		// Recorded only after a successful parse, so a string that failed is parsed again the next
		// time it arrives.
		lastConfig = strategyStr;

		return true;
	}

    /**
     * Reflects the most recent getStrategyEntity lookup and is true until the first one.
     */
    public boolean isRetEnabled() {
        return retEnabled;
    }

    /**
     * Compares the current NetUtils network name exactly against the allowed list, e.g. "wifi".
     */
    public synchronized boolean isReportNetwork(){
        String netType = NetUtils.getNetworkType2(context);
        if (reportNetTypes.contains(netType)){
            return true;
        }else {
            return false;
        }
    }

    public long getReportInterval() {
        return reportInterval;
    }

    public long getReportSize() {
        return reportSize;
    }

    public boolean isRtEnabled() {
        return rtEnabled;
    }
}
