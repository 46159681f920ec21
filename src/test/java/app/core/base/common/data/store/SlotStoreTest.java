package app.core.base.common.data.store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.assets.crypto.JsonMaps;
import app.flags.core.common.utils.PrefsStore;
import hidden.StringDecoder;
import hidden.TextDecoder;

/** The numbered-slot store: bytes as hex and ints in the preferences, each slot under its own keys. */
@RunWith(RobolectricTestRunner.class)
public class SlotStoreTest {
    @Test
    public void aSlotsBytesGoToThePreferencesAsHexAndComeBackFromItsReadKey() {
        JsonMaps.prefs = null;
        JsonMaps.init(RuntimeEnvironment.getApplication());
        // the keys are hidden: slot 19 is written under one and read under another
        SlotStore.storeBytes(19, new byte[]{1, 127, -1});
        assertEquals("017fff", PrefsStore.getString(TextDecoder.decode(new byte[]{}, 145), ""));
        PrefsStore.putString(TextDecoder.decode(new byte[]{}, 137), "0a80");
        assertArrayEquals(new byte[]{10, -128}, SlotStore.readBytes(19));
        SlotStore.storeInt(12, 7);
        assertEquals(7, PrefsStore.getInt(StringDecoder.decode(new byte[]{}, 190), 0));
        assertArrayEquals(new byte[0], SlotStore.readBytes(5));
    }
}
