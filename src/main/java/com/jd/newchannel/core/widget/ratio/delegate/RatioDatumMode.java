package com.jd.newchannel.core.widget.ratio.delegate;

/**
 * Which side of a ratio layout is given: the width (the height follows) or the height.
 */
public enum RatioDatumMode {
    DATUM_WIDTH, DATUM_HEIGHT
}
