/*
 * Serves a red 80 by 40 PNG from a local HTTP server on a free port and loads its address into a
 * 40 by 40 ImageView through ImageLoader. It then polls the main looper for up to ten seconds
 * until the view shows a bitmap twice as wide as it is high. Native graphics mode lets the bitmap
 * be really encoded and decoded, so the loaded picture's shape can be told apart from a square
 * placeholder. The server is stopped in a finally block whether or not the check passes.
 */
package com.jd.b2b.component.util.image;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** A goods picture from the server is loaded into the view through the shared loader. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoaderTest {

    @Test
    public void loadsServerPictureIntoView() throws Exception {
        // 80 by 40 gives the 2:1 shape that isWidePicture looks for; the colour only fills the
        // PNG's content.
        Bitmap source = Bitmap.createBitmap(80, 40, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        source.compress(Bitmap.CompressFormat.PNG, 100, png);
        final byte[] bytes = png.toByteArray();
        // Port 0 lets the system pick a free port, which is read back through getAddress when the
        // address is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) {
                try {
                    exchange.getResponseHeaders().add("Content-Type", "image/png");
                    // The exact body length is sent, so the response has a fixed size that matches
                    // the bytes written.
                    exchange.sendResponseHeaders(200, bytes.length);
                    OutputStream out = exchange.getResponseBody();
                    out.write(bytes);
                    out.close();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
        server.start();
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            ImageView view = new ImageView(activity);
            // Laying the view out at 40 by 40 and draining the looper gives it a size before the
            // load starts.
            activity.setContentView(view, new ViewGroup.LayoutParams(40, 40));
            shadowOf(Looper.getMainLooper()).idle();
            ImageLoader.loadImage(view, "http://127.0.0.1:" + server.getAddress().getPort() + "/goods.png");

            long end = System.currentTimeMillis() + 10000;
            while (!isWidePicture(view.getDrawable()) && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertTrue(isWidePicture(view.getDrawable()));
        } finally {
            // stop(0) closes the server at once without waiting for open exchanges.
            server.stop(0);
        }
    }

    /** The loaded picture is twice as wide as high; the placeholder is square. */
    private static boolean isWidePicture(Drawable drawable) {
        // Anything else, such as no drawable yet, counts as not loaded.
        if (!(drawable instanceof BitmapDrawable)) {
            return false;
        }
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        // The ratio is compared instead of the exact size, so a scaled copy such as 40 by 20 still
        // counts.
        return bitmap.getWidth() == 2 * bitmap.getHeight();
    }
}
