/*
 * Holds one URLParamMap so it can be put into a Bundle as a single Serializable value.
 */
package com.jd.lib.icssdk.ui;

import java.io.Serializable;

/**
 * Serializable container for a {@link URLParamMap}
 */

public class SerializableContainer implements Serializable {

    private URLParamMap map;

    public URLParamMap getMap() {
        return map;
    }

    public void setMap(URLParamMap map) {
        this.map = map;
    }

    @Override
    public String toString() {
        // A null map prints as SerializableContainer[map:].
        return "SerializableContainer[map:" + (map == null ? "" : map.toString()) + "]";
    }
}
