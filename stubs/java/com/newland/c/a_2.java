/* Stand-in for com.newland.c.a_2 (the Newland terminal SDK's card reader base): not available here.
   No terminal is attached, so no reader is handed out. */
package com.newland.c;

import android.content.Context;

public abstract class a_2 {
    public static a_2 a(Context context, com.renletro.device.c config) {
        return null;
    }

    public abstract void a();

    public abstract void a(int value);

    public abstract void a(boolean flag);

    public abstract boolean a(byte[] data);

    public abstract boolean b();

    public abstract com.renletro.device.b c();

    public abstract void d();

    public abstract void e();

    public abstract boolean f();
}
