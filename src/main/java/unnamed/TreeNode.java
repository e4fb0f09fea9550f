package unnamed;

import java.util.Vector;

abstract class TreeNode extends ChildEntry {

    String name;
    String parentName;
    String label;
    String caption;
    int state;
    // Slot 0 is the node's own entry.
    Vector entries = new Vector();
    // The view that shows the node, attached by whoever shows the tree.
    NodeView view;
    boolean primary;
    boolean confirmed;

    TreeNode(String name, String parentName) {
        path = name;
        this.name = name;
        this.parentName = parentName;
        label = name;
        setName(name);
    }

    abstract void setName(String s);

    String getName() {
        return name;
    }

    final void setLabel(String s) {
        label = s;
    }

    final void setStatus(byte b, String s) {
        status = b;
        caption = s;
    }

    final boolean isActive() {
        return 1 == status;
    }

    final EntryState findEntry(String name) {
        int i;
        for(i = 0; i < entries.size(); i++) {
            EntryState entry = (EntryState)(entries.elementAt(i));
            if(entry.name.equals(name)) return entry;
        }
        return null;
    }

    boolean isEditable() {
        return StatusCodes.MISSING != state;
    }

    final boolean isShown() {
        return null != view;
    }

    final boolean isPrimary() {
        return primary;
    }

    final boolean isConfirmed() {
        return confirmed;
    }

    final void report(TreeContext context, String text) {
        Reporter.report(context, path, text, null);
    }

    // No key or id for the shared items stands in this code, so only their separator is written.
    final void addCommonItems(FlagWriter writer) {
        writer.addSeparator();
    }

    void reload(TreeContext context) {
        invalidate();
        context.nodeReset(this);
    }
}
