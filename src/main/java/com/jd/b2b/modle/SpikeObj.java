/*
 * Turns a JSON response held in a JSONObjectProxy into nested model objects for the seckill (秒杀)
 * data. SpikeObj reads "code" and hands the "data" object to Data. Data reads currentTime and
 * maxChooseNum, converts each element of the "wareInfoList" array into a WareInfo, and builds
 * SeckillInfo and SeckillSwitch only when their JSON objects are present. The nested types are
 * non-static inner classes, so each one is created from within an enclosing SpikeObj. Several
 * getters turn a missing numeric or boolean value into 0 or false, so callers need not null-check
 * those.
 */
package com.jd.b2b.modle;

import com.weltetia.common.utils.JSONArrayPoxy;
import com.weltetia.common.utils.JSONObjectProxy;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 秒杀的相关数据
 */

public class SpikeObj implements Serializable {

    private static final long serialVersionUID = 5115352783826133540L;

    /**
     * Always assigned once the constructor gets a non-null argument, even when "data" is absent;
     * in that case the Data instance holds only null fields.
     */
    private Data data;
    private java.lang.Integer code;

    /**
     * With a null argument nothing is read, so getCode returns 0 and getData returns null.
     * Otherwise a Data is always built, even if the "data" lookup yields null.
     */
    public SpikeObj(JSONObjectProxy jsonPoxy){
        if (jsonPoxy!=null){
            JSONObjectProxy datajsonPoxy = jsonPoxy.getJSONObjectOrNull("data");
            setCode(jsonPoxy.getIntOrNull("code"));
            setData(new Data(datajsonPoxy));
        }
    }
    public void setData(Data data) {
        this.data = data;
    }
    public Data getData() {
        return data;
    }
    public void setCode(Integer code) {
        this.code = code;
    }
    /**
     * An absent code and an explicit 0 both come back as 0, so callers cannot tell them apart.
     */
    public Integer getCode() {
        return code==null?0:code;
    }

    public class SeckillPromotion {
        private long beginTime;
        private long EndTime;
        private int promotionId;
        private int status;
        private float soldRate;
    }

    /**
     * Because this is a non-static inner class, serializing it also writes the enclosing SpikeObj,
     * which is why the outer class is Serializable too.
     */
    public class Data implements Serializable{
        private static final long serialVersionUID = 2039985818332524491L;

        private Long currentTime;
        private List<WareInfo> wareInfoList;
        private Integer maxChooseNum;
        private SeckillInfo seckillInfo;
        private SeckillSwitch seckillSwitch;

        /**
         * The steps run in order inside one try block, so an exception stops parsing at that step.
         * Values set before it keep their contents, and later fields stay null.
         */
        public Data(JSONObjectProxy jsonPoxy){
            if(jsonPoxy!=null){
                try {
                    setCurrentTime(jsonPoxy.getLongOrNull("currentTime"));
                    setMaxChooseNum(jsonPoxy.getIntOrNull("maxChooseNum"));
                    JSONArrayPoxy wareJsonArr = jsonPoxy.getJSONArrayOrNull("wareInfoList");
                    // The list is created before the array is checked, so an absent or empty
                    // "wareInfoList" gives an empty list rather than null. It stays null only when
                    // the whole argument is null or an earlier step threw.
                    wareInfoList = new ArrayList<WareInfo>();
                    if(wareJsonArr!=null&&wareJsonArr.length()>0){
                        wareInfoList.clear();
                        for(int i=0;i<wareJsonArr.length();i++){
                            // Elements are converted one to one in array order, so list index
                            // matches array index. An element that comes back null is still passed
                            // to WareInfo and added.
                            JSONObjectProxy warejsonPoxy = wareJsonArr.getJSONObjectOrNull(i);
                            WareInfo info = new WareInfo(warejsonPoxy);
                            wareInfoList.add(info);
                        }
                    }
                    JSONObjectProxy seckillInfojsonPoxy = jsonPoxy.getJSONObjectOrNull("seckillInfo");
                    // seckillInfo is left null when the key is missing, so getSeckillInfo can
                    // return null and callers must check it; the same holds for seckillSwitch
                    // below.
                    if (seckillInfojsonPoxy != null) {
                        setSeckillInfo(new SeckillInfo(seckillInfojsonPoxy));
                    }
                    JSONObjectProxy seckillSwitchjsonPoxy = jsonPoxy.getJSONObjectOrNull("seckillSwitch");
                    if (seckillSwitchjsonPoxy != null) {
                        setSeckillSwitch(new SeckillSwitch(seckillSwitchjsonPoxy));
                    }
                } catch (Exception e) {
                    // The exception is printed and swallowed, so the constructor still returns a
                    // partly filled Data. For example, if the second ware element throws, the list
                    // holds one item and seckillInfo and seckillSwitch stay null, while
                    // currentTime and maxChooseNum keep their values.
                    e.printStackTrace();
                }
            }
        }

