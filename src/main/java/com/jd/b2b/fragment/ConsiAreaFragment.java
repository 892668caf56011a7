/*
 * Lets the user pick a district within the city named in the fragment arguments, then either
 * drills down to a town list or hands the finished address back to the hosting activity. Once the
 * activity is created, it requests the district list. Datalinstener parses the reply and posts
 * SUCCESS, NODATA or FAILURE to a Handler, which fills the list or shows a status layout. A tap
 * stores the district in currAddress and requests its towns; that reply goes through a separate
 * parser and Handler, which either pushes ConsiTownFragment or, when no towns exist, sets the
 * activity result and finishes.
 */
package com.jd.b2b.fragment;

import android.app.Activity;
import android.content.Intent;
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
import com.jd.b2b.modle.TownEntity;
import com.jd.b2b.request.CityRequest;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.JSONObjectProxy;
import com.weltetia.common.utils.NetUtils;
import com.weltetia.common.utils.ToastUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 区县选择
 */
public class ConsiAreaFragment extends Fragment implements View.OnClickListener,AdapterView.OnItemClickListener {
	
	/**
	 * Set on every attach and cleared when that same instance detaches, so it refers to the most
	 * recently attached instance while it stays attached.
	 */
	public static ConsiAreaFragment areaInstance = null;
	/**
	 * Message "what" codes shared by both handlers: the parsers and listeners post them, and each
	 * handler switches on them.
	 */
	private static final int SUCCESS = 1;
	private static final int FAILURE = 2;
	private static final int NODATA = 3;
	private ListView list_area;
	private MyActivity activity;

