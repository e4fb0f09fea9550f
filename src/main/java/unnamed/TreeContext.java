/*
 * Keeps the tree's items, connections, posted messages and per-path load outcomes, and answers
 * TransferContext calls against them. findNode returns the first TreeNode whose path matches
 * exactly. nodeLoaded and nodeFailed overwrite the path's entry, so the latest outcome wins.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

/**
 * The tree that the program hands to its nodes and transfers.
 */
class TreeContext implements TransferContext {

    Vector items = new Vector();
    Vector connections = new Vector();
    Vector messages = new Vector();
    // Path to "loaded" or "failed".
    Hashtable loads = new Hashtable();
    boolean online;
    TreeNode selected;

    public TreeNode findNode(String path) {
        int i;
        for(i = 0; i < items.size(); i++) {
            Object item = items.elementAt(i);
            if(item instanceof TreeNode && ((TreeNode) item).path.equals(path)) return (TreeNode) item;
        }
        return null;
    }

    public NodeView getNodeView(TreeNode node) {
        return node.view;
    }

    public void nodeLoaded(String path) {
        loads.put(path, "loaded");
    }

    public void nodeFailed(String path) {
        loads.put(path, "failed");
    }

    // Drops every item below the node.
    public void nodeReset(TreeNode node) {
        String prefix = new StringBuffer().append(node.path).append('/').toString();
        int i;
        // Walks backwards so that each removal leaves the indexes still to check unshifted. Every
        // item must be a ChildEntry or the cast throws. The trailing slash in the prefix keeps the
        // node itself and a sibling such as h:a/bc when h:a/b is reset.
        for(i = items.size() - 1; i >= 0; i--) {
            if(((ChildEntry)(items.elementAt(i))).path.startsWith(prefix)) items.removeElementAt(i);
        }
    }

    public void post(StatusMessage message) {
        messages.addElement(message);
    }

    boolean isOnline() {
        return online;
    }

    boolean isSelected(TreeNode node) {
        return node == selected;
    }
}
