package com.jd.b2b.goodlist.bean;

/**
 * One distance range of the selling-near menu and whether it is the chosen one.
 */
public class NearRangeItemData {

    private String range;
    private Boolean checked;

    public String getRange() {
        return range;
    }

    public void setRange(String range) {
        this.range = range;
    }

    public Boolean getChecked() {
        return checked;
    }

    public void setChecked(Boolean checked) {
        this.checked = checked;
    }
}
