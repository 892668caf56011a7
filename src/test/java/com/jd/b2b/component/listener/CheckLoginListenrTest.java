/*
 * Signs in through the login screen after the app has started. It checks that the push client's
 * store under wskey_action ends up holding the login helper's A2 value. resetHelper clears
 * ClientUtils' cached helper by reflection and installs the helper that getWJLoginHelper then
 * returns in B2bApp. This happens before the sign-in and again after each test.
 */
package com.jd.b2b.component.listener;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.jd.b2b.R;
import com.jd.b2b.app.B2bApp;
import com.jd.b2b.component.util.ClientUtils;
import com.jd.b2b.host.AppHost;
import com.jd.b2b.login.LoginActivity;
import com.lorvidor.utils.TrayUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

/** A sign-in after the app's start hands the user's key to the push client that the device started. */
@RunWith(RobolectricTestRunner.class)
public class CheckLoginListenrTest {

    private static void resetHelper() throws Exception {
        Field helper = ClientUtils.class.getDeclaredField("helper");
        helper.setAccessible(true);
        // The field is static, so the target object passed to set is null.
        helper.set(null, null);
        B2bApp.helper = ClientUtils.getWJLoginHelper();
    }

    @After
    public void tearDown() throws Exception {
        resetHelper();
    }

    @Test
    public void signInHandsTheUsersKeyToThePushClient() throws Exception {
        AppHost.start("", "");
        resetHelper();
        // the push client's store outlives a test's app: an earlier sign-in's key may still be in it
        TrayUtils.putString("wskey_action", "");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.name)).setText("shopowner");
        ((EditText) login.findViewById(R.id.pswd)).setText("secret123");
        login.findViewById(R.id.login).performClick();
        // Polls up to 600 times, 50 ms apart, which is about 30 seconds, until the stored key is
        // no longer empty.
        for (int i = 0; i < 600 && TrayUtils.getString("wskey_action", "").isEmpty(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // A2 is read after the sign-in, so the expected key is the one that this sign-in produced.
        assertEquals(ClientUtils.getWJLoginHelper().getA2(), TrayUtils.getString("wskey_action", ""));
    }
}
