/*
 * Base for objects that receive an HttpResponse through handle and may carry a completion
 * Runnable, which is null by default.
 */
package network.http;

abstract class ResponseHandler {
    Runnable completion = null;

    abstract void handle(HttpResponse httpResponse);
}
