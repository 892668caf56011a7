package com.jd.b2b.goodsaptitude.model;

/**
 * @category: 发送报告邮箱
 */
public class GoodsAptitudeSendEmailModel {

    /**
     * code : 0
     * data : {"success":false,"message":""}
     */

    public String code;
    /**
     * Same code and data wrapper as GoodsAptitudeListModel. The result sits inside data.
     */
    public DataBean data;

    public static class DataBean {
        /**
         * success : false
         * message :
         */

        public boolean success;
        public String message;
    }
}
