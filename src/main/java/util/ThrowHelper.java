/*
 * String joining helpers plus fail, which always throws IllegalStateException, so code after a
 * call to it never runs.
 */
package util;

public final class ThrowHelper {

    public static String concat(String first, String second) {
        return first + second;
    }

    public static String append(String text, int value) {
        return text + value;
    }

    public static void fail(Object unexpected) {
        throw new IllegalStateException("Unexpected " + unexpected);
    }
}
