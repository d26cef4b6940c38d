// Stand-in for androidx.recyclerview:recyclerview (LinearLayoutManager), which is not served here.
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;

    /** Only reverseLayout == false is carried out: the first item always comes first. */
    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        mOrientation = orientation;
    }
}
