/*
 * A tree node for a remote location that is classed once, at construction, as a root, a
 * slash-containing path, or a special name, and that tracks name, alias, status and per-name
 * entries. Transfer callbacks (onSuccess, onFailure, onError, onRenamed) update the node, notify
 * the TransferContext and refresh its view. A 409 failure restores the name kept in alias.
 * fillMenu and fillNodeMenu build the context menu from the same three flags plus the active,
 * online and selection state.
 */
package unnamed;

import java.util.Vector;

public final class RemoteTreeNode extends TreeNode {
    
    private boolean hasSlash;
    private boolean isSpecial;
    /**
     * The constructor returns as soon as one of isRoot, hasSlash or isSpecial is found, so at most
     * one of them is set.
     */
    private boolean isRoot;
    private boolean pinned;
    private String title;
    private String name;
    /**
     * Holds the last name set while the node was inactive, so a 409 failure can restore it after a
     * rename made while active.
     */
    private String alias;
    
    public final void setPinned(boolean v) {
        pinned = v;
    }
    
    public final boolean isPinned() {
        return pinned;
    }
    
    public final void setTitle(String t) {
        title = t;
    }
    
    public final String getTitle() {
        return title;
    }
    
    public RemoteTreeNode(String name, String parentName) {
        super(name, parentName);
        isRoot = PathUtil.isRootPath(name);
        if(isRoot) {
            return;
        }
        // A name containing '/' is labelled "baseName@host" and is never tested as special.
        hasSlash = -1 != name.indexOf('/');
        if(hasSlash) {
            setLabel(new StringBuffer().append(PathUtil.baseName(name, "")).append(
                    "@").append(PathUtil.getHost(name)).toString());
            return;
        }
        isSpecial = PathUtil.isSpecialPath(name);
        if(isSpecial) {
            // Special nodes keep their own name, starting at "_", which getName returns instead of
            // the superclass name.
            setName("_");
            if (name.equals(parentName)) {
                setLabel(PathUtil.getHost(name));
            }
        }
    }
    
    // No-op for remote nodes.
    public final void setAttribute(String key, String value) {}

    public final boolean isPathLike() {
        if(true == hasSlash || true == isRoot) return true;
        return false;
    }
    
    public final boolean isSpecial() {
        return isSpecial;
    }
    
    public final boolean isEditable() {
        // Only a special node can be non-editable, and only when the superclass also refuses;
        // every other node is editable.
        if(true == isSpecial && false == super.isEditable()) return false;
        return true;
    }
    
    public final void setName(String s) {
        // Empty names are ignored, so neither name nor alias changes.
        if(StringUtil.isEmpty(s)) return;
        name = s;
        if(true != isActive()) {
            alias = name;
        }
    }
    
    public final String getName() {
        // Non-special nodes answer from the superclass, so the name field set here only shows
        // through for special nodes.
        if(isSpecial) return name;
        return super.getName();
    }
    
    final void markPending() {
        // Status 2 marks the node as pending; onSuccess later sets status 1.
        setStatus((byte) 2, "");
    }
    
    final void onRenamed(TransferContext transfer, String oldName, String newName) {
        RemoteTreeNode p = this;
        // Walk up through the special ancestors, renaming matching ones.
        while(p.isSpecial) {
            if(p.name.equals(oldName)) {
                p.setName(newName);
                // Set explicitly because setName only updates alias while the node is inactive.
                p.alias = newName;
            }
            RemoteTreeNode parent = (RemoteTreeNode)(transfer.findNode(
                    PathUtil.normalize(new StringBuffer().append(p.path).append(
                    "/").append(oldName).toString())));
            // If the next node cannot be found, the walk stops and no path-like node is
            // relabelled.
            if(null == parent) return;
            p = parent;
        }
        if(p.hasSlash) {
            // Only the last path segment is replaced, for example parent "/a/old" becomes
            // "/a/new", and the label becomes "new@host".
            p.path = new StringBuffer().append(PathUtil.getParent(
                    p.path)).append("/").append(newName).toString();
            p.setLabel(new StringBuffer().append(newName).append(
                    "@").append(PathUtil.getHost(p.path)).toString());
            p.invalidate();
        }
    }
    
