package unnamed;

class ChildEntry {

    String path;
    // 0 not loaded, 1 loaded, 2 pending.
    byte status;

    final void invalidate() {
        status = 0;
    }
}
