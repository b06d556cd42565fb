/*
 * Rewrites URLs: changes a .jpg or .jpeg ending to .webp, swaps the size suffix before the
 * extension, and forces https before re-encoding through URI. toWebp, replaceSuffix and
 * normalizeUrl return "" for null input, while replaceSizeSuffix returns the input unchanged.
 */
package analytics;

import app.logging.ErrorLogger;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

public class UrlUtils {

    public static String toWebp(String url) {
        if (url != null) {
            StringBuilder builder = new StringBuilder(url);
            if (url.endsWith(".jpg")) {
                // The end index runs past the length, and StringBuilder.replace clamps it, so
                // everything from ".jpg" to the end is replaced. "a/b.jpg" becomes "a/b.webp". The
                // match is case-sensitive, so ".JPG" is left alone.
                builder.replace(url.lastIndexOf(".jpg"), url.lastIndexOf(".jpg") + url.length(), ".webp");
            } else if (url.endsWith(".jpeg")) {
                builder.replace(url.lastIndexOf(".jpeg"), url.lastIndexOf(".jpeg") + url.length(), ".webp");
            }
            return builder.toString();
        }
        return "";
    }

    public static String replaceSizeSuffix(String url, String newSuffix) {
        if (url != null && !url.isEmpty() && url.contains(".")) {
            // The extension is whatever follows the last ".". With suffix "_hd", "img_m.jpg"
            // becomes "img_hd.jpg", and "img.jpg", which has no known suffix, also becomes
            // "img_hd.jpg".
            String path = url.substring(0, url.lastIndexOf("."));
            String suffix = url.substring(url.lastIndexOf("."));
            // A URL that already ends with the new suffix is returned unchanged.
            if (path.endsWith(newSuffix)) {
                return url;
            } else if (path.endsWith("_l")) {
                return replaceSuffix(path, "_l", newSuffix) + suffix;
            } else if (path.endsWith("_m")) {
                return replaceSuffix(path, "_m", newSuffix) + suffix;
            } else if (path.endsWith("_pm")) {
                return replaceSuffix(path, "_pm", newSuffix) + suffix;
            } else if (path.endsWith("_ps")) {
                return replaceSuffix(path, "_ps", newSuffix) + suffix;
            } else if (path.endsWith("_hd")) {
                return replaceSuffix(path, "_hd", newSuffix) + suffix;
            } else if (path.endsWith("_pl")) {
                return replaceSuffix(path, "_pl", newSuffix) + suffix;
            } else if (path.endsWith("_s")) {
                return replaceSuffix(path, "_s", newSuffix) + suffix;
            } else {
                return path + newSuffix + suffix;
            }
        }
        return url;
    }

    public static String replaceSuffix(String url, String suffixOld, String suffixNew) {
        if (url != null) {
            StringBuilder builder = new StringBuilder(url);
            if (url.endsWith(suffixOld)) {
                // Uses the same clamped end index as toWebp, so the trailing suffixOld is swapped
                // for suffixNew. Text that doesn't end with suffixOld is returned as is.
                builder.replace(url.lastIndexOf(suffixOld), url.lastIndexOf(suffixOld) + url.length(), suffixNew);
            }
            return builder.toString();
        }
        return "";
    }

    /**
     * Takes given url, fixes the protocol and re-encodes it through a URI, keeping existing escapes.
     */
    public static String normalizeUrl(String url) {

        if (url != null) {

            // preferred protocol is https over http
            if (url.startsWith("http:")) {
                url = "https:" + url.substring(5);
            } else if (!url.startsWith("https")) {
                url = "https:" + url;
            }

            // re-encode the url through a URI
            try {
                // The multi-argument URI constructor quotes illegal characters such as spaces, and
                // also every "%", so existing escapes come back as "%25XX" and are restored afterwards.
                URL u = new URL(url);
                // A URL without a port gives -1, which URI also treats as no port.
                URI uri = new URI(u.getProtocol(), u.getUserInfo(), u.getHost(), u.getPort(), u.getPath(), u.getQuery(), u.getRef());
                return uri.toURL().toString().replace("%25", "%");
            } catch (MalformedURLException | URISyntaxException e) {
                ErrorLogger.logError(e);
                // On failure the prefixed url is returned rather than the input.
                return url;
            }

        }
        return "";
    }

}
