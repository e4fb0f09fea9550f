/*
 * Treats null and the zero-length string alike as empty.
 */
package unnamed;

final class StringUtil {

    static boolean isEmpty(String s) {
        return null == s || 0 == s.length();
    }
}
