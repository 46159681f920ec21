/*
 * Checks that ConfigStore.loadCache keeps nothing from a config holding only the server URL line,
 * leaving getServerUrl empty, and keeps the URL once a second decoded key is present.
 */
package app.ads.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import hidden.StringDecoder;
import hidden.StringDecoder2;

@RunWith(RobolectricTestRunner.class)
public class ConfigStoreTest {
    @Test
    public void theServerConfigIsKeptOnlyWhenItHasItsRequiredKey() {
        ConfigStore store = new ConfigStore();
        String url = StringDecoder.decode(new byte[]{}, 109) + "=https://ads.example/api";
        assertFalse(store.loadCache(url));
        assertEquals("", store.getServerUrl());
        // Lines are newline-separated key=value pairs; the extra "&broken" after the second key's
        // value does not stop the load.
        assertTrue(store.loadCache(url + "\n" + StringDecoder2.decode(new byte[]{}, 34) + "=1&broken"));
        assertEquals("https://ads.example/api", store.getServerUrl());
    }
}
