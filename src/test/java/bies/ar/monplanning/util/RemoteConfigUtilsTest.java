/*
 * Checks RemoteConfigUtils after init(): its getters give the default values, and a server address
 * set as a system property replaces the default address.
 */
package bies.ar.monplanning.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigUtilsTest {

    @Test
    public void answersTheXmlDefaults() {
        RemoteConfigUtils.init();
        assertFalse(RemoteConfigUtils.getAdvRectangleParam());
        assertEquals(5000, RemoteConfigUtils.getInitSdkTimeout());
        assertEquals(RemoteConfigUtils.MON_ADRESSE, RemoteConfigUtils.getServerAdress());
    }

    @Test
    public void fetchedServerAddressWins() {
        // The property is cleared in finally so that the other test still sees the default
        // address.
        System.setProperty("remote_config.server_address", "http://127.0.0.1:8089");
        try {
            RemoteConfigUtils.init();
            assertEquals("http://127.0.0.1:8089", RemoteConfigUtils.getServerAdress());
        } finally {
            System.clearProperty("remote_config.server_address");
        }
    }
}
