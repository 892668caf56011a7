/*
 * Parses a home-page JSON response into a list of Modules, each holding a list of Elements and an
 * optional title element. Data flows from the "data" object: currentTime goes into time, signin
 * goes into a static shared variable, and each object in home.modules becomes a Modules built with
 * this instance as its owner. Each Modules then builds an Elements for every object in its
 * "elements" array and for "titleElements". SortModules orders modules by ascending sortNo. The
 * two static-style helpers turn "yyyy/MM/dd HH:mm:ss" strings into numbers, in seconds and in
 * milliseconds respectively.
 */
package com.jd.b2b.cms.modul;

import com.jd.b2b.component.variable.CommonVariables;
import com.weltetia.common.utils.JSONArrayPoxy;
import com.weltetia.common.utils.JSONObjectProxy;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class HomeObj implements Serializable  {
	
	private static final long serialVersionUID = -3515089615628493684L;
	
	/**
	 * The constructor never sets code or msg. getCode turns a null code into 0.
	 */
	private Integer code;
	private String msg;
	private List<Modules> modules;
	
	private long time;//当前时间
	public HomeObj(JSONObjectProxy home,int type){
		
		// With a null home, modules stays null. Past this check it is an empty list, even when
		// data, home or modules are missing.
		if(home==null)
			return;

		modules=new ArrayList<Modules>();
		JSONObjectProxy result=home.getJSONObjectOrNull("data");
		
		if(result == null){
			return;
		}
		
		Long currentTime = result.getLongOrNull("currentTime");
		if(currentTime != null)
			setTime(currentTime);
		
		Integer signin = result.getIntOrNull("signin");
		if(signin!=null){
			// This writes a static field shared across the program. Each response that carries
			// signin overwrites it, and a response without signin leaves the previous value in
			// place.
			CommonVariables.signin = signin;
		}

		JSONObjectProxy pool = result.getJSONObjectOrNull("home");
		if(pool == null)
			return;
		
		JSONArrayPoxy moduleList = pool.getJSONArrayOrNull("modules");
		if(moduleList == null) {
			return;
		}
		
		int count = moduleList.length();
		for(int i = 0;i<count;i++){
			// Entries that aren't objects are skipped, so list positions can shift. For example, a
			// 3-entry array whose second entry isn't an object yields 2 modules.
			JSONObjectProxy obj = moduleList.getJSONObjectOrNull(i);
			if(obj == null)
				continue;
			Modules module=new Modules(this,obj);
			modules.add(module);

		}
	}
	
	public void setModules(List<Modules> modules) {
		this.modules = modules;
	}
	public List<Modules> getModules() {
		return modules;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public int getCode() {
		return (null == code)?0:code.intValue();
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	
	/**
	 * Returns seconds since the epoch, read in the default time zone, or 0 if parsing fails. A new
	 * formatter is made on each call, so no instance is shared between threads.
	 */
	private long string2Long(String time){
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss"); 
		try {
			long timestamp = formatter.parse(time).getTime() / 1000;
			return timestamp;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return 0;
	}
	
	/**
	 * Returns milliseconds, not seconds, so the same string gives 1000 times the result of
	 * string2Long. Null, empty or unparsable input gives 0.
	 */
	public static long convert2long(String data){
		if (data == null || data.equals("")) return 0;
		SimpleDateFormat fmt = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		long l = 0;
		try {
			l = fmt.parse(data).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return l;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public static class Modules implements Serializable{

		private static final long serialVersionUID = 6897048043381100115L;

		private int moduleId;
		private String moduleName;
		private String moduleStyle;
		private List<Elements> elements;
		private int colums;
		private Integer tag;
		private Integer sortNo;
		private Integer poolId;
		private String title;
		private String imgUrl;
		private long currTime;
		private long startTime;
		private long endTime;
		
		private String custom1,custom2;
		
		private Elements titleElements;
		final HomeObj owner;
		
		/**
		 * Any exception during parsing is printed. HomeObj still adds the partly filled module to
		 * its list.
		 */
		public Modules(HomeObj owner,JSONObjectProxy module){
			this.owner=owner;
			
			try {
				setModuleStyle(module.getStringOrNull("moduleStyle"));
				setTag(module.getIntOrNull("tag"));
				// The read passes a fallback of 0 for moduleId.
				setModuleId(module.getIntOrNull("moduleId", 0));
				setImgUrl(module.getStringOrNull("imgUrl"));
				setTitle(module.getStringOrNull("title"));
				
				// colums is read as a string and parsed only when it isn't blank. A non-numeric
				// value such as "two" throws there, which skips moduleName, elements and
				// titleElements.
				String cloums = module.getStringOrNull("colums");
				if(null != cloums && cloums.trim().length() > 0){
					setColums(Integer.valueOf(cloums));
				}
				setModuleName(module.getStringOrNull("moduleName"));
					
				JSONArrayPoxy myJsonArray = module.getJSONArrayOrNull("elements");
				
				// elements stays null, not an empty list, when the array is missing or empty.
				if(myJsonArray != null && myJsonArray.length() > 0) {
					elements=new ArrayList<Elements>();
				
					for(int i = 0;i<myJsonArray.length();i++){
						
						JSONObjectProxy elementobj = myJsonArray.getJSONObjectOrNull(i);
						if(elementobj==null)
							continue;
						
						Elements element=new Elements(elementobj);
						elements.add(element);
					}
				}
				
				JSONObjectProxy titleElementsobj = module.getJSONObjectOrNull("titleElements");
				
				if(titleElementsobj!=null){
					Elements titleElements=new Elements(titleElementsobj);
					setTitleElements(titleElements);
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		public long getCurrTime() {
			return currTime;
		}

		public void setCurrTime(long currTime) {
			this.currTime = currTime;
		}

		public long getStartTime() {
			return startTime;
		}

		public void setStartTime(long startTime) {
			this.startTime = startTime;
		}

		public long getEndTime() {
			return endTime;
		}

		public void setEndTime(long endTime) {
			this.endTime = endTime;
		}

		public String getCustom1() {
			return custom1;
		}

		public void setCustom1(String custom1) {
			this.custom1 = custom1;
		}

		public String getCustom2() {
			return custom2;
		}

		public void setCustom2(String custom2) {
			this.custom2 = custom2;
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

		/**
		 * A missing tag reads as 0.
		 */
		public Integer getTag() {
			return (null == tag)?0:tag.intValue();
		}

		public void setSortNo(Integer sortNo) {
			this.sortNo = sortNo;
		}

		public Integer getSortNo() {
			return sortNo;
		}

		public void setImgUrl(String imgUrl) {
			this.imgUrl = imgUrl;
		}

		public String getImgUrl() {
			return imgUrl;
		}

		public void setElements(List<Elements> elements) {
			this.elements = elements;
		}

		public List<Elements> getElements() {
			return elements;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getTitle() {
			return title;
		}

		public String getModuleStyle() {
			return moduleStyle;
		}

		public void setModuleStyle(String moduleStyle) {
			this.moduleStyle = moduleStyle;
		}

		public Integer getPoolId() {
			return poolId;
		}

		public void setPoolId(Integer poolId) {
			this.poolId = poolId;
		}

		public int getColums() {
			return colums;
		}

		public void setColums(int colums) {
			this.colums = colums;
		}

		public Elements getTitleElements() {
			return titleElements;
		}

		public void setTitleElements(Elements titleElements) {
			this.titleElements = titleElements;
		}
	}
	
	public static class SortModules implements Comparator<HomeObj.Modules>{
		
		final HomeObj owner;
		
		public SortModules(HomeObj owner) {
			this.owner=owner;
		}
		
		@Override
		public int compare(HomeObj.Modules lhs, HomeObj.Modules rhs) {
			// getSortNo unboxes an Integer that the constructor never fills. Both modules
			// therefore need setSortNo called before sorting. The order is ascending: sortNo 2
			// against 5 returns -1, so 2 comes first.
			if (lhs.getSortNo() > rhs.getSortNo()) {
				return 1;
			} else if (lhs.getSortNo() < rhs.getSortNo()) {
				return -1;
			}
			return 0;
		}
	}
}
