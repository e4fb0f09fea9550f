package unnamed;

/**
 * Checks that a node's entry still stands in its parent, and tells the node the result.
 */
final class LinkChecker extends Thread {

    private TreeContext context;
    private RemoteTreeNode node;

    LinkChecker(TreeContext context, RemoteTreeNode node) {
        this.context = context;
        this.node = node;
    }

    void start(int priority) {
        node.markPending();
        setPriority(priority);
        start();
    }

    public void run() {
        node.applyFrom((RemoteTreeNode)(context.findNode(node.parentName)));
        if(StatusCodes.MISSING == node.state) {
            node.onError(context, node.getName(), 404, null);
        } else {
            node.onSuccess(context, node.getName());
        }
    }
}
