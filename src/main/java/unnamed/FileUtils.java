package unnamed;

import java.io.File;

/**
 * Deletes a file; a null or missing file gives false.
 */
public class FileUtils {

    public static boolean delete(File file) {
        return file != null && file.exists() && file.delete();
    }
}
