package app.spider;

import android.util.Log;

import com.xa.transcode.XATSCodeSDK;

import org.jsoup.select.Elements;

import java.net.URL;

/**
 * Helpers of the page parsers and spider rules.
 */
public final class CollectionUtil {

    private CollectionUtil() {
    }

    /**
     * href made absolute against the page at base; "" when it is no web address. Addresses that
     * XATSCodeSDK.SITE_BASE reaches resolve within their own site, as on the site itself.
     */
    public static String resolveUrl(String base, String href) {
        if (href == null) {
            return "";
        }
        try {
            URL url = new URL(new URL(XATSCodeSDK.realUrl(base)), href.trim());
            if (!url.getProtocol().startsWith("http")) {
                return "";
            }
            return XATSCodeSDK.siteUrl(url.toString());
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The address inside an attribute such as href="/a/1.html" or href='/a/1.html'.
     */
    public static String extractHref(String attribute) {
        String value = attribute.substring(attribute.indexOf('=') + 1).trim();
        if (value.length() >= 2 && (value.charAt(0) == '"' || value.charAt(0) == '\'')) {
            value = value.substring(1, value.length() - 1);
        }
        return value.trim();
    }

    public static void log(String tag, String msg) {
        if (XATSCodeSDK.getInstanceSdk().isDebug()) {
            Log.d(tag, msg);
        }
    }

    public static boolean isEmpty(Elements elements) {
        return elements == null || elements.isEmpty();
    }
}
