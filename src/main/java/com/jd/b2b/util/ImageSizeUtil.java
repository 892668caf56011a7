/*
 * Builds the address of a resized image by putting a size prefix such as s200x200_ before a
 * relative path under host; absolute http or https paths come back unchanged.
 */
package com.jd.b2b.util;

import android.widget.ImageView;

public class ImageSizeUtil {
    //获取相应尺寸的图片的规则
    public static String getImage(String host, String path, int itemWidth) {
        String imgPath = "";
        // A nonpositive width or null path yields "". For example, host "h", path "a.jpg" and
        // width 200 give "h/s200x200_a.jpg", and the slash is added only when host lacks one.
        if(itemWidth <=0 || path == null){
            imgPath =  "";
        }else if(path.startsWith("http://") || path.startsWith("https://")){
            imgPath = path;
        }else{
            if(!host.endsWith("/")){
                imgPath = host + "/" + "s" +itemWidth + "x" + itemWidth + "_"+ path;
            }else{
                imgPath = host + "s" +itemWidth + "x" + itemWidth + "_"+ path;
            }
        }
        return imgPath;
    }
    //获取相应尺寸的图片的规则
    public static String getImage(String host, String path, int itemWidth,ImageView imageView) {
        int width =  imageView.getWidth();
        int height = imageView.getHeight();
        String imgPath = "";
        // A view not yet laid out falls back to the square itemWidth form. Otherwise the view's
        // own size is used, so 300×150 gives s300x150_, though itemWidth still decides the empty
        // result.
        if(width <=0 || height <= 0){
            imgPath =  getImage(host,path,itemWidth);
        }else if(itemWidth <=0 || path == null){
            imgPath =  "";
        }else if(path.startsWith("http://") || path.startsWith("https://")){
            imgPath = path;
        }else{
            if(!host.endsWith("/")){
                imgPath = host + "/" + "s" +width + "x" + height + "_"+ path;
            }else{
                imgPath = host + "s" +width + "x" + height + "_"+ path;
            }
        }
        return imgPath;
    }
}
