/*
 * Shows the list of provinces for picking a consignee address and opens the city step when one is
 * tapped. After the activity is created it asks CityRequest for the province list; Datalinstener
 * receives the response and hands the JSON to parseJson. parseJson fills consigneeList and posts
 * one of three message codes to handler, which updates the views on the handler's thread. Each
 * method first asks PatchProxy whether a redirect registered in changeQuickRedirect takes the
 * call, and runs its own body only when the answer is unsupported. The host activity must be a
 * MyActivity that also implements OnChangeActivity.
 */
package com.jd.b2b.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.jd.b2b.R;
import com.jd.b2b.adapter.ConsiAreaAdapter;
import com.jd.b2b.component.interfaces.OnChangeActivity;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.modle.AreaAddressEntity;
import com.jd.b2b.request.CityRequest;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.JSONObjectProxy;
import com.weltetia.common.utils.NetUtils;
import com.weltetia.common.utils.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the click and item-click listeners itself, so the fragment is the listener set on the
 * list in initView.
 */
public class ConsiProvinceFragment extends Fragment implements View.OnClickListener,AdapterView.OnItemClickListener{
	
	/**
	 * Static redirect hook passed to every PatchProxy.proxy call in this class; the inner handler
	 * and listener each declare their own.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Static pointer to the most recently attached instance, cleared in onDetach.
	 */
	public static ConsiProvinceFragment proInstance = null;
	private LinearLayout layout_province_loading_failure;
	private RelativeLayout layout_province_nodata;
	private ListView list_province;
	private MyActivity activity;
	
	/**
	 * Rebuilt on every parseJson call; its order matches the adapter rows, so onItemClick can
	 * index it by list position.
	 */
	private List<AreaAddressEntity> consigneeList;
	
	private ConsiAreaAdapter areaAdapter;
	/**
	 * Message codes posted by parseJson and Datalinstener and switched on in handleMessage.
	 */
	private static final int SUCCESS=1;
	private static final int FAILURE=2;
	private static final int NODATA=3;
	
	/**
	 * The same activity object as the activity field, seen through the interface used to push the
	 * next fragment.
	 */
	private OnChangeActivity changeActivity;

