package unnamed;

/**
 * Stand-in: the table of texts behind the keys is not part of this code, so each key is returned
 * as its own text.
 */
final class Messages {

    static String get(String key) {
        return key;
    }
}
