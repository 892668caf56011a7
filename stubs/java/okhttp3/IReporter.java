package okhttp3;

/*
 * Stand-in (see Http): what a call reports, from start to end.
 */
public interface IReporter {
    void start();

    void success(PacketHttp packetHttp);

    void fail(Exception e);

    void end();
}
