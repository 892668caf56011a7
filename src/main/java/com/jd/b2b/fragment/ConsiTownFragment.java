/*
 * Shows the towns of an already chosen area and returns the full address choice to the calling
 * activity. The province, city and area names and ids, plus a TownEntity holding the town list,
 * come in through the fragment arguments and are read in initData after the view exists. A tap on
 * a town copies all four levels into result extras and into preferences, then finishes the host
 * activity. As in the other address fragments, each method runs its own body only when PatchProxy
 * reports that no redirect handles the call.
 */
package com.jd.b2b.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import com.jd.b2b.modle.AreaAddressEntity;
import com.jd.b2b.modle.TownEntity;
import com.weltetia.common.utils.PreferenceUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Field;
import java.util.List;

public class ConsiTownFragment extends Fragment implements View.OnClickListener,AdapterView.OnItemClickListener {
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Static pointer to the latest attached instance, cleared in onDestroy only if it still points
	 * here.
	 */
	public static ConsiTownFragment townInstance = null;
	private Activity activity;
	private LinearLayout layout_province_loading_failure;
	private RelativeLayout layout_province_nodata;
	private ListView list_town;
	private List<AreaAddressEntity> consigneeList;
	
	private ConsiAreaAdapter areaAdapter;
	private TownEntity townEntity;
	
	private OnChangeActivity changeActivity;
	
	private String provinceName;
	private String cityName;
	private String areaName;
	/**
	 * Filled from the arguments in initData and passed through unchanged to the result extras and
	 * preferences.
	 */
	private int province_id,city_id,area_id;   
	   
	@Override
    public void onAttach(Activity activity) {
		if(!PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 3528,
				new Class[]{Activity.class}, void.class).isSupported){
        super.onAttach(activity); 
        this.activity = activity;
        changeActivity = (OnChangeActivity)activity;
        townInstance = this;    
    }
    }
	
	
    @Override  
    public void onDestroyView() {  
		if(!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3529, new Class[0], void.class).isSupported){    
      super.onDestroyView();  
      // Drop the child fragment manager so a reattached fragment does not reuse a destroyed one
      try {  
          Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");  
          childFragmentManager.setAccessible(true);  
          childFragmentManager.set(this, null);  
    
      } catch (NoSuchFieldException e) {  
          // Reflection failures rethrow as unchecked exceptions, so a missing field crashes view
          // teardown.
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
    			false, 3530, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
    	// A redirect-supplied view skips initView, leaving list_town and the panels unbound.
    	if(result.isSupported){
    		return (View) result.result;
    	}
    	View view = inflater.inflate(R.layout.fragment_area_town, container, false);
    	initView(view);
		return view;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
		if(!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 3531, new Class[]{Bundle.class},
				void.class).isSupported){
    	super.onActivityCreated(savedInstanceState);
    	// Runs after onCreateView, so list_town is bound when initData sets its adapter.
    	initData();
		}
    }
    
	private void initView(View view){
		if(!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3532, new Class[]{View.class},
				void.class).isSupported){
		list_town = (ListView) view.findViewById(R.id.list_town);
		layout_province_loading_failure = (LinearLayout) view.findViewById(R.id.layout_area_loading_failure);
		layout_province_nodata = (RelativeLayout) view.findViewById(R.id.layout_area_nodata);
		// The failure panel gets this fragment as its click listener, but onClick only reads the
		// view id.
		layout_province_loading_failure.setOnClickListener(this);
		list_town.setOnItemClickListener(this);
		}
	}

	private void initData() {
		if(!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3533, new Class[0], void.class).isSupported){
		// getArguments must be non-null, or each of these reads throws NullPointerException.
		provinceName = this.getArguments().getString("ProvinceName");
		cityName = this.getArguments().getString("CityName");
		areaName = this.getArguments().getString("AreaName");
		// Reads "Province_id", "City_id" and "Area_id"; an absent key yields 0 rather than an
		// error.
		province_id = this.getArguments().getInt("Province_id");
		city_id = this.getArguments().getInt("City_id");
		area_id = this.getArguments().getInt("Area_id");
		// A missing "TownEntity" argument gives null here, and the next line then throws.
		townEntity =(TownEntity) this.getArguments().getSerializable("TownEntity");
		// The adapter and onItemClick both use townEntity.getTownList(), so a row position indexes
		// the same entity.
		areaAdapter = new ConsiAreaAdapter(activity,townEntity.getTownList());
		list_town.setAdapter(areaAdapter);
		}
	}

	@Override
	public void onClick(View v) {
		if(!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3534, new Class[]{View.class},
				void.class).isSupported){
		v.getId();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if(!PatchProxy.proxy(new Object[]{parent, view, Integer.valueOf(position), Long.valueOf(id)}, this, changeQuickRedirect, false,
				3535, new Class[]{AdapterView.class, View.class, int.class, long.class}, void.class).isSupported){
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			// Position comes from the list, which shows this same town list, so it is in range for
			// it.
			AreaAddressEntity entity = townEntity.getTownList().get(position);			
			bundle.putString("provinceName", provinceName);
			bundle.putString("cityName",cityName);
			bundle.putString("areaName",areaName);
			bundle.putString("townName",entity.getName());
			bundle.putInt("Province_id", province_id);
			bundle.putInt("City_id", city_id);
			bundle.putInt("Area_id", area_id);
			bundle.putInt("Town_id", entity.getId());
			// The same eight values are also saved to preferences, so they stay readable after
			// this activity closes.
			PreferenceUtil.saveString("provinceName",provinceName);
			PreferenceUtil.saveString("cityName",cityName);
			PreferenceUtil.saveString("areaName",areaName);
			PreferenceUtil.saveString("townName",entity.getName());
			PreferenceUtil.saveInt("Province_id",province_id);
			PreferenceUtil.saveInt("City_id",city_id);
			PreferenceUtil.saveInt("Area_id",area_id);
			PreferenceUtil.saveInt("Town_id",entity.getId());
			intent.putExtras(bundle);
			// The caller has to read the extras without checking for RESULT_OK.
			activity.setResult(Activity.RESULT_CANCELED, intent);
			// Finishing the host activity ends the whole picker flow, not just this fragment.
			activity.finish();
		}
		
	}
	
	@Override
    public void onDestroy() {
		if(!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3536, new Class[0], void.class).isSupported){
        super.onDestroy();
        // Only clears the static when the body runs; if a redirect takes onDestroy, townInstance
        // still points here.
        if (townInstance == this) {
            townInstance = null;
        }
        }
    }
}
