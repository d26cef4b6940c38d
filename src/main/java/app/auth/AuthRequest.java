/*
 * Holds the settings for one authentication request. Callers fill a nested Builder and call
 * build(), which checks that an activity or a context is present and then copies every builder
 * field onto a new request through applyTo. Code that handles the request then reads the listener,
 * flags, request code, activity and context through the getters.
 */
package app.auth;

import android.app.Activity;
import android.content.Context;

public class AuthRequest {
    private Activity activity = null;
    private Context context = null;
    /**
     * The request code is 2002 unless a builder that sets its own requestCode copies a different
     * value here.
     */
    private int requestCode = 2002;
    private int flags = 0;
    private String[] scopes;
    private AuthCallback listener = null;
    private String state;

    protected AuthRequest() {
    }

    public AuthCallback getListener() {
        return listener;
    }

    public int getFlags() {
        return flags;
    }

    /**
     * Returns the stored Activity typed as a Context; it is null when the builder had only a
     * context.
     */
    public Context getActivity() {
        return activity;
    }

    public Context getContext() {
        return context;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public static class Builder {
        Activity activity = null;
        Context context = null;
        int requestCode = 2002;
        int flags = 0;
        String[] scopes;
        AuthCallback listener = null;
        String state = null;

        public Builder() {
        }

        /**
         * Setting an activity clears any context on the builder, so after this call the built
         * request carries the activity and a null context.
         */
        public Builder setActivity(Activity activity) {
            this.activity = activity;
            this.context = null;
            return this;
        }

        public Builder setListener(AuthCallback listener) {
            this.listener = listener;
            return this;
        }

        public AuthRequest build() {
            // At least one of activity or context must be set. A builder that had only setListener
            // called throws IllegalArgumentException here, before any request is created.
            if (this.context == null && this.activity == null) {
                throw new IllegalArgumentException("activity or context must be defined");
            }
            AuthRequest request = new AuthRequest();
            applyTo(request);
            return request;
        }

        /**
         * Each field is assigned directly, so the request holds the same scopes array object as
         * the builder rather than a copy.
         */
        protected void applyTo(AuthRequest request) {
            request.flags = this.flags;
            request.requestCode = this.requestCode;
            request.activity = this.activity;
            request.context = this.context;
            request.scopes = this.scopes;
            request.listener = this.listener;
            request.state = this.state;
        }

    }
}
