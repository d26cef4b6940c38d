/*
 * Checks HttpRequest's query-string building and its body stream.
 */
package network.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class HttpRequestTest {
    @Test
    public void queryStringKeepsOrderEncodesFirstValueWinsAndIsNullWithoutParameters() {
        HttpRequest request = new HttpRequest();
        request.addParameter("z", "1");
        request.addParameter("a b", "x&y=\u00e9/+");
        request.addParameter("z", "2");
        // Parameters keep their insertion order, and a repeated name keeps its first value. Names
        // and values are percent-encoded in UTF-8, with a space as %20 rather than +.
        assertEquals("z=1&a%20b=x%26y%3D%C3%A9%2F%2B", request.getQueryString());
        assertEquals("", new HttpRequest().getQueryString());
        // An empty request yields an empty string, while one built through the three-argument
        // constructor with nulls yields null.
        assertNull(new HttpRequest(null, HttpMethod.AdobeNetworkHttpRequestMethodGET, null).getQueryString());
    }

    @Test
    public void bodyIsSetReplacedKeptOnNullAndReleased() throws IOException {
        HttpRequest request = new HttpRequest();
        request.setInputData("one".getBytes(StandardCharsets.UTF_8));
        request.setInputData("two".getBytes(StandardCharsets.UTF_8));
        // A null body is ignored and the previous one is kept; releaseStream then drops it.
        request.setInputData(null);
        assertEquals("two", new String(request.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        request.releaseStream();
        assertNull(request.getInputStream());
    }
}
