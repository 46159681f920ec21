/*
 * Stand-in for one of the app's hidden-string decoders (the code reads its strings through
 * {@code u6b1au8975u77d8u8975u6b1a_2.襵襵欚纒欚纒(new byte[]{}, n)} calls). It decodes nothing: it holds no table, reads no bytes and
 * returns a placeholder token, see {@link Token}.
 */
package hidden;

public final class u6b1au8975u77d8u8975u6b1a_2 {
    public static String 襵襵欚纒欚纒(byte[] data, int index) {
        return Token.of("u6b1au8975u77d8u8975u6b1a_2", index);
    }
}
