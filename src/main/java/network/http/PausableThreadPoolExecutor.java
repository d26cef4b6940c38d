/*
 * Extends ThreadPoolExecutor so that queued tasks can be held back. pause sets a flag, and each
 * worker checks it in beforeExecute, waiting on a condition until resume clears the flag and wakes
 * every waiter. Tasks that are already running keep going; only tasks about to start wait. The
 * paused flag is read and written only while holding pauseLock.
 */
package network.http;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class PausableThreadPoolExecutor extends ThreadPoolExecutor {
    private boolean paused = false;
    private ReentrantLock pauseLock = new ReentrantLock();
    private Condition unpausedCondition = this.pauseLock.newCondition();

    public PausableThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit timeUnit, BlockingQueue<Runnable> blockingQueue) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, timeUnit, blockingQueue);
    }

    public void pause() {
        this.pauseLock.lock();
        try {
            this.paused = true;
        } finally {
            this.pauseLock.unlock();
        }
    }

    public void resume() {
        this.pauseLock.lock();
        try {
            this.paused = false;
            // signalAll rather than signal, so every worker blocked before a task starts is
            // released at once.
            this.unpausedCondition.signalAll();
        } finally {
            this.pauseLock.unlock();
        }
    }

    @Override
    protected void beforeExecute(Thread thread, Runnable runnable) {
        super.beforeExecute(thread, runnable);
        this.pauseLock.lock();
        try {
            // A loop rather than an if, so a spurious wakeup, or a pause set again before the lock
            // is reacquired, keeps the worker waiting.
            while (this.paused) {
                this.unpausedCondition.await();
            }
        } catch (InterruptedException e) {
            // await clears the interrupt status, so it is restored here. The method then returns
            // normally, and the task runs even if the pool is still paused.
            thread.interrupt();
        } finally {
            this.pauseLock.unlock();
        }
    }
}
