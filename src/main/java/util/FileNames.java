package util;

public final class FileNames {
    private FileNames() {
    }

    /**
     * The last segment of a slash-separated path, e.g. "dir/a.jpg" gives "a.jpg".
     */
    public static String getName(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
