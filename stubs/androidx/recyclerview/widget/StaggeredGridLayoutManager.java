// Stand-in for androidx.recyclerview:recyclerview (StaggeredGridLayoutManager), which is not
// served here. Each item goes into the span whose line ends first, and the spans are laid out
// anew on each pass, so no gaps arise and either gap strategy gives the same layout.
package androidx.recyclerview.widget;

public class StaggeredGridLayoutManager extends RecyclerView.LayoutManager {
    public static final int VERTICAL = RecyclerView.VERTICAL;
    public static final int GAP_HANDLING_NONE = 0;

    public StaggeredGridLayoutManager(int spanCount, int orientation) {
        mSpanCount = spanCount;
        mOrientation = orientation;
        mStaggered = true;
    }

    /** Every strategy gives the same layout here (see above). */
    public void setGapStrategy(int gapStrategy) {
    }
}