	@Override
	public void onAttach(Activity activity) {
		if(!PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 3516,
				new Class[]{Activity.class}, void.class).isSupported){
			super.onAttach(activity);
			// Both casts throw ClassCastException unless the host activity is a MyActivity that
			// implements OnChangeActivity.
			this.activity=(MyActivity) activity;
			changeActivity = (OnChangeActivity)activity;
			proInstance = this;
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Clears the static only if it still points here, so a newer instance that attached since
		// then keeps its reference.
		if (proInstance == this) {
			proInstance = null;
		}
	}
	
	
    @Override  
    public void onDestroyView() {
    	if(!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3517, new Class[0], void.class).isSupported){
      super.onDestroyView();  
      // Drop the child fragment manager so a reattached fragment does not reuse a destroyed one
      try {  
          Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");  
          childFragmentManager.setAccessible(true);  
          childFragmentManager.set(this, null);  
          
      } catch (NoSuchFieldException e) {  
          // A missing field or blocked access turns into an unchecked exception here, so the crash
          // happens at view teardown.
          throw new RuntimeException(e);  
      } catch (IllegalAccessException e) {  
          throw new RuntimeException(e);  
      }  
    	}
    }  
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
    		Bundle savedInstanceState) {
    	PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect,
    			false, 3518, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
    	// When a redirect supplies the view, inflate and initView are skipped, so the view fields
    	// stay unset unless that redirect sets them.
    	if(result.isSupported){
    		return (View) result.result;
    	}
    	View view = inflater.inflate(R.layout.fragment_area_province, container, false);
    	initView(view);
    	return view;
    }
    
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
		if(!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 3519, new Class[]{Bundle.class},
				void.class).isSupported){
    	super.onActivityCreated(savedInstanceState);
    	// The request is started here rather than in onCreateView, so it runs only after initView
    	// has bound list_province.
    	initData();
    	}
    }
    private void initView(View view){
		if(!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3520, new Class[]{View.class},
				void.class).isSupported){
    	layout_province_loading_failure = (LinearLayout) view.findViewById(R.id.layout_province_loading_failure);
    	layout_province_nodata = (RelativeLayout) view.findViewById(R.id.layout_province_nodata);
    	list_province = (ListView) view.findViewById(R.id.list_province);
    	list_province.setOnItemClickListener(this);
		}
    }
    
  
    private void initData() {
		if(!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3521, new Class[0], void.class).isSupported){
		// The response arrives later through Datalinstener.onEnd or onError; nothing is shown
		// until then.
		CityRequest.getProvienceList(new Datalinstener(), activity);
		}
	}
    
    private void parseJson(JSONObject obj) {
		if(!PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 3522,
				new Class[]{JSONObject.class}, void.class).isSupported){
		try {
			// The old list is dropped before parsing, so a failure mid-loop leaves a partly filled
			// new list while FAILURE is posted.
			consigneeList = new ArrayList<AreaAddressEntity>();
	 String error_code = obj.getString("code");
		// A missing or JSON-null "data" becomes null here, which sends the FAILURE branch below.
		JSONObject data = obj.isNull("data") ? null : obj.getJSONObject("data");
		// Example: {"code":"0","data":{"Areas":[{"Name":"A","Id":1,"IsSupCOD":true}]}} adds one
		// entity and posts SUCCESS; "code":"1" posts FAILURE.
		if("0".equals(error_code) && data != null){
			JSONArray addressArray = data.getJSONArray("Areas");
			// An "Areas" array of length zero posts NODATA; a missing "Areas" key makes
			// getJSONArray throw, which the catch turns into FAILURE.
			if(addressArray != null && addressArray.length() > 0){
				for (int i = 0; i < addressArray.length(); i++) {
					JSONObject sonObject = addressArray.getJSONObject(i);
					String name = sonObject.getString("Name");
					// Each element must carry Name, Id and IsSupCOD of the right types; any
					// missing or mistyped key throws and the whole load reports FAILURE.
					int id = sonObject.getInt("Id");
					
					boolean isSupCOD=sonObject.getBoolean("IsSupCOD");
					AreaAddressEntity entity = new AreaAddressEntity();
					entity.setCod(isSupCOD);
					entity.setId(id);
					entity.setName(name);
					consigneeList.add(entity);
				}
				handler.obtainMessage(SUCCESS).sendToTarget();
			}else{
				handler.obtainMessage(NODATA).sendToTarget();
			}
		}else{
			handler.obtainMessage(FAILURE).sendToTarget();
		}
		}catch(Exception e){
			// Every parsing exception, including missing keys, lands here as a plain failure with
			// no detail kept.
			handler.obtainMessage(FAILURE).sendToTarget();
		}
		}
	}

	/**
	 * Created with the fragment, so messages are handled on the looper of the thread that built
	 * the fragment, and view updates happen there.
	 */
	private Handler handler = new Handler(){
	        public ChangeQuickRedirect changeQuickRedirect;

	        @Override
	        public void handleMessage(Message msg) {
					if(!PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 3526,
							new Class[]{Message.class}, void.class).isSupported){
	            switch (msg.what) {
				case SUCCESS:
					// A new adapter is built on each SUCCESS, wrapping the list that parseJson
					// just filled.
					areaAdapter = new ConsiAreaAdapter(activity, consigneeList);
					list_province.setAdapter(areaAdapter);
					break;
				case FAILURE:
					// FAILURE and NODATA only reveal their panels; neither hides the list or a
					// panel shown by an earlier message.
					layout_province_loading_failure.setVisibility(View.VISIBLE);
					break;
				case NODATA:
					layout_province_nodata.setVisibility(View.VISIBLE);
					break;

				default:
					break;
				}
					}
	        }
	    };
	    

		/**
		 * Bridges the network callbacks into parseJson and handler; onReady does nothing.
		 */
		public class Datalinstener implements HttpGroup.OnCommonListener{
			public ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onEnd(HttpGroup.HttpResponse response) {
				
				if(!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 3527,
						new Class[]{HttpGroup.HttpResponse.class}, void.class).isSupported){
					
				final JSONObjectProxy obj = response.getJSONObject();
				// A null JSON body leaves the screen unchanged: no panel is shown and no message
				// is posted.
				if(obj != null){
					parseJson(obj);
				}
				}
			}

			@Override
			public void onError(HttpGroup.HttpError error) {
				// Network errors take the same path as a bad response code, showing the
				// loading-failure panel.
				handler.obtainMessage(FAILURE).sendToTarget();
			}

			@Override
			public void onReady(HttpGroup.HttpSettingParams setting) {
				
				
			}
			
		}
    
	@Override
	public void onClick(View v) {
		if(!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3523, new Class[]{View.class},
				void.class).isSupported){
	v.getId();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if(!PatchProxy.proxy(new Object[]{parent, view, Integer.valueOf(position), Long.valueOf(id)}, this, changeQuickRedirect, false,
				3524, new Class[]{AdapterView.class, View.class, int.class, long.class}, void.class).isSupported){
		// Without a network connection the tap only shows a toast, since the next step loads its
		// own data over the network.
		if(!NetUtils.isNetworkAvailable()){
			ToastUtils.showToast("网络出错，请检查网络配置！");
			return;
		}
		Bundle bundle=new Bundle();
		// Uses the key "Province_Id" with a capital I; the next fragment must read the same
		// spelling.
		bundle.putInt("Province_Id", consigneeList.get(position).getId());
		bundle.putString("ProvinceName", consigneeList.get(position).getName());
		// The host activity decides how the city fragment is shown; this fragment only supplies
		// the new instance and its arguments.
		changeActivity.addFragment(new ConsiCityFragment(), bundle);
		}
	}


	@Override
    public void onResume() {
		// Does nothing beyond the superclass call unless a redirect takes it.
		if(!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3525, new Class[0], void.class).isSupported){
        super.onResume();
        }
    }
	
}
