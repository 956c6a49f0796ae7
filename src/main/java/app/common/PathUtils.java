/*
 * Gives a path's parent by cutting at the last separator, so "a/b/c.txt" gives "a/b".
 */
package app.common;

import java.io.File;

public class PathUtils {
    public static String getParentPath(String pathUrl) {
        if (pathUrl == null) {
            return null;
        }
        int last = pathUrl.lastIndexOf(File.separator);
        if (last == -1) return "";
        else return pathUrl.substring(0, last);
    }
}
