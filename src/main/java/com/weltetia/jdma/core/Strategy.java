package com.weltetia.jdma.core;

/** The reporting switch (1 = on) and the minimum seconds between uploads off wifi. */
public class Strategy {
    public int getReportSwitch() {
        return 1;
    }

    public int getMinInterval() {
        return 5;
    }
}
