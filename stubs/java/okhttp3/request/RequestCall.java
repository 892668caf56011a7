/*
 * Each call form tags a copy of the request's builder and enqueues it on Http.client(); results
 * reach the IReporter, JsonCallBack or FileCallBack only through runnables posted to MAIN. A
 * JsonCallBack's result type is the type argument of the class just below JsonCallBack in its
 * hierarchy: String takes the body as-is, and any other type goes through Gson. A download writes
 * the body to dir/name and posts a percentage after each chunk, which stays 0 when the content
 * length is unknown. cancel compares tags across both queued and running calls of the client's
 * dispatcher.
 */
package okhttp3.request;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Http;
import okhttp3.IReporter;
import okhttp3.OkHttpClient;
import okhttp3.PacketHttp;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.callback.FileCallBack;
import okhttp3.callback.JsonCallBack;

/*
 * Stand-in (see okhttp3.Http): a built request, run by one of the call forms. The helper's own
 * callbacks are answered on the main thread.
 */
public class RequestCall {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final Request.Builder mBuilder;
    private String mTag;

    RequestCall(Request request, String tag) {
        mBuilder = request.newBuilder();
        mTag = tag;
    }

    public RequestCall tag(String tag) {
        mTag = tag;
        return this;
    }

    static public void cancel(OkHttpClient client, String tag) {
        for (Call c : client.dispatcher().queuedCalls()) {
            if (tag != null && tag.equals(c.request().tag())) c.cancel();
        }
        for (Call c : client.dispatcher().runningCalls()) {
            if (tag != null && tag.equals(c.request().tag())) c.cancel();
        }
    }

    private Call newCall() {
        return Http.client().newCall(mBuilder.tag(mTag).build());
    }

    public void call(Callback callback) {
        newCall().enqueue(callback);
    }

    public void call(final IReporter reporter) {
        reporter.start();
        newCall().enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                MAIN.post(new Runnable() {
                    public void run() {
                        reporter.fail(e);
                        reporter.end();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final PacketHttp packet = new PacketHttp(response.code(), response.body().string());
                MAIN.post(new Runnable() {
                    public void run() {
                        reporter.success(packet);
                        reporter.end();
                    }
                });
            }
        });
    }

    public <T> void call(final JsonCallBack<T> callback) {
        newCall().enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(callback, e);
            }

            @Override
            @SuppressWarnings("unchecked")
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    String body = response.body().string();
                    Class<?> c = callback.getClass();
                    while (c.getSuperclass() != JsonCallBack.class) {
                        c = c.getSuperclass();
                    }
                    Type type = ((ParameterizedType) c.getGenericSuperclass()).getActualTypeArguments()[0];
                    final T result = type == String.class ? (T) body : (T) new Gson().fromJson(body, type);
                    MAIN.post(new Runnable() {
                        public void run() {
                            callback.success(result);
                        }
                    });
                } catch (Exception e) {
                    fail(callback, e);
                }
            }
        });
    }

    private static void fail(final JsonCallBack<?> callback, final Exception e) {
        MAIN.post(new Runnable() {
            public void run() {
                callback.fail(e);
            }
        });
    }

    public void call(final FileCallBack callback) {
        newCall().enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                MAIN.post(new Runnable() {
                    public void run() {
                        callback.fail(e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    final File file = new File(callback.dir, callback.name);
                    long total = response.body().contentLength();
                    InputStream in = response.body().byteStream();
                    FileOutputStream out = new FileOutputStream(file);
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        done += n;
                        final int progress = total > 0 ? (int) (done * 100 / total) : 0;
                        MAIN.post(new Runnable() {
                            public void run() {
                                callback.progress(progress);
                            }
                        });
                    }
                    out.close();
                    MAIN.post(new Runnable() {
                        public void run() {
                            callback.success(file);
                        }
                    });
                } catch (final Exception e) {
                    MAIN.post(new Runnable() {
                        public void run() {
                            callback.fail(e);
                        }
                    });
                }
            }
        });
    }
}
