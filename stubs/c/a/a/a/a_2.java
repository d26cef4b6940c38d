// Stand-in for an SDK's start-up call (a shrunk name, c.a.a.a.a_2.a(Context); the library cannot be
// told): there is no SDK behind it, so it starts nothing.
package c.a.a.a;

import android.content.Context;

public class a_2 {
    public static void a(Context context) {
    }
}
