package network.http;

/**
 * Hears the progress of a NetworkTask, in percent.
 */
interface TaskCallback {
    void onProgress(int percent);
}