	private LinearLayout layout_province_loading_failure;/*加载失败*/
	 private String ids;
	private List<AreaAddressEntity> consigneeList;
	/**
	 * District most recently tapped; noTown and hasTown read it only when the town reply arrives,
	 * so a second tap before that reply changes which district is reported.
	 */
	private AreaAddressEntity currAddress;
	private ConsiAreaAdapter areaAdapter;
	private OnChangeActivity changeActivity;
	private RelativeLayout layout_province_nodata;/*无数据*/
	/**
	 * Copied from the fragment arguments in initData and forwarded unchanged to the town fragment
	 * or to the activity result.
	 */
	private String provinceName,cityName;
	private int province_id,city_id;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Both casts throw ClassCastException unless the host activity is a MyActivity that also
		// implements OnChangeActivity.
		this.activity=(MyActivity) activity;
		changeActivity=(OnChangeActivity) activity;
		areaInstance = this;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		if (areaInstance == this) {
			areaInstance = null;
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_area_area, container, false);
		initView(view);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// By this point onAttach has stored activity and initView has bound the views, and both
		// the request and its handler rely on them.
		initData();
	}
	
	private void initView(View view){
		list_area = (ListView)view.findViewById(R.id.list_area);
		layout_province_loading_failure = (LinearLayout) view.findViewById(R.id.layout_area_loading_failure);
		layout_province_nodata= (RelativeLayout)view.findViewById(R.id.layout_area_nodata);
		layout_province_loading_failure.setOnClickListener(this);
		list_area.setOnItemClickListener(this);
	}
	
	private void initData(){
		// Arguments are read with "Id" keys, while noTown and hasTown write "id" keys; a missing
		// int reads as 0 and a missing string as null.
		city_id = getArguments().getInt("City_Id");
		province_id = getArguments().getInt("Province_Id");
		provinceName= getArguments().getString("ProvinceName");
		cityName= getArguments().getString("CityName");
		CityRequest.getCityList(new Datalinstener(), activity, 22, city_id);
	}
	private void parseJson(JSONObject jsonString){
		
		try {
			// The list is replaced before parsing, so earlier entries are dropped whatever the
			// outcome; the SUCCESS handler reads this field rather than the message.
			consigneeList = new ArrayList<AreaAddressEntity>();
			String code = jsonString.getString("code");
			// Example: {"code":"0","data":{"Areas":[]}} posts NODATA, {"code":"1"} posts FAILURE,
			// and a missing "Areas" key throws from getJSONArray and is caught as FAILURE.
			JSONObject data = jsonString.isNull("data")?null:jsonString.getJSONObject("data");
			if(("0").equals(code) && data!=null){
				JSONArray areas = data.getJSONArray("Areas");
					if(areas!=null && areas.length() > 0){
						for(int i=0;i<areas.length();i++){
							JSONObject jsonObject = areas.getJSONObject(i);
							String areaName = jsonObject.getString("Name");
							int id=jsonObject.getInt("Id");
							// Every entry needs Name, Id and IsSupCOD; a missing or mistyped field
							// throws, the whole reply becomes FAILURE, and no partial list is
							// shown.
							boolean isSupCOD=jsonObject.getBoolean("IsSupCOD");
							AreaAddressEntity addressEntity = new AreaAddressEntity();
							addressEntity.setCod(isSupCOD);
							addressEntity.setId(id);
							addressEntity.setName(areaName);
							consigneeList.add(addressEntity);
						}
						handler.obtainMessage(SUCCESS).sendToTarget();
					}
					else{
						handler.obtainMessage(NODATA).sendToTarget();
					}
			}else{
				handler.obtainMessage(FAILURE).sendToTarget();
			}
		} catch (Exception e) {
			handler.obtainMessage(FAILURE).sendToTarget();
		}
	}
	private void getTown(AreaAddressEntity currAddress){
		// The town reply goes to DataTownlinstener and handlerTown, independently of the district
		// handler.
		CityRequest.getCityList(new DataTownlinstener(), activity, 23, currAddress.getId());
	}
	private void parseTownJson(JSONObject jsonString){
		try {
			// A local list is built and handed over in the message, unlike the district parser,
			// which stores into a field.
			List<AreaAddressEntity> consigneeTownList =  new ArrayList<AreaAddressEntity>();
			String code = jsonString.getString("code");
			JSONObject data = jsonString.isNull("data")?null:jsonString.getJSONObject("data");
			if(("0").equals(code) && data!=null){
				// Unlike parseJson, a null or missing Areas here yields NODATA rather than
				// FAILURE, which leads to noTown finishing the activity with the district as the
				// last level.
				JSONArray areas = data.isNull("Areas")?null:data.getJSONArray("Areas");
				if(areas!=null && areas.length() > 0){
					for(int i=0;i<areas.length();i++){
						JSONObject jsonObject = areas.getJSONObject(i);
						String areaName = jsonObject.getString("Name");
						int id=jsonObject.getInt("Id");
						boolean isSupCOD=jsonObject.getBoolean("IsSupCOD");
						AreaAddressEntity addressEntity = new AreaAddressEntity();
						addressEntity.setCod(isSupCOD);
						addressEntity.setId(id);
						addressEntity.setName(areaName);
						consigneeTownList.add(addressEntity);
					
					}
					// The list travels as msg.obj and is cast back in handlerTown.
					handlerTown.obtainMessage(SUCCESS,consigneeTownList).sendToTarget();
				}else{
					handlerTown.obtainMessage(NODATA).sendToTarget();
				}
				
			}else{
				handlerTown.obtainMessage(FAILURE).sendToTarget();
			}
		} catch (Exception e) {
			handlerTown.obtainMessage(FAILURE).sendToTarget();
		}
	}
	public class Datalinstener implements HttpGroup.OnCommonListener {
		
		@Override
		public void onError(HttpGroup.HttpError error) {
			handler.obtainMessage(FAILURE).sendToTarget();
		}

		@Override
		public void onReady(HttpGroup.HttpSettingParams setting) {
		}

		@Override
		public void onEnd(HttpGroup.HttpResponse response) {
			JSONObjectProxy jsonObject = response.getJSONObject();
			// A null body posts nothing, so neither the list nor any status layout changes.
			if (jsonObject != null) {
					parseJson(jsonObject);
			}
		}
	}
	public class DataTownlinstener implements HttpGroup.OnCommonListener {
		@Override
		public void onError(HttpGroup.HttpError error) {
			handlerTown.obtainMessage(FAILURE).sendToTarget();
		}

		@Override
		public void onReady(HttpGroup.HttpSettingParams setting) {
		}

		@Override
		public void onEnd(HttpGroup.HttpResponse response) {
			JSONObjectProxy jsonObject = response.getJSONObject();
			if (jsonObject != null) {
					parseTownJson(jsonObject);
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	
	/**
	 * The no-argument Handler binds to the looper of the thread that constructs the fragment;
	 * messages from the HTTP callbacks run here, where the views are touched.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SUCCESS:
				// A new adapter is built on every SUCCESS, over whatever consigneeList currently
				// holds.
				areaAdapter = new ConsiAreaAdapter(activity,consigneeList);
				list_area.setAdapter(areaAdapter);
				break;
			case FAILURE://数据加载失败
				layout_province_loading_failure.setVisibility(View.VISIBLE);
				break;
			case NODATA:
				layout_province_nodata.setVisibility(View.VISIBLE);
				break;
			}
		}
	};
	private Handler handlerTown = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SUCCESS:
				List<AreaAddressEntity> ConsigneeTownList=(List<AreaAddressEntity>) msg.obj;
				TownEntity entity=new TownEntity();
				entity.setTownList(ConsigneeTownList);
				// hasTown checks the network again before pushing the town fragment.
				hasTown(entity);
				break;
			case FAILURE://数据加载失败
				layout_province_loading_failure.setVisibility(View.VISIBLE);
				break;
			case NODATA:
				// An empty town list means the district is the final level, so the address is
				// completed and returned here.
				layout_province_nodata.setVisibility(View.GONE);
				noTown();
				break;
			}
		}
	};
	@Override
	public void onClick(View v) {
		v.getId();
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
			// position indexes consigneeList directly, which holds because the adapter was built
			// from that same list.
			currAddress=consigneeList.get(position);
			getTown(currAddress);
	}
	private void noTown(){
			Intent intent=new Intent();
			Bundle bundle = new Bundle();
			 bundle.putString("provinceName", provinceName);
			 bundle.putString("cityName", cityName);
			 bundle.putString("areaName", currAddress.getName());
			 bundle.putInt("Province_id", province_id);
			 bundle.putInt("City_id", city_id);
			 bundle.putInt("Area_id", currAddress.getId());
			 intent.putExtras(bundle);
			// All six values go back through the activity result with RESULT_CANCELED, and finish
			// then closes the hosting activity.
			activity.setResult(Activity.RESULT_CANCELED, intent);
			activity.finish();
	}
	private void hasTown(TownEntity entity){
		if(NetUtils.isNetworkAvailable()){
			Bundle bundle = new Bundle();
			// TownEntity is passed as a Serializable, together with the names and ids gathered so
			// far, using "id" in the id keys.
			bundle.putSerializable("TownEntity", entity);
			bundle.putString("ProvinceName", provinceName);
			bundle.putString("CityName", cityName);
			bundle.putString("AreaName", currAddress.getName());
			bundle.putInt("Province_id", province_id);
			bundle.putInt("City_id", city_id);
			bundle.putInt("Area_id", currAddress.getId());
			changeActivity.addFragment(new ConsiTownFragment(), bundle);
		}else{
			ToastUtils.showToast("网络出错，请检查网络配置！");
		}
	}
	public void onDestroyView() {
		super.onDestroyView();
		try {
			// Clears the support Fragment's private mChildFragmentManager field by reflection
			// after the view is torn down; if the field is absent or inaccessible, the exception
			// is rethrown unchecked, so teardown crashes.
			Field childFragmentManager = Fragment.class
					.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);
		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
}
