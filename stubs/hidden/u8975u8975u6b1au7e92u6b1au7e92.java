/*
 * Stand-in for one of the app's hidden-string decoders (the code reads its strings through
 * {@code u8975u8975u6b1au7e92u6b1au7e92.襵襵欚纒欚纒(new byte[]{}, n)} calls). It decodes nothing: it holds no table, reads no bytes and
 * returns a placeholder token, see {@link Token}.
 */
package hidden;

public final class u8975u8975u6b1au7e92u6b1au7e92 {
    public static String 襵襵欚纒欚纒(byte[] data, int index) {
        return Token.of("u8975u8975u6b1au7e92u6b1au7e92", index);
    }
}
