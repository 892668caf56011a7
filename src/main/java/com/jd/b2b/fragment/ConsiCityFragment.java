/*
 * Shows the cities of the province given in the fragment arguments and, on a tap, pushes
 * ConsiAreaFragment for the chosen city. initData requests the list. Datalinstener parses the
 * reply into consigneeList and the ids string, then posts to a Handler that binds the list to the
 * ListView. Each tap checks the network and passes the province, the city and ids onward through
 * OnChangeActivity.addFragment.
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
import android.widget.ListView;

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

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 城市选择
 */
public class ConsiCityFragment extends Fragment implements View.OnClickListener,AdapterView.OnItemClickListener {
	
	/**
	 * Set on every attach and cleared when that same instance detaches, so it refers to the most
	 * recently attached instance while it stays attached.
	 */
	public static ConsiCityFragment cityInstance = null;
	private static final int SUCCESS = 1;
	private static final int FAILURE = 2;
	private static final int NODATA = 3;
	private ListView list_province;
	private MyActivity activity;
	private int province_Id;
	/**
	 * Taken from the reply's data.ids, or "" when that key is null or absent; forwarded as IDS to
	 * the district fragment.
	 */
	private String ids;
	private List<AreaAddressEntity> consigneeList;
	private ConsiAreaAdapter areaAdapter;
	private OnChangeActivity changeActivity;
	private String ProvinceName;
	@Override
	public void onDestroyView() {
		// Runs the same reflective reset of the private child fragment manager; a missing field
		// surfaces as a RuntimeException.
		super.onDestroyView();
		try {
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

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Hosting requires an activity that is both a MyActivity and an OnChangeActivity, or these
		// casts throw.
		this.activity=(MyActivity) activity;
		changeActivity=(OnChangeActivity) activity;
		cityInstance = this;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		if (cityInstance == this) {
			cityInstance = null;
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_area_city, container, false);
		initView(view);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initData();
	}
	
	private void initView(View view){
		list_province = (ListView)view.findViewById(R.id.list_city);
		list_province.setOnItemClickListener(this);
	}
	
	private void initData(){
		province_Id = getArguments().getInt("Province_Id");
		ProvinceName= getArguments().getString("ProvinceName");
		// The reply is handled by Datalinstener, which calls parseJson on a non-null body.
		CityRequest.getCityList(new Datalinstener(), activity, 21, province_Id);
	}
	private void parseJson(JSONObject jsonString){
		
		try {
			consigneeList = new ArrayList<AreaAddressEntity>();
			String code = jsonString.getString("code");
			JSONObject data = jsonString.isNull("data")?null:jsonString.getJSONObject("data");
			if(("0").equals(code) && data!=null){
				// ids is assigned only on code "0", so after a failed reply it keeps any earlier
				// value.
				ids = data.isNull("ids")?"":data.getString("ids");
				// A missing Areas key throws and is caught as FAILURE; an empty array posts
				// NODATA.
				JSONArray areas = data.getJSONArray("Areas");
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
	public class Datalinstener implements HttpGroup.OnCommonListener {
		
		@Override
		public void onError(HttpGroup.HttpError error) {
		}

		@Override
		public void onReady(HttpGroup.HttpSettingParams setting) {
		}

		@Override
		public void onEnd(HttpGroup.HttpResponse response) {
			JSONObjectProxy jsonObject = response.getJSONObject();
			if (jsonObject != null) {
					parseJson(jsonObject);
			}
		}
	}
	
	
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Only SUCCESS changes the screen; FAILURE and NODATA match no case and leave it as it
			// is.
			case SUCCESS:
				areaAdapter = new ConsiAreaAdapter(activity,consigneeList);
				list_province.setAdapter(areaAdapter);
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
		// The network is checked before any navigation; without it, only a toast appears.
		if(NetUtils.isNetworkAvailable()){
			String cityName=consigneeList.get(position).getName();
			// One specific city name is refused with a retry toast instead of opening its district
			// list.
			if(!"钓鱼岛".equals(cityName)){
				Bundle bundle = new Bundle();
				bundle.putString("IDS", ids);
				bundle.putInt("Province_Id", province_Id);
				// These keys match what ConsiAreaFragment.initData reads: Province_Id, City_Id,
				// CityName and ProvinceName; IDS is sent as well.
				bundle.putInt("City_Id", consigneeList.get(position).getId());
				bundle.putString("CityName", cityName);
				bundle.putString("ProvinceName", ProvinceName);
				changeActivity.addFragment(new ConsiAreaFragment(), bundle);
			}else{
				ToastUtils.showToast("获取地址信息失败，请重试");
			}
		}else{
			ToastUtils.showToast("网络出错，请检查网络配置！");
		}
	}
}
