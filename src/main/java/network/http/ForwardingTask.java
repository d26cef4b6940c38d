/*
 * Hands the task's current response straight to deliverResponse from the background step, moving
 * no body data.
 */
package network.http;

class ForwardingTask extends NetworkTask {
    @Override
    protected void doInBackground() {
        deliverResponse(this.response);
    }
}
