/*
 * Fans analytics calls out to a list of AnalyticsBase listeners whose class names come from
 * configuration XML entries, so one call reaches every configured backend.
 * applicationAttachBaseContext fills the list by parsing each entry, taking the text of one tagged
 * element and loading each distinct class name by reflection; calls made before that reach no
 * listener. Most methods just loop over the list in order, while the event, level and player-level
 * calls also feed logKeyBehavior, which forwards to AdEventCounter once that class has been found
 * to load. init runs once per instance and sends startup events, and limitedEvent adds device
 * readings to the parameters before forwarding.
 */
package com.talmetec.hub;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.device.DeviceInfo;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import hidden.StringDecoder;
import hidden.StringDecoder2;
import app.flags.store.AdEventCounter;
import app.analytics.data.AnalyticsBase;
import com.talmetec.hub.BaseTracker;
import com.config.ConfigReader;
import app.flags.core.common.utils.PrefsStore;
import app.sdk.core.common.config.UsageCounter;
import app.sdk.core.settings.channel.AppConfig;

/**
 * Obtained through getInstance, which asks BaseTracker for the instance kept for this class; the
 * constructor leaves the listener list empty and the key tracker unchecked.
 */
public class AnalyticsHub extends BaseTracker {

    /**
     * Filled only by instantiateListener; the order of addition is the order in which every
     * forwarding loop below calls the listeners.
     */
    private final List<AnalyticsBase> listeners;
    // -1: not checked yet, 0: key tracker unavailable, 1: key tracker available
    private int keyTrackerState;
    /**
     * Guards init so its listener setup and startup events run at most once per instance; it is
     * set before the work, so a listener that throws during init still leaves it true.
     */
    private boolean initialized;

    public AnalyticsHub() {
        listeners = new ArrayList<AnalyticsBase>();
        keyTrackerState = -1;
        initialized = false;
    }

    /**
     * Reads listener class names from the configuration XML entries and instantiates them.
     */
    private void loadListeners(Context context) {
        // Local list of class names that shadows the field; a name repeated across entries is kept
        // once, so each class is loaded only once per call.
        List<String> listeners = new ArrayList<String>();
        try {
            // Entries are read under a channel key taken from AppConfig; a null or empty result
            // leaves no names, and nothing is loaded.
            List<String> configs = ConfigReader.readList(context,
                    AppConfig.getInstance().getChannel(StringDecoder2.decode(new byte[] {
                    }, 0xb5)));
            if ((null != configs) && (0 != configs.size())) {
                for (String config : configs) {
                    // A new factory is built for each entry, so each document gets its own parser
                    // settings.
                    DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
                    // Keep external entities out of the parsed configuration where supported
                    try {
                        dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                        dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                    } catch (ParserConfigurationException ignored) {
                    }
                    DocumentBuilder documentBuilder = dbFactory.newDocumentBuilder();
                    Document document;
                    try {
                        // getBytes uses the platform default charset; an entry that fails to parse
                        // is printed and skipped, so the remaining entries still load.
                        document = documentBuilder.parse(new ByteArrayInputStream(config.getBytes()));
                    } catch (SAXException | IOException e) {
                        e.printStackTrace();
                        continue;
                    }
                    Element element = document.getDocumentElement();
                    if (element != null) {
                        NodeList nodes = element.getElementsByTagName(StringDecoder2.decode(new byte[] {
                        }, 0xd4));
                        // Only the first matching element is used; item(0) returns null when no
                        // element matches, and the check below then skips the entry.
                        element = (Element) nodes.item(0);
                        if (element != null && !listeners.contains(element.getTextContent())) {
                            listeners.add(element.getTextContent());
                        }
                    }
                }
            }
        } catch (ParserConfigurationException e) {
            // A parser that cannot be built ends the scan, yet names found in earlier entries are
            // still instantiated by the loop below.
            e.printStackTrace();
        }
        for (String listener : listeners) {
            instantiateListener(listener, context);
        }
    }

