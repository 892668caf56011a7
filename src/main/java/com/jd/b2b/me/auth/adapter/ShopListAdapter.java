/*
 * Binds a list of AddressInfo shops into rows of the shop_info_item layout and wires each row's
 * controls to actions. getView fills a recycled or new row from addressList.get(position) through
 * a ViewHolder, shows or hides labels and buttons from the item's flags, and attaches fresh click
 * listeners that capture that row's item. The listeners switch the current shop through
 * AuthRequest.switchShop, open AuthManageActivity, or start ShopAddOrEditActivity with different
 * extras. Every overridden method except getItemId first offers its call to PatchProxy and runs
 * its own body only when the proxy does not handle it.
 */
package com.jd.b2b.me.auth.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.component.businessmodel.AddressInfo;
import com.jd.b2b.component.listener.SwitchShopListener;
import com.jd.b2b.component.tracker.TrackUtil;
import com.jd.b2b.component.util.ShopListUtil;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.me.auth.activity.AuthManageActivity;
import com.jd.b2b.me.auth.activity.ShopAddOrEditActivity;
import com.jd.b2b.me.auth.request.AuthRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShopListAdapter extends BaseAdapter {
    /**
     * Static hook passed to every PatchProxy.proxy call in this class; when a call reports
     * isSupported, the method returns the proxy's result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private MyActivity activity;
    /**
     * The constructor puts an empty list here when given null, so getCount returns 0 rather than
     * throwing; setList stores whatever reference it is given, as is.
     */
    private List<AddressInfo> addressList;
    private LayoutInflater inflater;
    private boolean getValue;
    private long addressId;

    /**
     * The caller's list is kept, not copied, so later changes to it appear the next time rows are
     * bound.
     */
    public ShopListAdapter(MyActivity activity, List<AddressInfo> addressList, long addressId, boolean getValue) {
        if (addressList == null)
            this.addressList = new ArrayList<>();
        else
            this.addressList = addressList;
        this.getValue = getValue;
        this.activity = activity;
        this.addressId = addressId;
        // The inflater comes from the activity, so rows are inflated with the activity's theme.
        inflater = LayoutInflater.from(activity);
    }

    /**
     * Only swaps the reference; the caller must call notifyDataSetChanged (from BaseAdapter) for
     * the list view to redraw.
     */
    public void setList(List<AddressInfo> addressList) {
        this.addressList = addressList;
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5695, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        } else {
            return addressList.size();
        }
    }

    @Override
    public Object getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 5696, new Class[]{Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        } else {
            // Returns the AddressInfo itself; the position must lie between 0 and getCount() - 1.
            return addressList.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it follows the row's place in the list rather than the
        // shop it shows.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), view, parent}, this, changeQuickRedirect, false, 5697, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        } else {
            ViewHolder holder;
            // A null view means the list has no row to recycle, so a new row is inflated and its
            // child views are looked up once.
            if (null == view) {
                holder = new ViewHolder();
                view = inflater.inflate(R.layout.shop_info_item, null);

                holder.shopRoot = view.findViewById(R.id.shop_root);
                holder.contentView = view.findViewById(R.id.content_layout);
                holder.authView = view.findViewById(R.id.auth_layout);
                holder.shopName = (TextView) view.findViewById(R.id.shop_name);
                holder.shopStatus = (TextView) view.findViewById(R.id.shop_status);
                holder.shopPerson = (TextView) view.findViewById(R.id.shop_person);
                holder.shopTel = (TextView) view.findViewById(R.id.shop_tel);
                holder.shopAddress = (TextView) view.findViewById(R.id.shop_address);
                holder.shopSelect = (CheckBox) view.findViewById(R.id.shop_select);
                holder.shopManage = (TextView) view.findViewById(R.id.shop_manage);
                holder.shopEdit = (TextView) view.findViewById(R.id.shop_edit);
                holder.shopFlag = (TextView) view.findViewById(R.id.shop_flag);
                holder.shopAreaChange = (ImageView) view.findViewById(R.id.shop_area_change);
                // The holder is stored as the tag so a recycled row skips every findViewById on
                // later binds.
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            // Final so the anonymous listeners below capture this row's item; because listeners
            // are set again on each bind, a recycled row never acts on the shop it showed before.
            final AddressInfo addressInfo = addressList.get(position);

            // An empty or null storeName shows the fixed placeholder text in its place.
            holder.shopName.setText(TextUtils.isEmpty(addressInfo.storeName) ? "店铺信息待完善" : addressInfo.storeName);
            holder.shopStatus.setText(addressInfo.statusStr);
            holder.shopPerson.setText(addressInfo.name);
            holder.shopTel.setText(addressInfo.mobile);
            holder.shopAddress.setText(addressInfo.fullAddress);
            // isSelectionStore sets the check state, the label and the color together: the current
            // shop is checked with the "#ff5745" color, any other shop is unchecked with
            // "#666666".
            holder.shopSelect.setChecked(addressInfo.isSelectionStore);
            holder.shopSelect.setText(addressInfo.isSelectionStore ? "当前店铺" : "切换店铺");
            holder.shopSelect.setTextColor(addressInfo.isSelectionStore ?
                    Color.parseColor("#ff5745") : Color.parseColor("#666666"));
            holder.shopManage.setVisibility(addressInfo.isShowFpButton ? View.VISIBLE : View.GONE);
            holder.shopEdit.setVisibility(addressInfo.isShowEditButton ? View.VISIBLE : View.GONE);
            // The flag label appears only when ShopListUtil.isShowShopFlag accepts
            // storeBusinessType and storeBussinessName is not empty; otherwise it is hidden, so a
            // recycled row never shows an old flag.
            if (ShopListUtil.isShowShopFlag(addressInfo.storeBusinessType)
                    && !TextUtils.isEmpty(addressInfo.storeBussinessName)) {
                holder.shopFlag.setText(addressInfo.storeBussinessName);
                holder.shopFlag.setVisibility(View.VISIBLE);
            } else {
                holder.shopFlag.setVisibility(View.GONE);
            }
            if (addressInfo.isHasChanged()) {
                holder.shopAreaChange.setVisibility(View.VISIBLE);
            } else {
                holder.shopAreaChange.setVisibility(View.GONE);
            }

            // The auth area is shown when any of the three flags is set; for example
            // isShowQhdzButton true with the other two false shows the area while shopManage and
            // shopEdit stay hidden.
            boolean isShowAuthView = false;
            if (addressInfo.isShowQhdzButton || addressInfo.isShowEditButton || addressInfo.isShowFpButton) {
                isShowAuthView = true;
            } else {
                isShowAuthView = false;
            }
            holder.authView.setVisibility(isShowAuthView ? View.VISIBLE : View.GONE);

            // The current shop's checkbox is disabled, so only other shops can be tapped to
            // switch.
            if (addressInfo.isSelectionStore) {
                holder.shopSelect.setEnabled(false);
            } else {
                holder.shopSelect.setEnabled(true);
            }

            holder.shopSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5698, new Class[]{View.class}, Void.TYPE).isSupported) {
                        HashMap map = new HashMap();
                        // Records the click with the shop's bpin under click_par before the switch
                        // request starts.
                        map.put("click_par", addressInfo.bpin);
                        TrackUtil.saveJDClick("zgb_2017102519|43", map);
                        // The same AddressInfo is handed to the listener and its bpin, id and
                        // status (as a string) to the request.
                        AuthRequest.switchShop(new SwitchShopListener(activity, addressInfo.bpin,
                                false, null, addressInfo), activity, addressInfo.bpin, addressInfo.id, String.valueOf(addressInfo.status));
                    }
                }
            });

            holder.shopManage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5699, new Class[]{View.class}, Void.TYPE).isSupported) {
                        AuthManageActivity.startSelfActivity(activity, addressInfo);
                    }
                }
            });

            // A tap on the row body and a tap on shopEdit both open ShopAddOrEditActivity with the
            // item as a Parcelable; they differ only in the extras, getvalue false with
            // AddressType 2 here, and true with 1 for the edit button.
            holder.contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5700, new Class[]{View.class}, Void.TYPE).isSupported) {
                        Intent intent = new Intent(activity, ShopAddOrEditActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("getvalue", false);
                        bundle.putInt("AddressType", 2);
                        bundle.putParcelable("AddressInfo", addressInfo);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    }
                }
            });

            holder.shopEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5701, new Class[]{View.class}, Void.TYPE).isSupported) {
                        Intent intent = new Intent(activity, ShopAddOrEditActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("getvalue", true);
                        bundle.putInt("AddressType", 1);
                        bundle.putParcelable("AddressInfo", addressInfo);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    }
                }
            });

            return view;
        }
    }

    /**
     * Caches the row's child views so rebinding only sets text, visibility and listeners.
     */
    private class ViewHolder {
        /**
         * Looked up at inflation but not read by getView.
         */
        View shopRoot;
        View contentView;
        View authView;
        TextView shopName;//店铺名称
        TextView shopStatus;//店铺状态
        TextView shopPerson;//提货人
        TextView shopTel;//联系电话
        TextView shopAddress;//提货地址
        CheckBox shopSelect;//切换店铺
        TextView shopManage;//授权管理
        TextView shopEdit;//编辑地址
        /**
         * Shows storeBussinessName when the business-type check passes.
         */
        TextView shopFlag;
        /**
         * Visible only while addressInfo.isHasChanged() returns true.
         */
        ImageView shopAreaChange;
    }
}
