/*
 * Robolectric tests of Constants. They check the values App.onCreate loads from
 * PreferencesManager, and the central-server lookup with its cache in MAIN_INTERFACE_SERVER. They
 * also check the Csa URL builder and the update flag kept per activity.
 */
package com.evdazo.f3.android.corea.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.evdazo.f3.android.util.PreferencesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConstantsTest {

    /**
     * The App Robolectric created. Its onCreate is called again by hand once the preferences are
     * written.
     */
    private final App app = (App) RuntimeEnvironment.getApplication();
    private final PreferencesManager prefs = new PreferencesManager(app);

    @Test
    public void appStartFillsValuesFromStoredSettings() {
        prefs.savePreference("user_id", "13800000001");
        prefs.savePreference("user_password", "pw");
        prefs.savePreference("tt_server", "udp.shop.example");
        prefs.savePreference("tt_server_port", "9090");
        prefs.savePreference("regtoipcmcc", "1065001");
        // Running onCreate after saving makes App read the stored settings; the port string "9090"
        // must come back as the int 9090.
        app.onCreate();
        assertEquals("13800000001", Constants.userId);
        assertEquals("pw", Constants.password);
        assertEquals("udp.shop.example", Constants.TT_UDP_SERVER);
        assertEquals(9090, Constants.TT_UDP_PORT);
        assertEquals("1065001", Constants.REGIST_SEND_MESSAGE_PHONENUM_CMCC);
    }

    @Test
    public void centralServerIsStoredOneWithSchemeElseClientConfigAndKept() {
        // Clearing the static cache lets the lookup run. With no central_server stored, it returns
        // ClientConfig.Global_ServerDomain as is.
        Constants.MAIN_INTERFACE_SERVER = "";
        assertEquals(ClientConfig.Global_ServerDomain, Constants.getCentralInterfaceServer(app));
        Constants.MAIN_INTERFACE_SERVER = "";
        prefs.savePreference("central_server", "central.test.example:8080");
        assertEquals("http://central.test.example:8080", Constants.getCentralInterfaceServer(app));
        prefs.savePreference("central_server", "other.test.example");
        // The first result stays cached in MAIN_INTERFACE_SERVER, so a newer stored value is
        // ignored until the field is cleared. The next line clears it so other tests start fresh.
        assertEquals("http://central.test.example:8080", Constants.getCentralInterfaceServer(app));
        Constants.MAIN_INTERFACE_SERVER = "";
    }

    @Test
    public void csaUrlAndUpdateStats() {
        // CSA_GET_LEAVE_MESSAGE and type 2 give ModuleServer followed by /Csa/getmessage and
        // ?ModuleType=2.
        assertEquals(ClientConfig.ModuleServer + "/Csa/getmessage?ModuleType=2",
                Constants.GetCsaUrl(Constants.CSA_GET_LEAVE_MESSAGE, 2));
        Activity ui = Robolectric.buildActivity(Activity.class).get();
        // A fresh activity has nothing stored, so type 3 reads as no update.
        assertFalse(Constants.hasUpdate(ui, 3));
        Constants.setUpdateStats(ui, 3);
        // hasUpdate accepts the type as an int or a String, and "3" matches the 3 stored by
        // setUpdateStats; another type, such as 4, stays false.
        assertTrue(Constants.hasUpdate(ui, "3"));
        assertFalse(Constants.hasUpdate(ui, 4));
    }
}
