/*
 * Turns a category JSON response held in a JSONObjectProxy into model objects. SubCats reads
 * "code" and passes the "data" object to Data, which turns each element of the "catelogys" array
 * into a flat Catelogys entry. SubCatelogys is a separate type that builds a tree by parsing its
 * own nested "subCatelogys" arrays recursively. Catelogys is a static nested class and can be
 * created on its own, while Data and SubCatelogys are inner classes that need an enclosing
 * SubCats.
 */
package com.jd.b2b.modle;

import com.weltetia.common.utils.JSONArrayPoxy;
import com.weltetia.common.utils.JSONObjectProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类下的相关数据
 */
public class SubCats {
    private Integer code;
    private Data data;
    /**
     * A null argument leaves code and data null, so getCode returns 0 and getData returns null.
     * Otherwise a Data is always created, even when "data" is missing.
     */
    public SubCats(JSONObjectProxy jsonPoxy){
        if (jsonPoxy!=null){
            JSONObjectProxy datajsonPoxy = jsonPoxy.getJSONObjectOrNull("data");
            setCode(jsonPoxy.getIntOrNull("code"));
            data = new Data(datajsonPoxy);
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
    public Integer getCode() {
        return code==null?0:code;
    }



    public class Data{
        private List<Catelogys> catelogys;

        /**
         * An exception while reading an element ends the loop. Entries added before it stay in the
         * list, so for a three-element array failing at index 1, the list holds one entry.
         */
        public Data(JSONObjectProxy jsonPoxy){
            if (jsonPoxy != null) {
                try {
                    //catelogys数据解析
                    JSONArrayPoxy childCatelogysJsonArr = jsonPoxy.getJSONArrayOrNull("catelogys");
                    // Created before the array check, so an absent or empty array gives an empty
                    // list; the list stays null only for a null argument.
                    catelogys = new ArrayList<Catelogys>();
                    if(childCatelogysJsonArr!=null&&childCatelogysJsonArr.length()>0){
                        catelogys.clear();
                        for(int i=0;i<childCatelogysJsonArr.length();i++){
                            // Uses getJSONObject rather than the OrNull variant used elsewhere.
                            // Any exception it raises ends the loop through the catch below.
                            JSONObjectProxy childCatelogysJsonPoxy = childCatelogysJsonArr.getJSONObject(i);
                            Catelogys catelogys_item = new Catelogys(childCatelogysJsonPoxy);
                            catelogys.add(catelogys_item);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        public void setCatelogys(List<Catelogys> catelogys) {
            this.catelogys = catelogys;
        }
        public List<Catelogys> getCatelogys() {
            return catelogys;
        }
    }

    /**
     * The no-argument constructor lets callers build entries in code without JSON and fill them
     * through setters.
     */
    public static class Catelogys {
        private Integer id;
        private String name;
        private Integer cid;
        private Integer level;
        private Integer fid;
        private Integer flag;
        /**
         * Not read by the JSON constructor, so parsed entries return null here unless
         * setCategoryInfos is called.
         */
        private CategoryInfos categoryInfos;
        private Integer hot;
        private Integer sortno;
        private String imgUrl;
        public Catelogys(){}

        /**
         * Reads only scalar fields and no child list. A null argument leaves every field null, so
         * the numeric getters return 0 and name and imgUrl return null.
         */
        public Catelogys(JSONObjectProxy jsonPoxy){
            if(jsonPoxy!=null){
                try {
                    setId(jsonPoxy.getIntOrNull("id"));
                    setName(jsonPoxy.getStringOrNull("name"));
                    setCid(jsonPoxy.getIntOrNull("cid"));
                    setLevel(jsonPoxy.getIntOrNull("level"));
                    setFid(jsonPoxy.getIntOrNull("fid"));
                    setFlag(jsonPoxy.getIntOrNull("flag"));
                    setImgUrl(jsonPoxy.getStringOrNull("imgUrl"));
                    setHot(jsonPoxy.getIntOrNull("hot"));
                    setSortno(jsonPoxy.getIntOrNull("sortno"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        public void setId(Integer id) { this.id = id; }

        /**
         * The numeric getters map null to 0. getLevel and getHot return int, while the others
         * return Integer.
         */
        public Integer getId() { return id == null ? 0 : id; }

        public void setName(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void setCid(Integer cid) {
            this.cid = cid;
        }

        public Integer getCid() { return cid == null ? 0 : cid; }

        public void setLevel(Integer level) {
            this.level = level;
        }

        public int getLevel() {
            return level==null?0:level;
        }

        public void setFid(Integer fid) {
            this.fid = fid;
        }

        public Integer getFid() { return fid == null ? 0 : fid; }

        public void setFlag(Integer flag) { this.flag = flag; }

        public Integer getFlag() {
            return flag == null ? 0 : flag;
        }

        public void setImgUrl(String imgUrl) { this.imgUrl = imgUrl; }

        public String getImgUrl() { return imgUrl; }

        public void setHot(Integer hot) { this.hot = hot; }

        public int getHot() {
            return hot==null?0:hot;
        }

        public void setSortno(Integer sortno) { this.sortno = sortno; }

        public Integer getSortno() {
            return sortno == null ? 0 : sortno;
        }

        public CategoryInfos getCategoryInfos() {
            return this.categoryInfos;
        }

        public void setCategoryInfos(CategoryInfos categoryInfos) {
            this.categoryInfos = categoryInfos;
        }
    }

    /**
     * Same scalar fields as Catelogys but stored as primitive ints, plus a child list filled
     * recursively.
     */
    public class SubCatelogys {
        private int id;
        private String name;
        private int cid;
        private int level;
        private int fid;
        private int flag;
        private int hot;
        private int sortno;
        private List<SubCatelogys> subCatelogys;

        /**
         * Each node parses its own "subCatelogys" array, so the depth of the tree follows the
         * nesting in the JSON. Each child runs this same constructor, with its own try block.
         */
        public SubCatelogys(JSONObjectProxy jsonPoxy){
            if(jsonPoxy!=null){
                try {
                    // The two-argument lookups pass 0 as a second argument and feed int setters
                    // directly, unlike Catelogys, which keeps nulls.
                    setId(jsonPoxy.getIntOrNull("id", 0));
                    setName(jsonPoxy.getStringOrNull("name"));
                    setCid(jsonPoxy.getIntOrNull("cid", 0));
                    setLevel(jsonPoxy.getIntOrNull("level", 0));
                    setFid(jsonPoxy.getIntOrNull("fid", 0));
                    setFlag(jsonPoxy.getIntOrNull("flag", 0));
                    setHot(jsonPoxy.getIntOrNull("hot", 0));
                    setSortno(jsonPoxy.getIntOrNull("sortno", 0));

                    JSONArrayPoxy childCatelogysJsonArr = jsonPoxy.getJSONArrayOrNull("subCatelogys");
                    // An absent or empty child array leaves an empty list, so leaf nodes return an
                    // empty list rather than null.
                    subCatelogys = new ArrayList<SubCatelogys>();
                    if(childCatelogysJsonArr!=null&&childCatelogysJsonArr.length()>0){
                        subCatelogys.clear();
                        for(int i=0;i<childCatelogysJsonArr.length();i++){
                            JSONObjectProxy childCatelogysJsonPoxy = childCatelogysJsonArr.getJSONObject(i);
                            SubCatelogys subCatelogys_item = new SubCatelogys(childCatelogysJsonPoxy);
                            subCatelogys.add(subCatelogys_item);
                        }
                    }
                } catch (Exception e) {
                    // A failure inside a child is caught by that child, so only its own subtree is
                    // cut short and the parent still adds it. A failure in getJSONObject at this
                    // level stops this node's loop, keeping the children already added.
                    e.printStackTrace();
                }
            }
        }
        public void setId(int id) {
            this.id = id;
        }
        public int getId() {
            return id;
        }
        public void setName(String name) {
            this.name = name;
        }
        public String getName() {
            return name;
        }
        public void setCid(int cid) {
            this.cid = cid;
        }
        public int getCid() {
            return cid;
        }
        public void setLevel(int level) {
            this.level = level;
        }
        public int getLevel() {
            return level;
        }
        public void setFid(int fid) {
            this.fid = fid;
        }
        public int getFid() {
            return fid;
        }
        public void setFlag(int flag) {
            this.flag = flag;
        }
        public int getFlag() {
            return flag;
        }
        public void setHot(int hot) {
            this.hot = hot;
        }
        public int getHot() {
            return hot;
        }
        public void setSortno(int sortno) {
            this.sortno = sortno;
        }
        public int getSortno() {
            return sortno;
        }
        public void setSubCatelogys(List<SubCatelogys> subCatelogys) {
            this.subCatelogys = subCatelogys;
        }
        /**
         * Returns the live list; changes to it change the tree.
         */
        public List<SubCatelogys> getSubCatelogys() {
            return subCatelogys;
        }
    }
}
