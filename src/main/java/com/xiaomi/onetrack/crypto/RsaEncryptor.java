/*
 * Encrypts bytes with an RSA public key, either an embedded key held as Base64 text or
 * X.509-encoded key bytes supplied by the caller. Each entry point parses the key into an
 * RSAPublicKey, initialises a Cipher for encryption, and runs doFinal once. Any failure is logged
 * and turned into a null result, so callers must check for null rather than catch exceptions.
 */
package com.xiaomi.onetrack.crypto;

import android.os.Build;

import com.xiaomi.onetrack.util.Logger2;

import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

import hidden.StringDecoder;
import hidden.NativeAdView;

public class RsaEncryptor {
    private static final String legacyProvider = null;
    private static final String encryptionProvider = null;
    private static final String keyFactoryName = null;
    private static final String cipherTransformation = null;
    public static final String publicKeyAlgorithm = null;

    /**
     * Despite the throws clause, every exception is caught here, so failure shows only as a null
     * return.
     */
    public static byte[] rsaEncryptWithDefaultKey(byte[] plainData) throws Exception {
        byte[] encryptedData = null;
        try {
            RSAPublicKey publicKey = decodePublicKey(NativeAdView.decode(new byte[]{}, 129));
            // Asks for an explicitly named provider; if that provider is missing, getInstance
            // throws and the result is null.
            Cipher mCipher = Cipher.getInstance(StringDecoder.decode(new byte[]{}, 116),
                    StringDecoder.decode(new byte[]{}, 224));
            mCipher.init(Cipher.ENCRYPT_MODE, publicKey);
            encryptedData = mCipher.doFinal(plainData);
        } catch (Exception e) {
            Logger2.error(Logger2.makeTag(StringDecoder.decode(new byte[]{}, 189)),
                    NativeAdView.decode(new byte[]{}, 252), e);
        }
        return encryptedData;
    }

    private static RSAPublicKey decodePublicKey(String publicKey) throws Exception {
        KeyFactory keyFactory;
        // From Android P (API 28) on, the key factory is requested by algorithm alone; older
        // releases name a provider explicitly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            keyFactory = KeyFactory.getInstance(NativeAdView.decode(new byte[]{}, 217));
        } else {
            keyFactory = KeyFactory.getInstance(StringDecoder.decode(new byte[]{}, 209), NativeAdView.decode(new byte[]{}, 234));
        }
        // The key text is Base64-decoded into X.509 SubjectPublicKeyInfo bytes before the factory
        // parses it.
        X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(
                Base64Codec.decode(publicKey));
        return (RSAPublicKey) keyFactory.generatePublic(x509KeySpec);
    }

    /**
     * Uses the platform's default provider for the transformation. A plaintext longer than the key
     * and padding allow makes doFinal throw, and this returns null.
     */
    public static byte[] rsaEncrypt(byte[] _publicKey, byte[] plainData) {
        byte[] encryptedData = null;
        try {
            RSAPublicKey publicKey = parsePublicKey(_publicKey);
            Cipher mCipher = Cipher.getInstance(NativeAdView.decode(new byte[]{}, 147));
            mCipher.init(Cipher.ENCRYPT_MODE, publicKey);
            encryptedData = mCipher.doFinal(plainData);
        } catch (Exception e) {
            Logger2.error(NativeAdView.decode(new byte[]{}, 14), NativeAdView.decode(new byte[]{}, 170), e);
        }
        return encryptedData;
    }

    private static RSAPublicKey parsePublicKey(byte[] publicKey) throws Exception {
        KeyFactory keyFactory = KeyFactory.getInstance(StringDecoder.decode(new byte[]{}, 154));
        X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(
                publicKey);
        // The cast fails for a non-RSA key; callers catch that and return null.
        return (RSAPublicKey) keyFactory.generatePublic(x509KeySpec);
    }
}
