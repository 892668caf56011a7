package jd.cdyjy.jimcore.core.push;

import java.io.Serializable;

/**
 * An object handed across the core service's binder.
 */
public class IPCWrappedData implements Serializable {
    private Object mData;

    public IPCWrappedData(Object data) {
        mData = data;
    }

    public Object getData() {
        return mData;
    }
}
