package analytics;

import app.logging.ErrorLogger;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLDecoder;

public class UrlUtils {

    /**
     * Swaps a trailing ".jpg" or ".jpeg" for ".webp", so "a/b.jpg" becomes "a/b.webp". Other urls
     * come back unchanged, and null gives "".
     */
    public static String toWebp(String url) {
        if (url != null) {
            StringBuilder builder = new StringBuilder(url);
            if (url.endsWith(".jpg")) {
                // The end index runs past the length, which StringBuilder.replace clamps, so
                // everything from the extension onward is replaced.
                builder.replace(url.lastIndexOf(".jpg"), url.lastIndexOf(".jpg") + url.length(), ".webp");
            } else if (url.endsWith(".jpeg")) {
                builder.replace(url.lastIndexOf(".jpeg"), url.lastIndexOf(".jpeg") + url.length(), ".webp");
            }
            return builder.toString();
        }
        return "";
    }

    /**
     * Replaces a known size marker before the last dot. With newSuffix "_l", "img_m.jpg" becomes
     * "img_l.jpg" and "img.jpg" becomes "img_l.jpg". A path already ending in newSuffix, or a url
     * with no dot, is returned as given.
     */
    public static String replaceSizeSuffix(String url, String newSuffix) {
        if (url != null && !url.isEmpty() && url.contains(".")) {
            String path = url.substring(0, url.lastIndexOf("."));
            String suffix = url.substring(url.lastIndexOf("."));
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

    /**
     * Only a trailing match is replaced. Null gives "".
     */
    public static String replaceSuffix(String url, String suffixOld, String suffixNew) {
        if (url != null) {
            StringBuilder builder = new StringBuilder(url);
            if (url.endsWith(suffixOld)) {
                builder.replace(url.lastIndexOf(suffixOld), url.lastIndexOf(suffixOld) + url.length(), suffixNew);
            }
            return builder.toString();
        }
        return "";
    }

    /**
     * Takes given url, fixes the protocol, decodes it with the utf_8 charset and re-encodes it through a URI.
     */
    public static String normalizeUrl(String url) {

        if (url != null) {

            // preferred protocol is https over http
            if (!url.startsWith("https")) {
                url = "https:" + url;
            }

            // decode the url, then re-encode it through a URI
            try {
                // Decoding first turns "%20" and "+" into spaces. The multi-argument URI
                // constructor quotes them again as "%20".
                url = URLDecoder.decode(url, "UTF-8");
                URL u = new URL(url);
                URI uri = new URI(u.getProtocol(), u.getUserInfo(), u.getHost(), u.getPort(), u.getPath(), u.getQuery(), u.getRef());
                return uri.toURL().toString();
            } catch (MalformedURLException | URISyntaxException | UnsupportedEncodingException e) {
                ErrorLogger.logError(e);
                // On failure the decoded, prefixed url is returned rather than the input.
                return url;
            }

        }
        return "";
    }

}
