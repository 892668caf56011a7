/*
 * Sets up the chat SDK's process-wide state when the application starts: it fills static emoji
 * tables from the bundled "smiley" asset folder and string-array resources, starts the speech
 * utility, registers two broadcast receivers and fetches a static resource package. init resets
 * the shared collections and then hands the heavy work to separate background threads, so the
 * tables fill after init returns and readers may see them partly filled. downLoadStaticPackage
 * asks the server for package metadata and picks either a per-user whitelisted version or the
 * general version. It then downloads the zip, checks its MD5, unpacks it into the static package
 * directory and records the unpacked version in shared preferences, so the same general version is
 * not fetched again.
 */
package com.jd.lib.icssdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.iflytek.cloud.SpeechUtility;
import com.jd.lib.icssdk.broadcast.InputMethodChangedReceiver;
import com.jd.lib.icssdk.broadcast.NotificationClickReceiver;
import com.jd.lib.icssdk.utils.FileUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import jd.cdyjy.jimcore.App;
import jd.cdyjy.jimcore.core.ipc_global.MyInfo;
import jd.cdyjy.jimcore.core.tcp.MyAccountInfo;
import jd.cdyjy.jimcore.core.utils.LogUtils;
import jd.cdyjy.jimcore.http.HttpTaskExecutor;
import jd.cdyjy.jimcore.http.HttpTaskRunner;
import jd.cdyjy.jimcore.http.entities.IepStaticPackage;
import jd.cdyjy.jimcore.http.protocol.TBoStaticPackage;
import jd.cdyjy.jimcore.ics.msgcenter.MessageCenterConvertUtils;
import jd.cdyjy.jimcore.ics.utils.MD5Utils;
import jd.cdyjy.jimcore.ics.utils.SharedPreferencesUtil;
import jd.cdyjy.jimcore.monitor.MobTrack;

import okhttp3.Http;
import okhttp3.callback.FileCallBack;

/**
 * 重写的Application，项目初始化入口
 */
@SuppressLint("NewApi")
public class AppIcs extends App {

	private static final String TAG = "AppIcs";

	/**
	 * Set in onCreate to the running application object; getInstance returns null before that.
	 */
	private static AppIcs sInstance;

	// 初始化表情
	public static ArrayMap<String, String> mSmileyMap;

	// 表情列表
	public static CopyOnWriteArrayList<String> mListSmileyTag;

	// 表情路径Map
	public static ArrayMap<String, String> mArrayMap;

	// 表情Map
	public static ArrayMap<String, Bitmap> mArraySmiley;

	// 表情SnapList
	public static List<Map<String, ?>> mArrayListSmiley;

	// 默认表情文字定义
	static final int DEFAULT_SMILEY_TEXTS = R.array.smiley_text;

	// 默认表情转文字定义
	static final int DEFAULT_SMILEY_TEXTS1 = R.array.smiley_text1;

	// 默认表情默认显示GIF表情
	static final int DEFAULT_SMILEY_TAG = R.array.smiley_gif_tag;

	// 默认表情默认个显示GIF表情
	static final int DEFAULT_SMILEY_GIF = R.array.smiley_gif;

	// 消息点击基础类
	private static NotificationClickReceiver sNotificationClickReceiver = new NotificationClickReceiver();

	// 软键盘更改广播
	private static InputMethodChangedReceiver sInputMethodChangedReceiver = new InputMethodChangedReceiver();

