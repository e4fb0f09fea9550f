/*
 * Turns a status byte into its word; only 0, 1 and 2 index the table, and any other value throws.
 */
package unnamed;

final class ErrorMessages {

    private static final String[] WORDS = {"not loaded", "loaded", "pending"};

    static String forStatus(byte status) {
        return WORDS[status];
    }
}
