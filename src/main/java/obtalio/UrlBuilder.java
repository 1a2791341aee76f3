/*
 * Appends URL-encoded query parameters to a base URL.
 */
package obtalio;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class UrlBuilder {

    public static String buildUrl(String requestUrl, Map<String, Object> parmMap) {

        try {
            // A null base gives an empty string rather than an exception.
            if (null == requestUrl) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            sb.append(requestUrl);
            // If the URL has "?" or "&" after its first character, parameters are joined with "&";
            // otherwise "?" starts the query. For example, "base?a=1" with b="x y" gives
            // "base?a=1&b=x+y".
            if (requestUrl.indexOf('&') > 0 || requestUrl.indexOf('?') > 0)
                sb.append("&");
            else
                sb.append("?");
            for (Map.Entry<String, Object> entry : parmMap.entrySet()) {
                String value = URLEncoder.encode(entry.getValue().toString(), "UTF-8");
                sb.append(entry.getKey()).append("=").append(value).append("&");
            }
            // This drops the trailing "&". With an empty map, it drops the separator just added
            // instead.
            sb.deleteCharAt(sb.length() - 1);
            return sb.toString();
        } catch (UnsupportedEncodingException e) {
            // If UTF-8 encoding is reported as unsupported, the URL is returned without
            // parameters.
            return requestUrl;
        }
    }
}
