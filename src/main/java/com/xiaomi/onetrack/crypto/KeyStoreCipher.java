/*
 * Encrypts and decrypts short strings with a key pair held in a platform KeyStore. The pair is
 * created on first use. Each public operation loads the store and calls ensureKeyPair before using
 * the public key (through the certificate) or the private key. Ciphertext travels as Base64
 * DEFAULT text. Both operations are synchronized on the class, so key creation and use never
 * interleave between threads. Key creation depends on the API level: KeyPairGeneratorSpec on API
 * 18 to 22, a spec built by reflection on API 23 and above, and nothing below API 18.
 * deviceDefault is a fixed string computed once and read by AesCipher.sortCharsAndHash.
 */
package com.xiaomi.onetrack.crypto;

import android.content.Context;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.util.Base64;

import com.xiaomi.onetrack.util.Logger2;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.crypto.Cipher;
import javax.security.auth.x500.X500Principal;

import hidden.StringDecoder;
import hidden.NativeAdView;

public class KeyStoreCipher {
    public static final String deviceDefault = defaultValue();
    private static final String reservedValue = NativeAdView.decode(new byte[]{}, 40);
    private static final String spareValue = StringDecoder.decode(new byte[]{}, 67);
    private static final String extraValue = NativeAdView.decode(new byte[]{}, 180);
    private static final String backupValue = NativeAdView.decode(new byte[]{}, 121);

    /**
     * Returns null when no certificate exists, for example when key generation was skipped or
     * failed. Other errors are thrown to the caller.
     */
    public static synchronized String encryptWithKeyStore(Context context, String content) throws Exception {
        Cipher keyStoreCipher = Cipher.getInstance(StringDecoder.decode(new byte[]{}, 137));
        KeyStore ks = KeyStore.getInstance(StringDecoder.decode(new byte[]{}, 96));
        // A KeyStore must be loaded before containsAlias or getCertificate is called; otherwise
        // those methods throw KeyStoreException.
        ks.load(null);
        ensureKeyPair(context, ks);
        Certificate cert = ks.getCertificate(StringDecoder.decode(new byte[]{}, 105));
        if (cert != null) {
            keyStoreCipher.init(Cipher.ENCRYPT_MODE, cert.getPublicKey());
            // The output uses Base64.DEFAULT, which wraps lines; decryptWithKeyStore decodes it
            // with the same flag.
            return Base64.encodeToString(keyStoreCipher.doFinal(content.getBytes(StringDecoder.decode(new byte[]{}, 239))), Base64.DEFAULT);
        }
        return null;
    }

    /**
     * Errors are thrown to the caller rather than turned into null, unlike the AesCipher helpers.
     */
    public static synchronized String decryptWithKeyStore(Context context, String content) throws Exception {
        Cipher keyStoreCipher = Cipher.getInstance(NativeAdView.decode(new byte[]{}, 215));
        KeyStore ks = KeyStore.getInstance(StringDecoder.decode(new byte[]{}, 14));
        ks.load(null);
        ensureKeyPair(context, ks);
        // The key is read with no password and cast directly to PrivateKey.
        PrivateKey key = (PrivateKey) ks.getKey(NativeAdView.decode(new byte[]{}, 83), null);
        keyStoreCipher.init(Cipher.DECRYPT_MODE, key);
        byte[] encodedBytes = Base64.decode(content, Base64.DEFAULT);
        return new String(keyStoreCipher.doFinal(encodedBytes), StringDecoder.decode(new byte[]{}, 39));
    }

    /**
     * Converts a fixed byte array into a String with a named charset. If that throws, it logs the
     * message and keeps the initial empty value.
     */
    private static String defaultValue() {
        String value = "";
        byte[] bytes = {};
        try {
            value = new String(bytes, StringDecoder.decode(new byte[]{}, 154));
        } catch (Exception e) {
            Logger2.log(StringDecoder.decode(new byte[]{}, 152), e.getMessage());
        }
        return value;
    }

    /**
     * Creates a pair only when the alias is absent, so later calls reuse the existing pair. Every
     * Throwable is caught and logged, so callers carry on and may then find no certificate or key.
     */
    private static void ensureKeyPair(Context context, KeyStore ks) {
        try {
            boolean mustCreateKey = !ks.containsAlias(NativeAdView.decode(new byte[]{}, 55));
            if (mustCreateKey) {
                int sdkInt = Build.VERSION.SDK_INT;
                if (sdkInt >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    if (sdkInt < Build.VERSION_CODES.M) {
                        createLegacyKeyPair(context);
                    } else {
                        createKeyPairReflective();
                    }
                }
            }
        } catch (Throwable t) {
            Logger2.log(StringDecoder.decode(new byte[]{}, 241), NativeAdView.decode(new byte[]{}, 71), t);
        }
    }

