/*
 * Checks RemoteTreeNode by building nodes and a TreeContext by hand, then asserting on labels,
 * menus, statuses, the loads table and the texts of posted messages. The menu helper fills a fresh
 * FlagWriter from either the node menu or the plain menu and compares its string form. The texts
 * helper gathers message texts in posting order, so each list assertion also checks the order of
 * the reports. Two tests poll with short sleeps because reload results may arrive after the call
 * returns.
 */
package unnamed;

import static org.junit.Assert.*;

import java.util.Vector;
import org.junit.Test;

public class RemoteTreeNodeTest {

    /**
     * The string form is the item list followed by the default id; a menu with nothing added
     * prints [] default -1, because FlagWriter starts with default -1.
     */
    private static String menu(RemoteTreeNode node, TreeContext tree, boolean nodeMenu) {
        FlagWriter writer = new FlagWriter();
        if(nodeMenu) node.fillNodeMenu(tree, writer); else node.fillMenu(tree, writer);
        return writer.toString();
    }

    private static Vector texts(TreeContext tree) {
        Vector texts = new Vector();
        for(int i = 0; i < tree.messages.size(); i++) texts.addElement(((StatusMessage)(tree.messages.elementAt(i))).text);
        return texts;
    }

    /**
     * Root, nested and home paths each get a different label and description, and home's name
     * becomes _ rather than its path.
     */
    @Test
    public void labelsNodesByTheirPath() {
        RemoteTreeNode root = new RemoteTreeNode("h:/", "h:/");
        RemoteTreeNode docs = new RemoteTreeNode("h:a/b", "h:a");
        RemoteTreeNode home = new RemoteTreeNode("h:~", "h:~");
        assertEquals("h:/", root.label);
        assertTrue(root.isPathLike());
        assertEquals("_1", root.getDescription());
        assertEquals("b@h", docs.label);
        assertTrue(docs.isPathLike());
        assertNull(docs.getDescription());
        assertEquals("h", home.label);
        assertEquals("_", home.getName());
        assertTrue(home.isSpecial());
        assertFalse(home.isPathLike());
        assertEquals("Y0", home.getDescription());
        // A tilde path whose parent is the root keeps its whole path as its label, unlike h:~,
        // which is labelled by its host alone.
        assertEquals("h:~bob", new RemoteTreeNode("h:~bob", "h:/").label);
    }

    /**
     * The same root gives an empty menu offline and a filled one online, so being online gates
     * every item here.
     */
    @Test
    public void buildsMenusByKindStateSelectionAndOnline() {
        TreeContext tree = new TreeContext();
        RemoteTreeNode root = new RemoteTreeNode("h:/", "h:/");
        RemoteTreeNode home = new RemoteTreeNode("h:~", "h:~");
        RemoteTreeNode docs = new RemoteTreeNode("h:a/b", "h:a");
        assertEquals("[] default -1", menu(root, tree, false));
        tree.online = true;
        assertEquals("[P=0, t2=3, N3=4, 61=1012, A1=1038] default 0", menu(root, tree, false));
        // Moving the root to status 1 changes both its items and its default id.
        root.status = 1;
        assertEquals("[j0=1, 61=1012, A1=1038] default 1", menu(root, tree, false));
        home.status = 1;
        // Own entry flags of 1 in slot 0, with status 1, give home a menu that uses separators and
        // defaults to id 1040.
        EntryState own = new EntryState("_");
        own.flags = 1;
        home.entries.addElement(own);
        assertEquals("[n1=1040, t1=1037, 42=8, -, A1=1038, T3=1016] default 1040", menu(home, tree, false));
        // Selecting docs changes the menu that docs itself builds, and the default falls back to
        // -1.
        tree.selected = docs;
        assertEquals("[-, 61=1012, v2=1007] default -1", menu(docs, tree, false));
        tree.selected = root;
        // With the root selected, two connections are present when its node menu is built.
        tree.connections.addElement("c1");
        tree.connections.addElement("c2");
        assertEquals("[N1=1015, C2=1004, c=5, w2=11, y2=1009, -, v2=1007] default -1", menu(root, tree, true));
    }

