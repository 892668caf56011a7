/*
 * Exposure report fields; the event fields are named eventId and eventParam, and toRecord uploads
 * these names unchanged as keys.
 */
package com.weltetia.jdma.minterface;

/** An exposure report: something shown to the user. */
public class ExposureInterfaceParam extends InterfaceParam {
    public String eventId;
    public String eventParam;
    public String page_id;
    public String page_name;
    public String page_param;
    public String pin;
    public String sku;
    public String shopId;
    public String orderId;
    public String lat;
    public String lon;
}
