/*
 * Carries the result of one request: status code, response headers, body bytes, a finished flag
 * and any exception. All fields start empty, with a status of 0 and finished set to false, until
 * the network tasks fill them in. FileDownloadTask and FileUploadTask set the finished flag when
 * an I/O error stops a transfer. getDataString turns the stored body into text.
 */
package network.http;

import com.adobe.creativesdk.foundation.internal.utils.logging.LogLevel;
import com.adobe.creativesdk.foundation.internal.utils.logging.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Map;

public class HttpResponse {
    /**
     * Body bytes; getDataString decodes the buffer's whole backing array.
     */
    protected ByteBuffer data;
    /**
     * Stays 0 until setStatusCode is called, so 0 means no status was recorded.
     */
    protected int statusCode;
    protected Map<String, List<String>> headers;
    private boolean finished;
    private Exception exception;

    public HttpResponse() {
        this.data = null;
        this.statusCode = 0;
        this.headers = null;
        this.finished = false;
        this.exception = null;
    }

    public void setUrl(URL url) {
    }

    void setBytesDownloaded(int bytesDownloaded) {
    }

    void setBytesUploaded(int bytesUploaded) {
    }

    public void setFinished(boolean isFinished) {
        this.finished = isFinished;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setException(Exception exception) {
        this.exception = exception;
    }

    public void setData(ByteBuffer data) {
        this.data = data;
    }

    /**
     * Returns null when no body is set. It needs a buffer with an accessible backing array and
     * decodes data.array() in full, ignoring position and limit.
     */
    public String getDataString() {
        String result = null;
        if (data != null) {
            try {
                result = new String(data.array(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                Logger.log(LogLevel.ERROR, HttpResponse.class.getName(), "Error during getDataString operation", e);
            }
        }
        return result;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setHeaders(Map<String, List<String>> headers) {
        this.headers = headers;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public Map<String, List<String>> getHeaders() {
        return headers;
    }

    public Exception getException() {
        return exception;
    }
}
