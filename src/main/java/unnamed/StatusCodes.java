package unnamed;

final class StatusCodes {

    // The state of a node whose entry its parent no longer holds.
    static final int MISSING = -1;
}
