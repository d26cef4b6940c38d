// Stand-in for an event base class of the foundation library under com.adobe.creativesdk.foundation
// (kept under its shortened name): nothing reads the event's parameter map, so it is not kept.
package com.adobe.creativesdk.foundation.internal.utils;

import java.util.HashMap;

public class b_2 {

    public b_2(HashMap<String, Object> params) {
    }
}
