/*
 * Makes sure a file exists at a path, creating missing parent directories first. A bare file name
 * has no parent, so no directory is made.
 */
package obtalio;

import java.io.File;
import java.io.IOException;

public class CacheFiles {
    /** 创建文件（连同上级目录），已存在则保留 */
    public static File createFile(String path) throws IOException {
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null) dir.mkdirs();
        file.createNewFile();
        return file;
    }
}
