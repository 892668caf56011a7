/*
 * Keeps one process-wide holder for the current search keyword, two category level numbers, and a
 * three-level category selection plus a brand, each stored as a name/id pair. Setting a level's id
 * clears every deeper level and the brand, so the stored ids always form a path from the top down.
 * The three map builders copy the non-empty values into a caller's map under three different key
 * spellings. Each method that calls PatchProxy returns the proxy's result instead of running its
 * own body whenever that result reports isSupported.
 */
package com.jd.b2b.data;

import android.text.TextUtils;

import com.jd.b2b.modle.SearchKeyWordBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

public class DataManager {

    /**
     * Created lazily by getInstance; the constructor is private, so getInstance is the only way
     * callers in other classes can obtain an instance.
     */
    private static DataManager sInstance;
    private SearchKeyWordBean mSearchKeyword;

    /**
     * Written only together through setCategoryLever. None of the clear helpers reset them, so
     * they survive changes to the category ids.
     */
    private int categoryLever1;
    private int categoryLever2;

    /**
     * Names are set independently of ids. Because an id setter wipes the deeper names, call
     * setCategory_SecondId before setCategory_SecondName, not after it.
     */
    private String Category_FirstName;
    private String Category_SecondName;
    private String Category_ThirdName;

    /**
     * These are null until first set and empty strings after a clear. The map builders treat both
     * the same way, because TextUtils.isEmpty is true for null and "".
     */
    private String Category_FirstId;
    private String Category_SecondId;
    private String Category_ThirdId;

    private String BrandName;
    private String BrandId;

    private DataManager() {
    }