    final void onSuccess(TransferContext transferState, String name) {
        if(isShown()) {
            // Usability can change with the entry status, so a shown node's view is refreshed
            // first.
            transferState.getNodeView(this).setUsable(isUsable());
        }
        EntryState state;
        if(null != (state = findEntry(name))) {
            report((TreeContext)transferState, new StringBuffer().append(name).append(": ").append(
                    ErrorMessages.forStatus(state.status)).toString());
        }
        // Only a callback for this node's own name marks it loaded (status 1) and tells the
        // context the path finished.
        if(this.name.equals(name)) {
            setStatus((byte) 1, caption);
            transferState.nodeLoaded(path);
        }
    }
    
    final void onFailure(TransferContext transferState, String name, int code, String msg) {
        // A 409 calls onError with code 0 and no message, so none of the 301, 307 or 404 texts is
        // produced there.
        if(409 == code) {
            if(1 != status) {
                onError(transferState, name, 0, null);
            }
            if(!StringUtil.isEmpty(msg)) {
                transferState.post(
                        new StatusMessage(transferState, 8, path, msg));
            }
            // Revert to the previous name.
            if(alias != this.name) {
                this.name = alias;
            }
        } else {
            // Any other code always posts msg, even when empty, before resetting through onError.
            transferState.post(new StatusMessage(transferState, 8, path, msg));
            onError(transferState, name, 0, null);
        }
    }

    final void onError(TransferContext transferState, String name, int code, String msg) {
        String err;
        int i;
        // Uses getName so that special nodes compare against their own name field.
        if(getName().equals(name)) {
            if(true == isActive()) {
                transferState.nodeFailed(path);
            }
            err = null;
            // Codes 301, 307 and 404 select a message key. With msg "x", the posted text is the
            // looked-up message, then " (x).". Other codes post nothing here.
            if(301 == code) {
                err = "84";
            } else if(307 == code) {
                err = "94";
            } else if(404 == code) {
                err = "p0";
            }
            if(null != err) {
                err = Messages.get(err);
                if(!StringUtil.isEmpty(msg)) {
                    err = new StringBuffer().append(err).append(" (").append(
                            msg).append(")").toString();
                }
                err = new StringBuffer().append(err).append('.').toString();
                transferState.post(new StatusMessage(transferState, 8, path, err));
            }
            // Every entry is reset to status 0 when this node itself failed.
            for(i = 0; i < entries.size(); i++) {
                ((EntryState)(entries.elementAt(i))).status = 0;
            }
            // Invalidate every item below this node.
            String prefix = new StringBuffer().append(path).append('/').toString();
            // Walks backwards over the context items and invalidates those whose path starts with
            // this path plus '/', so a sibling such as "/ab" is not matched by "/a".
            for(i = ((TreeContext)transferState).items.size() - 1; i >= 0; i--) {
                ChildEntry entry = (ChildEntry)(
                    ((TreeContext)transferState).items.elementAt(i));
                if(entry.path.startsWith(prefix)) {
                    entry.invalidate();
                }
            }
            invalidate();
            transferState.nodeReset(this);
        } else {
            err = null;
            // For another name, only 301 and 307 are reported, through Reporter, with the name in
            // front of the message.
            if(301 == code) {
                err = "04";
            } else if(307 == code) {
                err = "14";
            }
            if(null != err) {
                err = Messages.get(err);
                Reporter.report(transferState, path, new StringBuffer().append(
                        name).append(" ").append(err).toString(), msg);
            }
        }
        if(isShown()) {
            transferState.getNodeView(
                    this).setUsable(isUsable());
        }
        // The status 0 text is reported for the name in both branches.
        report((TreeContext)transferState, new StringBuffer().append(name).append(": ").append(
                                 ErrorMessages.forStatus(
                                         (byte) 0)).toString());
    }

    final String getEntryValue(String name) {
        EntryState entry = findEntry(name);
        if(null == entry) {
            return null;
        }
        return entry.value;
    }
    
    public final String getDescription() {
        if(isSpecial) return Messages.get("Y0");
        if(isRoot) return Messages.get("_1");
        return null;
    }
    
    public final void updateStatus(String msg) {
        // Only an active special node accepts a status update; all other calls are ignored.
        if(true != isSpecial || true != isActive()) return;
        setStatus((byte) 1, msg);
    }
    
