/*
 * Carries a token string that subclasses or same-package code set and getValue returns; the string
 * is null until assigned.
 */
package app.auth;

import java.io.Serializable;

public class SerializableToken implements Serializable {

    protected String value = null;

    public String getValue() {
        return value;
    }
}
