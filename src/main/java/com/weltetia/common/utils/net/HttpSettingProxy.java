/*
 * Builds a sub-request's URL and body string from an HttpSetting, using either the caller's
 * setting or a new one holding only a function id. Both constructors call urlParam, which
 * overwrites the host and URL on the stored setting, and for a passed-in setting this is the
 * caller's own object. The group name decides the layout: "sdh" appends the function id to a base
 * ending in "/", while other groups use client.action with a functionId query for POST.
 */
package com.weltetia.common.utils.net;

import com.weltetia.common.config.Configuration;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.StatisticsReportUtil;

import java.util.Iterator;
import java.util.Map;

/**
 *
 * 同包内使用的HttpSetting代理，用于生成子请求的url与body
 * 
 */
public class HttpSettingProxy {
	private final HttpGroup.HttpSetting httpSetting;
	
	private boolean reportUserInfoFlag = true;

    HttpSettingProxy(String serviceId) {
        httpSetting = new HttpGroup.HttpSetting();
        httpSetting.setFunctionId(serviceId);
        
        urlParam();
    }
	
	HttpSettingProxy(final HttpGroup.HttpSetting httpSetting) {
		this.httpSetting = httpSetting;
		
		urlParam();
	}
	
	String getUrl() {
	    httpSetting.getHost();//获取域名（IP）
	    
		return 	httpSetting.getUrl();
	}

    /**
     * 
     * 只是返回base的地址，没拼接更多的数据
     */
    public static String getBaseUrl() {
    	String basUrl = null;        			
		if ("sdh".equals(HttpGroup.getName())) {
			basUrl = "http://"
                    + Configuration.getProperty("host") +  "/";
		} else {
	        basUrl = "http://"
	                + Configuration.getProperty("host") +  "/client.action";
		}
		return basUrl;
    }
	
	/**
	 * 
	 * 统计相关
	 */
	public static String getReportInfo(){
		return StatisticsReportUtil.getReportString(true) ;
	}
	
	
	/**
	 * Joins params as k=v pairs separated by &, in the map's iteration order, without encoding.
	 * For example, {a=1, b=2} iterated in that order gives "a=1&b=2". Null params give "body=".
	 */
	String getBody() {
		String _body = null;
		if (httpSetting.getMapParams() == null) {
			_body = "body=";
		} else {
		    StringBuilder t = new StringBuilder();
			Map<String, String> params = httpSetting.getMapParams();
			for(Iterator<String> it = params.keySet().iterator();it.hasNext();) {
				String k = it.next();
				String v = params.get(k);
				
				t.append(k).append("=").append(v);
				if (it.hasNext())
				    t.append("&");
			}
			_body = t.toString();
		}
		
		return _body;
	}
	
	/**
	 * The URL is rebuilt from the base each time, so any URL already on a passed-in setting is
	 * replaced.
	 */
	private void urlParam(){
		httpSetting.setHost(Configuration.getProperty("host"));
		if ("sdh".equals(HttpGroup.getName())) {
			String url = getBaseUrl();
			httpSetting.setUrl(url);
		} else {
			String url = getBaseUrl();
			httpSetting.setUrl(url);
		}

		// For GET, all params are merged into the URL, after the function id has been appended for
		// the "sdh" group.
		if(!httpSetting.isPost()) {
			if ("sdh".equals(HttpGroup.getName()) && httpSetting.getFunctionId() != null) {
				httpSetting.setUrl(httpSetting.getUrl() + httpSetting.getFunctionId());
			}
			String url = HttpGroup.mergerUrlAndParams(httpSetting.getUrl(),
					httpSetting.getMapParams());
			httpSetting.setUrl(url);
		} else {
			if ("sdh".equals(HttpGroup.getName())) {
				if(httpSetting.getFunctionId() != null) {
					if (reportUserInfoFlag) {
						httpSetting.setUrl(httpSetting.getUrl() + httpSetting.getFunctionId());
					} else {
						httpSetting.setUrl(httpSetting.getUrl() + httpSetting.getFunctionId());
					}
				}
			} else {
				// For POST outside "sdh", the query value is read from the params map's
				// "functionId" entry, not from getFunctionId. With null params the URL stays at
				// the bare base.
				if (httpSetting.getMapParams()!=null) {
					if (reportUserInfoFlag) {
						httpSetting.setUrl(httpSetting.getUrl()
                                    + "?functionId=" + httpSetting.getMapParams().get("functionId"));
					} else {
						httpSetting.setUrl(httpSetting.getUrl()
                                    + "?functionId=" + httpSetting.getMapParams().get("functionId"));
					}
				}
			}	
		}
	}
}