    protected final void fillMenu(TreeContext transferState, FlagWriter writer) {
        // Offline, the menu stays empty.
        if(true != transferState.isOnline()) return;
        if(isRoot) {
            if(isActive()) {
                writer.add("j0", 1);
                writer.setDefault(1);
            } else {
                writer.add("P", 0);
                writer.add("t2", 3);
                writer.add("N3", 4);
                writer.setDefault(0);
            }
        }
        if(isSpecial) {
            if(isActive()) {
                writer.add("n1", 1040);
                writer.add("t1", 1037);
                writer.setDefault(1040);
            } else {
                writer.add("P", 6);
                writer.setDefault(6);
            }
            writer.add("42", 8);
        }
        // Active and usable special nodes, and all slash nodes, get the common items.
        if(true == isActive() && true == isSpecial && true == isUsable() ||
                true == hasSlash) {
            addCommonItems(writer);
        }
        if(true == hasSlash ||
                true == isRoot) writer.add("61", 1012);
        // Slash nodes get the node-specific items; every other node gets item 1038 instead.
        if(true == hasSlash) {
           fillNodeMenu(transferState, writer); 
        } else {
            writer.add("A1", 1038);
        }
        // Active nodes, except the root, get item 1016.
        if(true == isActive() && !isRoot) writer.add("T3", 1016);
    }

    protected final void fillNodeMenu(TreeContext transferState, FlagWriter writer) {
        if(true == transferState.isOnline()) {
            if(true == isSpecial && true == isPrimary()) {
                writer.add("c", 9);
            }
            if(true == isRoot) {
                // Item 1015 is offered only when more than one connection exists and this node is
                // not primary.
                if(1 < transferState.connections.size() && true != isPrimary()) {
                    writer.add("N1", 1015);
                }
                if(true != isConfirmed()) {
                    writer.add("C2", 1004);
                }
                writer.add("c", 5);
                writer.add("w2", 11);
            }
        }
        // Selection items are added even when offline; the separator follows item 1009, which only
        // non-slash nodes get.
        if(transferState.isSelected(this)) {
            if(true != hasSlash) {
                writer.add("y2", 1009);
                writer.addSeparator();
            }
            writer.add("v2", 1007);
        }
    }
    
    public final String getDisplayName(String name) {
        EntryState state;
        if(null != (state = findEntry(name))) {
            return state.displayName;
        }
        return name;
    }

    final boolean isUsable() {
        if(true == isActive()) {
            if(true == isSpecial) {
                EntryState state = findEntry(getName());
                // An active special node is usable only when its own entry exists with non-zero
                // flags.
                if(null != state && state.flags != 0) {
                    return true;
                }
                return false;
            }
            return true;
        }
        // An inactive node is usable unless its name contains a slash.
        if(true != hasSlash) return true;
        return false;
    }

    public final void reload(TreeContext transferState) {
        // An inactive, non-slash node that is not shown skips the superclass reload; if it is
        // special and the context is online, a LinkChecker is started with 6 instead.
        if(true != isActive() && true != hasSlash && !isShown()) {
            if(true == isSpecial && transferState.isOnline()) {
                new LinkChecker(transferState, this).start(6);
            }
            return;
        }
        super.reload(transferState);
    }

    public final boolean isLeaf() {
        // Always reported as non-leaf, so every remote node can be expanded.
        return false;
    }

    public final void applyFrom(RemoteTreeNode parent) {
        // The entry is looked up in the parent under the last segment of this node's path.
        String base = PathUtil.baseName(path, "");
        EntryState state;
        if(null == parent) {
            state = null;
        } else {
            state = parent.findEntry(base);
        }
        // With no parent or no matching entry, the node is invalidated and its state set to
        // MISSING.
        if(null == state) {
            invalidate();
            super.state = StatusCodes.MISSING;
            return;
        }
        if(entries.isEmpty()) {
            // The parent's entry object is placed at index 0, replacing any existing first entry,
            // and its status, message and state are copied onto this node.
            entries.addElement(state);
        } else {
            entries.setElementAt(state, 0);
        }
        setStatus(state.status, state.message);
        super.state = state.state;
    }
}
