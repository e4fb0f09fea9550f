/*
 * An event that carries a kind, a path and a text, with the posting context as its source.
 */
package unnamed;

import java.util.EventObject;

final class StatusMessage extends EventObject {

    int kind;
    String path;
    String text;

    StatusMessage(TransferContext source, int kind, String path, String text) {
        super(source);
        this.kind = kind;
        this.path = path;
        this.text = text;
    }
}
