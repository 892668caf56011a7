package jd.cdyjy.jimcore.ics.bridgejs.modeljs;

import java.io.Serializable;

/**
 * A call from the chat page: its action, and the page's callback id for the answer.
 */
public class ModelJsBase implements Serializable {
    public String action;
    public String callback;

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{action='" + action + "', callback='" + callback + "'}";
    }
}
