package com.weltetia.jdma.minterface;

/** What every report batch says about the app and the device. */
public class MaInitCommonInfo {
    public String site_id;
    public String app_device;
    public String appv;
    public String appc;
    public String build;
    public String channel;
    public String guid;
}
