/*
 * Gives the logo module two network helpers. isNetworkAvailable asks the ConnectivityManager for
 * the active network. request makes one blocking UTF-8 POST and maps each way it can fail onto a
 * LogoIOException that carries an ErrorCode, so callers catch one exception type and read its
 * code.
 */
package logo;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

/**
 * Network checks and requests of the logo module.
 */
public class NetworkHelper {
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and a missing active network both count as offline instead of
        // throwing.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Posts the request text to the url and gives the answer's text. A timeout, no connection, a
     * status other than 200 and an empty answer each throw LogoIOException with their ErrorCode.
     */
    public static String request(Context context, String urlString, String body) throws IOException {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(urlString).openConnection();
            // Allows 15 s to connect and 15 s between reads; a stall past either surfaces as
            // SocketTimeoutException and becomes TIMEOUT_ERROR.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            OutputStream out = connection.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
            // Any status but 200, 204 included, becomes STATE_ERROR, and the body of such an
            // answer is never read.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new LogoIOException(ErrorCode.STATE_ERROR);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 at the end of the stream, which ends the loop.
            for (int n; (n = in.read(buffer)) > 0; ) {
                answer.write(buffer, 0, n);
            }
            in.close();
            // A 200 with zero bytes becomes SERVER_NULL_ERROR, so callers never receive an empty
            // string.
            if (answer.size() == 0) {
                throw new LogoIOException(ErrorCode.SERVER_NULL_ERROR);
            }
            return answer.toString("UTF-8");
        } catch (SocketTimeoutException e) {
            throw new LogoIOException(ErrorCode.TIMEOUT_ERROR);
        } catch (LogoIOException e) {
            // Passes the ErrorCodes chosen above out unchanged.
            throw e;
        } catch (IOException e) {
            // Any other I/O failure, such as a refused or dropped connection or a malformed url,
            // is reported as NO_CONNECT_ERROR.
            throw new LogoIOException(ErrorCode.NO_CONNECT_ERROR);
        } finally {
            // Runs on every path, success included, because the whole answer is already copied
            // into memory.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
