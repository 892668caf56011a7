/*
 * Page view fields, with the previous page in lastPage, lastPageName and lastPage_param; these
 * exact names become the uploaded keys.
 */
package com.weltetia.jdma.minterface;

/** A page view report. */
public class PvInterfaceParam extends InterfaceParam {
    public String page_id;
    public String page_name;
    public String page_param;
    public String lastPage;
    public String lastPageName;
    public String lastPage_param;
    public String pin;
    public String sku;
    public String shp;
    public String ord;
    public String lat;
    public String lon;
}
