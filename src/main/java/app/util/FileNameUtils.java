package app.util;

/**
 * 文件名：the last path segment of a url or path, with its leading "/" kept so it can be put
 * straight after a folder path, and without any "?query" or "#fragment".
 */
public class FileNameUtils {

    public static String getFileName(String url) {
        if (url == null) {
            return "";
        }
        String path = url;
        int cut = path.indexOf('?');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        cut = path.indexOf('#');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        int slash = path.lastIndexOf('/');
        return slash >= 0 ? path.substring(slash) : "/" + path;
    }
}
