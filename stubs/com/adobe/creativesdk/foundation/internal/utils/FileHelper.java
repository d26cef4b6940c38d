// Stand-in for the file helper of the foundation library under com.adobe.creativesdk.foundation.
package com.adobe.creativesdk.foundation.internal.utils;

import java.io.File;
import java.io.IOException;

public final class FileHelper {
    private FileHelper() {
    }

    /**
     * Creates the file, empty, with its missing parent folders; false when it already existed.
     */
    public static boolean createFile(String path) throws IOException {
        File parent = new File(path).getAbsoluteFile().getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            throw new IOException("Cannot create folder " + parent);
        }
        return new File(path).createNewFile();
    }
}
