/*
 * Stand-in for one of the app's hidden-string decoders (the code reads its strings through
 * {@code NativeAdView.decode(new byte[]{}, n)} calls). It decodes nothing: it holds no table, reads no bytes and
 * returns a placeholder token, see {@link Token}.
 */
package hidden;

public final class NativeAdView {
    public static String decode(byte[] data, int index) {
        return Token.of("NativeAdView", index);
    }

    public static String decodeString(byte[] data, int index) {
        return Token.of("NativeAdView", index);
    }

    public static String timer(byte[] data, int index) {
        return Token.of("NativeAdView", index);
    }

    public static String decodeText(byte[] data, int index) {
        return Token.of("NativeAdView", index);
    }
}
