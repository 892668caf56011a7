/*
 * Renders front and back images of an identity card by drawing an IdentityCardZ's text fields and
 * photo onto template images from the app assets. Both images are saved as JPEGs under a temp
 * folder in the app's files directory. generate runs populateFields first, since both draw methods
 * read the fields it copies. The result is a ResultData with status 0 and a map of the two Files
 * under "cardon" and "cardoff", or status -1 with the exception message when drawing throws.
 */
package sunrise;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.renletro.icardreader.model.IdentityCardZ;
import com.renletro.log.LogUtil;
import com.renletro.result.ResultData;
import com.renletro.result.ResultStatus;
import com.renletro.util.StringUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class IdCardImageGenerator {

    private Activity activity;

    private String name;

    private String gender;

    private String nation;

    private String birthDate;

    private String address;

    private String idNumber;

    private String issuingAuthority;

    private String validStart;

    private String validEnd;

    private byte[] photoData;

    public IdCardImageGenerator(Activity activity) {
        super();
        this.activity = activity;
    }

    private Bitmap drawFrontCard() throws Exception {
        Bitmap base;
        InputStream in = activity.getResources().getAssets().open("on.jpg");
        try {
            // The decoded asset is copied to a mutable ARGB_8888 bitmap because Canvas can only
            // draw into a mutable bitmap; the stream is closed even if decoding fails.
            base = BitmapFactory.decodeStream(in)
                    .copy(Bitmap.Config.ARGB_8888, true);
        } finally {
            in.close();
        }
        // If decoding yields null, the getWidth call below throws, and generate reports status -1.
        Bitmap hdzp = IDImageUtil.decodeImage(photoData);
        Canvas cs = new Canvas(base);
        Paint p1 = new Paint();
        p1.setTextSize(43);

        cs.drawText(name, 187, 119, p1);

        p1.setTextSize(34);
        cs.drawText(gender, 187, 193, p1);
        cs.drawText(nation, 375, 193, p1);

        // Wraps the address at 11 characters per line, up to three lines, with all remaining text
        // on the third. A 25-character address draws characters 0–10, 11–21 and 22–24.
        int len = address.length();
        if (len > 22) {
            cs.drawText(address.substring(0, 11), 187, 340, p1);
            cs.drawText(address.substring(11, 22), 187, 388, p1);
            cs.drawText(address.substring(22), 187, 428, p1);
        } else if (len > 11) {
            cs.drawText(address.substring(0, 11), 187, 340, p1);
            cs.drawText(address.substring(11), 187, 388, p1);
        } else {
            cs.drawText(address, 187, 340, p1);
        }

        // Birth date source. An empty value uses idNumber indices 6–13, e.g. year from 6–9, month
        // 10–11, day 12–13. An 8-character value is read as yyyyMMdd, so "19900101" gives 1990,
        // 01, 01. A value with three marker characters is split at them. Anything else falls back
        // to idNumber.
        String year, month, day;
        if (StringUtil.isEmpty(birthDate)) {
            year = idNumber.substring(6, 10);
            month = idNumber.substring(10, 12);
            day = idNumber.substring(12, 14);
        } else if (birthDate.length() == 8) {
            // 兼容 yyyyMMdd 格式的日期
            year = birthDate.substring(0, 4);
            month = birthDate.substring(4, 6);
            day = birthDate.substring(6);
        } else if (birthDate.indexOf("\u5E74") != -1) {
            year = birthDate.substring(0, birthDate.indexOf("\u5E74"));
            month = birthDate.substring(birthDate.indexOf("\u5E74") + 1, birthDate.indexOf("\u6708"));
            day = birthDate.substring(birthDate.indexOf("\u6708") + 1, birthDate.indexOf("\u65E5"));
        } else {
            year = idNumber.substring(6, 10);
            month = idNumber.substring(10, 12);
            day = idNumber.substring(12, 14);
        }
        p1.setTextSize(37);
        cs.drawText(year, 187, 266, p1);
        cs.drawText(month, 330, 266, p1);
        cs.drawText(day, 415, 266, p1);

        p1.setTextSize(45);
        cs.drawText(idNumber, 330, 525, p1);

        Matrix matrix = new Matrix();
        matrix.setScale(600, 85, 290, 356);
        // The photo is scaled to fill the 290×356 rectangle at (600,85)–(890,441), whatever its
        // own size.
        cs.drawBitmap(hdzp, new Rect(0, 0, hdzp.getWidth(), hdzp.getHeight()), new Rect(600, 85, 890, 441), null);
        return base;
    }

    private Bitmap drawBackCard() throws Exception {
        Bitmap base;
        InputStream in = activity.getResources().getAssets().open("off.jpg");
        try {
            base = BitmapFactory.decodeStream(in)
                    .copy(Bitmap.Config.ARGB_8888, true);
        } finally {
            in.close();
        }
        Canvas cs = new Canvas(base);
        Paint p = new Paint();
        p.setTextSize(33);

        cs.drawText(issuingAuthority, 405, 457, p);
        //有效起止期的输出格式 yyyyMMdd->yyyy.MM.dd
        if (validStart.length() == 8) {
            validStart = validStart.substring(0, 4) + "." + validStart.substring(4, 6) + "." + validStart.substring(6);
        }
        if (validEnd.length() == 8) {
            validEnd = validEnd.substring(0, 4) + "." + validEnd.substring(4, 6) + "." + validEnd.substring(6);
        }
        p.setTextSize(32);
        cs.drawText(validStart + "-" + validEnd, 405, 530, p);
        return base;
    }

    private void populateFields(IdentityCardZ card) {
        this.name = card.name;
        this.gender = card.gender;
        this.nation = card.nation;
        this.birthDate = card.birthDate;
        this.address = card.address;
        this.idNumber = card.idNumber;

        this.issuingAuthority = card.issuingAuthority;
        // validPeriod is read as an 8-character start, one separator, then the end. For
        // "20200101-20300101" (17 characters) the end is indices 9–16, "20300101". A string
        // shorter than 16 takes everything after index 9. Strings shorter than 8 make substring
        // throw, and since populateFields runs before generate's try, that exception reaches the
        // caller.
        this.validStart = card.validPeriod.substring(0, 8);
        if (card.validPeriod.length() < 16) {
            this.validEnd = card.validPeriod.substring(9, card.validPeriod.length());
        } else {
            this.validEnd = card.validPeriod.substring(9, 17);
        }

        this.photoData = card.photo;
    }

    public Object generate(IdentityCardZ card) {
        populateFields(card);
        try {
            // The folder is created when missing; both output files overwrite any earlier ones of
            // the same name.
            File homeDir = new File(activity.getFilesDir(), "temp");
            if (!homeDir.exists()) {
                homeDir.mkdirs();
            }

            File sidImg = new File(homeDir, "on.jpg");
            Bitmap fsbitmap = drawFrontCard();
            try {
                // JPEG at quality 100. A write failure is only printed, and the file is still put
                // in the result map.
                BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(sidImg));
                fsbitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
                out.close();
            } catch (IOException e) {
                ThrowableExtension.printStackTrace(e);
            }
            File leidImg = new File(homeDir, "off.jpg");
            Bitmap lebitmap = drawBackCard();
            try {
                BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(leidImg));
                lebitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
                out.close();
            } catch (IOException e) {
                ThrowableExtension.printStackTrace(e);
            }
            Map images = new HashMap<>();
            images.put("cardon", sidImg);
            images.put("cardoff", leidImg);
            return new ResultData(new ResultStatus(0, "生成成功"), images);
        } catch (Exception e) {
            LogUtil.error("\u8eab\u4efd\u8bc1\u7167\u7247\u751f\u6210\u62a5\u9519===========================================", e);
            return new ResultData(
                    new ResultStatus(-1, "错误：" + e.getMessage()), null);
        }

    }
}
