package okhttp3.request;

import okhttp3.Request;

/*
 * Stand-in (see okhttp3.Http): a GET whose body goes to a file.
 */
public class DownloadRequest extends BaseRequest<DownloadRequest> {
    @Override
    protected Request request() {
        return new Request.Builder().url(url).get().build();
    }
}
