/*
 * Shows a list of addresses in a popup. When one is tapped, it stores that address's ids in
 * preferences, tells the caller's listener and triggers an address-change refresh before closing.
 * The constructor builds everything once: it inflates the layout, binds an AddressAdapter to the
 * arrayList field and wires the row, close, confirm and outside-touch handlers. setData later
 * swaps the list. The row handler reads the arrayList field at click time, so it sees whatever
 * list setData last installed.
 */
package com.jd.b2b.component.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.jd.b2b.R;
import com.jd.b2b.adapter.AddressAdapter;
import com.jd.b2b.component.interfaces.OnAddressSelectItemListener;
import com.jd.b2b.component.util.RefreshUtil;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.modle.ProductObject;
import com.weltetia.common.utils.PreferenceUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

/**
 * 地址选择对话框
 */
public class AddressWindow extends PopupWindow {

  public static ChangeQuickRedirect changeQuickRedirect;
  private View mMenuView;
  private ListView listView;
  private Button comfig;
  private ImageView colesd_img;
  private AddressAdapter addressAdapter;
  /**
   * Starts empty so the adapter has a list before setData is called; setData replaces it rather
   * than filling it.
   */
  private ArrayList<ProductObject.AddressListBean> arrayList = new ArrayList<>();

  public AddressWindow(final MyActivity context, final OnAddressSelectItemListener onAddressSelectItemListener) {
    super(context);
    try {
      LayoutInflater inflater = (LayoutInflater) context
              .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      mMenuView = inflater.inflate(R.layout.address_dialog, null);
      listView = (ListView) mMenuView.findViewById(R.id.list);
      colesd_img = (ImageView) mMenuView.findViewById(R.id.colesd_img);
      comfig = (Button) mMenuView.findViewById(R.id.comfig);
      addressAdapter = new AddressAdapter(arrayList, context);
      listView.setAdapter(addressAdapter);
      listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        public ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
          if(PatchProxy.proxy(new Object[]{parent,view,position,id},this,changeQuickRedirect,false,2639,new Class[]{AdapterView.class, View.class, int.class, long.class},Void.TYPE).isSupported){
            return;
          }
          try {
            // Skips positions past the end of the current list; such taps save nothing but still
            // reach the dismiss below.
            if (arrayList.size() > position) {
              ProductObject.AddressListBean addressListBean = arrayList.get(position);
              if (addressListBean != null && !TextUtils.isEmpty(addressListBean.getId())) {
                // All ids default to 0. If parsing the id string throws, none of the getters run,
                // so every value stays 0 and those zeros are still saved below.
                long aid = 0;
                int countyId = 0;
                int cityId = 0;
                int provinceId = 0;
                int townId = 0;
                try {
                  aid = Long.parseLong(addressListBean.getId());
                  //地址相关信息
                  provinceId = addressListBean.getProvinceId();
                  cityId = addressListBean.getCityId();
                  countyId = addressListBean.getCountyId();
                  townId = addressListBean.getTownId();
                } catch (Exception e) {
                  e.printStackTrace();
                }

                // The ids are stored under these preference keys before the listener and the
                // refresh run, so they are already in place when those calls happen.
                PreferenceUtil.saveInt("cid", countyId);
                PreferenceUtil.saveInt("ctid", cityId);
                PreferenceUtil.saveInt("pid", provinceId);
                PreferenceUtil.saveInt("tid", townId);
                PreferenceUtil.saveLong("aid", aid);
                if (onAddressSelectItemListener != null) {
                  onAddressSelectItemListener.OnAddressSelectItem();
                }
                RefreshUtil.switchAddressSetRefresh();
              }
            }
            // The window closes for every tap, including a null entry, an empty id or an
            // out-of-range position. An exception earlier in this block is caught and ignored,
            // which also skips this dismiss.
            AddressWindow.this.dismiss();
          } catch (Exception e) {
          }

        }
      });
      colesd_img.setOnClickListener(new View.OnClickListener() {
        public ChangeQuickRedirect changeQuickRedirect;

        public void onClick(View v) {
          if(PatchProxy.proxy(new Object[]{v},this,changeQuickRedirect,false,2640,new Class[]{View.class},Void.TYPE).isSupported){
            return;
          }
          AddressWindow.this.dismiss();
        }
      });
      // The confirm button only closes the window; a selection is applied only by tapping a list
      // row.
      comfig.setOnClickListener(new View.OnClickListener() {
        public ChangeQuickRedirect changeQuickRedirect;

        public void onClick(View v) {
          if(PatchProxy.proxy(new Object[]{v},this,changeQuickRedirect,false,2641,new Class[]{View.class},Void.TYPE).isSupported){
            return;
          }
          AddressWindow.this.dismiss();
        }
      });
      this.setContentView(this.mMenuView);
      this.setWidth(-1);
      this.setHeight(-1);
      this.setFocusable(true);
      this.setAnimationStyle(R.style.AnimBottom);
      ColorDrawable dw = new ColorDrawable(-1342177280);
      this.setBackgroundDrawable(dw);
      this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
      this.mMenuView.setOnTouchListener(new View.OnTouchListener() {
        public ChangeQuickRedirect changeQuickRedirect;

        public boolean onTouch(View v, MotionEvent event) {
          PatchProxyResult result = PatchProxy.proxy(new Object[]{v,event},this,changeQuickRedirect,false,2642,new Class[]{View.class, MotionEvent.class},Boolean.TYPE);
          if(result.isSupported){
            return (Boolean) result.result;
          }
          // Treats touches above the top edge of pop_layout as taps on the backdrop. For example,
          // with that top at 800 px, an ACTION_UP at y=300 dismisses and returns true, while one
          // at y=900 returns false. Every other action returns true.
          int height = AddressWindow.this.mMenuView.findViewById(R.id.pop_layout).getTop();
          int y = (int) event.getY();
          if (event.getAction() == MotionEvent.ACTION_UP) {
            if (y < height) {
              AddressWindow.this.dismiss();
              return true;
            }
            return false;
          }

          return true;
        }
      });
    } catch (OutOfMemoryError e) {
    }
  }

  /**
   * Gives the field and the adapter the same list, so the row handler's position lookup matches
   * the rows shown; notifyDataSetChanged then redraws the list.
   */
  public void setData(ArrayList<ProductObject.AddressListBean> arrayList) {
    if(PatchProxy.proxy(new Object[]{arrayList},this,changeQuickRedirect,false,2638,new Class[]{ArrayList.class},Void.TYPE).isSupported){
      return;
    }
    this.arrayList = arrayList;
    addressAdapter.setData(this.arrayList);
    addressAdapter.notifyDataSetChanged();
  }
}
