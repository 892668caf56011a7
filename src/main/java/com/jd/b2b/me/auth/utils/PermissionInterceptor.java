/*
 * Drives Android runtime-permission requests for one Activity and reports every outcome through a
 * PermissionListener. checkPermission and checkPermissions report permissions that are already
 * granted at once. The rest are requested under one fixed request code, optionally after a
 * rationale dialog. The host Activity must forward its onRequestPermissionsResult and onResume
 * calls here. Any denial brings up a dialog offering the app's system settings page, and the
 * isJump2Settings flag set on that jump makes the next onResume ask the listener to recheck. The
 * check and result methods do nothing until setOnPermissionListener has supplied a listener.
 */
package com.jd.b2b.me.auth.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class PermissionInterceptor {

    public static ChangeQuickRedirect changeQuickRedirect;
    
    /**
     * Request code passed with every request. onRequestPermissionsResult ignores results that
     * carry any other code.
     */
    private static final int PERMISSION_REQUEST_CODE = 0x9999;
    
	private Activity activity;
	/**
	 * Set only when the settings page is opened. It is cleared by the next onResume that finds a
	 * listener, so one trip to settings produces one recheck.
	 */
	private boolean isJump2Settings = false;
	
	private PermissionListener permissionListener;

	public interface PermissionListener{
		
		/**
		 * 安卓6.0以前默认有权限
		 */
		void onMarshmallowPermision();
		
		/**
		 * 权限不满足 跳转至权限设置
		 * @param permission
		 */
		void onPermissionDenied(String permission);
		
		/**
		 * 失败请重试
		 */
		void onPermissionFailure();
		
		/**
		 * 用户授权
		 */
		void onPermissionGranted(String permission);
		
		/**
		 * 重新检查权限
		 */
		void onRecheckPermission();
		
	}
	
	public PermissionInterceptor(Activity activity){
		this.activity = activity;
	}
	
	public void onResume(){
	    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5764, new Class[0], Void.TYPE).isSupported) {
            return;
        }
            // With a null listener the flag stays set, so the recheck fires on a later resume once
            // a listener exists.
            if(isJump2Settings && permissionListener != null){
			permissionListener.onRecheckPermission();
			isJump2Settings = false;
	    }
	    
	}
	
	public void setOnPermissionListener(PermissionListener permissionListener){
		this.permissionListener = permissionListener;
	}
	
	/**
	 * The answer arrives asynchronously, through the host Activity forwarding its
	 * onRequestPermissionsResult to this class.
	 */
	private void requestPermission(final String[] permissions){
	    if (!PatchProxy.proxy(new Object[]{permissions}, this, changeQuickRedirect, false, 5765, new Class[]{String[].class}, Void.TYPE).isSupported) {
            ActivityCompat.requestPermissions(activity, permissions, PERMISSION_REQUEST_CODE);
        }
    }
	
	/**
	 * 检查单个权限
	 * @param permission
	 * @param rationale 提示信息
	 */
	public void checkPermission(final String permission, @Nullable String rationale){
	    if (PatchProxy.proxy(new Object[]{permission, rationale}, this, changeQuickRedirect, false, 5766, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
            if(permissionListener == null) return;
		// Below API 23 permissions are granted at install time, so the pre-Marshmallow callback
		// replaces any check.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
			permissionListener.onMarshmallowPermision();
		}else{
			if(ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED){
				permissionListener.onPermissionGranted(permission);
			}else{
				// A null or empty rationale skips the explanation dialog and requests immediately.
				if(TextUtils.isEmpty(rationale)){
				    requestPermission(new String[]{permission});
				}else{
				    // The rationale dialog appears only when the system says one should be shown;
				    // otherwise the request goes straight out.
				    if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
	                    
				        // 进行弹窗说明
				        new AlertDialog.Builder(activity).setCancelable(false).setTitle("温馨提示").setMessage(rationale).setNegativeButton("我知道了", 
	                            new DialogInterface.OnClickListener() {
	                                
	                                @Override
	                                public void onClick(DialogInterface dialog, int which) {
	                                    if (PatchProxy.proxy(new Object[]{dialog, Integer.valueOf(which)}, this, changeQuickRedirect, false, 5771, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
	                                        return;
	                                    }
	                                    // The request is made only after the user taps the
	                                    // dialog's single button. Because the dialog cannot be
	                                    // cancelled, no system prompt appears before that tap.
	                                    requestPermission(new String[]{permission});
	                                    dialog.dismiss();
	                                }
	                            }).show();
				    } else {
				        requestPermission(new String[]{permission});
	                }
				    
				}
			}
		}
	}
	
	/**
	 * 检查多个权限
	 * @param permissions
	 */
	public void checkPermissions(final String... permissions){
	    if (PatchProxy.proxy(new Object[]{permissions}, this, changeQuickRedirect, false, 5767, new Class[]{String[].class}, Void.TYPE).isSupported) {
            return;
        }
            if(permissionListener == null) return;
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
			permissionListener.onMarshmallowPermision();
		}else{
			List<String> requestPermissions = new ArrayList<String>();
			// Each granted permission is reported at once, while the others are gathered for one
			// batched request. For example, with CAMERA granted and LOCATION not,
			// onPermissionGranted(CAMERA) fires now and only LOCATION is requested.
			for (String permission : permissions) {
				if(ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED){
					permissionListener.onPermissionGranted(permission);
				}else{
					requestPermissions.add(permission);
					
				}
			}
			// If everything was already granted, no request is made and onRequestPermissionsResult
			// never runs for this check.
			if(!requestPermissions.isEmpty())
				requestPermission(requestPermissions.toArray(new String[requestPermissions.size()]));
		}
	}
	
	public void onRequestPermissionsResult(int requestCode, String[] permissions , int[] grantResults){
	    if (PatchProxy.proxy(new Object[]{Integer.valueOf(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, 5768, new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE).isSupported) {
            return;
        }
            if(permissionListener == null) return;
		switch (requestCode) {
			case PERMISSION_REQUEST_CODE:
				// An empty result array, which Android delivers when the request is interrupted,
				// is reported as a failure.
				if(grantResults.length > 0){
					boolean isSettingPermission = false;
					// Results are matched to permissions by index. Every denied entry gets its own
					// onPermissionDenied, but the settings dialog is shown at most once per
					// result.
					for (int i = 0; i<grantResults.length; i++) {
						if (grantResults[i] == PackageManager.PERMISSION_GRANTED){
							if(permissionListener != null)
								permissionListener.onPermissionGranted(permissions[i]);
						}else{
							permissionListener.onPermissionDenied(permissions[i]);
							isSettingPermission = true;
						}
					}
					if(isSettingPermission){
						// Shown after any denial, including one where the system would still
						// prompt again.
						showPermissionSettingsDialog();
					}
				}else{
					permissionListener.onPermissionFailure();
				}
				break;

			default:
				break;
		}
	}
	
	private void showPermissionSettingsDialog(){
	      if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5769, new Class[0], Void.TYPE).isSupported) {
	            return;
	        }
	        
            // The dialog cannot be cancelled, so the user must pick a button. The negative button
            // just closes it, and the positive one opens the app settings.
            new AlertDialog.Builder(activity).setCancelable(false).setTitle("温馨提示").setMessage("缺少必要权限\n不然将导致部分功能无法正常使用").setNegativeButton(
                "下次吧", new DialogInterface.OnClickListener() {
                    
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (!PatchProxy.proxy(new Object[]{dialog, Integer.valueOf(which)}, this, changeQuickRedirect, false, 5772, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            jump2PermissionSettings();
                        }
                    }
                }).show();
    }

	private void jump2PermissionSettings(){
	    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5770, new Class[0], Void.TYPE).isSupported) {
            return;
        }
                // Set before leaving, so that returning to the Activity triggers
                // onRecheckPermission through onResume.
                isJump2Settings = true;
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		// The package: URI built from the app's own package name opens the settings screen on this
		// app's details page.
		intent.setData(Uri.parse("package:" + activity.getPackageName()));
	    activity.startActivity(intent);
	}
}