    private static void createLegacyKeyPair(Context context) throws KeyStoreException, NoSuchProviderException, NoSuchAlgorithmException, InvalidAlgorithmParameterException {
        Calendar start = new GregorianCalendar();
        Calendar end = new GregorianCalendar();
        // The self-signed certificate is valid from now until one year later.
        end.add(Calendar.YEAR, 1);
        // The serial number is fixed at 1337 for every generated certificate.
        KeyPairGeneratorSpec spec = new KeyPairGeneratorSpec.Builder(context).setAlias(StringDecoder.decode(new byte[]{}, 201)).setSubject(new X500Principal(NativeAdView.decode(new byte[]{}, 95))).setSerialNumber(BigInteger.valueOf(1337)).setStartDate(start.getTime()).setEndDate(end.getTime()).build();
        KeyPairGenerator kpGenerator = KeyPairGenerator.getInstance(NativeAdView.decode(new byte[]{}, 76), NativeAdView.decode(new byte[]{}, 85));
        kpGenerator.initialize(spec);
        // The returned pair is discarded, so later lookups depend on the generator's provider
        // keeping it under the alias set in the spec.
        kpGenerator.generateKeyPair();
    }

    private static void createKeyPairReflective() throws ClassNotFoundException, NoSuchFieldException, IllegalAccessException, InvocationTargetException, InstantiationException, NoSuchMethodException, InvalidAlgorithmParameterException, NoSuchProviderException, NoSuchAlgorithmException, LinkageError {
        // Builds the parameter spec by reflection. The builder's (String, int) constructor
        // receives an alias and the bitwise OR of two int constants read from a second class.
        Class<?> specBuilderClass = Class.forName(NativeAdView.decode(new byte[]{}, 44));
        if (specBuilderClass != null) {
            Constructor<?> builderConstructor = specBuilderClass.getConstructor(String.class, Integer.TYPE);
            Class<?> constantsClass = Class.forName(NativeAdView.decode(new byte[]{}, 51));
            int flag = constantsClass.getDeclaredField(StringDecoder.decode(new byte[]{}, 118)).getInt(null);
            int otherFlag = constantsClass.getDeclaredField(StringDecoder.decode(new byte[]{}, 184)).getInt(null);
            Object builder = builderConstructor.newInstance(StringDecoder.decode(new byte[]{}, 220), Integer.valueOf(flag | otherFlag));
            // Two String[] setters receive string constants from the same constants class: two
            // values for the first setter and one for the second.
            Method pairSetter = specBuilderClass.getMethod(NativeAdView.decode(new byte[]{}, 96), String[].class);
            pairSetter.invoke(builder, new Object[]{new String[]{(String) constantsClass.getDeclaredField(NativeAdView.decode(new byte[]{}, 86)).get(null), (String) constantsClass.getDeclaredField(NativeAdView.decode(new byte[]{}, 249)).get(null)}});
            Method singleSetter = specBuilderClass.getMethod(StringDecoder.decode(new byte[]{}, 177), String[].class);
            singleSetter.invoke(builder, new Object[]{new String[]{(String) constantsClass.getDeclaredField(NativeAdView.decode(new byte[]{}, 79)).get(null)}});
            // A no-argument builder method produces the spec object passed to the generator below.
            Object spec = specBuilderClass.getMethod(NativeAdView.decode(new byte[]{}, 179)).invoke(builder);
            Class<?> keyPairGeneratorClass = Class.forName(NativeAdView.decode(new byte[]{}, 180));
            if (keyPairGeneratorClass != null) {
                // A static factory taking two strings returns the KeyPairGenerator; the spec is
                // then applied through a method that accepts an AlgorithmParameterSpec before the
                // pair is generated.
                Method factoryMethod = keyPairGeneratorClass.getMethod(StringDecoder.decode(new byte[]{}, 132), String.class, String.class);
                KeyPairGenerator keyPairGenerator = (KeyPairGenerator) factoryMethod.invoke(null, StringDecoder.decode(new byte[]{}, 37), StringDecoder.decode(new byte[]{}, 253));
                Method specMethod = keyPairGeneratorClass.getMethod(StringDecoder.decode(new byte[]{}, 101), AlgorithmParameterSpec.class);
                specMethod.invoke(keyPairGenerator, new Object[]{spec});
                keyPairGenerator.generateKeyPair();
            }
        }
    }
}
