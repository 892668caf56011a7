/*
 * Click report fields; toRecord uploads each non-null one under its exact field name, such as
 * event_id, so renaming a field renames its key.
 */
package com.weltetia.jdma.minterface;

/** A click report. */
public class ClickInterfaceParam extends InterfaceParam {
    public String event_id;
    public String event_param;
    public String page_id;
    public String page_name;
    public String page_param;
    public String next_page_name;
    public String pin;
    public String sku;
    public String shop;
    public String ord;
    public String lat;
    public String lon;
}
