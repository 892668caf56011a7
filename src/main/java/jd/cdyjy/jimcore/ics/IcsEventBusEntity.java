package jd.cdyjy.jimcore.ics;

import android.content.Intent;

import jd.cdyjy.jimcore.core.tcp.core.Packet;
import jd.cdyjy.jimcore.ics.bridgejs.modeljs.ModelJsBase;

/**
 * An event for the chat screens: a local intent, a call from the chat page, a command or a
 * packet from the server.
 */
public class IcsEventBusEntity {
    public Intent intent;
    public ModelJsBase modelJsBase;
    public String cmd;
    public Packet packet;
}
