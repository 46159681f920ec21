/*
 * Robolectric tests that compare helper results with fixed values. One test clears a static field
 * and compares the returned id with a marker string and the value saved in shared preferences. The
 * other round-trips three bytes through a file in the app's files directory and checks a two-byte
 * hex string.
 */
package com.xiaomi.ad.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.xiaomi.ad.common.device.c;
import com.xiaomi.ad.common.device.d;
import com.xiaomi.ad.common.io.a;
import com.xiaomi.ad.common.io.b;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;

import hidden.NativeAdView;
import hidden.StringDecoder;

@RunWith(RobolectricTestRunner.class)
public class AdCommonTest {
    @Test
    public void withoutTheSystemIdProviderTheDeviceIdIsItsFailureMarkerAndIsStored() {
        Context context = RuntimeEnvironment.getApplication();
        // Cleared before the call so that the lookup runs without a provider.
        d.g = null;
        String marker = NativeAdView.decode(new byte[]{}, 71);
        assertEquals(marker, new c().a(context));
        // Mode 0 is MODE_PRIVATE. The marker must be saved there as well as returned.
        assertEquals(marker, context.getSharedPreferences(NativeAdView.decode(new byte[]{}, 55), 0)
                .getString(StringDecoder.decode(new byte[]{}, 239), null));
    }

    @Test
    public void theFileHelpersWriteAndReadBack() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "data");
        assertTrue(a.a(new byte[]{1, 2, 3}, file));
        assertTrue(a.a(file.getPath()));
        assertArrayEquals(new byte[]{1, 2, 3}, b.a(new FileInputStream(file)));
        // The expected text is each byte as two lowercase hex digits, high digit first.
        assertEquals("ab10", b.a(new byte[]{(byte) 0xab, 0x10}));
    }
}
