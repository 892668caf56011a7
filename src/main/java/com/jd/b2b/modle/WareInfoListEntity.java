/*
 * Parses one page of a goods list in a single constructor pass. Wares become WareInfo items and
 * tabs become TitlListEntity values; the optional gift-choice text and the share block are copied
 * into ShowTexts and ShareInfo. Both lists start empty and are only appended to, so their getters
 * never return null. maxChooseShowTexts and shareInfo stay null when their objects are absent.
 */
package com.jd.b2b.modle;

import com.jd.b2b.share.ShareInfo;
import com.weltetia.common.utils.JSONArrayPoxy;
import com.weltetia.common.utils.JSONObjectProxy;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A page of a goods list: its items ("wareInfoList"), the paging numbers, the header banner,
 * the text on how many gifts may be chosen and the share data of the list.
 */
public class WareInfoListEntity implements Serializable {
    private ArrayList<WareInfo> wareInfoList = new ArrayList<>();
    private Integer page;
    private int pageSize;
    private int pageCount;
    private String imgUrl;
    private ShowTexts maxChooseShowTexts;
    private ShareInfo shareInfo;
    private ArrayList<TitlListEntity> titleList = new ArrayList<>();

    public WareInfoListEntity(JSONObjectProxy json) {
        // A null json returns at once: both lists stay empty, page and every object field stay
        // null, and pageSize and pageCount stay 0.
        if (json == null) {
            return;
        }
        JSONArrayPoxy wares = json.getJSONArrayOrNull("wareInfoList");
        // Entries read as null are skipped, so the list can be shorter than the array.
        for (int i = 0; wares != null && i < wares.length(); i++) {
            JSONObjectProxy ware = wares.getJSONObjectOrNull(i);
            if (ware != null) {
                wareInfoList.add(new WareInfo(ware));
            }
        }
        JSONArrayPoxy titles = json.getJSONArrayOrNull("titleList");
        for (int i = 0; titles != null && i < titles.length(); i++) {
            JSONObjectProxy title = titles.getJSONObjectOrNull(i);
            if (title != null) {
                // The fields of TitlListEntity are set directly; only id and description are read
                // for each tab.
                TitlListEntity entity = new TitlListEntity();
                entity.id = title.optInt("id");
                entity.description = title.getStringOrNull("description");
                titleList.add(entity);
            }
        }
        page = json.optInt("page");
        pageSize = json.optInt("pageSize");
        pageCount = json.optInt("pageCount");
        imgUrl = json.getStringOrNull("imgUrl");
        JSONObjectProxy showTexts = json.getJSONObjectOrNull("maxChooseShowTexts");
        if (showTexts != null) {
            maxChooseShowTexts = new ShowTexts(showTexts);
        }
        JSONObjectProxy share = json.getJSONObjectOrNull("shareInfo");
        if (share != null) {
            // Only title, summary, url and iconUrl are copied into the ShareInfo; any other keys
            // of the share object are ignored.
            shareInfo = new ShareInfo();
            shareInfo.setTitle(share.getStringOrNull("title"));
            shareInfo.setSummary(share.getStringOrNull("summary"));
            shareInfo.setUrl(share.getStringOrNull("url"));
            shareInfo.setIconUrl(share.getStringOrNull("iconUrl"));
        }
    }

    public ArrayList<WareInfo> getWareInfoList() {
        return wareInfoList;
    }

    public Integer getPage() {
        return page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getPageCount() {
        return pageCount;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public ShowTexts getMaxChooseShowTexts() {
        return maxChooseShowTexts;
    }

    public ShareInfo getShareInfo() {
        return shareInfo;
    }

    /** The tabs of the list ("titleList"): each a label and its id. */
    public ArrayList<TitlListEntity> getTitleList() {
        return titleList;
    }
}
