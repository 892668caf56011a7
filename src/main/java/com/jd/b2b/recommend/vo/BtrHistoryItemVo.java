package com.jd.b2b.recommend.vo;

import java.util.List;

/**
 * One received recommendation list: its id, title, number of wares, images of the first wares,
 * and who sent it when.
 */
public class BtrHistoryItemVo {

    private String id;
    private String title;
    private int num;
    private String managerName;
    private String phone;
    private String time;
    private List<String> imageUrls;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getNum() {
        return num;
    }

    public String getManagerName() {
        return managerName;
    }

    public String getPhone() {
        return phone;
    }

    public String getTime() {
        return time;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }
}
