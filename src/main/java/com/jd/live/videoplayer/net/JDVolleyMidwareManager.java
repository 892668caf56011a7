/*
 * Keeps one shared Volley request queue and forwards the results of requests built here to every
 * registered callback. getInstance creates the single manager lazily with double-checked locking.
 * The constructor sets up a TLS socket factory for the queue and four listener objects that every
 * request built by this class shares. The success listeners and the extended error listener log
 * when DEBUG is on and the request has a tag, then hand off to the onVolley* methods, which walk
 * the callback list under its lock. Callers build or enqueue requests with getVolleyRequest or
 * addVolleyRequest, cancel them by tag, and register callbacks with addCallback.
 */
package com.jd.live.videoplayer.net;

import android.content.Context;
import android.util.Log;

import com.jd.live.videoplayer.errors.Request2;
import com.jd.live.videoplayer.errors.RequestQueue;
import com.jd.live.videoplayer.errors.Response2;
import com.jd.live.videoplayer.errors.VolleyError;
import com.jd.live.videoplayer.toolbox.ExtendedErrorListener;
import com.jd.live.videoplayer.toolbox.JsonRequest;
import com.jd.live.videoplayer.toolbox.Listener;
import com.jd.live.videoplayer.toolbox.Volley;
import com.jd.live.videoplayer.toolbox.StringRequest;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLContext;

import org.json.JSONObject;

/**
 * Volley使用中间件
 *
 */
public class JDVolleyMidwareManager {
	/**
	 * 是否为Debug模式
	 */
	public static boolean DEBUG = false;

	/**
	 * Every registered callback receives the result of every request made through this manager, so
	 * an implementer can tell requests apart by r.getTag().
	 */
	public static interface JDVolleyMidwareCallback {

		public void onVolleyError(Request2<?> r, VolleyError error);

		public void onVolleyResponse(Request2<String> r, String response);

		public void onVolleyResponse(Request2<JSONObject> r,
				JSONObject jsonObject);
	}

	/**
	 * volatile is needed for the double-checked locking in getInstance, so another thread never
	 * sees a reference to a half-built manager.
	 */
	private static volatile JDVolleyMidwareManager sManager = null;

	/**
	 * Only the context from the first call is used; contexts passed on later calls are ignored.
	 */
	public static JDVolleyMidwareManager getInstance(Context context) {
		if (sManager == null) {
			synchronized (JDVolleyMidwareManager.class) {
				if (sManager == null)
					sManager = new JDVolleyMidwareManager(context);
			}
		}
		return sManager;
	}

	/**
	 * Context
	 */
	private Context mContext = null;

	/**
	 * 公用请求队列
	 */
	public RequestQueue mRequestQueue = null;

	/**
	 * 回调集合,用来分发Volley请求结果
	 */
	private List<JDVolleyMidwareCallback> mCallbacks = null;

	/**
	 * 请求成功监听器
	 */
	private Listener<String> mStringListener = null;
	private Listener<JSONObject> mJSONListener = null;
	/**
	 * 请求失败监听器
	 */
	private Response2.ErrorListener mErrorListener = null;
	private ExtendedErrorListener mErrorListenerExtend = null;

