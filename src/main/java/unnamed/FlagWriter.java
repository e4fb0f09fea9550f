package unnamed;

import java.util.Vector;

/**
 * A menu: each item is its text and command id, "text=id"; "-" is a separator.
 */
final class FlagWriter {

    Vector items = new Vector();
    int defaultId = -1;

    void add(String key, int id) {
        items.addElement(new StringBuffer().append(Messages.get(key)).append("=").append(id).toString());
    }

    void addSeparator() {
        items.addElement("-");
    }

    void setDefault(int id) {
        defaultId = id;
    }

    public String toString() {
        return new StringBuffer().append(items).append(" default ").append(defaultId).toString();
    }
}
