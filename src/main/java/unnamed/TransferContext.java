package unnamed;

/**
 * What a transfer tells the tree.
 */
interface TransferContext {

    TreeNode findNode(String path);

    NodeView getNodeView(TreeNode node);

    void nodeLoaded(String path);

    void nodeFailed(String path);

    void nodeReset(TreeNode node);

    void post(StatusMessage message);
}
