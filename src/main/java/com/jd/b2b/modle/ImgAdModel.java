/*
 * Holds an ad response: success flag, message and one carousel image link.
 */
package com.jd.b2b.modle;

public class ImgAdModel {

    public boolean success;
    public String message;
    public ImgCarousel imgCarousel;

    public static class ImgCarousel {
        public String imgURL;
        public String jumpURL;

    }
}
