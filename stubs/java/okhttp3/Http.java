package okhttp3;

import okhttp3.request.DownloadRequest;
import okhttp3.request.GetRequest;
import okhttp3.request.PostRequest;
import okhttp3.request.RequestCall;

/*
 * Stand-in for the chat SDK's small HTTP helper in package okhttp3 (Http.get/post/download with
 * tagged, cancellable calls), which can't be had here. It is written on the real okhttp3 client.
 */
public class Http {
    static OkHttpClient CLIENT = new OkHttpClient();

    public static GetRequest get() {
        return new GetRequest();
    }

    public static PostRequest post() {
        return new PostRequest();
    }

    public static DownloadRequest download() {
        return new DownloadRequest();
    }

    /** Cancels the running and waiting calls of the tag. */
    public static void cancle(String tag) {
        RequestCall.cancel(CLIENT, tag);
    }

    public static OkHttpClient client() {
        return CLIENT;
    }
}
