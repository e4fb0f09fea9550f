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
        int mnum;
        for(mnum = 0; mnum < items.size(); mnum++) {
            Object item = items.elementAt(mnum);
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
        int mnum;
        for(mnum = items.size() - 1; mnum >= 0; mnum--) {
            if(((ChildEntry)(items.elementAt(mnum))).path.startsWith(prefix)) items.removeElementAt(mnum);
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
