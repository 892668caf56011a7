package okhttp3.request;

import java.util.LinkedHashMap;
import java.util.Map;

/*
 * Stand-in (see okhttp3.Http): a request being built, its URL and parameters.
 */
@SuppressWarnings("unchecked")
public abstract class BaseRequest<R extends BaseRequest<R>> {
    protected String url;
    protected final Map<String, String> params = new LinkedHashMap<String, String>();
    protected String tag;

    public R url(String url) {
        this.url = url;
        return (R) this;
    }

    public R param(String key, Object value) {
        params.put(key, value == null ? "" : String.valueOf(value));
        return (R) this;
    }

    public R tag(String tag) {
        this.tag = tag;
        return (R) this;
    }

    protected abstract okhttp3.Request request();

    public RequestCall build() {
        return new RequestCall(request(), tag);
    }
}
