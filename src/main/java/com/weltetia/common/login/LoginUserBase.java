/*
 * Static helpers that forward login, logout, real-name authentication, "my" page and
 * delete-confirmation actions to the given IMyActivity. Each method makes exactly one call on that
 * activity and adds no logic, so behaviour comes from the activity's implementation, and a null
 * activity throws NullPointerException.
 */
package com.weltetia.common.login;

import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.utils.HttpGroup;

public abstract class LoginUserBase {
    
    /**
     * 跳转到登录界面
     * 
     * @param needJumpToOriginUI
     *            是否需要跳转会原来的界面
     * @param fromFinishActivity
     *            是否需要关闭该activity（比如从登录页面登录成功后，是否关闭登录页面）
     */
    public static void gotoLogin(IMyActivity myActivity, HttpGroup.HttpRequest httpRequest, boolean needJumpToOriginUI, boolean fromFinishActivity) {
        // The request and both flags pass through unchanged for the activity to act on.
        myActivity.gotoLoginActivity(httpRequest, needJumpToOriginUI, fromFinishActivity);
    }


    /**登出*/
    public static void logout(IMyActivity myActivity) {
        myActivity.logout();
    }

    /**进入实名认证界面*/
    public static void gotoAuthentication(IMyActivity myActivity){
        myActivity.gotoAuthentication();
    }

    /**
     * 进入“我的”页面
     */
    public static void gotoMyshopFromResponse(IMyActivity myActivity){
        myActivity.gotoMyshopFromResponse();
    }

    /**
     * 弹出"删除确认"对话框
     */
    public static void popAuthDeleteDialog(IMyActivity myActivity){
        myActivity.popAuthDeleteDialog();
    }
}
