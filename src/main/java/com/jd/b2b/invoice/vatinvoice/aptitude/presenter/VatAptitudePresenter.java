/*
 * Loads, uploads and deletes the user's VAT invoice qualification for AptitudeView, and opens the
 * area picker. Every network call goes through asyncAptitude to function one.vatQualification. The
 * operate code is 701 for loading, and the caller chooses it for upload and delete. loadAptitude
 * keeps the reply in data and copies its region fields into area, and uploadAptitude merges the
 * new vatQua into data. After a successful upload or delete, a local backToSettings broadcast is
 * sent; only the upload also leaves the screen. getAptitudeStatus reads data, so it reflects only
 * replies received so far by this instance.
 */
package com.jd.b2b.invoice.vatinvoice.aptitude.presenter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jd.b2b.activity.ConsigneeAreaActivity;
import com.jd.b2b.invoice.vatinvoice.aptitude.AptitudeView;
import com.jd.b2b.invoice.vatinvoice.aptitude.bean.BeanAptitudeResponse;
import com.jd.b2b.invoice.vatinvoice.aptitude.bean.EntityArea;
import com.jd.b2b.invoice.vatinvoice.aptitude.bean.EnumAptitudeStatus;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.Log;
import com.weltetia.common.utils.NetUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

/**
 * desce: 增票资质的Presenter
 */

public class VatAptitudePresenter {

    /**
     * Robust patch redirect checked by every PatchProxy.proxy guard; when the guard reports
     * isSupported, the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Result of the last successful load. It is null until loadAptitude or uploadAptitude succeeds,
     * getAptitudeStatus treats null as not uploaded, and uploadAptitude replaces its vatQua.
     */
    public BeanAptitudeResponse.EntityAptitude data;
    /**
     * Region taken from the loaded vatQua. Only loadAptitude assigns it here, so after an upload
     * it can still hold the region from the last load, or be null if no load returned a vatQua.
     */
    public EntityArea area;
    /**
     * Target for results and toasts; its getBaseActivity provides the request pool and the
     * broadcast context.
     */
    private AptitudeView vat_aptitudeView;

    public VatAptitudePresenter(AptitudeView vatAptitudeView) {
        this.vat_aptitudeView = vatAptitudeView;
    }


