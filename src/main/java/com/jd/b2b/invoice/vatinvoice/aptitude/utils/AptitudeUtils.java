/*
 * Collects and validates the fields for a VAT qualification submission, merging the store and
 * region data held by a VatAptitudePresenter with the receiver and company entries typed into an
 * AptitudeFragment's text views into one string map. The checks run in a fixed order and stop at
 * the first failure with a toast and a null return, so callers must treat null as nothing to
 * submit. Two regex helpers test a string for CJK ideographs or for punctuation symbols. Every
 * method first asks PatchProxy whether a replacement is registered through changeQuickRedirect
 * and, if so, returns the dispatched result instead of running its body.
 */
package com.jd.b2b.invoice.vatinvoice.aptitude.utils;

import android.text.TextUtils;

import com.jd.b2b.invoice.vatinvoice.aptitude.AptitudeFragment;
import com.jd.b2b.invoice.vatinvoice.aptitude.presenter.VatAptitudePresenter;
import com.weltetia.common.utils.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AptitudeUtils {
    /**
     * Shared handle passed to every PatchProxy.isSupport and accessDispatch call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String ACTION_BACK_TO_SETTINGS = "com.jd.b2b.backToSettings";

    /**
     * Returns the filled map only when every check passes; on any failure the partly filled map is
     * dropped and null is returned.
     */
    public static HashMap<String, String> getAptitudeMap(AptitudeFragment fragment, VatAptitudePresenter presenter){
        if (PatchProxy.isSupport(new Object[]{fragment, presenter}, null, changeQuickRedirect, true, 4925, new Class[]{AptitudeFragment.class , VatAptitudePresenter.class}, HashMap.class)) {
            return (HashMap)PatchProxy.accessDispatch(new Object[]{fragment, presenter}, null, changeQuickRedirect, true, 4925, new Class[]{AptitudeFragment.class , VatAptitudePresenter.class}, HashMap.class);
        }

        HashMap<String, String> map = new HashMap<>();
        if (presenter.data == null){
            ToastUtils.showToast("请选择店铺");
            return null;
        }

        // bpin is added only when non-empty, while storeId, storeName and appAreaId are put as
        // they are, since HashMap accepts null values.
        if (!TextUtils.isEmpty(presenter.data.vatQua.bpin)) map.put("bpin", presenter.data.vatQua.bpin);
        map.put("storeId", presenter.data.vatQua.storeId);
        map.put("storeName", presenter.data.vatQua.storeName);
        map.put("appAreaId", presenter.data.vatQua.appAreaId);
        // province_id is turned into a string by concatenation, so an empty result or "0" counts
        // as no region chosen; e.g. province_id 0 gives "0" and stops here.
        if (presenter.area == null || TextUtils.isEmpty((presenter.area.province_id + "")) || "0".equals((presenter.area.province_id + ""))){
            ToastUtils.showToast("请选择区域");
            return null;
        }

        map.put("provinceId", presenter.area.province_id + "");
        map.put("provinceName", presenter.area.proName);
        // City, county and town ids are not checked, so a 0 id is sent as "0".
        map.put("cityId", "" + presenter.area.city_id);
        map.put("cityName", presenter.area.cityName);
        map.put("countyId", "" + presenter.area.area_id);
        map.put("countyName", presenter.area.areaName);
        map.put("townId", "" + presenter.area.town_id);
        map.put("townName", presenter.area.townName);

        String receiverAddress = fragment.tv_top_loc.getText().toString();
        if (TextUtils.isEmpty(receiverAddress)){
            ToastUtils.showToast("请输入收票地址");
            return null;
        }

        map.put("receiverAddress", receiverAddress);

        String receiverMobile = fragment.tv_top_phone.getText().toString();
        if (TextUtils.isEmpty(receiverMobile)){
            ToastUtils.showToast("请输入收票人手机号");
            return null;
        }

        map.put("receiverMobile", receiverMobile);

        String receiveUserName = fragment.tv_top_personname.getText().toString();
        if (TextUtils.isEmpty(receiveUserName)){
            ToastUtils.showToast("请输入收票人手姓名");
            return null;
        }

        map.put("receiveUserName", receiveUserName);

        // The company name is the one field sent without any check, and it may be empty.
        map.put("company", fragment.tv_buttom_compname.getText().toString());
        String taxId = fragment.tv_buttom_compnum.getText().toString();
        if (TextUtils.isEmpty(taxId)){
            ToastUtils.showToast("请填写纳税人识别码");
            return null;
        }

        map.put("taxId", taxId);
        String address = fragment.tv_buttom_location.getText().toString();
        if (TextUtils.isEmpty(address)){
            ToastUtils.showToast("请填写注册地址");
            return null;
        }else if (address.length() < 2){
            ToastUtils.showToast("请输入正确的注册地址");
            return null;
        }else if (address.length() > 150){
            ToastUtils.showToast("注册地址过长，请重新输入");
            return null;
        }
        map.put("address", address);
        String mobile = fragment.tv_buttom_phone.getText().toString();
        if (TextUtils.isEmpty(mobile)){
            ToastUtils.showToast("请填写注册电话");
            return null;
        }

        map.put("mobile", mobile);
        String bank = fragment.tv_buttom_bank.getText().toString();
        if (TextUtils.isEmpty(bank)){
            ToastUtils.showToast("请填写开户银行");
            return null;
        }

        map.put("bank", bank);
        String bankCard = fragment.tv_buttom_bank_account.getText().toString();
        if (TextUtils.isEmpty(bankCard)){
            ToastUtils.showToast("请填写银行账号");
            return null;
        }
        // Only the length is checked, 5 to 30 characters inclusive; a 4- or 31-character value is
        // rejected, but non-digit characters are not.
        if (bankCard.length() < 5 || bankCard.length()>30){
            ToastUtils.showToast("银行账号长度有误，请重新输入");
            return null;
        }
        map.put("bankCard", bankCard);
        return map;
    }

    /**
     * Returns true as soon as find() locates one character in U+4E00 to U+9FA5; an empty string
     * gives false, and a null str throws from matcher().
     */
    public static boolean isContainChinese(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, null, changeQuickRedirect, true, 4926, new Class[]{String.class}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{str}, null, changeQuickRedirect, true, 4926, new Class[]{String.class}, Boolean.TYPE);
        }

        Pattern p = Pattern.compile("[\u4E00-\u9FA5]");
        Matcher m = p.matcher(str);
        if (m.find()) {
            return true;
        }
        return false;
    }

    public static boolean isContainChineseCharacter(String str){
        if (PatchProxy.isSupport(new Object[]{str}, null, changeQuickRedirect, true, 4927, new Class[]{String.class}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{str}, null, changeQuickRedirect, true, 4927, new Class[]{String.class}, Boolean.TYPE);
        }

        // Despite the method name, this class matches ASCII and full-width punctuation and
        // symbols, not ideographs; the square brackets are escaped so they stay inside the class,
        // and one match anywhere returns true.
        Pattern pt = Pattern.compile("[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#\u00a5%……&*（）——+|{}【】‘；：”“’。，、？]");
        return pt.matcher(str).find();
    }
}