    @Test
    public void successUpdatesViewReportsEntryAndLoadsNode() {
        TreeContext tree = new TreeContext();
        RemoteTreeNode home = new RemoteTreeNode("h:~", "h:~");
        home.view = new NodeView();
        EntryState own = new EntryState("_");
        own.status = 1;
        home.entries.addElement(own);
        // Success is given the own entry's name _, so the message reads _: loaded; the view turns
        // usable and loads records the node's path h:~.
        home.onSuccess(tree, "_");
        assertTrue(home.view.usable);
        assertEquals("[_: loaded]", texts(tree).toString());
        assertEquals(1, home.status);
        assertEquals("loaded", tree.loads.get("h:~"));
    }

    @Test
    public void failureOf409RestoresNameOtherCodesPostAndReset() {
        TreeContext tree = new TreeContext();
        RemoteTreeNode home = new RemoteTreeNode("h:~", "h:~");
        home.status = 1;
        home.setName("y");
        // A 409 after renaming to y puts the name back to _ and keeps status 1; the 500 that
        // follows sets status 0, records failed and adds a not loaded report.
        home.onFailure(tree, "y", 409, "taken");
        assertEquals("_", home.getName());
        assertEquals(1, home.status);
        home.onFailure(tree, "_", 500, "boom");
        assertEquals(0, home.status);
        assertEquals("failed", tree.loads.get("h:~"));
        assertEquals("[taken, boom, _: not loaded]", texts(tree).toString());
    }

    @Test
    public void errorOnNodeResetsWhatIsBelowItAndOnEntryReports() {
        TreeContext tree = new TreeContext();
        RemoteTreeNode node = new RemoteTreeNode("h:a/b", "h:a");
        RemoteTreeNode below = new RemoteTreeNode("h:a/b/c", "h:a/b");
        RemoteTreeNode beside = new RemoteTreeNode("h:a/bc", "h:a");
        EntryState entry = new EntryState("c");
        entry.status = 1;
        node.entries.addElement(entry);
        node.status = 1;
        below.status = 1;
        beside.status = 1;
        tree.items.addElement(node);
        tree.items.addElement(below);
        tree.items.addElement(beside);
        // An error on the node's own path sets its entry, the node and the node below to 0 and
        // removes h:a/b/c from items. h:a/bc survives, because nodeReset matches on the path plus
        // a slash.
        node.onError(tree, "h:a/b", 404, "gone");
        assertEquals(0, entry.status);
        assertEquals(0, node.status);
        assertEquals(0, below.status);
        assertEquals(1, beside.status);
        assertEquals(2, tree.items.size());
        assertSame(beside, tree.items.elementAt(1));
        // An error naming the entry c rather than the node's path reports under c, with the detail
        // in parentheses.
        node.onError(tree, "c", 301, "moved");
        assertEquals("[p0 (gone)., h:a/b: not loaded, c 04 (moved), c: not loaded]", texts(tree).toString());
    }

    @Test
    public void renameWalksSpecialAncestorsToPathNode() {
        TreeContext tree = new TreeContext();
        RemoteTreeNode home = new RemoteTreeNode("h:~", "h:~");
        RemoteTreeNode docs = new RemoteTreeNode("h:~/_", "h:~");
        docs.status = 1;
        tree.items.addElement(docs);
        // Neither an empty nor a null name changes the name from _, as the next assertion shows.
        home.setName("");
        home.setName(null);
        assertEquals("_", home.getName());
        // Renaming _ to x moves the special child h:~/_ to h:~/x, relabels it x@h and sets its
        // status to 0.
        home.onRenamed(tree, "_", "x");
        assertEquals("x", home.getName());
        assertEquals("h:~/x", docs.path);
        assertEquals("x@h", docs.label);
        assertEquals(0, docs.status);
    }

    @Test
    public void reloadChecksInactiveSpecialOnlineElseReloadsFully() throws InterruptedException {
        TreeContext tree = new TreeContext();
        RemoteTreeNode home = new RemoteTreeNode("h:~", "h:~");
        RemoteTreeNode bob = new RemoteTreeNode("h:~bob", "h:/");
        tree.items.addElement(home);
        home.entries.addElement(new EntryState("~"));
        // Offline, reload of home leaves status 0. Online, home ends loaded, while bob, which has
        // no entry in any node, goes MISSING.
        home.reload(tree);
        assertEquals(0, home.status);
        tree.online = true;
        home.reload(tree);
        bob.reload(tree);
        // Waits up to about five seconds for both home's load and at least two messages before
        // asserting.
        for(int i = 0; i < 500 && (null == tree.loads.get("h:~") || tree.messages.size() < 2); i++) Thread.sleep(10);
        assertEquals(1, home.status);
        assertEquals(StatusCodes.MISSING, bob.state);
        assertEquals(0, bob.status);
        assertEquals("[p0., _: not loaded]", texts(tree).toString());
        RemoteTreeNode docs = new RemoteTreeNode("h:a/b", "h:a");
        docs.status = 1;
        // A plain path node reloads fully: its status drops to 0 and nodeReset removes its child
        // from items.
        tree.items.addElement(new RemoteTreeNode("h:a/b/c", "h:a/b"));
        docs.reload(tree);
        assertEquals(0, docs.status);
        assertEquals(1, tree.items.size());
    }

