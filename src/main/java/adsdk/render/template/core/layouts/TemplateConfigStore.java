package adsdk.render.template.core.layouts;

import app.flags.core.common.utils.PrefsStore;

/** The layouts of the image templates, as JSON text by name, kept in the app's preferences; "" for none. */
public final class TemplateConfigStore {
    private TemplateConfigStore() {
    }

    public static String getString(String key) {
        return PrefsStore.getString(key, "");
    }
}
