/*
 * Holds the reply to an image upload: an integer code plus a nested image record with file path,
 * image domain, messages and result flags.
 */
package com.jd.b2b.invoice.vatinvoice.shopresource.bean;

public class BeanImageUpload {

    public int code;
    public EntityImage data;

    public static class EntityImage {
        public String company;
        public String corporation;
        public String currentTime;
        public String filePath;
        public String imageDomain;
        public String paraMap;
        public boolean recResult;
        public String showmsg;
        public boolean success;
    }
}
