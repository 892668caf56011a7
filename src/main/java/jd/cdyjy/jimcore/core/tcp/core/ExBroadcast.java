/*
 * Sends broadcasts from the core service to receivers in this app. notifyBROADCAST_SERVICE_COMMAND
 * packs a command code and up to two Serializable values under the extras "what", "obj1" and
 * "obj2".
 */
package jd.cdyjy.jimcore.core.tcp.core;

import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

import jd.cdyjy.jimcore.App;
import jd.cdyjy.jimcore.core.tcp.TcpConstant;

/**
 * Broadcasts of the core service to the chat screens' MessageReceiverService.
 */
public class ExBroadcast {

    public static void sendExBroadcast(Intent intent) {
        Context context = App.getAppContext();
        if (context != null) {
            // Setting the package limits delivery to receivers inside this app. If App has no
            // context yet, the intent is dropped without any error.
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);
        }
    }

    public static void notifyBROADCAST_SERVICE_COMMAND(int what, Serializable obj1, Serializable obj2) {
        Intent intent = new Intent(TcpConstant.BROADCAST_SERVICE_COMMAND);
        intent.putExtra("what", what);
        if (obj1 != null) {
            intent.putExtra("obj1", obj1);
        }
        if (obj2 != null) {
            intent.putExtra("obj2", obj2);
        }
        sendExBroadcast(intent);
    }
}
