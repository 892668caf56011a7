package okhttp3.callback;

/*
 * Stand-in (see okhttp3.Http): the answer read as JSON into T (or the text itself when T is
 * String), or the failure.
 */
public abstract class JsonCallBack<T> {
    public abstract void success(T result);

    public abstract void fail(Exception e);
}
