// Stand-in for an SDK's start-up call (a shrunk name, c.a.a.a.a_2.a(Context); the library cannot be
// told): it records the application context and starts nothing else.
package c.a.a.a;

import android.content.Context;

public class a_2 {
    private static Context context;

    public static void a(Context context) {
        a_2.context = context.getApplicationContext();
    }
}
