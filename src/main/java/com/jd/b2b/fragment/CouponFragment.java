/*
 * Lists available coupons for an order and lets the user confirm a selection back to the order
 * screen. The host supplies a Handler through setHandler and the coupons through setData; the
 * fragment arguments pick the tab position and the coupon ids. findViews builds a CouponAdapter
 * over arrayList with the handler, and the confirm button sends the adapter's chosen ids back as
 * the activity result. An empty or null list swaps the list for a "no coupons" panel. Each method
 * body runs only when PatchProxy reports that no redirect handles the call.
 */
package com.jd.b2b.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.adapter.CouponAdapter;
import com.jd.b2b.me.order.orderwrite.RealOrderDetailActivity;
import com.jd.b2b.modle.Coupon;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class CouponFragment extends Fragment  {

public static ChangeQuickRedirect changeQuickRedirect;
private ListView containerListView;
private CouponAdapter adapter;
private String id;
private TextView confirmtext;
/**
 * Backing list of the adapter; replaced, not appended to, by setData.
 */
ArrayList<Coupon.AvailableCoupons> arrayList = new ArrayList<Coupon.AvailableCoupons>();
private View view;
/**
 * Tab position from the "position" argument; 0 when no arguments are given, and passed to the
 * adapter along with the data.
 */
private int itemid = 0;
private ArrayList<Coupon.AvailableCoupons> idArrayList = new ArrayList<Coupon.AvailableCoupons>();


    public void setData(ArrayList<Coupon.AvailableCoupons> arrayList) {
		if(!PatchProxy.proxy(new Object[]{arrayList}, this, changeQuickRedirect, false, 3537,
				new Class[]{ArrayList.class}, void.class).isSupported){
    	// Calls made before onCreateView has built the adapter are dropped, so the data must be
    	// set again after the view exists.
    	if (adapter == null) {
			return;
    	}
        // Example: an empty list calls showNoData, which hides the list and the confirm button and
        // reveals the "nodata" view.
        if (arrayList == null || arrayList.size() <= 0) {
            showNoData();
        } else {
        	containerListView.setVisibility(View.VISIBLE);
        	this.arrayList = arrayList;
        	// The adapter receives the list together with itemid, and notifyDataSetChanged redraws
        	// the rows.
        	adapter.setData(this.arrayList, itemid);
        	adapter.notifyDataSetChanged();
        }
		}
    }
    
    private Handler handler;
    /**
     * Must be called before onCreateView, because findViews hands the current value, possibly
     * null, to the adapter.
     */
    public void  setHandler(Handler handler){
    	this.handler = handler;
    }
    
    @Override  
    public void onDestroyView() {
		if(!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3538, new Class[0], void.class).isSupported){
        // Unlike the other address fragments, every failure of the reflection below is swallowed,
        // so view teardown never throws from it.
        super.onDestroyView();  
        // Drop the child fragment manager so a reattached fragment does not reuse a destroyed one
        try {  
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");  
            childFragmentManager.setAccessible(true);  
            childFragmentManager.set(this, null);  
      
        } catch (NoSuchFieldException e) {  
        	
        } catch (IllegalAccessException e) {  
        	
        } catch (Exception e) {
			
		}
        }
    }  
    
    @Override  
    public void onCreate(Bundle savedInstanceState) {
		if(!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 3539, new Class[]{Bundle.class},
				void.class).isSupported){
        super.onCreate(savedInstanceState);
        }
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect,
				false, 3540, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
		if(result.isSupported){
			return (View) result.result;
		}
    	// Inflated with a null parent, so layout parameters on the layout's root are not applied
    	// against any container.
    	view=inflater.inflate(R.layout.couponfragment, null);
        findViews(view);
        Bundle args = getArguments();
        if (args != null) {
        	itemid = args.getInt("position");
        	// Position 1 hides the confirm button; any other value, including the default 0, shows
        	// it.
        	if (itemid == 1) {
        		confirmtext.setVisibility(View.GONE);
        	} else {
        		confirmtext.setVisibility(View.VISIBLE);
        	}
        	// Replaced only when arguments exist; the cast assumes "couponIds" holds an ArrayList
        	// of coupons.
        	idArrayList = (ArrayList<Coupon.AvailableCoupons>) args.getSerializable("couponIds");
        }
        return view;
    }

    private void findViews(View view) {
		if(!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3541, new Class[]{View.class},
				void.class).isSupported){
        containerListView = (ListView) view.findViewById(R.id.list);
        // Builds the adapter over the shared arrayList, so setData must replace it through
        // adapter.setData to change the rows.
        adapter = new CouponAdapter(arrayList,getActivity(), handler);
        confirmtext = (TextView) view.findViewById(R.id.confirmtext);
        containerListView.setAdapter(adapter);
        confirmtext.setOnClickListener(new View.OnClickListener() {
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
            	if(!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3543,
            			new Class[]{View.class}, void.class).isSupported){
            	// Reads the selected ids from the adapter at the moment of the tap, not from
            	// arrayList.
            	String[] id = adapter.getID();
            	Intent i = new Intent();
            	i.putExtra("ids", id);
            	i.putExtra("selectCoupon", true);
            	// Uses the order screen's own result code so it can tell this result apart, then
            	// closes the host activity.
            	getActivity().setResult(RealOrderDetailActivity.RESULTCODE_COUPON,i);
            	getActivity().finish();
            	}
            }
        });

        containerListView.setAdapter(adapter);
		}
    }

    private void showNoData() {
		if(!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3542, new Class[0], void.class).isSupported){
    	containerListView.setVisibility(View.GONE);
        // Looks the panel views up in the root view each time, so view must be set, which
        // onCreateView does.
        view.findViewById(R.id.nodata).setVisibility(View.VISIBLE);
        ImageView imageItem = (ImageView) view.findViewById(R.id.image_item);
        TextView text = (TextView) view.findViewById(R.id.text);
        TextView text1 = (TextView) view.findViewById(R.id.text1);
        imageItem.setImageResource(R.drawable.ic_empty_order);
        text.setText("掌柜的,您没有优惠券哦");
        // Hiding the confirm button stops an empty selection from being sent back.
        confirmtext.setVisibility(View.GONE);
		}
    }
}
