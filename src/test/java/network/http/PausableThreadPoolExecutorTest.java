/*
 * Checks that a paused single-thread executor holds back a submitted task: the latch stays closed
 * for 200 ms while paused and opens within 5 s after resume.
 */
package network.http;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class PausableThreadPoolExecutorTest {
    @Test
    public void pauseHoldsQueuedTasksUntilResume() throws InterruptedException {
        PausableThreadPoolExecutor executor = new PausableThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
        try {
            executor.pause();
            CountDownLatch ran = new CountDownLatch(1);
            executor.execute(ran::countDown);
            assertFalse(ran.await(200, TimeUnit.MILLISECONDS));
            executor.resume();
            assertTrue(ran.await(5, TimeUnit.SECONDS));
        } finally {
            // shutdownNow in finally stops the worker thread even when an assertion fails.
            executor.shutdownNow();
        }
    }
}
