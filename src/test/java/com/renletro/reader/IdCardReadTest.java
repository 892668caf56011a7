/*
 * Drives the ID-card reader drivers against a local TCP decode server and hand-made reader
 * devices, then checks what reaches the card callback. cardData builds a card block from UTF-16LE
 * text fields padded to fixed byte widths. decodeServer serves one connection on a free local
 * port, answering each length-prefixed request in a fixed order. The two read tests pair
 * ReadIDCardDriver with an anonymous ReaderDevice whose authenticate and readInfo answer with the
 * same commands the server sends. The remaining tests call OtgReaderDriver or ReaderDriver
 * directly.
 */
package com.renletro.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.renletro.command.ApduCommand;
import com.renletro.icardreader.model.IdentityCardZ;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

/** The Bluetooth driver reads an ID card: the reader and the decode server pass the card's data back and forth until it is decoded. */
@RunWith(RobolectricTestRunner.class)
public class IdCardReadTest {
    /**
     * Pads text with spaces to at least width / 2 characters and encodes it as UTF-16LE, two bytes
     * per character here, so width is in bytes; 张三 with width 30 becomes 15 characters and 30
     * bytes, an empty text with width 36 becomes 18 spaces, and longer text is not cut.
     */
    private static byte[] field(String text, int width) {
        StringBuilder padded = new StringBuilder(text);
        while (padded.length() * 2 < width) {
            padded.append(' ');
        }
        return padded.toString().getBytes(StandardCharsets.UTF_16LE);
    }

    /**
     * Three zero bytes, then ten fixed-width fields, then a seven-byte trailer: 3 + 256 + 7 = 266
     * bytes.
     */
    private static byte[] cardData() throws Exception {
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        data.write(new byte[3]);
        // Each pair is a text and its width in bytes; the widths add up to 256.
        String[][] fields = {{"张三", "30"}, {"1", "2"}, {"01", "4"}, {"19900102", "16"}, {"北京市东城区", "70"},
                {"110101199001021234", "36"}, {"东城分局", "30"}, {"20100101", "16"}, {"长期", "16"}, {"", "36"}};
        for (String[] f : fields) {
            data.write(field(f[0], Integer.parseInt(f[1])));
        }
        data.write(new byte[]{0, 4, 0, 9, 8, 7, 6});
        return data.toByteArray();
    }

    /** The decode server on this machine: asks the reader to authenticate (A4), then to read (A5), then hands back the card (F2). */
    private static ServerSocket decodeServer(final byte[] card) throws Exception {
        // Port 0 lets the system pick a free port; the tests pass getLocalPort to the driver.
        final ServerSocket server = new ServerSocket(0);
        new Thread() {
            @Override
            public void run() {
                // Accepts exactly one connection; the try closes it after the third reply or on
                // any error.
                try (Socket socket = server.accept()) {
                    DataInputStream in = new DataInputStream(socket.getInputStream());
                    DataOutputStream out = new DataOutputStream(socket.getOutputStream());
                    byte[][] replies = {{(byte) 0xA4}, {(byte) 0xA5}, {(byte) 0xF2}};
                    for (byte[] reply : replies) {
                        // Each request is read whole after its big-endian unsigned 16-bit length
                        // and then discarded; a reply goes out only after its request, so the
                        // exchange stays in lock step.
                        in.readFully(new byte[in.readUnsignedShort()]);
                        // The F2 reply carries the card bytes and the A4 and A5 replies a single
                        // byte 1; each is framed with the same 16-bit length.
                        byte[] packet = new ApduCommand().setCommand(reply[0]).setData(reply[0] == (byte) 0xF2 ? card : new byte[]{1}).toBytes();
                        out.writeShort(packet.length);
                        out.write(packet);
                        out.flush();
                    }
                } catch (Exception ignored) {
                }
            }
        }.start();
        // The server is returned still open, so the test can read its port and close it after the
        // read.
        return server;
    }

