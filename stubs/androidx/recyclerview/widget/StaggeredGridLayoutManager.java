// Stand-in for androidx.recyclerview:recyclerview (StaggeredGridLayoutManager), which is not
// served here. Each item goes into the span whose line ends first, and the spans are laid out
// anew on each pass, so no gaps arise and either gap strategy gives the same layout.
package androidx.recyclerview.widget;

public class StaggeredGridLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;
    public static final int GAP_HANDLING_NONE = 0;
    public static final int GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS = 2;

    public StaggeredGridLayoutManager(int spanCount, int orientation) {
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException("invalid orientation.");
        }
        mSpanCount = Math.max(1, spanCount);
        mOrientation = orientation;
        mStaggered = true;
    }

    public void setGapStrategy(int gapStrategy) {
        if (gapStrategy != GAP_HANDLING_NONE && gapStrategy != GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS) {
            throw new IllegalArgumentException("invalid gap strategy. Must be GAP_HANDLING_NONE or "
                    + "GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS");
        }
    }
}
