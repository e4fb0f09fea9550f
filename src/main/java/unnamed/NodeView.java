/*
 * Holds one usable flag for the view that shows a node.
 */
package unnamed;

final class NodeView {

    boolean usable;

    void setUsable(boolean v) {
        usable = v;
    }
}
