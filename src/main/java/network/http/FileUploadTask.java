/*
 * Sends a local file as the raw body of a request and reports percentage progress. startUpload
 * stores the file path before the base initialize. performUpload sets fixed-length streaming from
 * the file size and writes the file in 32 KB chunks. It returns true once the whole file is sent,
 * and false on cancellation or on a caught state, argument or I/O error; the errors also mark the
 * response finished. doInBackground moves no data and only delivers the response.
 */
package network.http;

import com.adobe.creativesdk.foundation.internal.utils.logging.LogLevel;
import com.adobe.creativesdk.foundation.internal.utils.logging.Logger;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;

import util.FileNames;
import util.StreamUtils;

class FileUploadTask extends NetworkTask {
    private String filePath = null;

    public void startUpload(HttpRequest httpRequest, String tag, String filePath, ResponseHandler responseHandler, TaskCallback taskCallback) {
        this.filePath = filePath;
        super.initialize(httpRequest, tag, responseHandler, taskCallback);
    }

    @Override
    protected void doInBackground() {
        deliverResponse(this.response);
    }

    @Override
    protected boolean performUpload() {
        OutputStream outputStream = null;
        BufferedInputStream bufferedInputStream = null;
        try {
            // HttpURLConnection needs doOutput set before getOutputStream can be used to send a
            // body.
            this.connection.setDoOutput(true);
            this.connection.setDoInput(true);
            long length = new File(this.filePath).length();
            // This must happen before the connection opens, or it throws IllegalStateException; a
            // negative length throws IllegalArgumentException. Both are caught below.
            this.connection.setFixedLengthStreamingMode((int) length);
            // The URL path is percent-decoded first, so a path holding %20 passes a space to
            // FileNames.getName.
            this.connection.setRequestProperty("file", FileNames.getName(URLDecoder.decode(this.request.getUrl().getPath(), "UTF-8")));
            this.connection.setRequestProperty("Content-Transfer-Encoding", "binary");
            // An empty file gets no explicit Content-Length header.
            if (length > 0) {
                this.connection.setRequestProperty("Content-Length", "" + length);
            }
            outputStream = this.connection.getOutputStream();
            bufferedInputStream = new BufferedInputStream(new FileInputStream(this.filePath), 32768);
            byte[] buffer = new byte[32768];
            // The first read happens before the loop, and the loop ends when read returns -1 at
            // end of file.
            int read = bufferedInputStream.read(buffer, 0, 32768);
            int bytesSent = 0;
            while (read > 0) {
                // On cancellation the finally block still closes both streams, and no uploaded
                // byte count is recorded.
                if (this.cancelSignal.isCancelled()) {
                    return false;
                }
                outputStream.write(buffer, 0, read);
                // Each chunk is flushed before the next read, so progress follows bytes handed to
                // the connection.
                outputStream.flush();
                bytesSent += read;
                read = bufferedInputStream.read(buffer, 0, 32768);
                // Progress uses the bytes sent so far, for example 32768 of 131072 gives 25. The
                // loop never runs for an empty file, so length is never zero here.
                publishProgress((int) (((float) bytesSent / length) * 100.0f));
            }
            this.response.setBytesUploaded(bytesSent);
            return true;
        } catch (IllegalStateException e) {
            Logger.log(LogLevel.ERROR, ForwardingTask.class.getName(), "Error during io operation", e);
            this.response.setFinished(true);
            return false;
        } catch (IllegalArgumentException e) {
            Logger.log(LogLevel.ERROR, ForwardingTask.class.getName(), "Error during io operation", e);
            this.response.setFinished(true);
            return false;
        } catch (IOException e) {
            Logger.log(LogLevel.ERROR, ForwardingTask.class.getName(), "Error during io operation", e);
            this.response.setFinished(true);
            return false;
        } finally {
            StreamUtils.closeQuietly(bufferedInputStream);
            StreamUtils.closeQuietly(outputStream);
        }
    }
}
