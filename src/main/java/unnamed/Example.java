/*
 * Builds an online tree of four remote nodes and prints the menus of three of them. It then drives
 * the docs node through a success and a 404 error, printing its status and the loads table each
 * time. Next it reloads the home node and renames it to y before reporting a 409 failure. Last it
 * prints every status message the tree collected, in posting order.
 */
package unnamed;

/**
 * A small tree of remote files: its labels and menus, and what a success, an error, a reload and
 * a failure do to it.
 */
public final class Example {

    public static void main(String[] args) throws InterruptedException {
        TreeContext tree = new TreeContext();
        tree.online = true;
        RemoteTreeNode root = new RemoteTreeNode("h:/", "h:/");
        RemoteTreeNode home = new RemoteTreeNode("h:~", "h:~");
        RemoteTreeNode docs = new RemoteTreeNode("h:x/docs", "h:x");
        // Home and docs each get one entry in slot 0, the slot TreeNode keeps for a node's own
        // entry.
        home.entries.addElement(new EntryState("~"));
        docs.entries.addElement(new EntryState("a"));
        tree.items.addElement(root);
        tree.items.addElement(home);
        tree.items.addElement(docs);
        tree.items.addElement(new RemoteTreeNode("h:x/docs/a", "h:x/docs"));
        RemoteTreeNode[] nodes = {root, home, docs};
        int i;
        for(i = 0; i < nodes.length; i++) {
            FlagWriter menu = new FlagWriter();
            nodes[i].fillMenu(tree, menu);
            System.out.println(new StringBuffer().append(nodes[i].label).append(" (").append(
                    nodes[i].getName()).append(") menu: ").append(menu));
        }
        docs.onSuccess(tree, docs.getName());
        System.out.println(new StringBuffer().append("success: status ").append(docs.status).append(
                ", loads ").append(tree.loads));
        docs.onError(tree, docs.getName(), 404, "gone");
        System.out.println(new StringBuffer().append("404: status ").append(docs.status).append(
                ", loads ").append(tree.loads).append(", items ").append(tree.items.size()));
        home.reload(tree);
        // Waits at most 500 polls of 10 ms, about five seconds, for the home path to appear in
        // loads, and goes on either way.
        for(i = 0; i < 500 && null == tree.loads.get(home.path); i++) {
            Thread.sleep(10);
        }
        System.out.println(new StringBuffer().append("reload of ").append(home.label).append(
                ": status ").append(home.status));
        // The failure arrives with the new name y and code 409; the printed name shows what that
        // does to the rename.
        home.setName("y");
        home.onFailure(tree, "y", 409, "taken");
        System.out.println(new StringBuffer().append("409 after rename to y: name ").append(home.getName()));
        for(i = 0; i < tree.messages.size(); i++) {
            StatusMessage m = (StatusMessage)(tree.messages.elementAt(i));
            System.out.println(new StringBuffer().append("message ").append(m.path).append(": ").append(m.text));
        }
    }
}
