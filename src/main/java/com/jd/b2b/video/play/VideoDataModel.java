/*
 * Serializable description of one video: title, stream URL, live flag and start URL.
 */
package com.jd.b2b.video.play;

import java.io.Serializable;

public class VideoDataModel implements Serializable {
    public String name;

    public String videoUrl;

    public boolean isAlive;

    public String startUrl;

}