        public void setCurrentTime(Long currentTime) {
            this.currentTime = currentTime;
        }
        /**
         * A missing time becomes 0. The int 0 and the Long are promoted to long by the conditional
         * and then boxed back to Long.
         */
        public Long getCurrentTime() {
            return currentTime==null?0:currentTime;
        }
        public void setWareInfoList(List<WareInfo> wareInfoList) {
            this.wareInfoList = wareInfoList;
        }
        /**
         * Returns the stored list itself, so changes made by the caller change this Data.
         */
        public List<WareInfo> getWareInfoList() {
            return wareInfoList;
        }
        /**
         * Unlike the other getters, this has no default and may return null; unboxing that result
         * into an int would throw NullPointerException.
         */
        public Integer getMaxChooseNum() {
            return maxChooseNum;
        }
        public void setMaxChooseNum(Integer maxChooseNum) {
            this.maxChooseNum = maxChooseNum;
        }
        public void setSeckillInfo(SeckillInfo seckillInfo) {
            this.seckillInfo = seckillInfo;
        }
        public SeckillInfo getSeckillInfo() { return seckillInfo; }
        public void setSeckillSwitch(SeckillSwitch seckillSwitch) {
            this.seckillSwitch = seckillSwitch;
        }
        public SeckillSwitch getSeckillSwitch() {
            return seckillSwitch;
        }
    }

    /**
     * Holds the time window and display texts of one seckill round. Time fields are read as Long
     * and exposed as primitive long with 0 standing for absent.
     */
    public class SeckillInfo implements Serializable{

        private static final long serialVersionUID = 557342907445575578L;

        private Long seckillDate;
        private Long timeBegin;
        private Long timeEnd;
        private String roundText;
        private String processText;
        private String timeText;
        private String sloganText;

        /**
         * A null argument leaves every field null. The time getters then return 0 and the text
         * getters return null.
         */
        public SeckillInfo(JSONObjectProxy jsonPoxy){
            if(jsonPoxy!=null){
                setSeckillDate(jsonPoxy.getLongOrNull("seckillDate"));
                setTimeBegin(jsonPoxy.getLongOrNull("timeBegin"));
                setTimeEnd(jsonPoxy.getLongOrNull("timeEnd"));
                setRoundText(jsonPoxy.getStringOrNull("roundText"));
                setProcessText(jsonPoxy.getStringOrNull("processText"));
                setTimeText(jsonPoxy.getStringOrNull("timeText"));
                setSloganText(jsonPoxy.getStringOrNull("sloganText"));
            }
        }
        public void setSeckillDate(Long seckillDate) {
            this.seckillDate = seckillDate;
        }
        public long getSeckillDate() { return seckillDate==null?0:seckillDate; }
        public void setTimeBegin(Long timeBegin) {
            this.timeBegin = timeBegin;
        }
        public long getTimeBegin() { return timeBegin==null?0:timeBegin; }
        public void setTimeEnd(Long timeEnd) {
            this.timeEnd = timeEnd;
        }
        public long getTimeEnd() {
            return timeEnd==null?0:timeEnd;
        }
        /**
         * True only when all three of seckillDate, timeBegin and timeEnd are non-zero, with a
         * missing value counting as zero. For example, date 1 and begin 2 with timeEnd absent
         * gives false.
         */
        public boolean isSkillModule(){
            return getSeckillDate()!=0&&getTimeBegin()!=0&&getTimeEnd()!=0;
        }
        public void setRoundText(String roundText) {
            this.roundText = roundText;
        }
        public String getRoundText() {
            return roundText;
        }
        public void setProcessText(String processText) {
            this.processText = processText;
        }
        public String getProcessText() {
            return processText;
        }
        public void setTimeText(String timeText) {
            this.timeText = timeText;
        }
        public String getTimeText() {
            return timeText;
        }
        public void setSloganText(String sloganText) {
            this.sloganText = sloganText;
        }
        public String getSloganText() {
            return sloganText;
        }
    }