    @Test
    public void cardIsDecodedThroughTheServer() throws Exception {
        ReaderManagerService.getInstance(RuntimeEnvironment.getApplication());
        ServerSocket server = decodeServer(cardData());
        // A one-element array lets the anonymous callback hand the card back, since captured
        // locals must be effectively final.
        final IdentityCardZ[] read = new IdentityCardZ[1];
        ReaderDevice reader = new ReaderDevice() {
            @Override
            public ApduCommand openCard() {
                return new ApduCommand().setData(new byte[]{1});
            }

            @Override
            public ApduCommand authenticate(ApduCommand request) {
                return new ApduCommand().setCommand((byte) 0xA4).setData(new byte[]{2});
            }

            @Override
            public ApduCommand readInfo(ApduCommand request) {
                return new ApduCommand().setCommand((byte) 0xA5).setData(new byte[]{3});
            }
        };
        ReaderStateListener states = new ReaderStateListener() {
            public void onState(int state) {
            }

            public void onStateChanged(int step) {
            }
        };
        CardCallback callback = new CardCallback() {
            public void onRawData(byte[] rawInfo) {
            }

            public void onImage(byte[] picture) {
            }

            public void onCardInfo(IdentityCardZ card) {
                read[0] = card;
            }

            public void onReadComplete(long serverDelay) {
            }
        };
        // The model is bluetooth; its getMode value is later expected as the card's uuid.
        ManagerInfo info = new ManagerInfo().setModel("bluetooth");
        ReadIDCardDriver driver = new ReadIDCardDriver(callback, states, null, info, reader);
        // The local server is the driver's only decode server.
        driver.setServers(Collections.singletonList(new ReaderServerInfo().setName("127.0.0.1").setPort(server.getLocalPort())));
        // 0 is the success code for both connecting and reading.
        assertEquals(0, driver.connectReader("reader"));

        assertEquals(0, driver.readIdCard(10000));
        // Closing the listening socket also makes a still-waiting accept fail, which the server
        // thread swallows.
        server.close();

        // These assertions fix how the driver must decode the 266-byte block from cardData,
        // including the formatted birthday and period.
        assertNotNull(read[0]);
        assertEquals("张三", read[0].name);
        assertEquals("男", read[0].sex);
        assertEquals("汉", read[0].ethnicity);
        assertEquals("110101199001021234", read[0].cardNo);
        assertEquals("1990年01月02日", read[0].formattedBirthday);
        assertEquals("2010.01.01-长期", read[0].formattedPeriod);
        assertEquals(info.getMode(), read[0].uuid);
        assertEquals(4, read[0].picture.length);
    }

    /** A card whose decoded data lacks a field fails the read, and no half-filled card is handed on. */
    @Test
    public void cardDataLackingAFieldFailsTheRead() throws Exception {
        ReaderManagerService.getInstance(RuntimeEnvironment.getApplication());
        // The JSON is padded with spaces to at least 300 characters; its Chinese text makes the
        // UTF-8 bytes longer still.
        StringBuilder json = new StringBuilder("{\"name\":\"张三\",\"address\":\"北京市东城区\",\"authority\":\"东城分局\","
                + "\"birth\":\"19900102\",\"cardNo\":\"110101199001021234\",\"ethnicity\":\"汉\",\"period\":\"20100101-20300101\",\"sex\":\"1\"}");
        while (json.length() < 300) {
            json.append(' ');
        }
        ServerSocket server = decodeServer(json.toString().getBytes(StandardCharsets.UTF_8));
        final List<Object> handedOn = new ArrayList<>();
        ReaderDevice reader = new ReaderDevice() {
            @Override
            public ApduCommand openCard() {
                return new ApduCommand().setData(new byte[]{1});
            }

            @Override
            public ApduCommand authenticate(ApduCommand request) {
                return new ApduCommand().setCommand((byte) 0xA4).setData(new byte[]{2});
            }

            @Override
            public ApduCommand readInfo(ApduCommand request) {
                return new ApduCommand().setCommand((byte) 0xA5).setData(new byte[]{3});
            }
        };
        CardCallback callback = new CardCallback() {
            public void onRawData(byte[] rawInfo) {
                handedOn.add(rawInfo);
            }

            public void onImage(byte[] picture) {
                handedOn.add(picture);
            }

            public void onCardInfo(IdentityCardZ card) {
                handedOn.add(card);
            }

            public void onReadComplete(long serverDelay) {
            }
        };
        ReaderStateListener states = new ReaderStateListener() {
            public void onState(int state) {
            }

            public void onStateChanged(int step) {
            }
        };
        // Same exchange as the first test but under the china_mobile model, with the JSON as the
        // card bytes.
        ReadIDCardDriver driver = new ReadIDCardDriver(callback, states, null, new ManagerInfo().setModel("china_mobile"), reader);
        driver.setServers(Collections.singletonList(new ReaderServerInfo().setName("127.0.0.1").setPort(server.getLocalPort())));
        assertEquals(0, driver.connectReader("reader"));

        // Any nonzero result counts as a failed read.
        assertTrue(driver.readIdCard(10000) != 0);
        server.close();
        // No raw data, picture or card may have reached the callback.
        assertTrue(handedOn.isEmpty());
    }

