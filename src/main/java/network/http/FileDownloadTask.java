/*
 * Streams the body of a status-200 HTTP response into a file at the path given to startDownload,
 * publishing percentage progress as it goes. startDownload stores the path before passing the
 * request, tag, handler and callback to the base initialize. doInBackground copies the
 * connection's input in 32 KB chunks, stops early on cancellation and records the byte count at
 * end of stream. Its finally block closes both streams and delivers the response on every exit.
 */
package network.http;

import com.adobe.creativesdk.foundation.internal.utils.FileHelper;
import com.adobe.creativesdk.foundation.internal.utils.logging.LogLevel;
import com.adobe.creativesdk.foundation.internal.utils.logging.Logger;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import util.StreamUtils;

class FileDownloadTask extends NetworkTask {
    String destinationPath = null;

    /**
     * initialize takes only the request, tag, handler and callback, so the target path is kept
     * here for doInBackground.
     */
    public void startDownload(HttpRequest httpRequest, String tag, String destinationPath, ResponseHandler responseHandler, TaskCallback taskCallback) {
        this.destinationPath = destinationPath;
        super.initialize(httpRequest, tag, responseHandler, taskCallback);
    }

    @Override
    protected void doInBackground() {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            // Any status other than 200 skips the copy, and the finally block still delivers the
            // response.
            if (this.response.getStatusCode() == 200) {
                inputStream = this.connection.getInputStream();
                int contentLength = this.connection.getContentLength();
                // The file is created only when absent; an existing file is truncated by the
                // non-appending FileOutputStream below.
                if (!new File(this.destinationPath).exists()) {
                    FileHelper.createFile(this.destinationPath);
                }
                outputStream = new BufferedOutputStream(new FileOutputStream(this.destinationPath), 32768);
                byte[] buffer = new byte[32768];
                int bytesWritten = 0;
                while (true) {
                    int read = inputStream.read(buffer);
                    if (read != -1) {
                        // Stop without recording the size when the task was cancelled
                        if (this.cancelSignal.isCancelled()) {
                            // The finally block still closes both streams and delivers the
                            // response after this return.
                            return;
                        }
                        outputStream.write(buffer, 0, read);
                        bytesWritten += read;
                        // Percent of contentLength, e.g. 16384 of 65536 bytes gives 25; an unknown
                        // length (-1) publishes none.
                        if (contentLength > 0)
                            publishProgress((int) (((float) bytesWritten / contentLength) * 100.0f));
                    } else {
                        // The size is recorded only when the stream ends normally, not after a
                        // cancellation or an IOException.
                        this.response.setBytesDownloaded(bytesWritten);
                        return;
                    }
                }
            }
        } catch (IOException e) {
            // Marks the response finished so it is delivered as a failed transfer, with no byte
            // count set.
            this.response.setFinished(true);
            Logger.log(LogLevel.ERROR, ForwardingTask.class.getName(), "Error during io operation", e);
        } finally {
            StreamUtils.closeQuietly(inputStream);
            StreamUtils.closeQuietly(outputStream);
            // Runs after success, cancellation, a non-200 status or an IOException alike.
            deliverResponse(this.response);
        }
    }
}