    /**
     * Copies eleven fields from one JSON object, each with its own key lookup. A missing key
     * leaves that field null, and a null argument leaves every field null.
     */
    public class WareInfoList implements Serializable{

        private static final long serialVersionUID = -7564207916369939082L;
        private String marketPrice;
        private String category;
        private String color;
        private String imageUrl;
        private String name;
        private String skuId;
        private String jdPrice;
        private Boolean addCart;
        private String erpPid;
        private String shortTitle;
        private String adword;

        public WareInfoList(JSONObjectProxy jsonPoxy){
            if(jsonPoxy!=null){
                setMarketPrice(jsonPoxy.getStringOrNull("marketPrice"));
                setCategory(jsonPoxy.getStringOrNull("category"));
                setImageUrl(jsonPoxy.getStringOrNull("imageUrl"));
                setColor(jsonPoxy.getStringOrNull("color"));
                setName(jsonPoxy.getStringOrNull("name"));
                setSkuId(jsonPoxy.getStringOrNull("skuId"));
                setJdPrice(jsonPoxy.getStringOrNull("jdPrice"));
                setAddCart(jsonPoxy.getBooleanOrNull("addCart"));
                setErpPid(jsonPoxy.getStringOrNull("erpPid"));
                setShortTitle(jsonPoxy.getStringOrNull("shortTitle"));
                setAdword(jsonPoxy.getStringOrNull("adword"));
            }
        }
        public void setMarketPrice(String marketPrice) {
            this.marketPrice = marketPrice;
        }
        public String getMarketPrice() {
            return marketPrice;
        }
        public void setCategory(String category) {
            this.category = category;
        }
        public String getCategory() {
            return category;
        }
        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }
        public String getImageUrl() {
            return imageUrl;
        }
        public void setColor(String color) {
            this.color = color;
        }
        public String getColor() {
            return color;
        }
        public void setName(String name) {
            this.name = name;
        }
        public String getName() {
            return name;
        }
        public void setSkuId(String skuId) {
            this.skuId = skuId;
        }
        public String getSkuId() {
            return skuId;
        }
        public void setJdPrice(String jdPrice) {
            this.jdPrice = jdPrice;
        }
        public String getJdPrice() {
            return jdPrice;
        }
        public void setAddCart(Boolean addCart) {
            this.addCart = addCart;
        }
        /**
         * A missing addCart value reads as false.
         */
        public Boolean getAddCart() {
            return addCart==null?false:addCart;
        }
        public void setErpPid(String erpPid) {
            this.erpPid = erpPid;
        }
        public String getErpPid() {
            return erpPid;
        }
        public void setShortTitle(String shortTitle) {
            this.shortTitle = shortTitle;
        }
        public String getShortTitle() {
            return shortTitle;
        }
        public void setAdword(String adword) {
            this.adword = adword;
        }
        public String getAdword() {
            return adword;
        }
    }

    /**
     * Holds the switch settings for the seckill section. Only config has a default, 0 when absent;
     * the three strings may be null.
     */
    public class SeckillSwitch implements Serializable{
        private static final long serialVersionUID = 4679094638667240428L;

        private Integer config;
        private String more;
        private String toFunc;
        private String seckillTitle;
        public SeckillSwitch(JSONObjectProxy jsonPoxy){
            if(jsonPoxy!=null){
                setConfig(jsonPoxy.getIntOrNull("config"));
                setMore(jsonPoxy.getStringOrNull("more"));
                setToFunc(jsonPoxy.getStringOrNull("toFunc"));
                setSeckillTitle(jsonPoxy.getStringOrNull("seckillTitle"));
            }
        }
        public String getSeckillTitle() {
            return seckillTitle;
        }
        public void setSeckillTitle(String seckillTitle) {
            this.seckillTitle = seckillTitle;
        }
        public void setConfig(Integer config) {
            this.config = config;
        }
        /**
         * A null config is returned as 0 so the primitive return type never unboxes null.
         */
        public int getConfig() {
            return config==null?0:config;
        }
        public void setMore(String more) {
            this.more = more;
        }
        public String getMore() {
            return more;
        }
        public void setToFunc(String toFunc) {
            this.toFunc = toFunc;
        }
        public String getToFunc() {
            return toFunc;
        }
    }
}
