package com.weltetia.common.utils;

/** When the main frame was started (ms), for start-up timing. */
public class TimerUntil {
    public static long startTime;
}
