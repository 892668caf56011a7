/*
 * Helpers that inspect chat packets and size image thumbnails for list display. Each Packet method
 * handles only the concrete types TcpDownAnswer and TcpUpAsk; any other type, or null, gives false
 * or no change. isImgMsg checks that the body type is "image", and isImgMsgDownloadFinished also
 * requires a thumbnail path. computerImageViewSize writes a display width and height onto the
 * packet, starting from a default square and scaling from the thumbnail's pixel size when it can
 * be read.
 */
package jd.cdyjy.jimcore.tools;

import android.annotation.SuppressLint;
import android.graphics.PointF;
import android.text.TextUtils;

import com.jd.mobiledd.sdk.utils.JDToolkit;

import jd.cdyjy.jimcore.core.tcp.core.Packet;
import jd.cdyjy.jimcore.core.utils.ImageUtils;
import jd.cdyjy.jimcore.core.utils.LogUtils;
import jd.cdyjy.jimcore.tcp.protocol.down.TcpDownAnswer;
import jd.cdyjy.jimcore.tcp.protocol.up.TcpUpAsk;

@SuppressLint("HandlerLeak")
public class CoreCommonUtils {
    private static final String TAG = CoreCommonUtils.class.getName();

    /**
     * Delegates to the SDK toolkit; the key itself is produced there.
     */
    public static String getKey() {
        return JDToolkit.getKey();
    }


    /**
     * Format template: String.format(REGEX_CHAT_MSG_LABLE, uid) puts the uid into the attribute,
     * so uid abc gives <@ uid="abc"></@>. The field is not final and can be reassigned.
     */
    public static  String REGEX_CHAT_MSG_LABLE = "<@ uid=\"%s\"></@>";


    /**
     * Interval units in milliseconds; multiply a count by a unit, e.g. 3 * INTERVAL_UNIT_MINUTE =
     * 180000.
     */
    public static final int INTERVAL_UNIT_MILLISSECOND = 1;
    public static final int INTERVAL_UNIT_SECOND = 1000;
    public static final int INTERVAL_UNIT_MINUTE = 60 * 1000;
    public static final int INTERVAL_UNIT_HOUR = 60 * 60 * 1000;
    public static final int INTERVAL_UNIT_DAY = 24 * 60 * 60 * 1000;
    /**
     * One week is 604,800,000 ms, still below Integer.MAX_VALUE (2,147,483,647), so int holds it.
     */
    public static final int INTERVAL_UNIT_WEEK = 7 * 24 * 60 * 60 * 1000;
    /**
     * Long arithmetic from 3L onward, because 3 * 30 days = 7,776,000,000 ms would overflow int; a
     * month counts as 30 days here.
     */
    public static final long INTERVAL_UNIT_3MONTH = 3L * 30 * 24 * 60 * 60 * 1000;



    public static final int MSG_TYPE_DEFAULT = -1;

    /**
     * 判断是否为图片消息
     */
    public static boolean isImgMsg(Packet _packet) {
        if (_packet != null) {
            if (_packet instanceof TcpDownAnswer) {
                TcpDownAnswer msg = (TcpDownAnswer) _packet;
                if (msg.body != null) {
                    // Comparing with the literal first gives false instead of an exception when
                    // type is null.
                    if ("image".equals(msg.body.type)) {
                        return true;
                    }
                }
            } else if (_packet instanceof TcpUpAsk) {
                TcpUpAsk msg = (TcpUpAsk) _packet;
                if (msg.body != null) {
                    if ("image".equals(msg.body.type)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 判断图片消息的缩略图是否已就绪
     */
    public static boolean isImgMsgDownloadFinished(Packet _packet) {
        if (_packet != null) {
            if (_packet instanceof TcpDownAnswer) {
                TcpDownAnswer msg = (TcpDownAnswer) _packet;
                if (msg.body != null) {
                    if ("image".equals(msg.body.type)) {
                        // For TcpDownAnswer the thumbnail counts as ready once the localThumbnail
                        // path is non-empty.
                        if (!TextUtils.isEmpty(msg.localThumbnail)) {
                            return true;
                        }
                    }
                }
            } else if (_packet instanceof TcpUpAsk) {
                TcpUpAsk msg = (TcpUpAsk) _packet;
                if (msg.body != null) {
                    if ("image".equals(msg.body.type)) {
                        // For TcpUpAsk the check uses body.thumbnail rather than localThumbnail.
                        if (!TextUtils.isEmpty(msg.body.thumbnail)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * 计算图片消息在ListView中显示的长度和宽度
     */
    public static void computerImageViewSize(Packet _packet) {
        // 默认尺寸为 50dp
        int dp = (int) (ImageUtils.mDensity * 50 + 0.5);
        // The product of density and 50 is rounded to the nearest pixel. Density 1.5 gives 75.
        // Density 2.75 gives 137.5, so 138.
        if (_packet != null) {
            if (_packet instanceof TcpDownAnswer) {
                TcpDownAnswer msg = (TcpDownAnswer) _packet;
                // The default square is written first, so both fields are set even when there is
                // no local thumbnail or reading it fails.
                msg.localThumbnailWidth = dp;
                msg.localThumbnailHeight = dp;
                if (!TextUtils.isEmpty(msg.localThumbnail)) {
                    try {
                        // Gives pixel width at index 0 and height at index 1; a null result keeps
                        // the default square.
                        int[] wh = ImageUtils.getBtimapWidthAndHeight(msg.localThumbnail);
                        if (wh != null) {
                            LogUtils.d(TAG, String.format("image message->fillImgMsg->加入到界面中时格式化数据.size.width=%d # height=%d", wh[0], wh[1]));
                            // Scaled display size; the int casts truncate the float coordinates,
                            // e.g. 120.7 becomes 120.
                            PointF pf = ImageUtils.computerDisplayScaleSize(wh[0], wh[1]);
                            msg.localThumbnailWidth = (int) pf.x;
                            msg.localThumbnailHeight = (int) pf.y;
                            LogUtils.d(TAG, String.format("image message->fillImgMsg->加入到界面中时格式化数据.size.thumbnail_width=%d # thumbnail_height=%d", msg.localThumbnailWidth, msg.localThumbnailHeight));
                        }
                    } catch (Exception ex) {
                        // A failure while reading or scaling leaves the default size, because the
                        // defaults were assigned before the try.
                        ex.printStackTrace();
                    }
                }
            } else if (_packet instanceof TcpUpAsk) {
                // Same steps as the TcpDownAnswer branch, reading this packet's localThumbnail
                // rather than body.thumbnail.
                TcpUpAsk msg = (TcpUpAsk) _packet;
                msg.localThumbnailWidth = dp;
                msg.localThumbnailHeight = dp;
                if (!TextUtils.isEmpty(msg.localThumbnail)) {
                    try {
                        int[] wh = ImageUtils.getBtimapWidthAndHeight(msg.localThumbnail);
                        if (wh != null) {
                            LogUtils.d(TAG, String.format("image message->fillImgMsg->加入到界面中时格式化数据.size.width=%d # height=%d", wh[0], wh[1]));
                            PointF pf = ImageUtils.computerDisplayScaleSize(wh[0], wh[1]);
                            msg.localThumbnailWidth = (int) pf.x;
                            msg.localThumbnailHeight = (int) pf.y;
                            LogUtils.d(TAG, String.format("image message->fillImgMsg->加入到界面中时格式化数据.size.thumbnail_width=%d # thumbnail_height=%d", msg.localThumbnailWidth, msg.localThumbnailHeight));
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
    }

}
