/*
 * Checks that getDataString gives null before any data is set, and that a UTF-8 ByteBuffer body,
 * accented letter included, decodes back to the same text.
 */
package network.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class HttpResponseTest {
    @Test
    public void dataStringDecodesTheBodyAsUtf8() {
        HttpResponse response = new HttpResponse();
        assertNull(response.getDataString());
        response.setData(ByteBuffer.wrap("h\u00e9llo".getBytes(StandardCharsets.UTF_8)));
        assertEquals("h\u00e9llo", response.getDataString());
    }
}
