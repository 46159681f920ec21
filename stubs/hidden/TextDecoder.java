/*
 * Stand-in for one of the app's hidden-string decoders (the code reads its strings through
 * {@code TextDecoder.decode(new byte[]{}, n)} calls). It decodes nothing: it holds no table, reads no bytes and
 * returns a placeholder token, see {@link Token}.
 */
package hidden;

public final class TextDecoder {
    public static String decode(byte[] data, int index) {
        return Token.of("TextDecoder", index);
    }

    public static String decode(String data) {
        return Token.of("TextDecoder", data.hashCode());
    }
}
