/*
 * Creates each missing directory above a file path, taking the text before its last separator.
 */
package app.common;

import java.io.File;

public class FileUtils {
    public static void createParentDirs(String pathUrl) {
        String path = PathUtils.getParentPath(pathUrl);
        File dir = new File(path);
        dir.mkdirs();
    }
}