	public JDVolleyMidwareManager(Context context) {
		// Holding the application context rather than the caller's context keeps the long-lived
		// singleton from pinning an Activity.
		mContext = context.getApplicationContext();

		SSLContext sslContext = null;

		try {
			sslContext = SSLContext
					.getInstance("TLS");// ssl版本需服务器支持
			// 使用系统默认的证书校验
			sslContext.init(null, null, new SecureRandom());
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (KeyManagementException e) {
			e.printStackTrace();
		}

		// All requests added through this manager run on this one queue, built with the TLS socket
		// factory from the context above.
		mRequestQueue = Volley.newRequestQueue(mContext, null,
				sslContext.getSocketFactory());
		// The callback list is shared between threads; every read and write below locks on the
		// list itself.
		mCallbacks = new ArrayList<JDVolleyMidwareCallback>();
		// One listener instance serves all string requests; the request passed in is what
		// identifies which call answered.
		mStringListener = new Listener<String>() {

			@Override
			public void onResponse(Request2<String> r, String response) {
				if (DEBUG && r.getTag() != null) {
					Log.d(getTag(), r.getTag() + " | "+ response);
				}
				onVolleyResponse(r, response);
			}
		};
		
		mJSONListener = new Listener<JSONObject>() {

			@Override
			public void onResponse(Request2<JSONObject> r, JSONObject response) {
				if (DEBUG && r.getTag() != null) {
					Log.d(getTag(), r.getTag() + " | "+ response.toString());
				}
				onVolleyResponse(r, response);
			}
		};
		// The plain error listener only logs; dispatch to callbacks happens in the extended
		// listener, which also receives the failing request.
		mErrorListener = new Response2.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				if (DEBUG) {
					Log.d(getTag(), " | " + error.getMessage());
				}
			}
		};
		mErrorListenerExtend = new ExtendedErrorListener() {

			@Override
			public void onErrorResponse(Request2<?> r, VolleyError error) {
				if (DEBUG && r.getTag() != null) {
					Log.d(getTag(), r.getTag() + " | " + error.getMessage());
				}
				onVolleyError(r, error);
			}
		};
	}

	public String getTag() {
		return this.getClass().getSimpleName();
	}

	/**
	 * Volley请求失败时的分发
	 * 
	 * @param error
	 */
	protected void onVolleyError(Request2<?> r, VolleyError error) {
		// The lock is held while callbacks run, so addCallback or removeCallback from another
		// thread waits until the dispatch finishes.
		synchronized (mCallbacks) {
			for (JDVolleyMidwareCallback callback : mCallbacks) {
				callback.onVolleyError(r, error);
			}
		}
	}

	/**
	 * Volley请求成功时返回JSON时的分发
	 * 
	 * @param r
	 * @param jsonObject
	 */
	protected void onVolleyResponse(Request2<JSONObject> r, JSONObject jsonObject) {
		synchronized (mCallbacks) {
			for (JDVolleyMidwareCallback callback : mCallbacks) {
				callback.onVolleyResponse(r,jsonObject);
			}
		}

	}

	/**
	 * Volley请求成功时返回字符串时的分发
	 * 
	 * @param response
	 */
	protected void onVolleyResponse(Request2<String> r, String response) {
		synchronized (mCallbacks) {
			for (JDVolleyMidwareCallback callback : mCallbacks) {
				callback.onVolleyResponse(r, response);
			}
		}

	}

	/**
	 * 构建一个Volley对象请求 此处对于Volley的缓存没有任何的处理
	 * 
	 * @param url
	 * @param method
	 * @param tag
	 * @return
	 */
	public StringRequest getVolleyRequest(int method, String url, Object tag) {
		// The tag is optional, but without one cancelRequest cannot target the request and DEBUG
		// logging is skipped for it.
		StringRequest r = new StringRequest(method, url, mStringListener,
				mErrorListener, mErrorListenerExtend);
		if (tag != null)
			r.setTag(tag);
		return r;
	}
	
	/**
	 * 构建一个Volley对象请求 此处对于Volley的缓存没有任何的处理
	 * 
	 * @param url
	 * @param method
	 * @param tag
	 * @return
	 */
	public JsonRequest getVolleyRequest(int method, String url, JSONObject params, Object tag) {
		// params is handed to JsonRequest together with the shared JSON and error listeners, so
		// the reply reaches callbacks through onVolleyResponse(Request2<JSONObject>, JSONObject).
		JsonRequest r = new JsonRequest(method, url,params, mJSONListener,
				mErrorListener, mErrorListenerExtend);
		r.setTag(tag);
		if (tag != null) 
			r.setTag(tag);
		return r;
	}

	/**
	 * 添加请求
	 * 
	 * @param r
	 */
	public void addVolleyRequest(Request2<?> r) {
		// A request reaches the callbacks only if it was built with this manager's listeners, as
		// getVolleyRequest does.
		mRequestQueue.add(r);
	}

	/**
	 * 添加请求
	 */
	public void addVolleyRequest(int method, String url, Object tag) {
		StringRequest r = new StringRequest(method, url, mStringListener,
				mErrorListener, mErrorListenerExtend);
		if (tag != null)
			r.setTag(tag);
		mRequestQueue.add(r);
	}
	
	/**
	 * 添加请求
	 */
	public void addVolleyRequest(int method, String url,JSONObject params, Object tag) {
		JsonRequest r = new JsonRequest(method, url, params,mJSONListener,
				mErrorListener, mErrorListenerExtend);
		r.setTag(tag);
		if (tag != null)
			r.setTag(tag);
		mRequestQueue.add(r);
	}

	/**
	 * 取消的请求
	 * 
	 * @param tag
	 */
	public void cancelRequest(Object tag) {
		// Cancels requests in the queue whose tag matches, as set by the builders above.
		mRequestQueue.cancelAll(tag);
	}

	/**
	 * 添加回调到分发列表中
	 * 
	 * @param callback
	 */
	public void addCallback(JDVolleyMidwareCallback callback) {
		synchronized (mCallbacks) {
			// The contains check keeps duplicates out, so each callback gets each result once.
			if (!mCallbacks.contains(callback))
				mCallbacks.add(callback);
		}

	}

	/**
	 * 从分发列表中删除回调
	 * 
	 * @param callback
	 */
	public void removeCallback(JDVolleyMidwareCallback callback) {
		synchronized (mCallbacks) {
			if (mCallbacks.contains(callback))
				mCallbacks.remove(callback);
		}

	}
}
