/*
 * Runs one HTTP request on HttpURLConnection and fills a shared HttpResponse that a subclass's
 * doInBackground then passes on. initialize must come before run. run opens the connection, sets
 * the verb and headers, sends any body through performUpload, and then reads the status and
 * headers. A failed upload or an IOException marks the response finished instead, and
 * doInBackground still runs so that the failure reaches the handler. The connection is
 * disconnected after doInBackground. deliverResponse passes the response to the handler and then
 * to its completion, and publishProgress sends percentages to the callback.
 */
package network.http;

import com.adobe.creativesdk.foundation.internal.utils.logging.LogLevel;
import com.adobe.creativesdk.foundation.internal.utils.logging.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.Map;

/**
 * Runs one request: opens the connection (method, headers), lets performUpload send the body,
 * reads status and headers into response, then calls doInBackground, which hands the response on.
 * Run it once (run() or an executor); cancel() stops it at the next chunk.
 */
abstract class NetworkTask implements Runnable {
    HttpRequest request;
    HttpResponse response = new HttpResponse();
    HttpURLConnection connection;
    private ResponseHandler responseHandler;
    private TaskCallback taskCallback;
    /**
     * The flag is final and lives in its own object, so a subclass can test it while it copies and
     * cancel() can set it from another thread.
     */
    final CancelSignal cancelSignal = new CancelSignal();

    static final class CancelSignal {
        /**
         * It is volatile so that a cancel() on another thread is seen by the thread running run().
         */
        private volatile boolean cancelled;

        boolean isCancelled() {
            return cancelled;
        }
    }

    /**
     * Must be called before run; otherwise request is null and run fails on the first line that
     * reads it.
     */
    void initialize(HttpRequest httpRequest, String tag, ResponseHandler responseHandler, TaskCallback taskCallback) {
        this.request = httpRequest;
        this.responseHandler = responseHandler;
        this.taskCallback = taskCallback;
    }

    protected abstract void doInBackground();

    /**
     * Sends the request's body, if any; false when it could not be sent.
     */
    protected boolean performUpload() {
        InputStream body = request.getInputStream();
        // With no body, nothing is written, and the result counts as a successful upload.
        if (body == null) {
            return true;
        }
        try {
            // Output has to be switched on before getOutputStream, and before the response is
            // read.
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                // The body is copied in 32 KiB pieces until read returns -1.
                byte[] buffer = new byte[32768];
                for (int read; (read = body.read(buffer)) != -1; ) {
                    out.write(buffer, 0, read);
                }
            }
            return true;
        } catch (IOException e) {
            Logger.log(LogLevel.ERROR, NetworkTask.class.getName(), "Error during io operation", e);
            // Marks the response finished so that doInBackground treats it as done even though no
            // status was read.
            response.setFinished(true);
            return false;
        } finally {
            // Runs on both success and failure, so the request's stream is released once the body
            // is sent or has failed.
            request.releaseStream();
        }
    }

    @Override
    public void run() {
        // A task cancelled before it starts does no work at all: it opens no connection, runs no
        // doInBackground and delivers nothing.
        if (cancelSignal.isCancelled()) {
            return;
        }
        try {
            connection = (HttpURLConnection) request.getUrl().openConnection();
            HttpMethod method = request.getMethod();
            // A null method sends GET. Otherwise the fixed prefix is cut from the enum constant's
            // name, so a constant named with that prefix followed by POST sends POST. Every
            // constant's name must start with that prefix.
            connection.setRequestMethod(method == null ? "GET" : method.name().substring("AdobeNetworkHttpRequestMethod".length()));
            for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            // The status and headers are read only if the body went out and the task was not
            // cancelled meanwhile. Otherwise the response keeps whatever it already holds.
            if (performUpload() && !cancelSignal.isCancelled()) {
                response.setStatusCode(connection.getResponseCode());
                response.setHeaders(connection.getHeaderFields());
            }
        } catch (IOException e) {
            Logger.log(LogLevel.ERROR, NetworkTask.class.getName(), "Error during io operation", e);
            response.setException(e);
            response.setFinished(true);
        }
        try {
            // This is reached after an IOException as well, so the subclass sees the exception
            // stored in the response.
            doInBackground();
        } finally {
            // The connection is null when openConnection itself threw.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public void cancel() {
        cancelSignal.cancelled = true;
    }

    void publishProgress(int percent) {
        if (taskCallback != null) {
            taskCallback.onProgress(percent);
        }
    }

    void deliverResponse(HttpResponse httpResponse) {
        if (responseHandler == null) {
            return;
        }
        responseHandler.handle(httpResponse);
        // The completion runs only after handle has returned, and only when one is set.
        if (responseHandler.completion != null) {
            responseHandler.completion.run();
        }
    }
}
