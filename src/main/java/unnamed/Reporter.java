/*
 * Posts a kind-8 status message for a path and appends any non-empty detail in parentheses.
 */
package unnamed;

final class Reporter {

    static void report(TransferContext context, String path, String text, String detail) {
        if(!StringUtil.isEmpty(detail)) {
            text = new StringBuffer().append(text).append(" (").append(detail).append(")").toString();
        }
        context.post(new StatusMessage(context, 8, path, text));
    }
}