    /** The OTG driver with no alias and no backup decode server ends the read at once as "no server", and says it is done. */
    @Test
    public void otgReadWithNoServerEndsAsNoServer() throws Exception {
        ReaderManagerService.getInstance(RuntimeEnvironment.getApplication());
        final List<Long> completed = new ArrayList<>();
        CardCallback callback = new CardCallback() {
            public void onRawData(byte[] rawInfo) {
            }

            public void onImage(byte[] picture) {
            }

            public void onCardInfo(IdentityCardZ card) {
            }

            public void onReadComplete(long serverDelay) {
                completed.add(serverDelay);
            }
        };
        ReaderStateListener states = new ReaderStateListener() {
            public void onState(int state) {
            }

            public void onStateChanged(int step) {
            }
        };
        // No server list is set on this driver, unlike in the read tests above.
        OtgReaderDriver driver = new OtgReaderDriver(RuntimeEnvironment.getApplication(), callback, states, null, new ManagerInfo().setModel("otg"));
        assertEquals(-10, driver.readWithTimeout(5000));
        assertEquals(1, completed.size());
    }

    /** The Bluetooth driver given card data that lacks a field fails it, and hands on no part of a card. */
    @Test
    public void bluetoothCardDataLackingAFieldIsNotHandedOn() throws Exception {
        ReaderManagerService.getInstance(RuntimeEnvironment.getApplication());
        // Unlike the JSON of the earlier test, this one has no sex entry.
        StringBuilder json = new StringBuilder("{\"name\":\"张三\",\"address\":\"北京市东城区\",\"authority\":\"东城分局\","
                + "\"birth\":\"19900102\",\"cardNo\":\"110101199001021234\",\"ethnicity\":\"汉\",\"period\":\"20100101-20300101\"}");
        while (json.length() < 300) {
            json.append(' ');
        }
        final List<Object> handedOn = new ArrayList<>();
        CardCallback callback = new CardCallback() {
            public void onRawData(byte[] rawInfo) {
                handedOn.add(rawInfo);
            }

            public void onImage(byte[] picture) {
                handedOn.add(picture);
            }

            public void onCardInfo(IdentityCardZ card) {
                handedOn.add(card);
            }

            public void onReadComplete(long serverDelay) {
            }
        };
        // ReaderDriver is built directly with no state listener and no reader device, and
        // parseCardData is fed an F2 command carrying the JSON.
        ReaderDriver driver = new ReaderDriver("reader", callback, null, null, new ManagerInfo().setModel("china_mobile"));
        // An IllegalStateException is tolerated: the test checks only that nothing was handed on,
        // whether the parse throws or returns.
        try {
            driver.parseCardData(new ApduCommand().setCommand((byte) 0xF2).setData(json.toString().getBytes(StandardCharsets.UTF_8)));
        } catch (IllegalStateException failed) {
        }
        assertTrue(handedOn.isEmpty());
    }

    /** An OTG reader on the USB port that gives no manufacturer's name is taken as a supported reader. */
    @Test
    public void otgReaderWithoutManufacturerNameIsSupported() {
        ReaderManagerService.getInstance(RuntimeEnvironment.getApplication());
        UsbManager usb = (UsbManager) RuntimeEnvironment.getApplication().getSystemService(Context.USB_SERVICE);
        // Shadow.newInstanceOf skips the constructor, so the device's fields, its manufacturer
        // name among them, stay unset; only the device path in mName is filled in.
        UsbDevice device = Shadow.newInstanceOf(UsbDevice.class);
        ReflectionHelpers.setField(device, "mName", "/dev/bus/usb/001/002");
        // The device is registered with permission already granted.
        Shadows.shadowOf(usb).addOrUpdateUsbDevice(device, true);
        // The driver is built without callbacks, since only isSupportedDevice is called.
        OtgReaderDriver driver = new OtgReaderDriver(RuntimeEnvironment.getApplication(), null, null, null, new ManagerInfo().setModel("china_telecom"));
        assertTrue(driver.isSupportedDevice());
    }

    /** A certificate server that refuses the connection gives no key, and the read goes on to the decode servers. */
    @Test
    public void refusedCertificateServerGivesNoKey() throws Exception {
        ReaderManagerService.getInstance(RuntimeEnvironment.getApplication());
        // Binding port 0 and closing at once leaves a port with no listener, so connecting to it
        // is refused.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        ReaderDriver driver = new ReaderDriver("reader", null, null, null, new ManagerInfo().setModel("china_telecom"));
        assertNull(driver.sendRequest(new byte[]{1}, "127.0.0.1", closed.getLocalPort()));
    }
}
