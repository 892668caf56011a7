/*
 * Holds a showPhotoBrowser call: a list of images, each with a thumbnail URL and a full URL.
 */
package jd.cdyjy.jimcore.ics.bridgejs.modeljs;

import java.util.ArrayList;

/**
 * showPhotoBrowser: shows pictures, starting at index.
 */
public class PhotoBrowser extends ModelJsBase {
    public Data data;

    public static class Data {
        /**
         * The position in imgs of the picture that is shown first.
         */
        public int index;
        public ArrayList<Image> imgs;

        public static class Image {
            public String thumb;
            public String url;
        }
    }
}
