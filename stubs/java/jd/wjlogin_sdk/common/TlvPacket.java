/* Stand-in for the sign-in service SDK (wjlogin): a report packet, a head and type-length-value items. */
package jd.wjlogin_sdk.common;

import java.io.ByteArrayOutputStream;

public class TlvPacket {
    private byte[] head = new byte[0];
    private final ByteArrayOutputStream items = new ByteArrayOutputStream();

    public void setHead(byte[] head) {
        this.head = head;
    }

    public void add(int type, byte[] value) {
        items.write(type >> 8);
        items.write(type);
        items.write(value.length >> 8);
        items.write(value.length);
        items.write(value, 0, value.length);
    }

    public byte[] toBytes() {
        byte[] body = items.toByteArray();
        byte[] all = new byte[head.length + body.length];
        System.arraycopy(head, 0, all, 0, head.length);
        System.arraycopy(body, 0, all, head.length, body.length);
        return all;
    }
}
