package com.weltetia.common.jdreactFramework.download;

/**
 * HTTP of the React framework: the callback of a request, and the host's settings.
 */
public class JDReactHttpSetting {

    /** Told the result of a request (the parsed answer), or that it failed. */
    public interface HttpCallback {
        void onEnd(Object result);

        void onError();
    }

    /** The host app's HTTP settings for React pages. */
    public abstract static class AbstractJDReactHttpSetting {
    }
}
