/*
 * Splits host:path strings into host, local part, base name and parent, and tests whether a path
 * is a root or a special path.
 */
package unnamed;

/**
 * Paths have the form host:path. Roots are "h:" and "h:/"; a path starting with '~' after the
 * first ':' is special.
 */
final class PathUtil {

    private static String local(String p) {
        // With no colon, indexOf gives -1, so the whole string counts as the local part.
        return p.substring(p.indexOf(':') + 1);
    }

    static boolean isRootPath(String p) {
        String s = local(p);
        return 0 == s.length() || "/".equals(s);
    }

    static boolean isSpecialPath(String p) {
        return local(p).startsWith("~");
    }

    static String getHost(String p) {
        int i = p.indexOf(':');
        if(-1 == i) return "";
        return p.substring(0, i);
    }

    static String baseName(String p, String suffix) {
        int i = p.lastIndexOf('/');
        // Without a slash the name starts after the colon; for example, h:a gives a.
        if(-1 == i) i = p.indexOf(':');
        String s = p.substring(i + 1);
        if(s.endsWith(suffix)) s = s.substring(0, s.length() - suffix.length());
        return s;
    }

    static String getParent(String p) {
        return p.substring(0, p.lastIndexOf('/'));
    }

    static String normalize(String p) {
        p = p.replaceAll("/+", "/");
        if(p.endsWith("/") && !isRootPath(p)) p = p.substring(0, p.length() - 1);
        return p;
    }
}
