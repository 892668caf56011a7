/*
 * Routes matching http connections into combined batch requests and gives each caller its own part
 * of the batch response. Callers register a CombineUnit by id and add sub-request rules to it
 * while it is still in the INIT state. The installed stream handler checks every opened URL
 * against all rules. A match returns a MappingURLConnection delegate, and any other URL goes
 * through reflection to the stored original handler. In CombineUnit.connect, the first caller
 * opens the combined connection while the others wait until the unit reaches CACHED. Two server
 * errors in a row turn the feature off for the session, and two unit errors in a row drop the
 * unit.
 */
package com.weltetia.common.utils.net;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.weltetia.common.config.Configuration;
import com.weltetia.common.utils.CommonUtil;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.Log;
import com.weltetia.common.utils.net.CombinePkg.Combine;
import com.weltetia.common.utils.net.http.RawHeaders;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * JD CombineAPI组件的上层接口<br>
 * 通过CombineSetting对CombineAPI进行请求的请求参数设置、结果的管理和注销等<br /><br />
 * 
 * 极简限流方式：<br />
 * 一个CombineUnit实例只做一次请求，且在这次请求完成后不会去刷新，也就是说：<br />
 * 用户只需要确定需要几次批量请求，以及每次请求的主URL、以及所有子请求对应的ruleRequest，<br />
 * CombineAPI就会在子请求被请求时，查找对应的缓存返回内容直接返回，<br />
 * 如果缓存内容不存在，且超过第一次批量请求的已批量请求范围时，<br />
 * 会重新再批量请求一次——在这次请求过程中会无脑压入所有ruleRequest，以减少请求的发生。<br />
 * 用户如要在一次访问后使内容马上过期，可调用{@link CombineUnit#setLifeCyclePolicy(LifeCyclePolicy)}，<br />
 * 并设置为{@link LifeCyclePolicy#Consumed}
 * 
 */
  
public class CombineSetting {
    /**
     * Units are keyed by the id the caller passes in, so calling newCombineUnit again with the
     * same id replaces the earlier unit in this map.
     */
    private ConcurrentHashMap<String, CombineUnit> combineUnitMap = new ConcurrentHashMap<String, CombineUnit>();
    // 用户强制关闭组件标志
    private boolean forceDisabled = false;
    // 前一请求是否已经发生过服务端错误
    private boolean serverErrorJustOccurred = false;

    /**
     * Any value other than ALLOW makes isEnabled false. This turns off registration and
     * interception, and every URL then goes to the default handler.
     */
    Combine.ToggleFlag featureFlag = Combine.ToggleFlag.ALLOW;
    
    private static final String LOG_TAG = "JDCombineSetting";
    
    /**
     * The handler that was active before interception; openDefaultConnection calls into it through
     * reflection for URLs that no rule matches.
     */
    private URLStreamHandler oldHandler;
    
    /**
     * The singleton is created lazily by getInstance through init.
     */
    private static CombineSetting sThis;
    
    // 单个CombineUnit接口的请求数据状态:初始状态
    public static final int REQ_STAT_INIT = 0;
    // 单个CombineUnit接口的请求数据状态:请求中
    public static final int REQ_STAT_REQ = 2;
    // 单个CombineUnit接口的请求数据状态:空闲
    public static final int REQ_STAT_IDLE = 1;
    // 单个CombineUnit接口的请求数据状态:本次请求的数据已取完
    public static final int REQ_STAT_CACHED = 3;
    
    private static final String FUNCTION_ID_KEY_PREFIX = "functionId=";
    
    /**
     * The null check here takes no lock, so init checks again while holding the class lock, and
     * two threads that both pass this check still end up with a single instance.
     */
    public static CombineSetting getInstance() {
        if (sThis == null) {
            init();
        }
        
        return sThis;
    }
    
    /**
     * Returns null when the configured host cannot form a valid URL; the exception is only logged.
     */
    public static URL getDefaultBaseUrl() {
        URL defaultheUrl = null;
        try {
            defaultheUrl = new URL("http://" + 
                        Configuration.getProperty("host") +  "/wrapper.do");
        } catch (MalformedURLException e) {
            ThrowableExtension.b(e);
        }
        return defaultheUrl;
    }
    
    private static synchronized void init() {
        if (sThis == null) {
            sThis =new CombineSetting();
        }
    }
    
    /**
     * An expires value of -1 becomes a ruleExpires of -1000 ms, and isExpired only applies a rule
     * timeout when ruleExpires > 0, so this overload never expires by rule.
     */
    public CombineUnit newCombineUnit(String baseUrlID, URL baseURL) {
        return newCombineUnit(baseUrlID, baseURL, -1);
    }
    
    /**
     * 创建一个CombineUnit实例，<br />
     * 然后本util会存在一个对此CombineUnit实例的引用，以备存取内容
     * @param baseUrlID
     * @param baseURL
     * @param expires 子请求返回后的缓存时间单位为秒
     * @return
     */
    public CombineUnit newCombineUnit(String baseUrlID, URL baseURL, long expires) {
        // Stays null when the feature is disabled, so callers must handle a null unit.
        CombineUnit combineUnit = null;
        if (isEnabled()) {
            combineUnit = new CombineUnit();
            combineUnit.id = baseUrlID;
            combineUnit.reqState = REQ_STAT_INIT;
            combineUnit.baseUrl = baseURL;
            // 将限流时间转换为毫秒
            combineUnit.ruleExpires = expires * 1000;
            
            // Example: expires = 30 is stored as 30000 ms before the unit is registered under
            // baseUrlID.
            combineUnitMap.put(baseUrlID, combineUnit);
        }
        
        return combineUnit;
    }
    
    /**
     * Returns null for an unknown id, including a unit already removed after all its rules were
     * consumed or after repeated errors.
     */
    public CombineUnit getCombineUnit(String id) {
        CombineUnit combineUnit = null;
        
        if (combineUnitMap.containsKey(id)) {
            combineUnit = combineUnitMap.get(id);
        }
        
        return combineUnit;
    }
    
    /**
     * Builds the sub-request from a new HttpSetting that holds only the function id, so the URL
     * and body come from the configured host and an empty parameter map.
     */
    public void addRuleIntoCombineUnit(String cuid, String ruleID, String functionId,
                boolean unsameRequestBodyMayRerequest) throws MalformedURLException {
        if (isEnabled() && (!isEmpty(cuid) && !isEmpty(ruleID) 
                        && !isEmpty(functionId))) {
            HttpSettingProxy proxy = new HttpSettingProxy(functionId);
            addRuleIntoCombineUnit(cuid, ruleID, FUNCTION_ID_KEY_PREFIX + functionId, proxy.getUrl(), proxy.getBody(), unsameRequestBodyMayRerequest);
        }
    }
    
    public void addRuleIntoCombineUnit(String cuid, String ruleID, final HttpGroup.HttpSetting setting,
                boolean unsameRequestBodyMayRerequest) {
        // The rule's key text is "functionId=" plus the function id, while the URL and body come
        // from the proxy, which first rewrites the setting's host and URL.
        if (isEnabled() && (!isEmpty(cuid) && !isEmpty(ruleID) 
                        && !isEmpty(setting.getFunctionId()))) {
            HttpSettingProxy proxy = new HttpSettingProxy(setting);
            try {
                addRuleIntoCombineUnit(cuid, ruleID, FUNCTION_ID_KEY_PREFIX + setting.getFunctionId(), 
                            proxy.getUrl(), proxy.getBody(), unsameRequestBodyMayRerequest);
            } catch (MalformedURLException e) {
                // case by wrong format of force-setted HttpSetting
                ThrowableExtension.b(e);
            }
        }
    }
    /**
     * 1、ruleID决定了一个子的请求内容——这样在收到服务器的回包后，会按ID进行缓存，用于各个情况下对应请求的返回<br />
     * 2、如如果匹配reqBody为false，那不论reqBody如何改变，都是使用这第一次请求的返回数据作为返回值<br />
     * 3、匹规则在protocol、port、host、path精确匹对应，默认请求为post，暂时无使用get统计等，暂没考虑支持<br />
     * 4、query匹配逻辑是将query中的每个key取出，按<code>HttpURLConnection#getQuery()<code/>进行排序，<br />
     * 然后将排序的query内容做为一个匹配方案，用户侧的每一个新query自然也做同样的排序处理<br />
     * 5、reqBody的匹对策略是先按&拆分，再按=<br />
     * 6、将匹配的请求存在body中
     * @param cuid
     * @param ruleID
     * @param reqBody
     * @param unsameRequestBodyMayRerequest
     * @throws MalformedURLException
     */
    public void addRuleIntoCombineUnit(String cuid, String ruleID, String functionId,
                        String url, String reqBody, boolean unsameRequestBodyMayRerequest) throws MalformedURLException {
        // An empty body drops the rule. HttpSettingProxy.getBody returns "body=" when there are no
        // params, so a rule built through a proxy never has an empty body.
        if (!isEnabled() || isEmpty(cuid) || isEmpty(ruleID) 
                        || isEmpty(functionId) || isEmpty(reqBody)) {
            return;
        }
        
        if (combineUnitMap.containsKey(cuid)) {
            CombineUnit combineUnit = combineUnitMap.get(cuid);
            // Rules are accepted only before the unit's first connect. After the state leaves
            // INIT, further additions are ignored without any signal.
            if (combineUnit.reqState == REQ_STAT_INIT) {
                // 这里不重复判断ruleID是否存在，反而能在限流的设定时重复提交相同的子请求时，便于CombineUnit去取最后一次请求的内容
                if (!unsameRequestBodyMayRerequest) {
                    // The rule is stored under ruleID, so the same ruleID overwrites the earlier
                    // rule. When the flag is set, DynamicBodyRuleReq also requires an identical
                    // request body to match.
                    combineUnit.ruleRequest.put(ruleID, 
                        new BaseUrlRuleReq(combineUnit, ruleID, functionId, url, reqBody));
                } else {
                    combineUnit.ruleRequest.put(ruleID, 
                                new DynamicBodyRuleReq(combineUnit, ruleID, functionId, url, reqBody));
                }
            }
        }
    }
    
    /**
     * 从combineUnit的限流的设定中删除某一个子请求
     * @param cuid
     * @param ruleID
     */
    public void removeRuleFromCombineUnit(String cuid, String ruleID) {
        // There is no state check, so a rule can be removed even while a batch is in flight or
        // cached.
        if (isEnabled() && (!isEmpty(cuid) && !isEmpty(ruleID) 
                        && combineUnitMap.containsKey(cuid))) {
            CombineUnit combineUnit = combineUnitMap.get(cuid);
            combineUnit.ruleRequest.remove(ruleID);
        }
    }
    
    /**
     * 移除某一个CombineUnit的管理，在网络请客成功后自动移除CombineUnit
     * 如出现网络异常，不会删除CombineUnit
     * 用户在删除了CombineUnit实例后不应该再引用这个实例
     * @param cuid
     */
    public void removeCombineUnit(String cuid) {
        // 如果是读缓存的操作，这里正试图删除一个成功请求的CUnit，<br /> 
        // 而连接请求中的请求还在等待返回结果——但因删除了cunit的引用，所以结果无法被返回
        // 不过本来请求结果返回后cunit的应用就会被删除，这里敢明情况也算可接受。<br />
        // 先无视吧
        combineUnitMap.remove(cuid);
    }
    
    /**
     * 清除所有请求的管理
     */
    public void clean() {
        // Empties the registry, so no unit's rules take part in matching after this call.
        combineUnitMap.clear();
    }
    
    /**
     * Returns the first matching rule across all units, or null. ConcurrentHashMap iteration order
     * is unspecified, so when several rules match, which one is returned is not fixed.
     */
    BaseUrlRuleReq findMatchRule(MappingURLConnection conn) {
        BaseUrlRuleReq match = null;
        
        Collection<CombineUnit> unitList = combineUnitMap.values();
        outer: for (CombineUnit unit : unitList) {
            Collection<BaseUrlRuleReq> ruleList = unit.ruleRequest.values();
            for (BaseUrlRuleReq rule : ruleList) {
                if (rule.match(conn)) {
                    match = rule;
                    break outer;
                }
            }
        }
        
        return match;
    }
    
    MappingURLConnection newDelegateConnection(URL url, Proxy proxy) {
        MappingURLConnection delegate = new MappingURLConnection(this, url, proxy);
        return delegate;
    }
    
    /**
     * 通过反射调用原有URLStreamHandler的openConnection，打开一个默认连接
     * @throws NoSuchMethodException 
     * @throws InvocationTargetException 
     * @throws IllegalAccessException 
     */
    static HttpURLConnection openDefaultConnection(URL url, Proxy proxy)
                throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        
        // Uses the instance's stored handler, so getInstance must already have a handler assigned
        // before any unmatched URL is opened.
        URLStreamHandler oldHandler = getInstance().oldHandler;
        
        Class stramHandlerClass = oldHandler.getClass();
        Method openConnectionMethod = null;
        Object[] paramValues = null;
        
        if (proxy != null) {
            // getDeclaredMethod looks only at the handler's own runtime class and not its
            // superclasses. setAccessible is needed because openConnection is protected on
            // URLStreamHandler.
            openConnectionMethod = stramHandlerClass.getDeclaredMethod("openConnection", URL.class, Proxy.class);
            paramValues = new Object[] {url, proxy};
        } else {
            openConnectionMethod = stramHandlerClass.getDeclaredMethod("openConnection", URL.class);
            paramValues= new Object[] {url};
        }
        openConnectionMethod.setAccessible(true);
        
        // The cast assumes the original handler returns an HttpURLConnection; this holds because
        // only the http protocol is routed through this path.
        return (HttpURLConnection) openConnectionMethod.invoke(oldHandler, paramValues);
    }

    /** 
     * 组件未被强制关闭，且服务端开关为允许时，组件才处于开启状态
     * @return
     */
    private boolean isEnabled() {
        // forceDisabled and featureFlag are read without synchronization on every registration and
        // every intercepted URL.
        return !forceDisabled && featureFlag == Combine.ToggleFlag.ALLOW;
    }
    
    /**
     * 外部服务端控制打开、关闭组件的开关，同时记录了这个状态<br />
     * 一旦关闭，SharedPreferences中的optCombineAPI被设置为false
     * @param flag
     */
    void setFeatureFlag(Combine.ToggleFlag flag) {
        // Only the switch-off is persisted. Setting ALLOW again changes the in-memory flag but
        // does not write the preference back to true.
        this.featureFlag = flag;
        if (featureFlag != Combine.ToggleFlag.ALLOW) {
            try {
                CommonUtil.getJdSharedPreferences().edit()
                        .putBoolean("optCombineAPI", false).commit();
            } catch (Exception e) {
                ThrowableExtension.b(e);
            }
        }
    }
    
    /**连续两次出现服务端错误时，在本次会话内禁用组件
     * @param err
     */
    private void denyFeatureIfContinuousServerError(JDCombineIOError err) {
        // Only two server-caused errors in a row deny the session. For example, server then server
        // sets DENY_SESSION, while server then null then server does not, because a clean result
        // resets the tracking flag.
        boolean causedByServer = err != null && err.causedByServer;
        
        if (causedByServer && serverErrorJustOccurred) {
            // The flag is set directly and not through setFeatureFlag, so a session denial does
            // not write the optCombineAPI preference.
            featureFlag = Combine.ToggleFlag.DENY_SESSION;
        }
        
        serverErrorJustOccurred = causedByServer;
    }

    
    private boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
    
    /**
     * Consumed drops a sub-request's rule and cached result after one delivery. Cached keeps them
     * until an expiry check resets the unit.
     */
    public enum LifeCyclePolicy {
        Consumed, Cached;
    }
    
    /**
     * One batch of sub-requests sharing a base URL. reqState moves from INIT to IDLE when the
     * first caller connects, callers wait for CACHED, and reset returns it to INIT so the next
     * connect sends a new batch.
     */
    public class CombineUnit {
        URL baseUrl;
        private CombineHttpURLConnection combineURLConnection;
        
        private String id;
        int reqState;
        private ConcurrentHashMap<String, String> resHeader = new ConcurrentHashMap<String, String>();
        private ConcurrentHashMap<String, String> resBody = new ConcurrentHashMap<String, String>();
        private RawHeaders resCommonHeader;
        private ConcurrentHashMap<String, BaseUrlRuleReq> ruleRequest = new ConcurrentHashMap<String, BaseUrlRuleReq>();
        private long ruleExpires;
        private long responseTimestamp;
        /**
         * A zero-length array used only as a lock for reqState changes. Waiting for the result
         * uses the unit's own monitor instead.
         */
        private byte[] stateLock = new byte[0];
        private LifeCyclePolicy lifeCyclePolicy;
        private String cookie;
        
        // 初始化默认状态
        {
            // By default there is no rule timeout, no response time yet, and each result is
            // consumed after one use.
            ruleExpires = -1;
            responseTimestamp = -1;
            lifeCyclePolicy = LifeCyclePolicy.Consumed;
        }
        
        public void setCookie(String cookie) {
            this.cookie = cookie;
        }
        
        String getCookie() {
            return cookie;
        }
        
        Map<String, BaseUrlRuleReq> getRuleRequest() {
            return ruleRequest;
        }
        
        /**
         * Header text is stored per request id. isExpired parses it on top of the common header.
         */
        void setResHeader(String reqId, String header) {
            resHeader.put(reqId, header);
        }
        
        void setResBody(String reqId, String body) {
            resBody.put(reqId, body);
        }
        
        void setResCommonHeader(RawHeaders commonHeader) {
            this.resCommonHeader = commonHeader;
        }
        
        CombineHttpURLConnection getCombineURLConnection() {
            return combineURLConnection;
        }
        
        int size() {
            return ruleRequest.size();
        }
        
        /**生命周期策略为Consumed时，子请求的结果在一次使用后立即移除
         * @param lifeCyclePolicy the lifeCyclePolicy to set
         */
        public void setLifeCyclePolicy(LifeCyclePolicy lifeCyclePolicy) {
            this.lifeCyclePolicy = lifeCyclePolicy;
        }

        /**
         * Drops every cached response so that a reset unit cannot serve old data.
         */
        void clearRes() {
            resCommonHeader = null;
            resHeader.clear();
            resBody.clear();
        }
        
        /**
         * Returns null until a combined connection exists, so before the first connect a unit
         * always reports no error.
         */
        JDCombineIOError getError() {
            JDCombineIOError err = null;
            if (combineURLConnection != null) {
                err = combineURLConnection.getError();
            }
            return err;
        }
        
        public void connect(MappingURLConnection delegate) throws IOException {
            boolean invokeConnect = false;
            synchronized (stateLock) {
                // 此时一并处理了两个流程——
                // 当前请求的异常，可使下一次请求进行正常的请求
                if (REQ_STAT_CACHED == reqState && getError() != null) {
                    reqState = REQ_STAT_INIT;
                }
                
                // Only the thread that moves the state from INIT to IDLE opens the combined
                // connection. Other callers skip ahead and wait.
                if (reqState == REQ_STAT_INIT) {
                    reqState = REQ_STAT_IDLE;
                    invokeConnect = true;
                }
            }
            if (invokeConnect) {
                // The combined connection takes its URL and proxy from whichever delegate arrived
                // first.
                combineURLConnection = new CombineHttpURLConnection(
                            delegate.getURL(), delegate.getProxy(), this);
                try {
                    combineURLConnection.connect(delegate);
                } finally {
                    // 更新连接失败状态
                    denyFeatureIfContinuousServerError(getError());
                    removeSelfIfContinuousError(getError());
                }
                
                // 更新响应的起始时间
                responseTimestamp = System.currentTimeMillis();
            }
            
            try {
                // 等待批量请求的结果就绪
                synchronized (this) {
                    while (reqState != REQ_STAT_CACHED) {
                        this.wait();
                    }
                }
            } catch (InterruptedException e) {
                ThrowableExtension.b(e);
                Thread.currentThread().interrupt();
                throw new InterruptedIOException("interrupted while waiting for combine result");
            }
            
            // 如果异常则抛出相应异常，不再进行后续调用
            JDCombineIOError err = getError();
            // Every caller that waited on this batch receives the same error object.
            if (err != null) {
                throw err;
            }
            
            String reqId = delegate.getReqId();
            
            // The header and body lookups return null for a request id that the batch response
            // does not contain.
            delegate.onConnected(resCommonHeader, resHeader.get(reqId), resBody.get(reqId));
            // The rule is removed as well as the result, so a consumed or invalid sub-request
            // stops matching and later opens of the same URL go to the default handler.
            if (lifeCyclePolicy == LifeCyclePolicy.Consumed || !delegate.isResValid()) {
                String myReqId = delegate.getReqId();
                ruleRequest.remove(myReqId);
                resBody.remove(myReqId);
                resHeader.remove(myReqId);
            }
            
            // 当前limit状态结束后，马上把对应的CUnit释放
            if (ruleRequest.isEmpty()) {
                combineUnitMap.remove(id);
            }
        }
        
        private boolean errorJustOccurred = false;
        
        /**
         * Two errors in a row remove this unit, so its rules stop matching and later URLs fall
         * back to the default handler. A successful connect clears the tracking flag.
         */
        private void removeSelfIfContinuousError(JDCombineIOError err) {
            boolean error = err != null;
            if (error && errorJustOccurred) {
                removeCombineUnit(id);
            }
            errorJustOccurred = error;
        }
        
        /**
         * An atomic compare-and-set on reqState under stateLock. It returns false and leaves the
         * state unchanged when the current state is not efferentState.
         */
        boolean requireAndSetState(int efferentState, int dstState) {
            synchronized (stateLock) {
                boolean switchState = false;
                if (reqState == efferentState) {
                    reqState = dstState;
                    switchState = true;
                }
                return switchState;
            }
        }
        
        /**
         * Expiry by rule: with ruleExpires = 30000 and a response stored at T, a check at T +
         * 31000 reports expired. Both values must be positive, so an unconnected unit or a unit
         * with no rule timeout never expires this way.
         */
        private boolean isExpired(String reqId) {
            boolean isExpired = false;
            
            // 判断限流的expires值是否已过期，避免由于正好在限流的这个cache过期时上层未及时清除，
            // 又转到底层去取值导致初期二次更新cache请求带上影响本次连接的其它一些如等处理（但这么处理确也很是弱智，
            // 一般用户不会预设一个很长的缓存时间吧，属补充）
            boolean ruleExpired = responseTimestamp > 0 && ruleExpires > 0 
                        && System.currentTimeMillis() - responseTimestamp > ruleExpires;
            
            // 对Header的头持续时间判断——在批量请求过期以前，如果缓存头的str判断限流这个cache过期了，那这个cache将不再生效。
            // 因为可能批量响应接口做了一个错误的缓存时间头，这个错误的时间头写在header中，如用户暂不需要在这里过滤（过滤掉了不相当于限流吗？）
            // 那可在新建CU时指定限流超时，否则不向CU中置入过期策略
            boolean responseExpired = false;
            // Header-based expiry applies only to a batch that is cached and has no error.
            if (reqState == REQ_STAT_CACHED && getError() == null) {
                String reqBody = resHeader.get(reqId);
                // The per-request header text is layered over a copy of the common response
                // header, so a sub-request's own Expires or Date value is used where present.
                RawHeaders reponseHeader = new RawHeaders(resCommonHeader);
                if (reqBody.length() > 0) {
                    reponseHeader.fromString(reqBody);
                }
                String respExpires = reponseHeader.get("Expires");
                String respDate = reponseHeader.get("Date");
                
                // 一般的GET请求Response均会查的Expires时间，也即有可能会让每次请求均更新
                if (respExpires != null && respExpires.length() > 0
                         && respDate != null && respDate.length() > 0) {
                    // Parses the HTTP date format in the US locale. A new formatter is built on
                    // each call because SimpleDateFormat is not thread-safe.
                    SimpleDateFormat dateFormat = new SimpleDateFormat(
                                "EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
                    try {
                        long expiresDate = dateFormat.parse(respExpires).getTime();
                        long responseDate = dateFormat.parse(respDate).getTime();
                        long diffDate = expiresDate - responseDate;
                        // For example, Expires 60 s after Date gives diffDate = 60000, so the
                        // entry expires 60 s after responseTimestamp. Gaps of 1000 ms or less are
                        // ignored, and unparseable dates leave the result false.
                        if (diffDate > 1000) {
                            responseExpired = System.currentTimeMillis() - responseTimestamp > diffDate;
                        }
                    } catch (ParseException e) {
                        ThrowableExtension.b(e);
                    }
                }
            }
            
            if (ruleExpired || responseExpired) {
                isExpired = true;
            }
            return isExpired;
        }
        
        /**
         * Returns the unit to INIT so the next connect sends a new batch, and drops the
         * connection, its timestamp and all cached results. The registered rules are kept.
         */
        private void reset() {
            synchronized (stateLock) {
                reqState = REQ_STAT_INIT;
            }
            combineURLConnection = null;
            responseTimestamp = -1;
            clearRes();
        }
    }
    
    /**
     * causedByServer decides whether this error counts toward turning off the feature for the
     * session.
     */
    public static final class JDCombineIOError extends IOException {
        private final boolean causedByServer;
        
        JDCombineIOError(String detailMsg, Throwable cause, boolean causedByServer) {
            super("JD: " + detailMsg);
            this.initCause(cause);
            this.causedByServer = causedByServer;
        }
    }
    
    /**
     * Returns null for any protocol other than http, and java.net.URL then uses its built-in
     * handler for that protocol.
     */
    class CombineURLStreamHandlerFactory implements URLStreamHandlerFactory {
        @Override
        public URLStreamHandler createURLStreamHandler(String protocol) {
            if ("http".equals(protocol)) {
                return new CombineURLStreamHandler();
            }
            
            return null;
        }
    }
    
    class CombineURLStreamHandler extends URLStreamHandler {
        @Override
        protected URLConnection openConnection(URL u) throws IOException {
            // A null proxy makes openDefaultConnection choose the one-argument openConnection
            // method on the original handler.
            return openConnection(u, null);
        }

        @Override
        protected URLConnection openConnection(URL u, Proxy proxy) throws IOException {
            // The loop does not stop at the first match, so every matching rule is checked and
            // every unit with an expired entry is reset before the delegate is created.
            if (isEnabled()) {
                boolean inRules = false;
                Collection<CombineUnit> cunits = combineUnitMap.values();
                
                for (CombineUnit cu : cunits) {
                    Collection<BaseUrlRuleReq> rules = cu.ruleRequest.values();
                    for (BaseUrlRuleReq rule : rules) {
                        if (rule.match(u)) {
                            inRules = true;
                            
                            if (cu.isExpired(rule.getReqId())) {
                                Log.d(LOG_TAG, "id: " + rule.getReqId() + " is expired!");
                                // 如果缓存应该过期，将这个CU中的结果清除
                                // 这里只是清除，对统一配置的失效策略，暂不应放在这里处理，“惰性删除”上来就说不通，不是吗？
                                cu.reset();
                            }                            
                        }
                    }
                }
                
                // Only whether some rule matched is decided here; the delegate looks up its own
                // rule later through findMatchRule.
                if (inRules) { // u is contained in rules
                    return newDelegateConnection(u, proxy);
                }
            }
            
            // Unmatched URLs, and all URLs while disabled, go to the original handler. If
            // reflection fails, the error is logged and thrown as an IOException.
            HttpURLConnection conn = null;
            try {
                conn = openDefaultConnection(u, proxy);
            } catch (Exception e) {
                ThrowableExtension.b(e);
                IOException ioe = new IOException("cannot open default connection");
                ioe.initCause(e);
                throw ioe;
            }
            return conn;
        }
        
    }
}
