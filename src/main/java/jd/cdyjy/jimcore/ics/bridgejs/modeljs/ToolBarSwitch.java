package jd.cdyjy.jimcore.ics.bridgejs.modeljs;

/**
 * showToolbar: whether the input bar shows.
 */
public class ToolBarSwitch extends ModelJsBase {
    public int data;
}
