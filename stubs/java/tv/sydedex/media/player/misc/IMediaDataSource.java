package tv.sydedex.media.player.misc;

import java.io.IOException;

/**
 * Stand-in for the video player library's (tv.sydedex) media data source: bytes of a medium.
 */
public interface IMediaDataSource {
    int readAt(long position, byte[] buffer, int offset, int size) throws IOException;

    long getSize() throws IOException;

    void close() throws IOException;
}
