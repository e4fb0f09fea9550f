/*
 * Holds one named entry's state; its display name starts equal to its name.
 */
package unnamed;

final class EntryState {

    String name;
    String displayName;
    String value;
    String message;
    byte status;
    int state;
    int flags;

    EntryState(String name) {
        this.name = name;
        displayName = name;
    }
}
