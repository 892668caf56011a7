/*
 * Order report fields; each field that is set is uploaded under its own name, such as sale_ord_id.
 */
package com.weltetia.jdma.minterface;

/** An order report. */
public class OrderInterfaceParam extends InterfaceParam {
    public String sale_ord_id;
    public String lv0_source_id;
    public String lv1_event_id;
    public String lv1_page_name;
    public String pin;
    public String lat;
    public String lon;
}
