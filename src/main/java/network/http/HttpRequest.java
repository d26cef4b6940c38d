/*
 * Holds the parts of one outgoing HTTP request: method, URL, headers, ordered query parameters and
 * an optional body stream. Parameters keep insertion order, and getQueryString turns them into a
 * URL-encoded query string. The body comes as a byte array wrapped in a stream; setInputData
 * replaces that stream and releaseStream closes it. The constructor sets ready to true, and
 * nothing in this class changes it.
 */
package network.http;

import android.net.Uri;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import util.StreamUtils;

public class HttpRequest {
    private HttpMethod method;
    private URL url;
    private InputStream inputStream;
    private Map<String, String> headers;
    private Map<String, String> parameters;
    private boolean ready;

    public HttpRequest() {
        this.url = null;
        this.method = null;
        this.inputStream = null;
        this.headers = null;
        this.ready = true;
        // Header order is not kept, while parameters use a LinkedHashMap so the query string
        // follows insertion order.
        this.headers = new HashMap<>();
        this.parameters = new LinkedHashMap<>();
    }

    /**
     * The given params map replaces the empty one by reference, so later addParameter calls write
     * into the caller's map. A null params leaves parameters null until addParameter creates a new
     * map.
     */
    public HttpRequest(URL url, HttpMethod httpMethod, Map<String, String> params) {
        this();
        this.url = url;
        this.method = httpMethod;
        this.setMethod(httpMethod);
        this.parameters = params;
    }

    public void setMethod(HttpMethod method) {
        this.method = method;
    }

    public void setUrl(URL url) {
        this.url = url;
    }

    public void setHeaders(Map<String, String> headers) {
    }

    public void addHeader(String name, String value) {
        this.headers.put(name, value);
    }

    public void setParameters(Map<String, String> params) {
        this.parameters = params;
    }

    public Map<String, String> getParameters() {
        return parameters;
    }

    public void addParameter(String param, String value) {

        // Recreates the map after a null was set through setParameters or the constructor.
        if (this.parameters == null) {
            this.parameters = new LinkedHashMap<>();
        }
        // An existing non-null value wins: adding a=1 then a=2 leaves a=1. A key mapped to null is
        // overwritten.
        if (this.parameters.get(param) == null) {
            this.parameters.put(param, value);
        }
    }

    public String getQueryString() {
        // Null parameters give null, while an empty map gives an empty string.
        if (parameters == null)
            return null;

        String result;
        Iterator<Map.Entry<String, String>> iterator = parameters.entrySet().iterator();
        Uri.Builder uriBuilder = new Uri.Builder();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            uriBuilder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        // A builder with no scheme or path yields only the query; for example {q: "a b", n: "1"}
        // builds "?q=a%20b&n=1", which becomes "q=a%20b&n=1".
        result = uriBuilder.build().toString();
        // Drop the leading "?" of the built query
        if (!result.isEmpty())
            result = result.substring(1);
        return result;
    }

    public void setInputData(byte[] data) {
        if (data != null) {
            // The previous stream is closed before it is replaced; null data leaves the current
            // stream in place.
            StreamUtils.closeQuietly(this.inputStream);
            this.inputStream = new ByteArrayInputStream(data);
        }
    }

    public void releaseStream() {
        StreamUtils.closeQuietly(this.inputStream);
        // After release, getInputStream returns null until setInputData supplies new bytes.
        this.inputStream = null;
    }

    public HttpMethod getMethod() {
        return this.method;
    }

    public Map<String, String> getHeaders() {
        return this.headers;
    }

    public URL getUrl() {
        return this.url;
    }

    public boolean isReady() {
        return this.ready;
    }

    public InputStream getInputStream() {
        return inputStream;
    }
}
