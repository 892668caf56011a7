/*
 * Parses an order-evaluation response into nested objects. The outer code and "data" object lead
 * to Data, which builds a list of OrderApiWareList items from "orderApiWareList", a Survey from
 * "survey", and the evaluateIntro text. Survey reads its question fields and a "listGroup" array,
 * which ListGroup parses recursively. It also reads a "tagMap" object whose keys each map to an
 * array of NegativeTag. While reading those tags, Survey builds simpleTagMap, which groups tag
 * names by question id. Every constructor accepts null input and then leaves its fields at their
 * declared defaults.
 */
package com.jd.b2b.modle;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.weltetia.common.utils.JSONArrayPoxy;
import com.weltetia.common.utils.JSONObjectProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OrderEvaluate {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This stays null only when the constructor receives null. Otherwise a Data object is always
     * created.
     */
    Data data = null;
    Integer code;

    /**
     * The "data" key may be absent. Data is still constructed from the resulting null, so
     * getData() is non-null for any non-null input.
     */
    public OrderEvaluate(JSONObjectProxy jsonObjectProxy){
        if(jsonObjectProxy != null){
            JSONObjectProxy dataObj = jsonObjectProxy.getJSONObjectOrNull("data");
            this.setCode(jsonObjectProxy.getIntOrNull("code"));
            this.data = new Data(dataObj);
        }
    }

    public Integer getCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7139, new Class[]{}, Integer.class);
        if(proxyResult.isSupported){
            return (Integer)proxyResult.result;
        }
        // A missing code reads as 0, unless a Robust patch supplies the value first.
        return code != null ? code : 0;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data{
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * The list starts empty, so when the array is missing or empty, getOrderApiWareLists
         * returns an empty list rather than null.
         */
        ArrayList<OrderApiWareList> orderApiWareLists = new ArrayList<OrderApiWareList>();
        Survey survey;
        String evaluateIntro;

        public Data(JSONObjectProxy jsonObjectProxy){
            if(jsonObjectProxy != null){
                JSONArrayPoxy orderApiWareListsArray = jsonObjectProxy.getJSONArrayOrNull("orderApiWareList");
                if(orderApiWareListsArray != null && orderApiWareListsArray.length()>0){
                    orderApiWareLists.clear();
                    // Entries that are not JSON objects come back as null from getJSONObjectOrNull
                    // and still produce an item with default fields. The list length therefore
                    // always equals the array length. For example, a 3-element array whose middle
                    // entry is a string yields 3 items, the middle one with a null skuId and
                    // isHuan false.
                    for(int i  = 0; i< orderApiWareListsArray.length(); i++){
                        JSONObjectProxy item = orderApiWareListsArray.getJSONObjectOrNull(i);
                        OrderApiWareList orderApiWare = new OrderApiWareList(item);
                        orderApiWareLists.add(orderApiWare);
                    }
                }
                // The Survey is built even when "survey" is absent. It then keeps id "" and empty
                // collections, so getSurvey() is never null after a non-null parse.
                survey = new Survey(jsonObjectProxy.getJSONObjectOrNull("survey") );
                setEvaluateIntro(jsonObjectProxy.getStringOrNull("evaluateIntro"));
            }
        }

        public ArrayList<OrderApiWareList> getOrderApiWareLists() {
            return orderApiWareLists;
        }

        public void setOrderApiWareLists(ArrayList<OrderApiWareList> orderApiWareLists) {
            this.orderApiWareLists = orderApiWareLists;
        }

        public Survey getSurvey() {
            return survey;
        }

        public void setSurvey(Survey survey) {
            this.survey = survey;
        }

        public String getEvaluateIntro() {
            return evaluateIntro;
        }

        public void setEvaluateIntro(String evaluateIntro) {
            this.evaluateIntro = evaluateIntro;
        }
    }

    public static class Survey{
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * The "" default survives only when the constructor gets null. Otherwise setId stores
         * whatever getStringOrNull returns, which can be null.
         */
        private String id = "";
        private ArrayList<ListGroup> listGroups = new ArrayList<>();
        private String title;
        private String qType;
        private String pid;
        private String code;
        private String name;
        /**
         * Maps each tagMap key to its parsed tags. LinkedHashMap keeps the keys in the order this
         * constructor inserted them. A key whose array was missing or empty maps to null, so
         * containsKey can be true while get returns null.
         */
        private Map<String, List<NegativeTag>> tagMap = new LinkedHashMap<>();
        /**
         * Maps each question id to the tag names found for it. This map is derived only while the
         * constructor parses tagMap, and setTagMap does not refresh it, so after either setter the
         * two maps can disagree.
         */
        private Map<String, List<String>> simpleTagMap = new LinkedHashMap<>();

        public Survey(JSONObjectProxy jsonObjectProxy){
            if(jsonObjectProxy != null){
                this.setId(jsonObjectProxy.getStringOrNull("id"));
                this.setName(jsonObjectProxy.getStringOrNull("name"));
                this.setCode(jsonObjectProxy.getStringOrNull("code"));
                this.setPid(jsonObjectProxy.getStringOrNull("pid"));
                this.setqType(jsonObjectProxy.getStringOrNull("qType"));
                this.setTitle(jsonObjectProxy.getStringOrNull("title"));

                JSONArrayPoxy listGroupItem = jsonObjectProxy.getJSONArrayOrNull("listGroup");
                // A missing or empty "listGroup" leaves listGroups as the initial empty list. Each
                // element is parsed by ListGroup, which recurses into its own "listGroup" array.
                if(listGroupItem != null && listGroupItem.length()>0){
                    listGroups.clear();
                    for(int i  = 0; i< listGroupItem.length(); i++){
                        JSONObjectProxy item = listGroupItem.getJSONObjectOrNull(i);
                        ListGroup listGroup = new ListGroup(item);
                        listGroups.add(listGroup);
                    }
                }

                JSONObjectProxy tagMapItem = jsonObjectProxy.getJSONObjectOrNull("tagMap");
                if(tagMapItem != null){
                    // Each key of the tagMap object becomes one entry in tagMap. Its array is
                    // turned into NegativeTag objects, skipping entries that are not JSON objects.
                    Iterator accountNames = tagMapItem.keys();
                    if(accountNames != null){
                        while (accountNames.hasNext()){
                            String accName =  (String) accountNames.next();
                            if(accName != null){
                                JSONArrayPoxy tmpArray = tagMapItem.getJSONArrayOrNull(accName);
                                List<NegativeTag> negativeTagsList = null;
                                if(tmpArray != null && tmpArray.length() > 0){
                                    negativeTagsList = new ArrayList();
                                    for(int i = 0; i < tmpArray.length(); i++){
                                        JSONObjectProxy item = tmpArray.getJSONObjectOrNull(i);
                                        if(item != null){
                                            NegativeTag negativeTag = new NegativeTag(item);
                                            if (negativeTag != null) {
                                                negativeTagsList.add(negativeTag);
                                                // Tags are grouped across every tagMap key by
                                                // questionId, and the list is created on first
                                                // sighting. For example, tags (q1,"A"), (q2,"B") and
                                                // (q1,"C") give {q1:["A","C"], q2:["B"]}. A tag with
                                                // no questionId is grouped under the null key, which
                                                // LinkedHashMap allows, and a null tagName is added
                                                // as null.
                                                if (simpleTagMap.get(negativeTag.getQuestionId()) == null) {
                                                    simpleTagMap.put(negativeTag.getQuestionId(), new ArrayList<String>());
                                                }
                                                simpleTagMap.get(negativeTag.getQuestionId()).add(negativeTag.getTagName());
                                            }
                                        }
                                    }
                                }
                                // The entry is stored even when no tag was parsed, so such keys
                                // map to null rather than to an empty list.
                                tagMap.put(accName, negativeTagsList);
                            }
                        }
                    }

                }
            }
        }

        public Map<String, List<String>> getSimpleTagMap() {
            return simpleTagMap;
        }

        public void setSimpleTagMap(Map<String, List<String>> simpleTagMap) {
            this.simpleTagMap = simpleTagMap;
        }

        public Map<String, List<NegativeTag>> getTagMap() {
            return tagMap;
        }

        public void setTagMap(Map<String, List<NegativeTag>> tagMap) {
            this.tagMap = tagMap;
        }

        public ArrayList<ListGroup> getListGroups() {
            return listGroups;
        }

        public void setListGroups(ArrayList<ListGroup> listGroups) {
            this.listGroups = listGroups;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getqType() {
            return qType;
        }

        public void setqType(String qType) {
            this.qType = qType;
        }

        public String getPid() {
            return pid;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

    }

    /**
     * One tag read from a tagMap array. Every field is a string and is left null when its key is
     * absent or the input is null.
     */
    public static class NegativeTag{
        public static ChangeQuickRedirect changeQuickRedirect;
        String id;
        String surveyId;
        String questionId;
        String tagName;
        String level;

        public NegativeTag(JSONObjectProxy jsonObjectProxy){
            if(jsonObjectProxy != null){
                setId((jsonObjectProxy.getStringOrNull("id")));
                setSurveyId((jsonObjectProxy.getStringOrNull("surveyId")));
                setQuestionId((jsonObjectProxy.getStringOrNull("questionId")));
                setTagName((jsonObjectProxy.getStringOrNull("tagName")));
                setLevel((jsonObjectProxy.getStringOrNull("level")));
            }
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getSurveyId() {
            return surveyId;
        }

        public void setSurveyId(String surveyId) {
            this.surveyId = surveyId;
        }

        public String getQuestionId() {
            return questionId;
        }

        public void setQuestionId(String questionId) {
            this.questionId = questionId;
        }

        public String getTagName() {
            return tagName;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

    }

    /**
     * One node of the survey's listGroup tree. The constructor reads the same question fields as
     * Survey and recurses into nested "listGroup" arrays, so the depth of the tree follows the
     * JSON nesting. answer and key are never read from JSON and change only through their setters.
     */
    public static class ListGroup {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Stays "" only when the input is null, because setId otherwise overwrites it with a value
         * that may be null.
         */
        private String id = "";
        private ArrayList<ListGroup> listGroups = new ArrayList<>();
        private String title;
        private String qType;
        private String pid;
        private String code;
        private String name;
        private String answer;
        private String key;



        public ListGroup(JSONObjectProxy jsonObjectProxy){
            if(jsonObjectProxy != null){
                this.setId(jsonObjectProxy.getStringOrNull("id"));
                this.setName(jsonObjectProxy.getStringOrNull("name"));
                this.setCode(jsonObjectProxy.getStringOrNull("code"));
                this.setPid(jsonObjectProxy.getStringOrNull("pid"));
                this.setqType(jsonObjectProxy.getStringOrNull("qType"));
                this.setTitle(jsonObjectProxy.getStringOrNull("title"));

                JSONArrayPoxy listGroupItem = jsonObjectProxy.getJSONArrayOrNull("listGroup");
                if(listGroupItem != null && listGroupItem.length()>0){
                    listGroups.clear();
                    for(int i  = 0; i< listGroupItem.length(); i++){
                        JSONObjectProxy item = listGroupItem.getJSONObjectOrNull(i);
                        ListGroup listGroup = new ListGroup(item);
                        listGroups.add(listGroup);
                    }
                }
            }
        }

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public ArrayList<ListGroup> getListGroups() {
            return listGroups;
        }

        public void setListGroups(ArrayList<ListGroup> listGroups) {
            this.listGroups = listGroups;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getqType() {
            return qType;
        }

        public void setqType(String qType) {
            this.qType = qType;
        }

        public String getPid() {
            return pid;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    /**
     * One ordered item shown for evaluation. Prices and quantity are kept as strings, exactly as
     * received.
     */
    public static class OrderApiWareList{
        public static ChangeQuickRedirect changeQuickRedirect;
        String skuId;
        String num;
        String singleShouldPrice;
        String skuType;
        String skuName;
        String imgUrl;
        /**
         * Defaults to false, so an item built by the no-argument constructor, or from null input,
         * reads as false.
         */
        Boolean isHuan = false;
        // 是否赠品
        Boolean isGift;
        // 单方金额
        String singlePriceStr;

        public OrderApiWareList(JSONObjectProxy jsonObjectProxy){
            if(jsonObjectProxy != null){
                this.setSkuId(jsonObjectProxy.getStringOrNull("skuId"));
                this.setNum(jsonObjectProxy.getStringOrNull("num"));
                this.setSingleShouldPrice(jsonObjectProxy.getStringOrNull("singleShouldPrice"));
                this.setSkuType(jsonObjectProxy.getStringOrNull("skuType"));
                this.setSkuName(jsonObjectProxy.getStringOrNull("skuName"));
                this.setImgUrl(jsonObjectProxy.getStringOrNull("imgUrl"));
                this.setSinglePriceStr(jsonObjectProxy.getStringOrNull("singlePriceStr"));
                setIsGift(jsonObjectProxy.getBooleanOrNull("isGift"));
                // isHuan goes through optString and setHuan, unlike isGift's getBooleanOrNull.
                // Boolean.valueOf(String) yields true only for "true", ignoring case, so "1",
                // "yes" or an empty string all give false.
                setHuan(jsonObjectProxy.optString("isHuan"));
            }
        }

        /**
         * Leaves every field null except isHuan, which stays false.
         */
        public OrderApiWareList(){

        }

        public Boolean getIsGift() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7140, new Class[]{}, Boolean.class);
            if(proxyResult.isSupported){
                return (Boolean)proxyResult.result;
            }
            // A missing isGift reads as false, unless a Robust patch supplies the value first.
            return isGift != null ? isGift : false;
        }

        public void setIsGift(Boolean gift) {
            isGift = gift;
        }

        public String getSinglePriceStr() {
            return singlePriceStr;
        }

        public void setSinglePriceStr(String singlePriceStr) {
            this.singlePriceStr = singlePriceStr;
        }

        public String getSkuId() {
            return skuId;
        }

        public void setSkuId(String skuId) {
            this.skuId = skuId;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getSingleShouldPrice() {
            return singleShouldPrice;
        }

        public void setSingleShouldPrice(String singleShouldPrice) {
            this.singleShouldPrice = singleShouldPrice;
        }

        public String getSkuType() {
            return skuType;
        }

        public void setSkuType(String skuType) {
            this.skuType = skuType;
        }

        public String getSkuName() {
            return skuName;
        }

        public void setSkuName(String skuName) {
            this.skuName = skuName;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public Boolean getHuan() {
            return isHuan;
        }

        public void setHuan(String isHuan) {
            // When a patch handles this call, it returns early and isHuan keeps its previous
            // value.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{isHuan}, this, changeQuickRedirect, false, 7141, new Class[]{String.class}, Void.TYPE);
            if(proxyResult.isSupported){
                return;
            }
            try{
                this.isHuan = Boolean.valueOf(isHuan);
            }catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

}
