/*
 * The placeholder that every hidden-string stand-in returns in place of a hidden string: '#' and six hex
 * digits, four from the stand-in's simple name and two from the index, so that each (class, index) pair
 * gives its own token and a screen that parses a hidden value as a colour still opens.
 */
package hidden;

final class Token {
    private Token() {
    }

    static String of(String className, int index) {
        return String.format("#%04x%02x", className.hashCode() & 0xffff, index & 0xff);
    }
}
