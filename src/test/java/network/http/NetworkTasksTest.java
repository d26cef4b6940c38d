/*
 * Runs each network task against a local JDK HttpServer and checks what the server received, the
 * progress percentages, the delivered HttpResponse and the callback order. Each test calls run()
 * directly, so the task finishes on the test thread before the assertions run. The server handlers
 * append what they see to seen, and the shared handler appends to delivered and events. JUnit
 * makes a new instance per test, so these lists start empty each time. startServer runs before
 * every test and stopServer after it.
 */
package network.http;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class NetworkTasksTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * A fixed 100000 random bytes (seed 1 in startServer) serve both as the uploaded file and as
     * the downloaded body.
     */
    private final byte[] payload = new byte[100000];
    private final List<String> seen = new ArrayList<>();
    private final List<Integer> progress = new ArrayList<>();
    private final List<HttpResponse> delivered = new ArrayList<>();
    private final List<String> events = new ArrayList<>();
    private HttpServer server;

    /**
     * The initializer block sets the inherited completion callback, and the upload and download
     * tests expect handle to be logged before completion.
     */
    private final ResponseHandler handler = new ResponseHandler() {
        {
            completion = () -> events.add("completion");
        }

        @Override
        void handle(HttpResponse httpResponse) {
            delivered.add(httpResponse);
            events.add("handle");
        }
    };

    @Before
    public void startServer() throws IOException {
        new Random(1).nextBytes(payload);
        // Port 0 lets the system pick a free port, which request() reads back from getAddress().
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/up/", exchange -> {
            seen.add(exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("file"));
            // ISO-8859-1 maps each byte to one char, so the binary body survives the round trip
            // back to bytes in the upload test.
            seen.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1));
            // A length of -1 sends no body.
            exchange.sendResponseHeaders(201, -1);
            exchange.close();
        });
        server.createContext("/file", exchange -> {
            exchange.sendResponseHeaders(200, payload.length);
            exchange.getResponseBody().write(payload);
            exchange.close();
        });
        server.createContext("/missing", exchange -> {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.createContext("/echo", exchange -> {
            seen.add(exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("X-Test"));
            seen.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            exchange.getResponseHeaders().add("Reply", "yes");
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private HttpRequest request(String path, HttpMethod method) throws IOException {
        return new HttpRequest(new URL("http://127.0.0.1:" + server.getAddress().getPort() + path), method, null);
    }

    @Test
    public void uploadSendsTheFileWithProgressAndDeliversTheResponse() throws IOException {
        File file = folder.newFile();
        Files.write(file.toPath(), payload);
        FileUploadTask task = new FileUploadTask();
        // The server's first entry shows that only the final path segment arrives, decoded as "my
        // photo.jpg", in the file header.
        task.startUpload(request("/up/dir/my%20photo.jpg", HttpMethod.AdobeNetworkHttpRequestMethodPUT), "t", file.getPath(), handler, progress::add);
        task.run();
        assertEquals("PUT my photo.jpg", seen.get(0));
        assertArrayEquals(payload, seen.get(1).getBytes(StandardCharsets.ISO_8859_1));
        // These match steps of 32768 bytes with the percent rounded down: 32768 of 100000 is
        // 32.768, giving 32, then 65, 98 and 100 at the end.
        assertEquals(List.of(32, 65, 98, 100), progress);
        assertEquals(201, delivered.get(0).getStatusCode());
        assertEquals(List.of("handle", "completion"), events);
    }

    @Test
    public void uploadOfMissingFileDeliversAFinishedResponseWithoutStatus() throws IOException {
        FileUploadTask task = new FileUploadTask();
        task.startUpload(request("/up/x", HttpMethod.AdobeNetworkHttpRequestMethodPUT), "t", new File(folder.getRoot(), "none").getPath(), handler, progress::add);
        task.run();
        assertEquals(1, delivered.size());
        // With no file to send, the task still delivers one response, marked finished, whose
        // status stays 0.
        assertEquals(0, delivered.get(0).getStatusCode());
        assertTrue(delivered.get(0).isFinished());
    }

    @Test
    public void downloadWritesA200BodyIntoNewFoldersAndDeliversIt() throws IOException {
        // The folders a/b do not exist yet, so the download has to create them.
        File target = new File(folder.getRoot(), "a/b/out.bin");
        FileDownloadTask task = new FileDownloadTask();
        task.startDownload(request("/file", HttpMethod.AdobeNetworkHttpRequestMethodGET), "t", target.getPath(), handler, progress::add);
        task.run();
        assertArrayEquals(payload, Files.readAllBytes(target.toPath()));
        assertEquals(100, (int) progress.get(progress.size() - 1));
        assertEquals(200, delivered.get(0).getStatusCode());
        assertEquals(List.of("handle", "completion"), events);
    }

    @Test
    public void downloadOfAnotherStatusWritesNothingButDelivers() throws IOException {
        File target = new File(folder.getRoot(), "out.bin");
        FileDownloadTask task = new FileDownloadTask();
        task.startDownload(request("/missing", HttpMethod.AdobeNetworkHttpRequestMethodGET), "t", target.getPath(), handler, progress::add);
        task.run();
        // A non-200 status leaves the target unwritten yet still reaches the handler.
        assertFalse(target.exists());
        assertEquals(404, delivered.get(0).getStatusCode());
    }

    @Test
    public void cancelStopsTheDownloadAfterTheCurrentChunk() throws IOException {
        File target = new File(folder.getRoot(), "out.bin");
        FileDownloadTask task = new FileDownloadTask();
        // Cancelling inside the first progress callback stops the copy after that chunk, and the
        // task still delivers exactly one response.
        task.startDownload(request("/file", HttpMethod.AdobeNetworkHttpRequestMethodGET), "t", target.getPath(), handler, percent -> {
            progress.add(percent);
            task.cancel();
        });
        task.run();
        assertEquals(1, progress.size());
        assertTrue(target.length() < payload.length);
        assertEquals(1, delivered.size());
    }

    @Test
    public void forwardingTaskSendsMethodHeadersAndBodyAndDeliversStatusAndHeaders() throws IOException {
        HttpRequest request = request("/echo", HttpMethod.AdobeNetworkHttpRequestMethodPOST);
        request.addHeader("X-Test", "42");
        request.setInputData("hello".getBytes(StandardCharsets.UTF_8));
        ForwardingTask task = new ForwardingTask();
        task.initialize(request, "t", handler, null);
        task.run();
        assertEquals(List.of("POST 42", "hello"), seen);
        assertEquals(204, delivered.get(0).getStatusCode());
        // Response headers come back as a list of values for each name.
        assertEquals(List.of("yes"), delivered.get(0).getHeaders().get("Reply"));
    }
}
