package com.weltetia.common.plug;

/** Whether resources come from a merged plug-in package; this app ships them itself. */
public class MergeSwitcher {
    public static boolean isPlugOn() {
        return false;
    }
}
