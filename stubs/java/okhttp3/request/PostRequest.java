package okhttp3.request;

import okhttp3.FormBody;
import okhttp3.Request;

/*
 * Stand-in (see okhttp3.Http): a POST with the parameters as a form.
 */
public class PostRequest extends BaseRequest<PostRequest> {
    @Override
    protected Request request() {
        FormBody.Builder form = new FormBody.Builder();
        for (java.util.Map.Entry<String, String> e : params.entrySet()) {
            form.add(e.getKey(), e.getValue());
        }
        return new Request.Builder().url(url).post(form.build()).build();
    }
}
