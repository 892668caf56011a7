package okhttp3.request;

import okhttp3.HttpUrl;
import okhttp3.Request;

/*
 * Stand-in (see okhttp3.Http): a GET with the parameters in the query.
 */
public class GetRequest extends BaseRequest<GetRequest> {
    @Override
    protected Request request() {
        HttpUrl.Builder b = HttpUrl.parse(url).newBuilder();
        for (java.util.Map.Entry<String, String> e : params.entrySet()) {
            b.addQueryParameter(e.getKey(), e.getValue());
        }
        return new Request.Builder().url(b.build()).get().build();
    }
}
