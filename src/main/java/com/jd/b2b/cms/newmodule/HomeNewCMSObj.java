/*
 * Parses a CMS home-page JSON response into a list of floor modules and a server time, and offers
 * helpers that turn "yyyy/MM/dd HH:mm:ss" strings into epoch values. The outer constructor reads
 * the "datas" object and copies its currentTime into time. It writes signin into the static
 * CommonVariables.signin field, which is shared with the rest of the app. It then builds one
 * ModulesNewCMS per non-null entry of floorList, in array order, and each module reads its own
 * fields from its JSON entry and keeps a reference to the outer object. SortModules is a
 * comparator that orders modules by ascending sortNo.
 */
package com.jd.b2b.cms.newmodule;

import com.jd.b2b.component.variable.CommonVariables;
import com.weltetia.common.utils.JSONArrayPoxy;
import com.weltetia.common.utils.JSONObjectProxy;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class HomeNewCMSObj implements Serializable {

	private static final long serialVersionUID = -3515089615628493684L;
	
	/**
	 * Stays null when the constructor gets a null json; otherwise it becomes an empty list before
	 * any parsing, so a missing "datas" or floorList leaves it empty rather than null.
	 */
	private List<ModulesNewCMS> modules = null;
	/**
	 * Boxed so an unset code can be told apart; getCode reports it as 0.
	 */
	private Integer code;
    private String msg;
    private long time;
	
	public HomeNewCMSObj(JSONObjectProxy json){
		if(json != null){
			modules = new ArrayList<ModulesNewCMS>();
			JSONObjectProxy data = json.getJSONObjectOrNull("datas");
			if(data == null){
				return;
			}
			Long currentTime = data.getLongOrNull("currentTime");
			if(currentTime != null ){
				setTime(currentTime);
			}
			Integer signin = data.getIntOrNull("signin");
			if(signin != null){
				// A static field is overwritten, so every later parse that carries signin replaces
				// the value seen app-wide; when signin is absent the previous value stays.
				CommonVariables.signin = signin;
			}
			
			JSONArrayPoxy floorList = data.getJSONArrayOrNull("floorList");
			if(floorList != null){
				int size = floorList.length();
				for (int i = 0; i < size; i++) {
					JSONObjectProxy mod = floorList.getJSONObjectOrNull(i);
					if(mod == null){
						// Entries that come back null are skipped, so the module list can be
						// shorter than floorList.
						continue;
					}
					ModulesNewCMS modules = new HomeNewCMSObj.ModulesNewCMS(this,mod);
					this.modules.add(modules);
				}
			}
			
		}
	}
	
	public void setModules(List<ModulesNewCMS> modules) {
		this.modules = modules;
	}
	
	public List<ModulesNewCMS> getModules() {
		return modules;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public int getCode() {
		return code == null?0:code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
	
	
	/**
	 * Returns seconds since the epoch, reading the string in the default time zone; an unparsable
	 * string is logged and yields 0. convert2long below returns milliseconds for the same input,
	 * 1000 times this value.
	 */
	private long string2Long(String time){
		long timeStamp = 0L;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
			Date date = sdf.parse(time);
			timeStamp = date.getTime()/1000;			
			return timeStamp;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return timeStamp;
	}
	
	
	/**
	 * 将时间(yyyy/MM/dd HH:mm:ss)转成long
	 */
	public static long convert2long(String time){
		// Null or empty input returns 0 without parsing, and a parse failure also returns 0 after
		// logging, so the result cannot tell a bad string from a missing one; a good string gives
		// milliseconds.
		long times = 0;
		if(time == null || time.equals("")){
			return times;
		}
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		try {
			times = sdf.parse(time).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return times;
	}
	

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	/**
	 * One floor of the page, filled from its floorList JSON entry.
	 */
	public static class ModulesNewCMS implements Serializable{
		
		private static final long serialVersionUID = 6897048043381100115L;
		
		private int moduleId;
		private String moduleName;
		private Integer tag;
		private Integer sortNo;
		private String imgUrl;
		private String title;
		/**
		 * Defaults to 0 and keeps it when the entry has no state.
		 */
		private int state = 0;
		private String bgColor;
		public String getBgColor() {
			return bgColor;
		}
		public void setBgColor(String bgColor) {
			this.bgColor = bgColor;
		}
		private ElementsNewCMS elements;
		HomeNewCMSObj owner = null;
		public ModulesNewCMS(HomeNewCMSObj owner,JSONObjectProxy json){
			this.owner = owner;
			// Any exception while reading is printed and swallowed, so a module whose parsing
			// stopped midway is still returned with the fields set so far and is added by the
			// outer constructor.
			try{
				Integer state = json.getIntOrNull("state");
				if(state != null){
					setState(state);
				}

				// The template key is stored as the module name and may be null.
				setModuleName(json.getStringOrNull("template"));
				
				String bgColor = json.getStringOrNull("bgColor");
				if(bgColor != null){
					setBgColor(bgColor);
				}
				
				JSONObjectProxy elements = json.getJSONObjectOrNull("mainTitle");
				// An ElementsNewCMS is built even when mainTitle is absent, with null passed to
				// its constructor.
				setElements(new ElementsNewCMS(elements));

			}catch(Exception e){
				e.printStackTrace();
			}
		}

		public void setModuleId(int moduleId) {
			this.moduleId = moduleId;
		}

		public int getModuleId() {
			return moduleId;
		}

		public void setModuleName(String moduleName) {
			this.moduleName = moduleName;
		}

		public String getModuleName() {
			return moduleName;
		}

		public void setTag(Integer tag) {
			this.tag = tag;
		}

		public Integer getTag() {
			// A missing tag reads as 0.
			return tag == null?0:tag;
		}

		public void setSortNo(Integer sortNo) {
			this.sortNo = sortNo;
		}

		/**
		 * Unlike getTag, this can return null, since nothing in this class sets sortNo from JSON.
		 */
		public Integer getSortNo() {
			return sortNo;
		}

		public void setImgUrl(String imgUrl) {
			this.imgUrl = imgUrl;
		}

		public String getImgUrl() {
			return imgUrl;
		}

		public ElementsNewCMS getElements() {
			return elements;
		}

		public void setElements(ElementsNewCMS elements) {
			this.elements = elements;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getTitle() {
			return title;
		}

		public int getState() {
			return state;
		}

		public void setState(int state) {
			this.state = state;
		}

	}
	
	/**
	 * 从小到大排序
	 */
	public static class SortModules implements Comparator<ModulesNewCMS>{
		
		HomeNewCMSObj owner = null;
		public SortModules(final HomeNewCMSObj owner){
			this.owner = owner;
		}
		@Override
		public int compare(ModulesNewCMS lhs, ModulesNewCMS rhs) {
			// Both modules must have a non-null sortNo, because each Integer is unboxed and null
			// would throw NullPointerException. Equal values give 0, so a stable sort keeps their
			// floorList order.
			if(lhs.getSortNo() > rhs.getSortNo()){
				return 1;
			}else if(lhs.getSortNo() < rhs.getSortNo()){
				return -1;
			}else{
				return 0;
			}
		}
		
	}
}
