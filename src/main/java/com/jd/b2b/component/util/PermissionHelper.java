/*
 * Holds the current user's authorization record in a lazily created, process-wide instance and
 * answers role and permission questions from it. Callers store a DbAuthorizeVo with
 * setAuthorizeVo. Every query then reads the role code or permission codes from that record.
 * Before it is set, or after clearPermissionData, the queries return null or false. All permission
 * checks funnel through isHasPermission, which scans the code array from getPermission. Most
 * methods first offer the call to PatchProxy and return its result when it reports isSupported.
 */
package com.jd.b2b.component.util;

import com.jd.b2b.component.businessmodel.DbAuthorizeVo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PermissionHelper {

    /**
     * Passed to each PatchProxy.proxy call here; a method runs its own body only when the returned
     * result is not isSupported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created on the first getInstance call and then reused, so every caller reads and writes the
     * same mAuthorizeVo.
     */
    private static PermissionHelper mInstance;

    /**
     * Role codes compared against DbAuthorizeVo.getRole in getRoleName and isSalesclerk.
     */
    public static final int ROLE_ADMIN = 0;//管理员
    public static final int ROLE_MANAGER = 1;//店长
    public static final int ROLE_CLERK = 2;//店员

    /**
     * Source of every role and permission answer; null until setAuthorizeVo runs and again after
     * clearPermissionData.
     */
    private DbAuthorizeVo mAuthorizeVo;

    /** 无限制 */
    public static final int PERMISSION_ALL = 0;

    public static final int PERMISSION_CASHER_STOCK_SKUDETAIL = 11;
    public static final int PERMISSION_CASHIER = 10;//收银台
    public static final int PERMISSION_RECEIVE = 20; //收货
    public static final int PERMISSION_STOCK = 30; //库存
    public static final int PERMISSION_RECEIVE_NOTE = 40;//收货单
    public static final int PERMISSION_SELL = 50; //销售
    public static final int PERMISSION_REPORT = 60; //报表
    public static final int PERMISSION_REPORT_SHOWDATA = 61;//报表显示金额
    public static final int PERMISSION_MEMBER = 70; //会员
    public static final int PERMISSION_ADD_GOODS = 80;//新增商品
    public static final int PERMISSION_PROMOTION = 81; //新增促销

    public static PermissionHelper getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2267, new Class[0], PermissionHelper.class);
        if (result.isSupported) {
            return (PermissionHelper) result.result;
        }
        // The outer null test skips locking once the instance exists; the inner test stops a
        // second thread that also saw null from creating another instance.
        if (mInstance == null) {
            synchronized (PermissionHelper.class) {
                if (mInstance == null) {
                    mInstance = new PermissionHelper();
                }
            }
        }
        return mInstance;
    }

    public void setAuthorizeVo(DbAuthorizeVo authorizeVo) {
        mAuthorizeVo = authorizeVo;
    }

    public DbAuthorizeVo getAuthorizeVo() {
        return mAuthorizeVo;
    }

    /**
     * 获取用户角色
     */
    public Integer getRole() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2268, new Class[0], Integer.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // A null result covers both cases: no record stored, and a record whose role is null.
        if (mAuthorizeVo != null)
            return mAuthorizeVo.getRole();
        return null;
    }

    /**
     * 获取用户角色名字
     */
    public String getRoleName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2269, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // roleName is never reassigned, so a null role, no record, or a code outside 0 to 2 (for
        // example 5) all reach the final return of null.
        String roleName = null;
        if (mAuthorizeVo != null) {
            Integer role = mAuthorizeVo.getRole();
            if (role != null) {
                if (role == ROLE_ADMIN) {
                    return "店铺管理员";
                } else if (role == ROLE_MANAGER) {
                    return "店长";
                } else if (role == ROLE_CLERK) {
                    return "店员";
                }
            }
        }
        return roleName;
    }

    /**
     * 是否为店员
     */
    public boolean isSalesclerk() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2270, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (mAuthorizeVo != null) {
            Integer role = mAuthorizeVo.getRole();
            // The null check runs before the unboxing comparison; role 2 gives true, while roles 0
            // and 1 give false.
            return role != null && role == ROLE_CLERK ? true : false;
        }
        return false;
    }


    /**
     * 获取用户权限
     */
    public Integer[] getPermission() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2271, new Class[0], Integer[].class);
        if (result.isSupported) {
            return (Integer[]) result.result;
        }
        if (mAuthorizeVo != null)
            return mAuthorizeVo.getPermission();
        return null;
    }

    /**
     * 检测用户权限
     */
    public boolean isHasPermission(int permission) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(permission)}, this, changeQuickRedirect, false, 2272, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }

        // Example: codes [20, 30] with request 30 match on the second element, giving true; codes
        // [0] give true for any request, such as 61; a null or empty array gives false.
        Integer[] permissions = getPermission();
        if (permissions != null) {
            for (Integer fun : permissions) {
                if (fun == 0 || permission == fun) {//等于0表示全部权限
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 清除非持久化数据
     */
    public void clearPermissionData() {
        // Only the in-memory record is dropped; the instance stays, and every query returns null
        // or false until setAuthorizeVo is called again.
        mAuthorizeVo = null;
    }

    /**
     * 是否有针对skuId的有限权限
     */
    public boolean hasSkuDetailPermission() {
        // Because both checks go through isHasPermission, a 0 code also grants this; the stock
        // check runs only when the receiving check fails.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2273, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        //收货 或 在库库存
        return isHasPermission(PermissionHelper.PERMISSION_RECEIVE) || isHasPermission(PermissionHelper.PERMISSION_STOCK);
    }

    /**
     * Reduces to a single isHasPermission check for code 61, so a 0 code also grants it.
     */
    public boolean hasShowDataPermission() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2274, new Class[0], Boolean.TYPE);
        return result.isSupported ? ((Boolean) result.result).booleanValue() : isHasPermission(PermissionHelper.PERMISSION_REPORT_SHOWDATA);
    }

    /**
     * Answered only by the receiving code 20, the same check hasSkuDetailPermission tries first.
     */
    public boolean hasGoodsSourcePermission() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2275, new Class[0], Boolean.TYPE);
        return result.isSupported ? ((Boolean) result.result).booleanValue() : isHasPermission(PermissionHelper.PERMISSION_RECEIVE);
    }
}
