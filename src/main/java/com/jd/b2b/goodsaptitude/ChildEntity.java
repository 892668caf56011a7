package com.jd.b2b.goodsaptitude;

/**
 * One aptitude file of a ware: its preview image (child), file path and type, and the ware name.
 */
public class ChildEntity {

    private String child;
    private String filePath;
    private String fileType;
    private String skuName;

    public ChildEntity(String child) {
        this.child = child;
    }

    public String getChild() {
        return child;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }
}
