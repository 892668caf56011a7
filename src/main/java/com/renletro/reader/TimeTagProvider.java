package com.renletro.reader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The time tag of a card reading: when it was read, as yyyyMMddHHmmss.
 */
public enum TimeTagProvider {
    INSTANCE;

    public String getTimeTag() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
    }
}
