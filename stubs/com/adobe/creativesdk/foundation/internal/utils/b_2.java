// Stand-in for an event base class of the foundation library under com.adobe.creativesdk.foundation
// (kept under its shortened name): it keeps the event's parameter map.
package com.adobe.creativesdk.foundation.internal.utils;

import java.util.HashMap;

public class b_2 {
    protected final HashMap<String, Object> params;

    public b_2(HashMap<String, Object> params) {
        this.params = params;
    }
}
