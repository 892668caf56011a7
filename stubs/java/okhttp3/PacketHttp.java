package okhttp3;

/*
 * Stand-in (see Http): an HTTP answer, its status code and body text.
 */
public class PacketHttp {
    public final int code;
    public final String body;

    public PacketHttp(int code, String body) {
        this.code = code;
        this.body = body;
    }
}
