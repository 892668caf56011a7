package jd.cdyjy.jimcore.ics.bridgejs.modeljs;

/**
 * setOpenFlag: whether the page's floating layer is open.
 */
public class FloatingLayerSwitch extends ModelJsBase {
    public int data;
}