	/**
	 * 初始化
	 */
	public synchronized static void init(final Context mContext, boolean needUninstall) {

		// Synchronized on the class, so two init calls never interleave their resets. With
		// needUninstall false only the package download is started, and the emoji tables and
		// receivers are left as they are. With true, every shared emoji collection, including
		// MessageCenterConvertUtils.mSmiley2Text, is replaced by a fresh empty one before the
		// worker threads that fill it are started.
		LogUtils.d(TAG, "init() >>> ");

		if (needUninstall) {

			// The old collection is cleared before the reference is dropped, so any caller still
			// holding it also sees it empty.
			if (mSmileyMap != null) {
				mSmileyMap.clear();
				mSmileyMap = null;
			}
			mSmileyMap = new ArrayMap<>();

			if (mListSmileyTag != null) {
				mListSmileyTag.clear();
				mListSmileyTag = null;
			}
			mListSmileyTag = new CopyOnWriteArrayList<>();

			if (mArrayMap != null) {
				mArrayMap.clear();
				mArrayMap = null;
			}
			mArrayMap = new ArrayMap<>();

			if (mArraySmiley != null) {
				mArraySmiley.clear();
				mArraySmiley = null;
			}
			mArraySmiley = new ArrayMap<>();

			if (mArrayListSmiley != null) {
				mArrayListSmiley.clear();
				mArrayListSmiley = null;
			}
			mArrayListSmiley = new ArrayList<>();

			// mSmiley2Text must exist before synSmiley's thread runs, because that thread writes
			// into it without a null check.
			if (MessageCenterConvertUtils.mSmiley2Text != null) {
				MessageCenterConvertUtils.mSmiley2Text.clear();
				MessageCenterConvertUtils.mSmiley2Text = null;
			}
			MessageCenterConvertUtils.mSmiley2Text = new ArrayMap<>();

			// initAudio, initSmiley and synSmiley only start threads, so these catches cover the
			// thread start; errors inside the threads are not seen here. initSmiley and synSmiley
			// run concurrently and write to different collections.
			try {
				initAudio(mContext);
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			try {
				initSmiley(mContext);
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			try {
				synSmiley(mContext);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Receivers are registered only on this branch, so a call with needUninstall false
			// adds none.
			try {
				registerReceive();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		// The download is started on its own thread on every call, whatever needUninstall is.
		new Thread(new Runnable() {
			@Override
			public void run() {
				downLoadStaticPackage(mContext);//开启资源包下载线程
			}
		}).start();
		LogUtils.d(TAG, "init() <<< ");
	}

	/** The chat core's service, as the chat screens call it. */
	public static final CoreServiceApi mCoreServiceApi = new CoreServiceApi();

	/**
	 * Holds no state; reLogin reads the stored account each time it is called.
	 */
	public static class CoreServiceApi {
		/** Logs the stored chat account in again. */
		public void reLogin() {
			// When there is no stored account nothing is sent; otherwise the account's pin and aid
			// are passed to ServiceManager.
			jd.cdyjy.jimcore.core.tcp.UserInfo user = MyAccountInfo.get();
			if (user != null) {
				jd.cdyjy.jimcore.tcp.ServiceManager.getInstance().reLogin(user.pin, user.aid);
			}
		}
	}

	/**
	 * Returns the application context kept by the App base class, not this object.
	 */
	public static Context getInst() {
		return getAppContext();
	}

	/**
	 * 获取单例对象
	 */
	public static AppIcs getInstance() {
		return sInstance;
	}

	/**
	 * sInstance is set after super.onCreate() and before the one-argument init runs, so
	 * getInstance already returns this object inside that init.
	 */
	@Override
	public void onCreate() {
		LogUtils.d(TAG, "onCreate() >>>");
		super.onCreate();

		sInstance = this;
		init(getApplicationContext());

		LogUtils.d(TAG, "onCreate() <<< ");
	}

	/**
	 * 注册广播
	 */
	public static void registerReceive() {
		// Both receivers are the static instances created with the class, so unregisterReceive
		// removes exactly these objects. With no application context nothing is registered. One
		// filter listens for a custom notification action, the other for the platform's input
		// method change broadcast.
		LogUtils.d(TAG, ">>> registerReceive() called");

		Context context = App.getAppContext();

		if (null != context) {
			IntentFilter filter1 = new IntentFilter();
			filter1.addAction("jd.im.sdk.notification.send.jd_xtl");
			context.registerReceiver(sNotificationClickReceiver, filter1);

			IntentFilter filter2 = new IntentFilter();
			filter2.addAction("android.intent.action.INPUT_METHOD_CHANGED");
			context.registerReceiver(sInputMethodChangedReceiver, filter2);
		}

		LogUtils.d(TAG, ">>> registerReceive() returned: ");

	}

	/**
	 * 取消注册广播
	 */
	public static void unregisterReceive() {
		// Each unregister call has its own try, so a failure for one receiver, for instance one
		// that was never registered, still lets the other be removed.
		LogUtils.d(TAG, ">>> unregisterReceive() called");

		Context context = App.getAppContext();

		if (null != context) {
			try {
				context.unregisterReceiver(sNotificationClickReceiver);
			} catch (Exception e) {
				LogUtils.e(TAG, "JdImSdkWrapper.unregisterReceive() >>><<< :", e);
			}

			try {
				context.unregisterReceiver(sInputMethodChangedReceiver);
			} catch (Exception e) {
				LogUtils.e(TAG, "JdImSdkWrapper.unregisterReceive() >>><<< :", e);
			}
		}

		LogUtils.d(TAG, ">>> unregisterReceive() returned: ");
	}

	/**
	 * 初始化语音录制
	 */
	private static void initAudio(final Context context) {
		// Runs on a separate thread; the parameter string passed to SpeechUtility is the literal
		// "appid" joined directly to the app_id string resource.
		new Thread(new Runnable() {
			@Override
			public void run() {
				String temp = "appid" + context.getString(R.string.app_id);

				// 设置你申请的应用appid
				SpeechUtility.createUtility(context, temp);
			}
		}).start();
	}

	/**
	 * 初始化表情
	 */
	private static void initSmiley(final Context context) {
		// parseSmileyFromAssets decodes every matching image, so it runs off the calling thread;
		// the collections it fills must already exist, which init ensures.
		new Thread(new Runnable() {
			@Override
			public void run() {
				parseSmileyFromAssets(context);
			}
		}).start();
	}

	/**
	 * 同步表情
	 */
	private static void synSmiley(final Context context) {
		// Builds the text tables and the key-to-URL map from the same asset listing that
		// parseSmileyFromAssets reads.
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					LogUtils.d("synSmiley", "--->");
					String[] pngName = context.getResources().getAssets().list("smiley");
					// The resource arrays are used in index-aligned pairs: smiley_text with
					// smiley_text1, and smiley_gif_tag with smiley_gif. If the second array of a
					// pair is shorter, an ArrayIndexOutOfBoundsException reaches the outer catch
					// and every later step of this thread is skipped.
					String[] defaultText = context.getResources().getStringArray(DEFAULT_SMILEY_TEXTS);
					String[] defaultText1 = context.getResources().getStringArray(DEFAULT_SMILEY_TEXTS1);
					String[] defaultTag = context.getResources().getStringArray(DEFAULT_SMILEY_TAG);
					String[] defaultGif = context.getResources().getStringArray(DEFAULT_SMILEY_GIF);


					// map keeps the smiley_text to smiley_text1 pairs locally for the alias lookup
					// below; the same pairs also go into mSmiley2Text.
					HashMap<String, String> map = new HashMap<>();
					for (int i = 0; i < defaultText.length; i++) {
						map.put(defaultText[i], defaultText1[i]);
						MessageCenterConvertUtils.mSmiley2Text.put(defaultText[i], defaultText1[i]);
					}

					// Every GIF tag and every GIF name maps to the one generic smiley string
					// resource, so their text form does not depend on which GIF it is.
					for (int i = 0; i < defaultTag.length; i++) {
						MessageCenterConvertUtils.mSmiley2Text.put(defaultTag[i], context.getString(R.string.smiley));
					}

					for (int i = 0; i < defaultGif.length; i++) {
						MessageCenterConvertUtils.mSmiley2Text.put(defaultGif[i], context.getString(R.string.smiley));
					}

					for (int j = 0; j < pngName.length; j++) {
						String number = parseNumber(pngName[j]);

						if (pngName[j].contains("jd_ics_sdk_b")) {
							String key = "#E-b" + number;
							mSmileyMap.put(key, "file:///android_asset/smiley/" + pngName[j]);
						} else if (pngName[j].contains("jd_ics_sdk_j")) {
							String key = "#E-j" + number;
							mSmileyMap.put(key, "file:///android_asset/smiley/" + pngName[j]);
						} else if (pngName[j].contains("jd_ics_sdk_s")) {
							String key = "#E-s" + number;
							mSmileyMap.put(key, "file:///android_asset/smiley/" + pngName[j]);
							// Only s images get a second entry, keyed by the smiley_text1 text
							// paired with the key; if smiley_text lacks the key, map.get returns
							// null and the path is stored under a null key, which ArrayMap
							// accepts.
							mSmileyMap.put(map.get(key), "file:///android_asset/smiley/" + pngName[j]);
						}
					}

					// Runs last, so a tag equal to an earlier key replaces that key's asset URL
					// with the GIF name.
					for (int i = 0; i < defaultTag.length; i++) {
						mSmileyMap.put(defaultTag[i], defaultGif[i]);
					}

					LogUtils.d("synSmiley", "<---");

				} catch (IOException e) {
					// Both catches only print, so a failure leaves mSmileyMap and mSmiley2Text
					// partly filled.
					e.printStackTrace();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * 下载静态资源
	 */
	public static void downLoadStaticPackage(final Context context) {

		// Builds the metadata request and its listener; every package step runs later in the
		// listener callbacks.
		LogUtils.d(TAG, "downLoadStaticPackage >>> ");

		TBoStaticPackage boStaticPackage = new TBoStaticPackage(IepStaticPackage.class);
		boStaticPackage.setOnEventListener(new HttpTaskRunner.OnEventListener<IepStaticPackage>() {

			@Override
			public void onResult(int responseCode, String responseContent, String msg) {

				LogUtils.d(TAG, "downLoadStaticPackage: >>><<< onResult: responseCode:" + responseCode);
				LogUtils.d(TAG, "downLoadStaticPackage: >>><<< onResult: responseContent:" + responseContent);

				// onResult only records the raw response in MobTrack; the package work happens in
				// the one-argument onSuccess.
				MobTrack.putTrack(context, TAG + "downLoadStaticPackage", "http", 2, responseContent, msg, 0);
			}

			@Override
			public void onSuccess(IepStaticPackage response, int responseCode, String responseContent, String msg) {

				LogUtils.d(TAG, "downLoadStaticPackage: >>><<< success: responseContent:" + response);
				LogUtils.d(TAG, "downLoadStaticPackage: >>><<< success: responseCode:" + responseCode);

			}

			@Override
			public void onException(Exception e) {
				// A failed metadata request is logged and tracked, and no download is attempted.
				LogUtils.i(TAG, "downLoadStaticPackage: >>><<< onException:", e);
				MobTrack.putTrack(context, TAG + "downLoadStaticPackage", "http", 2, e.toString(), "", 0);
			}

			@Override
			public void onSuccess(IepStaticPackage response) {
				LogUtils.d(TAG, "downLoadStaticPackage: >>><<< success: response:" + response);

				// Each comma-separated pin is lowercased and compared with the current account's
				// pin as stored. A match with complete file data downloads the whitelisted version
				// and returns. A match with a missing md5 or version breaks out to the general
				// package, and a match with no file data returns with nothing downloaded. With no
				// whitelist or no match, the general package follows. Example: pins "a,B" and
				// account pin "b" match on the second item.
				if (response.whiteList != null && !TextUtils.isEmpty(response.whiteList.pins)) {
					final String whitePinList = response.whiteList.pins;
					String[] whitePins = whitePinList.split(",");

					for (String item : whitePins) {
						String pin = item.toLowerCase();
						// MyInfo.mMy is filled from the stored account the first time it is
						// needed; if that is also null, no pin can match.
						if(MyInfo.mMy == null){
							LogUtils.d(TAG, "downLoadStaticPackage: >>><<< :myinfo.my is null" );
							MyInfo.mMy = MyAccountInfo.get();
						}
						LogUtils.e(TAG, "downLoadStaticPackage: >>><<< :myinfo.my:" + MyInfo.mMy);
						if (MyInfo.mMy != null && !TextUtils.isEmpty(MyInfo.mMy.pin) && pin.equals(MyInfo.mMy.pin)) {



							if (response.whiteList.file != null) {

								// 白名单包信息不全时改走普通资源包
								if (TextUtils.isEmpty(response.whiteList.file.whtieMd5) || TextUtils.isEmpty(response.whiteList.file.whiteVer)) {
									break;
								}

								final String md5 = response.whiteList.file.whtieMd5;
								final String whiteVer = response.whiteList.file.whiteVer;
								// The version is placed into the fixed URL template, so whiteVer
								// decides which build's zip is fetched.
								final String downloadName = String.format("https://static.cdn.example/smart-sdk/build/%s/package/smart-static-package.zip", whiteVer);
								LogUtils.d(TAG, "downLoadStaticPackage()--->whiteList: downloadName:" + downloadName);

								// Whitelisted and general packages unpack into the same directory,
								// and this path does not compare the stored version, so it
								// downloads on every matching call.
								final File file = FileUtils.getStaticPackageDir();

								if (!file.exists()) {
									file.mkdirs();
								}



								Http.download().url(downloadName).build().tag("downLoadWhiteStaticPackage")
									.call(new FileCallBack(file.toString(), "smart-static-package.zip") {

										@Override
										public void progress(int progress) {

										}

										@Override
										public void success(File f) {
											LogUtils.d(TAG, "downLoadStaticPackage--->whiteList: >>><<< success: file:" + f.getAbsolutePath());
											LogUtils.d(TAG, "downLoadStaticPackage--->whiteList: >>><<< request: md5:" + md5);
											// The file is unpacked only when the string returned
											// by checkMd5 equals the expected md5; otherwise the
											// mismatch is tracked, and the zip is still deleted
											// below.
											String newmd5 = MD5Utils.checkMd5(md5, f);//验证下载文件md5

                                            LogUtils.d(TAG, "downLoadStaticPackage--->whiteList: >>><<< newmd5:" + newmd5);
											if (md5.equals(newmd5)) {
												LogUtils.d(TAG, "downLoadStaticPackage--->whiteList: >>><<< file md5 Ok!!");


												// Entries are streamed out of the zip one by one
												// into the package directory, replacing files with
												// the same relative path; other files already there
												// are kept.
												try (FileInputStream fis = new FileInputStream(f); ZipInputStream zipis = new ZipInputStream(fis)) {
													ZipEntry zipEntry;
													while ((zipEntry = zipis.getNextEntry()) != null) {
														// 跳过指向解压目录之外的条目
														if (!new File(file, zipEntry.getName()).getCanonicalPath().startsWith(file.getCanonicalPath() + File.separator)) {
															// Entries whose canonical path falls outside the
															// package directory, such as "../x", are closed and
															// skipped. The separator is appended so a sibling
															// like "dir2" does not pass a prefix test for "dir".
															zipis.closeEntry();
															continue;
														}
														//判断解压后的文件是否是文件夹
														if (zipEntry.getName().lastIndexOf("/") > 0) {
															// Parent folders are created for nested names:
															// "img/a/b.png" creates "img/a". A name whose only
															// slash is at index 0 gets no folder here.
															File mkdir = new File(file, zipEntry.getName().substring(0, zipEntry.getName().lastIndexOf("/")));
															if (!mkdir.exists()) {
																mkdir.mkdirs();
															}
														}
														// Directory entries already had their folders made
														// above and carry no data.
														if (zipEntry.isDirectory()) {
															continue;
														}
														File newFile = new File(file, zipEntry.getName());
														if (newFile.exists()) {
															// The stored version is removed before an existing
															// file is replaced and is written back only after
															// the whole archive is unpacked, so a run that stops
															// midway leaves no version recorded.
															SharedPreferencesUtil.remove("softPackageVersion");
															newFile.delete();
														}
														// The file is recreated empty, so opening it in
														// append mode below still writes only this entry's
														// bytes.
														newFile.createNewFile();
														try (BufferedOutputStream fos = new BufferedOutputStream(new FileOutputStream(newFile, true))) {
															// Copies in 4 KiB chunks until the entry's stream
															// reports its end with -1.
															byte buffer[] = new byte[1024 * 4];
															int readLen = 0;
															while ((readLen = zipis.read(buffer)) != -1) {
																fos.write(buffer, 0, readLen);
															}
															zipis.closeEntry();
															fos.flush();
														}
													}
													zipis.close();
													fis.close();
													LogUtils.e(TAG, "downLoadStaticPackage--->whiteList: >>><<<" + App.getAppContext().getString(R.string.static_package_decompress_success));

													// Recording the version is the last step and runs
													// only when every entry was handled without an
													// exception.
													SharedPreferencesUtil.putString("softPackageVersion", whiteVer);
												} catch (IOException e) {
													// Any failure clears the stored version, so the
													// version check cannot skip the next general
													// download.
													SharedPreferencesUtil.remove("softPackageVersion");
													LogUtils.e(TAG, "downLoadStaticPackage--->whiteList: >>><<< " + App.getAppContext().getString(R.string.static_package_decompress_failure), e);
													MobTrack.putTrack(context, TAG + "downLoadStaticPackage--->whiteList", "http", 2, e.toString(), App.getAppContext().getString(R.string.static_package_decompress_failure1), md5+"", 0);
												} catch (Exception ex) {
													SharedPreferencesUtil.remove("softPackageVersion");
													LogUtils.e(TAG, "downLoadStaticPackage--->whiteList: >>><<< " + App.getAppContext().getString(R.string.static_package_decompress_failure), ex);
													MobTrack.putTrack(context, TAG + "downLoadStaticPackage", "http", 2, ex.toString(), App.getAppContext().getString(R.string.static_package_decompress_failure1), md5+"", 0);
												}
											}

											else {
												LogUtils.d(TAG, "downLoadStaticPackage--->whiteList: >>><<< file md5 fail");
												String failMd5 = md5 + App.getAppContext().getString(R.string.static_package_md5_failure);
												MobTrack.putTrack(context, TAG + "downLoadStaticPackage--->whiteList", "http", 2, App.getAppContext().getString(R.string.static_package_md5_failure), App.getAppContext().getString(R.string.static_package_decompress_failure1), failMd5, 0);
											}

											// The downloaded zip is deleted whether or not the
											// check or the unpacking succeeded; only the unpacked
											// files remain.
											if (f != null && f.exists()) {
												if (f.delete()) {
													LogUtils.d(TAG, "downLoadStaticPackage--->whiteList: >>><<< delete ok :" + f.getAbsolutePath());
												} else {
													LogUtils.d(TAG, "downLoadStaticPackage--->whiteList: >>><<< delete fail :" + f.getAbsolutePath());
												}
											}
										}

										@Override
										public void fail(Exception e) {
											LogUtils.e(TAG, "downLoadStaticPackage--->whiteList: >>><<< fail: ", e);
											// A failed download is tracked with the expected md5
											// followed by "fail", and the stored version is left
											// unchanged.
											String failMd5 = md5 + "fail";
											MobTrack.putTrack(context, TAG + "downLoadStaticPackage--->whiteList", "http", 2, e.toString(), "", failMd5, 0);
										}
									});
								// Returning here means a whitelisted user does not also get the
								// general package in this call, whatever the download's outcome.
								return;
							} else {
								// A matched pin without whitelist file data stops here too, so
								// neither package is downloaded.
								return;
							}
						}
					}

				}

				if (response.file != null) {

					// Both values are needed: the md5 to check the file, and the version to build
					// the URL and to compare with the stored one.
					if (TextUtils.isEmpty(response.file.md5) || TextUtils.isEmpty(response.file.ver)) {

						LogUtils.d(TAG, "downLoadStaticPackage: md5 or ver is null");
						MobTrack.putTrack(context, TAG + "downLoadStaticPackage", "http", 2, "md5 or ver is null", "", 0);
						return;
					}

					final String md5 = response.file.md5;
					final String ver = response.file.ver;

					String localVer = SharedPreferencesUtil.getString("softPackageVersion","");
					LogUtils.d(TAG, "downLoadStaticPackage-----version:" + localVer);
					// The stored version is written only after a full unpack, so an equal value
					// means this version is already on disk and the download is skipped; an empty
					// stored value always leads to a download.
					if (!TextUtils.isEmpty(localVer) && localVer.equals(ver)) {
						LogUtils.e(TAG, "downLoadStaticPackage: " + App.getAppContext().getString(R.string.static_package_ver_same));
						return;
					}
					final String downloadName = String.format("https://static.cdn.example/smart-sdk/build/%s/package/smart-static-package.zip", ver);
					LogUtils.d(TAG, "downLoadStaticPackage(): downloadName:" + downloadName);

					final File file = FileUtils.getStaticPackageDir();

					if (!file.exists()) {
						file.mkdirs();
					}

					Http.download().url(downloadName).build().tag("downLoadStaticPackage")
						.call(new FileCallBack(file.toString(), "smart-static-package.zip") {

							@Override
							public void progress(int progress) {

							}

							@Override
							public void success(File f) {
								LogUtils.d(TAG, "downLoadStaticPackage: >>><<< success: file:" + f.getAbsolutePath());
								LogUtils.d(TAG, "downLoadStaticPackage: >>><<< request: md5:" + md5);
								String newmd5 = MD5Utils.checkMd5(md5, f);
								LogUtils.d(TAG, "downLoadStaticPackage: >>><<< newmd5:" + newmd5);
								// Same check, unpack and cleanup as the whitelisted path, except
								// that the version saved on success is ver.
								if (md5.equals(newmd5)) {
									LogUtils.d(TAG, "downLoadStaticPackage: >>><<< file md5 Ok!!");

									try (FileInputStream fis = new FileInputStream(f); ZipInputStream zipis = new ZipInputStream(fis)) {
										ZipEntry zipEntry;
										while ((zipEntry = zipis.getNextEntry()) != null) {
											// 跳过指向解压目录之外的条目
											if (!new File(file, zipEntry.getName()).getCanonicalPath().startsWith(file.getCanonicalPath() + File.separator)) {
												zipis.closeEntry();
												continue;
											}
											//判断解压后的文件是否是文件夹
											if (zipEntry.getName().lastIndexOf("/") > 0) {
												File mkdir = new File(file, zipEntry.getName().substring(0, zipEntry.getName().lastIndexOf("/")));
												if (!mkdir.exists()) {
													mkdir.mkdirs();
												}
											}
											if (zipEntry.isDirectory()) {
												continue;
											}
											File newFile = new File(file, zipEntry.getName());
											if (newFile.exists()) {
												SharedPreferencesUtil.remove("softPackageVersion");
												newFile.delete();
											}
											newFile.createNewFile();
											try (BufferedOutputStream fos = new BufferedOutputStream(new FileOutputStream(newFile, true))) {
												byte buffer[] = new byte[1024 * 4];
												int readLen = 0;
												while ((readLen = zipis.read(buffer)) != -1) {
													fos.write(buffer, 0, readLen);
												}
												zipis.closeEntry();
												fos.flush();
											}
										}
										zipis.close();
										fis.close();
										LogUtils.e(TAG, "downLoadStaticPackage: >>><<< " + App.getAppContext().getString(R.string.static_package_decompress_success));
										SharedPreferencesUtil.putString("softPackageVersion", ver);
									} catch (IOException e) {
										SharedPreferencesUtil.remove("softPackageVersion");
										LogUtils.e(TAG, "downLoadStaticPackage: >>><<< " + App.getAppContext().getString(R.string.static_package_decompress_failure), e);
										MobTrack.putTrack(context, TAG + "downLoadStaticPackage", "http", 2, e.toString(), App.getAppContext().getString(R.string.static_package_decompress_failure1), 0);
									} catch (Exception ex) {
										SharedPreferencesUtil.remove("softPackageVersion");
										LogUtils.e(TAG, "downLoadStaticPackage: >>><<< " + App.getAppContext().getString(R.string.static_package_decompress_failure1), ex);
										MobTrack.putTrack(context, TAG + "downLoadStaticPackage", "http", 2, ex.toString(), App.getAppContext().getString(R.string.static_package_decompress_failure1), 0);
									}
								} else {
									LogUtils.d(TAG, "downLoadStaticPackage: >>><<< file md5 fail");
									MobTrack.putTrack(context, TAG + "downLoadStaticPackage", "http", 2, App.getAppContext().getString(R.string.static_package_md5_failure), App.getAppContext().getString(R.string.static_package_decompress_failure1), 0);
								}

								if (f != null && f.exists()) {
									if (f.delete()) {
										LogUtils.d(TAG, "downLoadStaticPackage: >>><<< delete ok :" + f.getAbsolutePath());
									} else {
										LogUtils.d(TAG, "downLoadStaticPackage: >>><<< delete fail :" + f.getAbsolutePath());
									}
								}
							}

							@Override
							public void fail(Exception e) {
								LogUtils.e(TAG, "downLoadStaticPackage: >>><<< fail: ", e);
								// A download failure is tracked without the md5 and leaves the
								// stored version as it was.
								MobTrack.putTrack(context, TAG + "downLoadStaticPackage", "http", 2, e.toString(), "", 0);
							}
						});
				}
			}


		});
		// The metadata request is handed to HttpTaskExecutor here; everything above only sets up
		// its callbacks.
		HttpTaskExecutor.getInstance().execute(boStaticPackage);
		LogUtils.d(TAG, "downLoadStaticPackage <<< ");

	}

	/**
	 * 解析表情
	 *
	 * @param context 上下文
	 */
	public static void parseSmileyFromAssets(Context context) {
		// Lists the "smiley" asset folder once. For each b, j or s image it appends the key to
		// mListSmileyTag in listing order and maps the key to the file name and to a decoded
		// bitmap. Only s images also get an entry in mArrayListSmiley holding "icon" and "text".
		// Only an IOException is caught here; other exceptions propagate to the caller.
		try {
			long time = System.currentTimeMillis();
			String[] pngName = context.getResources().getAssets().list("smiley");
			// The two timing logs measure the folder listing and the decode loop separately.
			LogUtils.d(TAG, "read smiley cost: " + (int) (System.currentTimeMillis() - time));

			time = System.currentTimeMillis();
			for (String aPngName : pngName) {
				String number = parseNumber(aPngName);

				if (aPngName.contains("jd_ics_sdk_b")) {
					String key = "#E-b" + number;
					// parseBitmap returns null when decoding fails, so a key can map to a null
					// bitmap.
					Bitmap bitmap = parseBitmap(context, aPngName);

					mListSmileyTag.add(key);
					mArrayMap.put(key, aPngName);
					mArraySmiley.put(key, bitmap);
				} else if (aPngName.contains("jd_ics_sdk_j")) {
					String key = "#E-j" + number;
					Bitmap bitmap = parseBitmap(context, aPngName);

					mListSmileyTag.add(key);
					mArrayMap.put(key, aPngName);
					mArraySmiley.put(key, bitmap);
				} else if (aPngName.contains("jd_ics_sdk_s")) {

					String key = "#E-s" + number;
					Bitmap bitmap = parseBitmap(context, aPngName);

					mListSmileyTag.add(key);
					mArrayMap.put(key, aPngName);
					// The bitmap stored in mArraySmiley comes from a second decode, so it is a
					// different Bitmap object from the one put in the list map below.
					mArraySmiley.put("#E-s" + number, parseBitmap(context, aPngName));

					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("icon", bitmap);
					map.put("text", key);

					mArrayListSmiley.add(map);
				}
			}
			LogUtils.d(TAG, "parse smiley cost: " + (int) (System.currentTimeMillis() - time));

		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 解析文件名
	 *
	 * @param value 表情文件名
	 */
	static String parseNumber(String value) {
		// Removes every non-digit character from the whole name: "jd_ics_sdk_j07.png" gives "07",
		// and a name without digits gives "". The pattern is compiled on each call, and trim has
		// nothing left to remove.
		Pattern pattern = Pattern.compile("[^0-9]");

		Matcher matcher = pattern.matcher(value);
		return matcher.replaceAll("").trim();
	}

	/**
	 * 获取BitMap
	 *
	 * @param context  上下文
	 * @param filePath 路径
	 */
	private static Bitmap parseBitmap(Context context, String filePath) {
		// Opens the image under the "smiley" asset folder and decodes it; any exception is printed
		// and null returned, and decodeStream also returns null for data it cannot decode.
		Bitmap bitmap = null;

		try {
			filePath = "smiley/" + filePath;
			InputStream inputStream = context.getResources().getAssets().open(filePath);
			bitmap = BitmapFactory.decodeStream(inputStream);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return bitmap;
	}
}
