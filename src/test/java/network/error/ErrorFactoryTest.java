/*
 * Checks that ErrorFactory.createError keeps the given code, description and the very same cause
 * object. The path is the only details entry, stored under "AdobeErrorPathKey", and a null path
 * leaves the details map empty.
 */
package network.error;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.util.Map;

import core.error.ErrorCode;
import core.error.ErrorDetails;
import org.junit.Test;

public class ErrorFactoryTest {
    @Test
    public void errorCarriesCodeDescriptionPathAndCauseAndNoPathWhenNull() {
        IOException cause = new IOException("gone");
        ErrorDetails error = ErrorFactory.createError(ErrorCode.FILE_ERROR, cause, "/a/b.jpg", "not found");
        assertEquals(ErrorCode.FILE_ERROR, error.getErrorCode());
        assertEquals("not found", error.getDescription());
        assertEquals(Map.of("AdobeErrorPathKey", "/a/b.jpg"), error.getDetails());
        assertSame(cause, error.getCause());
        assertTrue(ErrorFactory.createError(ErrorCode.NETWORK_ERROR, null, null, "x").getDetails().isEmpty());
    }
}
