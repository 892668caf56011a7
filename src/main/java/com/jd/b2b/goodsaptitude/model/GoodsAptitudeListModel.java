/*
 * Holds the goods qualification list response as plain public fields whose names match the keys in
 * the sample comments. It has a code, then a data block with a success flag, a message and the
 * list of SKU entries. Each entry carries SKU, price and vendor details, an extra attribute block
 * and its qualification files. GroupModel reads only skuId, skuName and each file's fileImage,
 * filePath and fileType from this tree.
 */
package com.jd.b2b.goodsaptitude.model;

import java.util.List;

/**
 * @category: 资质信息
 */

public class GoodsAptitudeListModel {
    /**
     * code : 0
     * data : {"wareInfos":[],"messageType":"","success":true,"message":""}
     */
    public String code;
    public DataBean data;
    public static class DataBean {
        /**
         * wareInfos : []
         * messageType :
         * success : true
         * message :
         */
        public String messageType;
        public boolean success;
        public String message;
        public List<WareInfosBean> wareInfos;
       public static class WareInfosBean {
            /**
             * skuId :
             * venderId : 0
             * skuName :
             * singleShouldPrice : 0
             * num : 0
             * singlePriceStr :
             * skuType : 0
             * isGift : false
             * imgUrl :
             * extAttr : {"skuUuid":"","venderId":"","attrName":"","attrValue":"","attrRemark":"","attrTag":"","attrUnit":""}
             * qualifyFiles : []
             * isHuan : false
             */
            public String skuId;
            public int venderId;
            public String skuName;
            /**
             * singleShouldPrice is numeric while singlePriceStr is a separate text field; neither
             * is derived from the other here.
             */
            public double singleShouldPrice;
            public int num;
            public String singlePriceStr;
            public int skuType;
            public boolean isGift;
            public String imgUrl;
            public ExtAttrBean extAttr;
            public boolean isHuan;
            /**
             * GroupModel treats a null or empty list as a SKU with no children and skips null
             * files inside it.
             */
            public List<QualifyFilesBean> qualifyFiles;
            public static class ExtAttrBean {
                /**
                 * skuUuid :
                 * venderId :
                 * attrName :
                 * attrValue :
                 * attrRemark :
                 * attrTag :
                 * attrUnit :
                 */
                public String skuUuid;
                public String venderId;
                public String attrName;
                public String attrValue;
                public String attrRemark;
                public String attrUnit;
                public String attrTag;

            }
            /**
             * fileImage is passed to the ChildEntity constructor, and filePath and fileType are
             * copied onto the same child.
             */
            public static class QualifyFilesBean {
                /**
                 * fileImage :
                 * fileKey :
                 * fileName :
                 * fileSize : 0
                 * filePath :
                 * fileType :
                 */
                public String fileImage;
                public String fileKey;
                public String fileName;
                public int fileSize;
                public String filePath;
                public String fileType;

            }
        }
    }
}
