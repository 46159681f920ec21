/*
 * Stand-in for one of the app's hidden-string decoders (the code reads its strings through
 * {@code StringDecoder2.decode(new byte[]{}, n)} calls). It decodes nothing: it holds no table, reads no bytes and
 * returns a placeholder token, see {@link Token}.
 */
package hidden;

public final class StringDecoder2 {
    public static String decode(byte[] data, int index) {
        return Token.of("StringDecoder2", index);
    }

    public static String timer(byte[] data, int index) {
        return Token.of("StringDecoder2", index);
    }
}