    /**
     * Loads the named class and registers an instance of it when it is an {@link AnalyticsBase}.
     */
    private void instantiateListener(String className, Context context) {
        if (className == null) {
            return;
        }
        // Classes resolve through this class's own loader, so a listener must be reachable from
        // that loader.
        ClassLoader classLoader = getClass().getClassLoader();
        try {
            Class<?> clazz = classLoader.loadClass(className);
            // Classes that are not AnalyticsBase types are skipped silently; newInstance needs an
            // accessible no-argument constructor, and any failure, including an unknown name, is
            // swallowed so one bad name leaves the others unaffected.
            if (AnalyticsBase.class.isAssignableFrom(clazz)) {
                listeners.add((AnalyticsBase) clazz.newInstance());
            }
        } catch (Exception e) {
        }

    }

    public static AnalyticsHub getInstance() {
        return (AnalyticsHub) BaseTracker.getInstance(AnalyticsHub.class);
    }

    /**
     * Forwards the event to the key-behavior tracker once it is known to be available.
     */
    public void logKeyBehavior(String key, HashMap<String, String> hashMap) {
        // The probe runs on the first call only: the state drops to 0 before the try, so if
        // AdEventCounter.getInstance throws, including class-loading errors caught as Throwable,
        // later calls skip forwarding and never retry.
        if (keyTrackerState == -1) {
            keyTrackerState = 0;
            try {
                AdEventCounter.getInstance();
                keyTrackerState = 1;
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        if (keyTrackerState == 1) {
            AdEventCounter.getInstance().onEvent(key, hashMap);
        }
    }

    @Override
    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode,
            Intent data) {
        for (AnalyticsBase listener : listeners) {
            // Activity callbacks are passed on unchanged in list order; with no catch here, a
            // listener that throws stops the loop for those after it.
            listener.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    @Override
    public void activityOnCreate(Activity activity) {
        for (AnalyticsBase listener : listeners) {
            listener.onCreate(activity);
        }
    }

    @Override
    public void activityOnDestroy(Activity activity) {
        for (AnalyticsBase listener : listeners) {
            listener.onDestroy(activity);
        }
    }

    @Override
    public void activityOnPause(Activity activity) {
        for (AnalyticsBase listener : listeners) {
            listener.onPause(activity);
        }
    }

    @Override
    public void activityOnResume(Activity activity) {
        for (AnalyticsBase listener : listeners) {
            listener.onResume(activity);
        }
    }

    @Override
    public void applicationAttachBaseContext(Application application, Context context) {
        // Listeners must be loaded before the others are told of the attach; a second call appends
        // further instances without clearing the list.
        loadListeners(application);
        for (AnalyticsBase listener : listeners) {
            listener.applicationAttachBaseContext(application);
        }
    }

    @Override
    public void applicationOnCreate(Application application) {
        // Depends on applicationAttachBaseContext having run first; otherwise the list is empty
        // and nothing is forwarded.
        for (AnalyticsBase listener : listeners) {
            listener.applicationOnCreate(application);
        }
    }

    @Override
    public void bonus(double number, int source) {
        for (AnalyticsBase listener : listeners) {
            listener.bonus(number, source);
        }
    }

    @Override
    public void bonus(String item, int count, double number, int source) {
        for (AnalyticsBase listener : listeners) {
            listener.bonus(item, count, number, source);
        }
    }

    @Override
    public void buy(String item, int count, double number) {
        for (AnalyticsBase listener : listeners) {
            listener.buy(item, count, number);
        }
    }

    @Override
    public void event(Context context, String eventId) {
        // Event ids starting with the decoded prefix are turned into a parameter map built from
        // UsageCounter's count and sent through the map overload, which also reaches
        // logKeyBehavior; any other id goes to every listener and then to logKeyBehavior with no
        // parameters.
        if (!TextUtils.isEmpty(eventId)
                && eventId.startsWith(StringDecoder.decode(new byte[] {
                }, 0x6))) {
            HashMap<String, String> hashMap = new HashMap<String, String>();
            int seconds = UsageCounter.getInstance().getCount();
            // Counts above 40 are capped: for a count of 55 one key gets "40" and a second key
            // gets a fixed marker, while for 12 a different key gets "12"; either way the uncapped
            // count is stored again under a further key.
            if (seconds > 40) {
                hashMap.put(StringDecoder.decode(new byte[] {
                }, 0x8e), "" + 40);
                hashMap.put(StringDecoder.decode(new byte[] {
                }, 0x5), StringDecoder.decode(new byte[] {
                }, 0xbf));
            } else {
                hashMap.put(StringDecoder.decode(new byte[] {
                }, 0x9f), "" + seconds);
            }
            hashMap.put(StringDecoder.decode(new byte[] {
            }, 0x82), "" + seconds);
            event(context, eventId, hashMap);
        } else {
            for (AnalyticsBase listener : listeners) {
                listener.event(context, eventId);
            }
            logKeyBehavior(eventId, null);
        }
    }

    @Override
    public void event(Context context, String eventId, String parameter) {
        // A null parameter falls back to the plain event path, where the prefix rewrite above may
        // still apply.
        if (parameter == null) {
            event(context, eventId);
            return;
        }
        for (AnalyticsBase listener : listeners) {
            listener.event(context, eventId, parameter);
        }
        // The key-behavior map uses the event id itself as its only key, so id "x" with parameter
        // "y" is logged as {x=y}.
        HashMap<String, String> keys = new HashMap<String, String>(1);
        keys.put(eventId, parameter);
        logKeyBehavior(eventId, keys);
    }

    @Override
    public void event(Context context, final String eventId,
            HashMap<String, String> parameters) {
        // A null parameters map makes the copy constructor throw, which the catch prints, so
        // nothing is forwarded; a listener that throws likewise skips the remaining listeners and
        // logKeyBehavior.
        try {
            HashMap<String, String> privateMap = new HashMap<String, String>(parameters);
            HashMap<String, String> copyMap;
            for (final AnalyticsBase listener : listeners) {
                // Each listener gets its own copy of the snapshot, so changes one listener makes
                // to its map are seen neither by the next listener nor by logKeyBehavior.
                copyMap = new HashMap<String, String>(privateMap);
                listener.event(context, eventId, copyMap);
            }
            logKeyBehavior(eventId, new HashMap<String, String>(privateMap));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void eventValue(Context context, String eventId,
            HashMap<String, String> parameters, int value) {
        // Unlike event, the caller's map itself goes to every listener, and nothing reaches
        // logKeyBehavior.
        for (AnalyticsBase listener : listeners) {
            listener.eventValue(context, eventId, parameters, value);
        }
    }

    @Override
    public void failLevel(String levelName, String info) {
        for (AnalyticsBase listener : listeners) {
            listener.failLevel(levelName, info);
        }
        // The key-behavior id is a decoded prefix followed by the level name, so failed and
        // finished levels are told apart only by their prefixes.
        logKeyBehavior(StringDecoder.decode(new byte[] {
        }, 0xad) + levelName, null);
    }

    @Override
    public void finishLevel(String levelName, String info) {
        for (AnalyticsBase listener : listeners) {
            listener.finishLevel(levelName, info);
        }
        // Uses its own prefix, distinct in code from the one failLevel uses.
        logKeyBehavior(StringDecoder.decode(new byte[] {
        }, 0x63) + levelName, null);
    }

    @Override
    public void init(Context context) {
        if (!initialized) {
            initialized = true;
            for (AnalyticsBase listener : listeners) {
                listener.init(context);
            }
            // When the stored int reads 0, a 1 is written under a separately decoded key and an
            // extra event is sent, ahead of the event that every first init of an instance sends.
            int currentVersion = PrefsStore.getInt(StringDecoder2.decode(new byte[] {
            }, 0xe2), 0);
            if (0 == currentVersion) {
                PrefsStore.putInt(StringDecoder.decode(new byte[] {
                }, 0x47), 1);
                String eventId = StringDecoder2.decode(new byte[] {
                }, 0x1d);
                event(context, eventId);
            }
            String eventId = StringDecoder2.decode(new byte[] {
            }, 0x43);
            event(context, eventId);
        }
    }

    public void limitedEvent(Context context, String eventId,
            HashMap<String, String> parameters) {
        // A null map is replaced by a new one; otherwise the caller's map is changed in place, so
        // the four device entries stay in it after the call.
        final HashMap<String, String> params;
        if (parameters == null) {
            params = new HashMap<String, String>();
        } else {
            params = parameters;
        }
        // DeviceInfo is read afresh on each call and every value is stored as a string; the same
        // map object goes to each listener, and logKeyBehavior is not called.
        params.put(StringDecoder.decode(new byte[] {
        }, 0xe0), DeviceInfo.getWifiSsid());
        params.put(StringDecoder2.decode(new byte[] {
        }, 0x2), "" + DeviceInfo.getSystemVolume());
        params.put(StringDecoder.decode(new byte[] {
        }, 0xe1), "" + DeviceInfo.getChargingState());
        params.put(StringDecoder.decode(new byte[] {
        }, 0x74), "" + DeviceInfo.getBatteryLevel());
        for (AnalyticsBase listener : listeners) {
            listener.event(context, eventId, params);
        }
    }

    @Override
    public void onPageEnd(String name) {
        for (AnalyticsBase listener : listeners) {
            listener.onPageEnd(name);
        }
    }

    @Override
    public void onPageStart(String name) {
        for (AnalyticsBase listener : listeners) {
            listener.onPageStart(name);
        }
    }

    @Override
    public void pay(double cash, double coin, int source) {
        for (AnalyticsBase listener : listeners) {
            listener.pay(cash, coin, source);
        }
    }

    @Override
    public void pay(double cash, String item, int count, double price, int source) {
        for (AnalyticsBase listener : listeners) {
            listener.pay(cash, item, count, price, source);
        }
    }

    @Override
    public void profileSignIn(String provider) {
        for (AnalyticsBase listener : listeners) {
            listener.profileSignIn(provider);
        }
    }

    @Override
    public void profileSignIn(String provider, String userId) {
        for (AnalyticsBase listener : listeners) {
            listener.profileSignIn(provider, userId);
        }
    }

    @Override
    public void profileSignOff() {
        for (AnalyticsBase listener : listeners) {
            listener.profileSignOff();
        }
    }

    @Override
    public void setAccountId(String accountId) {
        for (AnalyticsBase listener : listeners) {
            listener.setAccountId(accountId);
        }
    }

    @Override
    public void setFirstLaunchEvent(Context context, List<String> launchEvents) {
        for (AnalyticsBase listener : listeners) {
            listener.setFirstLaunchEvent(context, launchEvents);
        }
    }

    @Override
    public void setOpenGLContext(GL10 gl) {
        for (AnalyticsBase listener : listeners) {
            listener.setOpenGLContext(gl);
        }
    }

    @Override
    public void setPlayerLevel(int level) {
        for (AnalyticsBase listener : listeners) {
            listener.setPlayerLevel(level);
        }
        // The level number is appended to a decoded prefix, so level 3 logs that prefix followed
        // by "3".
        logKeyBehavior(StringDecoder2.decode(new byte[] {
        }, 0x46) + level, null);
    }

    @Override
    public void startLevel(String level) {
        for (AnalyticsBase listener : listeners) {
            listener.startLevel(level);
        }
        // Follows the pattern of the level calls above, with its own prefix placed before the
        // level string.
        logKeyBehavior(StringDecoder.decode(new byte[] {
        }, 0xdc) + level, null);
    }

    @Override
    public void trackCommonParameter(Map<String, Object> params) {
        // The caller's map is passed to every listener as it stands, with no copy, so changes one
        // listener makes are seen by the next.
        for (AnalyticsBase listener : listeners) {
            listener.trackCommonParameter(params);
        }
    }

    @Override
    public void trackCustomParameter(String param) {
        for (AnalyticsBase listener : listeners) {
            listener.trackCustomParameter(param);
        }
    }

    @Override
    public void use(String item, int count, double number) {
        for (AnalyticsBase listener : listeners) {
            listener.use(item, count, number);
        }
    }
}