    /**
     * desce: 加载增票资质
     */
    public void loadAptitude() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4914, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Loading sends only operate=701 through an otherwise empty map.
        String functionid = "701";
        HashMap<String, String> map = new HashMap<>();
        asyncAptitude(functionid, map, new HttpGroup.OnCommonListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onEnd(HttpGroup.HttpResponse httpResponse) {
                if (PatchProxy.proxy(new Object[]{httpResponse}, this, changeQuickRedirect, false, 4919, new Class[]{HttpGroup.HttpResponse.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    Gson gson = new GsonBuilder().create();
                    BeanAptitudeResponse entity = gson.fromJson(httpResponse.getString(), BeanAptitudeResponse.class);
                    // data is replaced only by a successful reply; a failed or empty reply leaves
                    // the previous data and area in place.
                    if (entity.data != null && entity.data.success) {
                        data = entity.data;
                        // area is rebuilt only when vatQua is present. Province maps to
                        // proName/province_id, and county maps to area_id/areaName.
                        if (data.vatQua != null) {
                            area = new EntityArea();
                            area.proName = data.vatQua.provinceName;
                            area.province_id = data.vatQua.provinceId;
                            area.city_id = data.vatQua.cityId;
                            area.cityName = data.vatQua.cityName;
                            area.area_id = data.vatQua.countyId;
                            area.areaName = data.vatQua.countyName;
                            area.town_id = data.vatQua.townId;
                            area.townName = data.vatQua.townName;
                        }
                        // The view is told after data and area are set, so it can read either
                        // field from the presenter inside initAptitude.
                        vat_aptitudeView.initAptitude(entity.data);
                    }
                } catch (Exception e) {
                    // A malformed reply is only printed; the view is not told the load failed.
                    e.printStackTrace();

                }


            }

            @Override
            public void onError(HttpGroup.HttpError httpError) {
                if (PatchProxy.proxy(new Object[]{httpError}, this, changeQuickRedirect, false, 4920, new Class[]{HttpGroup.HttpError.class}, Void.TYPE).isSupported) {
                    return;
                }
                Log.i("xx", "error" + httpError);
            }

            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

            }
        });
    }


    /**
     * desce: 上传增票资质
     *
     * @param op  业务场景码
     * @param map 业务请求参数，为null时不发请求
     */
    public void uploadAptitude(String op, HashMap<String, String> map) {
        if (PatchProxy.proxy(new Object[]{op, map}, this, changeQuickRedirect, false, 4915, new Class[]{String.class, HashMap.class}, Void.TYPE).isSupported) {
            return;
        }

        // A null map sends nothing, so the caller gets neither a toast nor a callback.
        if (map == null) {
            return;
        }

        asyncAptitude(op, map, new HttpGroup.OnCommonListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onEnd(HttpGroup.HttpResponse httpResponse) {
                if (PatchProxy.proxy(new Object[]{httpResponse}, this, changeQuickRedirect, false, 4921, new Class[]{HttpGroup.HttpResponse.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    Gson gson = new GsonBuilder().create();
                    BeanAptitudeResponse entity = gson.fromJson(httpResponse.getString(), BeanAptitudeResponse.class);
                    if (entity.data != null) {
                        // The server message is shown whether or not the upload succeeded, so a
                        // failure with a message still informs the user.
                        if (!TextUtils.isEmpty(entity.data.message)) {
                            vat_aptitudeView.showToast(entity.data.message);
                        }

                        if (entity.data.success) {
                            // Without an earlier load, the whole reply becomes data. Otherwise
                            // only vatQua is swapped, and the other fields from the load are kept.
                            if (data == null) {
                                data = entity.data;
                            } else {
                                data.vatQua = entity.data.vatQua;
                            }
                            Intent intent = new Intent();// 创建Intent对象
                            intent.setAction("com.jd.b2b.backToSettings");
                            // authImgUrl is added to the broadcast only when the reply carries a
                            // non-empty value.
                            if(entity.data.vatQua!=null&&!TextUtils.isEmpty(entity.data.vatQua.authImgUrl)){
                                intent.putExtra("authImgUrl",entity.data.vatQua.authImgUrl);
                            }

                            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager
                                    .getInstance(vat_aptitudeView.getBaseActivity());
                            localBroadcastManager.sendBroadcast(intent);
                            // Leaves the screen after the broadcast has been sent, and only on
                            // success.
                            vat_aptitudeView.getBaseActivity().onBackPressed();
                        }
                    } else {
                        // A reply with no data block gets a generic upload-failed toast.
                        vat_aptitudeView.showToast("上传资料失败");
                    }
                } catch (Exception e) {
                    // Covers parse failures and an empty body: Gson returns null for "", reading
                    // entity.data then throws, and the user sees the failure toast.
                    e.printStackTrace();
                    vat_aptitudeView.showToast("上传用户资料失败");

                }


            }

            @Override
            public void onError(HttpGroup.HttpError httpError) {
                if (PatchProxy.proxy(new Object[]{httpError}, this, changeQuickRedirect, false, 4922, new Class[]{HttpGroup.HttpError.class}, Void.TYPE).isSupported) {
                    return;
                }
                Log.i("xx", "error" + httpError);
            }

            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

            }
        });
    }

    /**
     * Opens ConsigneeAreaActivity for a result only when the network is up; the chosen area comes
     * back through the activity's onActivityResult under requestCode.
     */
    public void showSelectAreaActivity(Activity activity, int requestCode) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(requestCode)}, this, changeQuickRedirect, false, 4916, new Class[]{Activity.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (NetUtils.isNetworkAvailable()) {
            activity.startActivityForResult(new Intent(activity, ConsigneeAreaActivity.class), requestCode);
        } else {
            vat_aptitudeView.showToast("网络出错，请检查网络配置！");
        }
    }

    /**
     * The caller supplies the operate code, and the request carries no other parameters.
     */
    public void deleteAptitude(String op) {
        if (PatchProxy.proxy(new Object[]{op}, this, changeQuickRedirect, false, 4917, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        asyncAptitude(op, map, new HttpGroup.OnCommonListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onEnd(HttpGroup.HttpResponse httpResponse) {
                if (PatchProxy.proxy(new Object[]{httpResponse}, this, changeQuickRedirect, false, 4923, new Class[]{HttpGroup.HttpResponse.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    Gson gson = new GsonBuilder().create();
                    BeanAptitudeResponse entity = gson.fromJson(httpResponse.getString(), BeanAptitudeResponse.class);
                    // On success the view is notified before the broadcast. Unlike upload, the
                    // screen is not closed, and data is not cleared here.
                    if (entity.data != null && entity.data.success) {
                        vat_aptitudeView.deleteAptitudeSucess();
                        Intent intent = new Intent();// 创建Intent对象
                        intent.setAction("com.jd.b2b.backToSettings");
                        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager
                                .getInstance(vat_aptitudeView.getBaseActivity());
                        localBroadcastManager.sendBroadcast(intent);
                    } else {
                        vat_aptitudeView.deleteAptitudeFailed();
                    }
                } catch (Exception e) {
                    // Any exception while handling the reply is reported to the view as a failed
                    // delete.
                    e.printStackTrace();
                    vat_aptitudeView.deleteAptitudeFailed();

                }


            }

            @Override
            public void onError(HttpGroup.HttpError httpError) {
                if (PatchProxy.proxy(new Object[]{httpError}, this, changeQuickRedirect, false, 4924, new Class[]{HttpGroup.HttpError.class}, Void.TYPE).isSupported) {
                    return;
                }
                Log.i("xx", "error" + httpError);
            }

            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

            }
        });

    }

    /**
     * Writes optype into the caller's map under "operate", so an upload map keeps that key
     * afterwards. Every entry is then sent as a JSON parameter to one.vatQualification through the
     * view's activity pool.
     */
    private void asyncAptitude(String optype, HashMap<String, String> map, HttpGroup.OnCommonListener lis) {
        if (PatchProxy.proxy(new Object[]{optype, map, lis}, this, changeQuickRedirect, false, 4918, new Class[]{String.class, HashMap.class, HttpGroup.OnCommonListener.class}, Void.TYPE).isSupported) {
            return;
        }
        map.put("operate", optype);
        HttpGroup.HttpSetting setting = new HttpGroup.HttpSetting();
        setting.setNetError(true);
        setting.setNotifyUser(true);
        for (String key : map.keySet()) {
            setting.putJsonParam(key, map.get(key));
        }
        setting.setFunctionId("one.vatQualification");
        setting.setListener(lis);
        setting.setForeverCache(false);
        vat_aptitudeView.getBaseActivity().getHttpGroupaAsynPool().add(setting);
    }

    /**
     * Returns STATUS_NOTUPLOAD when nothing has loaded or the loaded data has no vatQua; otherwise
     * returns the server's vatQua.status. For example, a load whose reply lacked vatQua still
     * yields STATUS_NOTUPLOAD.
     */
    public int getAptitudeStatus() {
        return data == null ? EnumAptitudeStatus.STATUS_NOTUPLOAD : data.vatQua == null ? EnumAptitudeStatus.STATUS_NOTUPLOAD : data.vatQua.status;
    }
}
