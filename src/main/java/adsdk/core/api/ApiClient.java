/*
 * Declares the full set of operations an ad client exposes: string getters for identifiers and
 * device details, six lifecycle callbacks that take a LifecycleOwner, and many setters, queries
 * and actions over strings, numbers and string-to-string maps. No member has a body or a default,
 * so each concrete implementer must define every one. The type itself imposes no shared state and
 * no call order. Listener, Observer and Callback parameters name types nested in AdManager3, which
 * resolves in this package because nothing imports it. Two members declare the checked exceptions
 * of java.lang.reflect calls, which callers must catch or rethrow.
 */
package adsdk.core.api;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import app.ads.loader.AdNode;

import java.io.BufferedInputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface ApiClient {
    /**
     * String getters such as this one promise nothing about null or empty results, so callers
     * cannot assume either from the interface alone.
     */
    String getAppName();

    String getChannel();

    String getImsi();

    String getOaid();

    /**
     * These six callbacks follow the androidx lifecycle observer shape, but the interface extends
     * no observer type, so they run only if an implementation or caller wires them to a Lifecycle.
     */
    void onCreate(LifecycleOwner owner);

    void onDestroy(LifecycleOwner owner);

    void onPause(LifecycleOwner owner);

    void onResume(LifecycleOwner owner);

    void onStart(LifecycleOwner owner);

    void onStop(LifecycleOwner owner);

    /**
     * The parameters carry only positional names, so which double is which, and what the int
     * means, is fixed by the implementation alone.
     */
    void setLocation(double p0, double p1, int p2);

    void showBanner(String p0, int p1, float p2);

    /**
     * Returning the concrete HashMap type means an implementation cannot hand back an unmodifiable
     * or other Map without first copying it into a HashMap.
     */
    HashMap<String, String> loadSettings();

    void setWindowSize(int z, int z2);

    String fetchToken();

    /**
     * AdManager3.Listener is not imported, so the unqualified name resolves in this package;
     * setPriority, setMode and setLayer take the same listener type.
     */
    void registerListener(String str, String str2, AdManager3.Listener listener);

    void refreshCache();

    void writeRecord(int z, String str);

    void removeItem(String key);

    void scaleBy(double d2, int a);

    /**
     * Accepts the same HashMap<String, String> type that loadSettings returns, so a loaded map can
     * be passed straight back without conversion.
     */
    void applySettings(HashMap<String, String> settings);

    String readVersion();

    void flushQueue();

    void mergeParams(HashMap<String, String> params);

    void storePair(String key, String value);

    boolean isEnabled();

    void setRetryCount(int z);

    void handleError(String str);

    int countItems();

    void clearPending();

    String getSessionId();

    void setSessionId(String str);

    void replaceText(String str, String str2);

    void resetState();

    void attachContext(Context context);

    void startWork();

    void stopWork();

    void setActive(boolean active);

    void prepare();

    void notifyProgress(int percent, String status);

    void reportFailure(String reason);

    String describeStatus();

    boolean matchesRule(String rule, int input);

    void closeChannel();

    void unregisterAll();

    void dispatchEvents();

    void addTag(String tag);

    /**
     * The only member tied to the app.ads.loader package; its verdict on the AdNode comes back as
     * a boolean.
     */
    boolean acceptConfig(AdNode config);

    void buildUrl(String path, String endpoint, String defaultEndpoint);

    void scheduleTask();

    int getRetries();

    void logMessage(String message);

    int indexOfKey(String key);

    /**
     * Takes nine positional arguments, six Strings and three ints; swapping title and data, or
     * startId and endId, still compiles, so only the declared order protects callers.
     */
    void saveRecord(String section, String channel, int kind, String title, String data, String alias, int startId, int endId, String meta);

    void rebuildIndex();

    String createToken();

    String formatDate();

    void sortEntries();

    String getUserAgent();

    void refresh();

    void setEndpoint(String endpoint);

    void commitChanges();

    void rollbackChanges();

    void adjustVolume(String scope, int zone, float gain);

    boolean isConnected();

    void setGridSize(int z, int z2);

    void setLabelAt(int index, String label);

    String getDeviceModel();

    String getSubstring(int start, int end);

    String getCarrier();

    String formatSize(int bytes);

    void deleteFile(String name);

    boolean hasPermission(String permission);

    void applyFilter(String shapeKey, int shapeGroup, double brightness, int contrast);

    /**
     * Thirteen positional arguments: an int, four Strings, four ints, a HashMap, then three
     * Strings; any swap of two same-typed arguments compiles silently, so callers must keep this
     * exact order.
     */
    void bindFields(int a, String b, String c, String d, String e, int f, int g, int h, int i, HashMap<String, String> f2, String str8, String str2, String str3);

    void attachListener(AdManager3.Observer observer);

    void drawRect(String color, int left, int top, int right);

    void releaseLocks();

    String hashValue(String input);

    void setMargin(int horizontal, int vertical);

    void removeEntry(String key);

    void enqueue(String item);

    String getRegion();

    void setPriority(int z, AdManager3.Listener listener);

    void setVisible(boolean visible);

    /**
     * Lines up with bindFields position for position except the tenth argument, which is a String
     * here instead of a HashMap, so the compiler tells the two apart only at that slot.
     */
    void configure(int a, String b, String c, String d, String e, int f, int g, int h, int i, String j, String k, String l, String m);

    String getBrand();

    int getCount();

    void loadFromJson(String json);

    void addName(String name);

    /**
     * The raw Map element type leaves keys and values unchecked, and the Object result needs a
     * cast by the caller that fails only at runtime, with a ClassCastException, if the actual type
     * differs.
     */
    Object invokeMethod(String method, List<Map> callback);

    void putAll(int z, HashMap<String, String> hashMap);

    String getVersion();

    int getRowCount();

    void toggleMode(boolean enabled, String mode);

    void clearBuffer();

    String trimValue(String value);

    void removeKey(String key);

    String getHostName();

    void setAlpha(int z, float alpha);

    boolean isLoggedIn();

    boolean hasUpdate();

    void setTitle(String title);

    String formatTime(int seconds);

    void recordMetric(String code, int level, double value);

    void markSynced(String id);

    void setState(int state);

    void flushLog();

    long getStartTime();

    void pruneCache();

    void setHeader(String header);

    void setTheme(int a, String b, String c, float d, int e);

    void beginSession(String id);

    boolean isBlocked(String host);

    void removeListener(String name);

    void setMode(int mode, AdManager3.Listener listener);

    void resetCounters();

    void setBounds(String shape, int left, int top, int right, int bottom, int radius);

    void setName(String name);

    void computeScore(double weight, String type, int category, double fillLevel, int x);

    void setLayer(int layer, AdManager3.Listener listener);

    /**
     * No IOException is declared, so an implementation must handle read failures internally or
     * rethrow them as unchecked exceptions.
     */
    String readStream(BufferedInputStream stream);

    void openConnection();

    void closeConnection();

    void setRange(int min, int max, int unit, String type);

    void addRecord(String key, int weight, String type);

    void removeRecord(String key);

    String getPath();

    String encodeUrl(String data);

    void clearErrors();

    void initDefaults();

    /**
     * The flag and the long arrive together, so a caller cannot change the timeout value without
     * also stating whether it is enabled.
     */
    void setTimeout(boolean enabled, long timeout);

    void setDelay(long millis);

    String joinPath(String base, String suffix);

    String getLocale();

    void finishSession();

    void putValue(String key, String value);

    int getPosition();

    String getOperator();

    void setScale(String axis, String type, float level);

    void restart();

    int getCode();

    void setOpacity(String target, int type, float level);

    void destroyView();

    void setRatio(String key, int group, double value);

    boolean isReady();

    void stopTimer();

    void setSource(String source);

    int indexOfItem(String item);

    String getAdId();

    /**
     * Callers must catch or rethrow IllegalAccessException and InvocationTargetException; the
     * latter wraps whatever the invoked target threw, which getCause() returns.
     */
    String getReflectedValue() throws IllegalAccessException, InvocationTargetException;

    void setHost(String host);

    void setTag(String name, String color);

    void setFilter(String filter);

    void setUrl(String str, String str2);

    void setFontSize(int z, String str, int family);

    void putFloat(String key, float value);

    void setKey(String key, String category);

    String getToken();

    void clearTokens();

    void refreshTokens();

    void syncClock();

    void setColor(int alpha, int red, int green, String type);

    void setSecret(String secret);

    void finishLoad();

    String normalizeInput(String input);

    void showDialog();

    void sendEvent(String a, String b, String c, String d, String e, int f);

    void setAuthor(String author);

    void mergeRows(String p0, String p1, String p2);

    void clearHistory(String key);

    int getIndex();

    void setStep(int z, int z2);

    int getTotal();

    boolean isEmpty();

    void setLimit(int z);

    void setPrefix(String prefix, String label);

    void setSuffix(String suffix);

    String getDeviceId();

    String getNetworkType();

    void setInsets(String shape, int top, int left, int bottom, int right);

    void setProperties(String key, HashMap<String, String> properties, int type);

    void setCaption(String caption);

    void setDirection(int direction);

    void clearFilters();

    void unlockAll();

    void setDensity(int density);

    void setDepth(int depth);

    void setLanguage(String lang);

    boolean isDebug();

    void setMessage(String msg);

    void setMuted(boolean muted);

    void setAlias(String key, String value);

    void resetAliases();

    boolean isSupported(int type);

    void setNote(String note);

    void setAnchor(String anchor);

    void setPath(String a, String b);

    void setQuery(String a);

    void setFragment(String a);

    void resetFragment();

    void clearQuery();

    void setScheme(String a);

    void setHeaders(String a, String b, String c, String d11);

    void setAgent(String a);

    String getReferrer();

    void setReferrer(String a);

    boolean isAllowed(String host);

    /**
     * The map here is again the concrete HashMap type, as in the other String-keyed map
     * parameters, and it is followed by Strings and ints that are checked only by position.
     */
    void updateParams(HashMap<String, String> a, String b, int c, String d, int e);

    String getUserId();

    void setAccount(String id);

    void setBanner(String banner);

    boolean hasTarget();

    String normalizeTarget(String targetUrl);

    void setPageSize(int size, int offset);

    void setDefaults(HashMap<String, String> params);

    boolean isRunning();

    void setSecure(String host, String level, boolean ok);

    void setOrigin(String origin);

    void reset();

    void setCookie(String key, String value);

    void clearCookies();

    void clearCache();

    void setRegion(String region);

    void setContentType(String format);

    void setAccept(String format);

    /**
     * Twelve positional arguments with Strings and ints interleaved irregularly; the compiler
     * catches an int placed in a String slot but not two Strings or two ints swapped.
     */
    void trackEvent(String a, int b, String c, int d, String e, int f, String g, String h, int i, String j, String k, int l);

    void clearRequest();

    void setHeaderValue(String header, String time);

    String encodeValue(String value);

    String getCharset();

    /**
     * Nine arguments in the order two ints, two Strings, an int, then four Strings.
     */
    void setResponse(int a, int b, String c, String d, int e, String f, String g, String h, String i);

    void setStatus(String code);

    void setBody(String body);

    int getStatusCode();

    /**
     * Shares setResponse's leading pattern of two ints, two Strings and an int, but ends with
     * three Strings instead of four, giving eight arguments rather than nine.
     */
    void setRedirect(int a, int b, String c, String d, int e, String f, String g, String h);

    void setMethod(String method);

    void clearMethod();

    int getRetryLimit();

    void reloadSettings();

    void setRetryPolicy(int z, String str, int z2, int z3, int z4, String str2, String str3, String str4);

    void resetRetry();

    void setLogTag(String tag);

    void setLogPath(String path);

    /**
     * Matches setRetryPolicy's first five parameter types and its count of eight, but the sixth
     * slot takes a HashMap where setRetryPolicy takes a String.
     */
    void setFlags(int flag, String str, int z, int z2, int z3, HashMap<String, String> map, String str2, String str3);

    boolean isFlagged(String name);

    void clearFlags();

    void setIdentity(String a, String b, String c, String d);

    void clearIdentity();

    void setAppKey(String appKey);

    String getAppSecret();

    void setRetryDelay(int delayMillis);

    void clearRetry();

    void setParams(String url, HashMap<String, String> params);

    void clearParams();

    int getParamCount();

    void setVersion(String version);

    void setMaxItems(int max);

    boolean hasItem(String key);

    void setSize(int width, int height);

    boolean containsKey(String key);

    boolean isOnline();

    void stopSync();

    void setServer(String server);

    void reconnect();

    String joinText(String str, String str2);

    void setGroup(int z, int z2, String str);

    String getGroupName();

    void setSeparator(String symbol, String type);

    String getSeparator();

    void setSignature(boolean a, String b);

    /**
     * Like getReflectedValue, this check forces every caller to handle both reflection exceptions
     * even when only the true or false result is wanted.
     */
    boolean checkSystemState() throws IllegalAccessException, InvocationTargetException;

    void setUnit(String unit);

    void setLabels(String str, String str2);

    /**
     * Callback is the third AdManager3 nested type this interface depends on, alongside Listener
     * and Observer.
     */
    void setCallback(AdManager3.Callback callback);

    void putScore(String key, String type, float score);

    void resetSpeed();

    void setMaxSpeed(int speed);

    String getSdkVersion();

    void setFormat(String a, String b, String c, String d);

    void setSpacing(String str, String str2);

    void setNamespace(String namespace);

    void setPadding(String style, int i, int i2, int i3);

    void clearPadding();

    String sign(String data);

    void setIdentifiers(String str, String str2, String str3, String str4);

    /**
     * Nothing in the interface orders the tooltip members that follow; whether a reset, clear or
     * hide must come after a set call is decided by the implementation.
     */
    void setTooltip(String text, String url);

    void resetTooltip();

    void clearTooltip();

    void setShowTooltip(boolean visible);
}
