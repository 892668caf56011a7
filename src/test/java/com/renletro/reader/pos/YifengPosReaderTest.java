package com.renletro.reader.pos;

import static org.junit.Assert.assertFalse;

import com.jd.b2b.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Yifeng POS reader binds the terminal's service; with no terminal attached the binding fails. */
@RunWith(RobolectricTestRunner.class)
public class YifengPosReaderTest {

    @Test
    public void readerWithNoTerminalReportsTheBindingFailed() {
        AppHost.boot();
        YifengPosReader reader = new YifengPosReader(RuntimeEnvironment.getApplication());
        reader.init();
        assertFalse(reader.bound);
    }
}