    @Test
    public void takesOwnEntryFromParentOrGoesMissing() {
        RemoteTreeNode root = new RemoteTreeNode("h:/", "h:/");
        RemoteTreeNode bob = new RemoteTreeNode("h:~bob", "h:/");
        EntryState entry = new EntryState("~bob");
        entry.status = 1;
        entry.state = 3;
        root.entries.addElement(entry);
        // applyFrom takes the very EntryState object found in the parent's entries, along with its
        // status and state.
        bob.applyFrom(root);
        assertSame(entry, bob.entries.elementAt(0));
        assertEquals(1, bob.status);
        assertEquals(3, bob.state);
        root.entries.removeAllElements();
        // With the parent's entries emptied, bob goes MISSING with status 0 and stops being
        // editable.
        bob.applyFrom(root);
        assertEquals(StatusCodes.MISSING, bob.state);
        assertEquals(0, bob.status);
        assertFalse(bob.isEditable());
        bob.state = 0;
        // A null parent also leaves the node MISSING.
        bob.applyFrom(null);
        assertEquals(StatusCodes.MISSING, bob.state);
    }

    @Test
    public void readsEntryValuesAndStatus() {
        RemoteTreeNode home = new RemoteTreeNode("h:~", "h:~");
        EntryState own = new EntryState("_");
        own.value = "v";
        own.displayName = "Home";
        home.entries.addElement(own);
        assertEquals("v", home.getEntryValue("_"));
        assertNull(home.getEntryValue("z"));
        assertEquals("Home", home.getDisplayName("_"));
        assertEquals("z", home.getDisplayName("z"));
        // updateStatus leaves status 0 unchanged, and markPending sets it to 2; the caption is
        // checked only after status becomes 1.
        home.updateStatus("up");
        assertEquals(0, home.status);
        home.markPending();
        assertEquals(2, home.status);
        home.status = 1;
        home.updateStatus("up");
        assertEquals("up", home.caption);
        assertFalse(home.isLeaf());
        RemoteTreeNode docs = new RemoteTreeNode("h:a/b", "h:a");
        // Docs stays editable although its state is MISSING, even though TreeNode's own rule would
        // return false here.
        docs.state = StatusCodes.MISSING;
        assertTrue(docs.isEditable());
    }

    @Test
    public void usableByActivityKindAndOwnEntryFlags() {
        // Inactive, home is usable and docs is not; active, the reverse holds until home's own
        // entry has flags 1.
        RemoteTreeNode home = new RemoteTreeNode("h:~", "h:~");
        RemoteTreeNode docs = new RemoteTreeNode("h:a/b", "h:a");
        assertTrue(home.isUsable());
        assertFalse(docs.isUsable());
        home.status = 1;
        docs.status = 1;
        assertTrue(docs.isUsable());
        assertFalse(home.isUsable());
        EntryState own = new EntryState("_");
        home.entries.addElement(own);
        assertFalse(home.isUsable());
        own.flags = 1;
        assertTrue(home.isUsable());
    }

    @Test
    public void pathRules() {
        // Both h: and h:/ count as roots, while h:/a does not.
        assertTrue(PathUtil.isRootPath("h:"));
        assertTrue(PathUtil.isRootPath("h:/"));
        assertFalse(PathUtil.isRootPath("h:/a"));
        assertTrue(PathUtil.isSpecialPath("h:~bob"));
        // h:/~bob is not special, because its local part starts with a slash rather than a tilde.
        assertFalse(PathUtil.isSpecialPath("h:/~bob"));
        assertEquals("", PathUtil.getHost("a/b"));
        assertEquals("c", PathUtil.baseName("h:a/b/c.txt", ".txt"));
        assertEquals("a", PathUtil.baseName("h:a", ""));
        assertEquals("h:a/b", PathUtil.normalize("h:a//b/"));
        assertEquals("h:/", PathUtil.normalize("h://"));
    }
}
