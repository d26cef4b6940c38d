package com.obvano.mememaker.app.Utils;

/**
 * The access scopes the app asks for when it signs in.
 */
public final class Scopes {
    public static final String[] LIST = new String[]{"profile", "email"};

    private Scopes() {
    }
}
