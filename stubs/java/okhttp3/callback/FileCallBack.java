package okhttp3.callback;

import java.io.File;

/*
 * Stand-in (see okhttp3.Http): a download into dir/name with its progress in percent.
 */
public abstract class FileCallBack {
    public final String dir;
    public final String name;

    public FileCallBack(String dir, String name) {
        this.dir = dir;
        this.name = name;
    }

    public abstract void progress(int progress);

    public abstract void success(File file);

    public void fail(Exception e) {
    }
}