    /**
     * Creates the instance on the first call while holding the class lock. It checks again inside
     * the lock, so two threads racing past the outer null check still create only one DataManager.
     */
    public static DataManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3436, new Class[0], DataManager.class);
        if (result.isSupported) {
            return (DataManager) result.result;
        }
        if (sInstance == null) {
            synchronized (DataManager.class) {
                if (sInstance == null) {
                    sInstance = new DataManager();
                }
            }
        }
        return sInstance;
    }

    public SearchKeyWordBean getSearchKeyword() {
        return mSearchKeyword;
    }

    public void setSearchKeyword(SearchKeyWordBean mSearchKeyword) {
        this.mSearchKeyword = mSearchKeyword;
    }

    public void setCategoryLever(int categoryLever1, int categoryLever2) {
        this.categoryLever1 = categoryLever1;
        this.categoryLever2 = categoryLever2;
    }

    public int getCategoryLever1() {
        return categoryLever1;
    }

    public int getCategoryLever2() {
        return categoryLever2;
    }

    public String getCategory_FirstName() {
        return Category_FirstName;
    }

    public void setCategory_FirstName(String category_FirstName) {
        this.Category_FirstName = category_FirstName;
    }

    public String getCategory_SecondName() {
        return Category_SecondName;
    }

    public void setCategory_SecondName(String category_SecondName) {
        this.Category_SecondName = category_SecondName;
    }

    public String getCategory_ThirdName() {
        return Category_ThirdName;
    }

    public void setCategory_ThirdName(String category_ThirdName) {
        this.Category_ThirdName = category_ThirdName;
    }

    public String getBrandId() {
        return BrandId;
    }

    public void setBrandId(String brandId) {
        this.BrandId = brandId;
    }

    public String getCategory_FirstId() {
        return Category_FirstId;
    }

    /**
     * Replaces the first-level id and then empties the second, third and brand ids and names. The
     * first-level name is left untouched. For example, after a full path A/B/C with a brand,
     * selecting first id "X" leaves only Category_FirstName and Category_FirstId for the map
     * builders to emit.
     */
    public void setCategory_FirstId(String category_FirstId) {
        if (PatchProxy.proxy(new Object[]{category_FirstId}, this, changeQuickRedirect, false, 3437, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.Category_FirstId = category_FirstId;
        clearSecond();
        clearThird();
        clearBrand();
    }

    public String getCategory_SecondId() {
        return Category_SecondId;
    }

    /**
     * Keeps the first level, replaces the second-level id, and empties the third level and the
     * brand.
     */
    public void setCategory_SecondId(String category_SecondId) {
        if (PatchProxy.proxy(new Object[]{category_SecondId}, this, changeQuickRedirect, false, 3438, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.Category_SecondId = category_SecondId;
        clearThird();
        clearBrand();
    }

    public String getCategory_ThirdId() {
        return Category_ThirdId;
    }

    /**
     * Only the brand is emptied here, because nothing lies below the third level.
     */
    public void setCategory_ThirdId(String category_ThirdId) {
        if (PatchProxy.proxy(new Object[]{category_ThirdId}, this, changeQuickRedirect, false, 3439, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.Category_ThirdId = category_ThirdId;
        clearBrand();
    }

    public String getBrandName() {
        return BrandName;
    }

    public void setBrandName(String brandName) {
        this.BrandName = brandName;
    }

    private void clearFirst(){
        Category_FirstId = "";
        Category_FirstName = "";
    }

    /**
     * The clear helpers assign "" rather than null, so after a clear the getters return empty
     * strings.
     */
    private void clearSecond(){
        Category_SecondId = "";
        Category_SecondName = "";
    }

    private void clearThird(){
        Category_ThirdId = "";
        Category_ThirdName = "";
    }

    private void clearBrand(){
        BrandId = "";
        BrandName = "";
    }

    /**
     * Uses the caller's map when one is given and otherwise a new HashMap, then returns that same
     * object. Existing entries with matching keys are overwritten. Because empty values are
     * skipped, a key the caller already had stays in the map with its old value. The values are
     * read through getInstance(), the shared instance.
     */
    public HashMap<String,String> getCateMap(HashMap<String,String>params){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 3440, new Class[]{HashMap.class}, HashMap.class);
        if (result.isSupported) {
            return (HashMap) result.result;
        }
        if(params==null){
            params = new HashMap<String,String>();
        }
        if(!TextUtils.isEmpty(DataManager.getInstance().getCategory_FirstName()))
            params.put("Category_FirstName",DataManager.getInstance().getCategory_FirstName());
        if(!TextUtils.isEmpty(DataManager.getInstance().getCategory_FirstId()))
            params.put("Category_FirstId",DataManager.getInstance().getCategory_FirstId());
        if(!TextUtils.isEmpty(DataManager.getInstance().getCategory_SecondName()))
            params.put("Category_SecondName",DataManager.getInstance().getCategory_SecondName());
        if(!TextUtils.isEmpty(DataManager.getInstance().getCategory_SecondId()))
            params.put("Category_SecondId",DataManager.getInstance().getCategory_SecondId());
        if(!TextUtils.isEmpty(DataManager.getInstance().getCategory_ThirdName()))
            params.put("Category_ThirdName",DataManager.getInstance().getCategory_ThirdName());
        if(!TextUtils.isEmpty(DataManager.getInstance().getCategory_ThirdId()))
            params.put("Category_ThirdId",DataManager.getInstance().getCategory_ThirdId());
        if(!TextUtils.isEmpty(DataManager.getInstance().getBrandName()))
            params.put("BrandName",DataManager.getInstance().getBrandName());
        if(!TextUtils.isEmpty(DataManager.getInstance().getBrandId()))
            params.put("BrandId",DataManager.getInstance().getBrandId());
        return params;
    }

    /**
     * Holds the same eight values and the same skip-empty rule as getCateMap, but uses different
     * keys: FirstCategoryName/FirstCategoryID style for the categories, and BrandName/BrandID for
     * the brand.
     */
    public HashMap<String,String> getCatePVMap(HashMap<String,String>params){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 3441, new Class[]{HashMap.class}, HashMap.class);
        if (result.isSupported) {
            return (HashMap) result.result;
        }
        if(params==null){
            params = new HashMap<String,String>();
        }
        if(!TextUtils.isEmpty(DataManager.getInstance().getCategory_FirstName()))
            params.put("FirstCategoryName",DataManager.getInstance().getCategory_FirstName());
        if(!TextUtils.isEmpty(DataManager.getInstance().getCategory_FirstId()))
            params.put("FirstCategoryID",DataManager.getInstance().getCategory_FirstId());
        if(!TextUtils.isEmpty(DataManager.getInstance().getCategory_SecondName()))
            params.put("SecondCategoryName",DataManager.getInstance().getCategory_SecondName());
        if(!TextUtils.isEmpty(DataManager.getInstance().getCategory_SecondId()))
            params.put("SecondCategoryID",DataManager.getInstance().getCategory_SecondId());
        if(!TextUtils.isEmpty(DataManager.getInstance().getCategory_ThirdName()))
            params.put("ThirdCategoryName",DataManager.getInstance().getCategory_ThirdName());
        if(!TextUtils.isEmpty(DataManager.getInstance().getCategory_ThirdId()))
            params.put("ThirdCategoryID",DataManager.getInstance().getCategory_ThirdId());
        if(!TextUtils.isEmpty(DataManager.getInstance().getBrandName()))
            params.put("BrandName",DataManager.getInstance().getBrandName());
        if(!TextUtils.isEmpty(DataManager.getInstance().getBrandId()))
            params.put("BrandID",DataManager.getInstance().getBrandId());
        return params;
    }

    /**
     * Builds a third variant with lower snake_case keys such as category_first_id and brand_name.
     * The null-map and empty-value handling matches getCateMap.
     */
    public HashMap<String,String> getCateMdMap(HashMap<String,String>params){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 3442, new Class[]{HashMap.class}, HashMap.class);
        if (result.isSupported) {
            return (HashMap) result.result;
        }
        if(params==null){
            params = new HashMap<String,String>();
        }
        if(!TextUtils.isEmpty(DataManager.getInstance().getCategory_FirstName()))
            params.put("category_first_name",DataManager.getInstance().getCategory_FirstName());
        if(!TextUtils.isEmpty(DataManager.getInstance().getCategory_FirstId()))
            params.put("category_first_id",DataManager.getInstance().getCategory_FirstId());
        if(!TextUtils.isEmpty(DataManager.getInstance().getCategory_SecondName()))
            params.put("category_second_name",DataManager.getInstance().getCategory_SecondName());
        if(!TextUtils.isEmpty(DataManager.getInstance().getCategory_SecondId()))
            params.put("category_second_id",DataManager.getInstance().getCategory_SecondId());
        if(!TextUtils.isEmpty(DataManager.getInstance().getCategory_ThirdName()))
            params.put("category_third_name",DataManager.getInstance().getCategory_ThirdName());
        if(!TextUtils.isEmpty(DataManager.getInstance().getCategory_ThirdId()))
            params.put("category_third_id",DataManager.getInstance().getCategory_ThirdId());
        if(!TextUtils.isEmpty(DataManager.getInstance().getBrandName()))
            params.put("brand_name",DataManager.getInstance().getBrandName());
        if(!TextUtils.isEmpty(DataManager.getInstance().getBrandId()))
            params.put("brand_id",DataManager.getInstance().getBrandId());
        return params;
    }

    /**
     * Passed into every PatchProxy.proxy call in this class. It is public and static, so it can be
     * assigned from outside the class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}
