/*
 * Adapts a local file to IMediaDataSource through a read-only RandomAccessFile, so the player can
 * read bytes at any position; the size is read once, when the file is opened.
 */
package tv.sydedex.media.example.widget.media;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import tv.sydedex.media.player.misc.IMediaDataSource;

public class MediaFileDataSource
  implements IMediaDataSource
{
  private RandomAccessFile file;
  private long size;

  public MediaFileDataSource(File file)
    throws IOException
  {
    this.file = new RandomAccessFile(file, "r");
    this.size = this.file.length();
  }

  @Override
  public int readAt(long position, byte[] buffer, int offset, int size) throws IOException {
    // Sequential reads continue from the current pointer without a seek. RandomAccessFile.read may
    // return fewer bytes than requested, or -1 at end of file.
    if (this.file.getFilePointer() != position) {
      this.file.seek(position);
    }
    if (size == 0) {
      return 0;
    }
    return this.file.read(buffer, offset, size);
  }

  @Override
  public long getSize() throws IOException
  {
    return this.size;
  }

  @Override
  public void close() throws IOException {
    this.size = 0L;
    this.file.close();
    this.file = null;
  }
}
