// Stand-in for androidx.recyclerview:recyclerview (RecyclerView), which is not served here.
// It creates and binds one holder per item (no recycling), lays them out through its
// LayoutManager, scrolls by dragging and hands touches to its OnItemTouchListeners.
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Each rebuild gives every adapter item its own holder and child view. Measuring places all of
 * them through the LayoutManager, which stores their frames and the content size. Layout applies
 * those frames and clamps the scroll, and dragging moves the content with scrollTo. The library
 * instead lays out only the items near the visible area and scrolls by offsetting the children, so
 * its getScrollX and getScrollY stay at zero.
 */
public class RecyclerView extends ViewGroup {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    public static final int NO_POSITION = -1;

    private Adapter mAdapter;
    private LayoutManager mLayout;
    private final ArrayList<ViewHolder> mHolders = new ArrayList<>();
    private final ArrayList<ItemDecoration> mItemDecorations = new ArrayList<>();
    private final ArrayList<OnItemTouchListener> mOnItemTouchListeners = new ArrayList<>();
    private OnItemTouchListener mInterceptingOnItemTouchListener;
    private final State mState = new State();
    private int mPendingScrollPosition = NO_POSITION;
    private final int mTouchSlop;
    private float mLastTouchX, mLastTouchY;
    private boolean mDragging;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) {
            mAdapter.mRecyclerViews.remove(this);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.mRecyclerViews.add(this);
        }
        scrollTo(0, 0);
        rebuildChildren();
    }

    public Adapter getAdapter() {
        return mAdapter;
    }

    public void setLayoutManager(LayoutManager layout) {
        mLayout = layout;
        scrollTo(0, 0);
        requestLayout();
    }

    public LayoutManager getLayoutManager() {
        return mLayout;
    }

    public void addItemDecoration(ItemDecoration decor) {
        mItemDecorations.add(decor);
        requestLayout();
    }

    public void addOnItemTouchListener(OnItemTouchListener listener) {
        mOnItemTouchListeners.add(listener);
    }

    /** Scrolls (at once) so that the item at position is in view. */
    public void smoothScrollToPosition(int position) {
        mPendingScrollPosition = position;
        if (!isLayoutRequested() && mLayout != null) {
            scrollToPendingPosition();
        } else {
            requestLayout();
        }
    }

    /**
     * The scroll offset is added because this stub scrolls the view itself rather than moving the
     * children as the library does; x and y stay in the RecyclerView's own frame, as in the
     * library.
     */
    public View findChildViewUnder(float x, float y) {
        x += getScrollX();
        y += getScrollY();
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            float tx = child.getTranslationX();
            float ty = child.getTranslationY();
            if (x >= child.getLeft() + tx && x <= child.getRight() + tx
                    && y >= child.getTop() + ty && y <= child.getBottom() + ty) {
                return child;
            }
        }
        return null;
    }

    public int getChildAdapterPosition(View child) {
        for (ViewHolder holder : mHolders) {
            if (holder.itemView == child) {
                return holder.mPosition;
            }
        }
        return NO_POSITION;
    }

    /** Drops every holder and creates and binds one per item of the adapter. */
    void rebuildChildren() {
        mHolders.clear();
        removeAllViews();
        if (mAdapter != null) {
            int count = mAdapter.getItemCount();
            for (int position = 0; position < count; position++) {
                // viewType is always 0 here: this stub's Adapter has no getItemViewType, while the
                // library passes that method's result, which is 0 unless an adapter overrides it.
                ViewHolder holder = mAdapter.onCreateViewHolder(this, 0);
                holder.mPosition = position;
                mAdapter.onBindViewHolder(holder, position);
                mHolders.add(holder);
                addView(holder.itemView);
            }
        }
        requestLayout();
    }

    void getItemDecorInsets(View child, Rect out) {
        out.setEmpty();
        Rect tmp = new Rect();
        for (ItemDecoration decor : mItemDecorations) {
            tmp.setEmpty();
            decor.getItemOffsets(tmp, child, this, mState);
            out.left += tmp.left;
            out.top += tmp.top;
            out.right += tmp.right;
            out.bottom += tmp.bottom;
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (mLayout == null) {
            setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthSpec),
                    getDefaultSize(getSuggestedMinimumHeight(), heightSpec));
            return;
        }
        mLayout.measureChildren(this, widthSpec, heightSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (mLayout == null) {
            return;
        }
        mLayout.layoutChildren(this);
        int maxX = Math.max(0, mLayout.mContentWidth - getWidth());
        int maxY = Math.max(0, mLayout.mContentHeight - getHeight());
        scrollTo(Math.min(getScrollX(), maxX), Math.min(getScrollY(), maxY));
        scrollToPendingPosition();
    }

    private void scrollToPendingPosition() {
        int position = mPendingScrollPosition;
        mPendingScrollPosition = NO_POSITION;
        if (position < 0 || position >= mHolders.size()) {
            return;
        }
        View child = mHolders.get(position).itemView;
        if (mLayout.mOrientation == VERTICAL) {
            int y = getScrollY();
            if (child.getTop() < y + getPaddingTop()) {
                y = child.getTop() - getPaddingTop();
            } else if (child.getBottom() > y + getHeight() - getPaddingBottom()) {
                y = child.getBottom() - getHeight() + getPaddingBottom();
            }
            scrollTo(0, clampScroll(y, mLayout.mContentHeight - getHeight()));
        } else {
            int x = getScrollX();
            if (child.getLeft() < x + getPaddingLeft()) {
                x = child.getLeft() - getPaddingLeft();
            } else if (child.getRight() > x + getWidth() - getPaddingRight()) {
                x = child.getRight() - getWidth() + getPaddingRight();
            }
            scrollTo(clampScroll(x, mLayout.mContentWidth - getWidth()), 0);
        }
    }

    private static int clampScroll(int value, int max) {
        return Math.max(0, Math.min(value, Math.max(0, max)));
    }

    private boolean findInterceptingOnItemTouchListener(MotionEvent e) {
        for (OnItemTouchListener listener : new ArrayList<>(mOnItemTouchListeners)) {
            if (listener.onInterceptTouchEvent(this, e) && e.getAction() != MotionEvent.ACTION_CANCEL) {
                mInterceptingOnItemTouchListener = listener;
                return true;
            }
        }
        return false;
    }

    private boolean dispatchToOnItemTouchListeners(MotionEvent e) {
        if (mInterceptingOnItemTouchListener == null) {
            if (e.getAction() == MotionEvent.ACTION_DOWN) {
                return false;
            }
            return findInterceptingOnItemTouchListener(e);
        }
        mInterceptingOnItemTouchListener.onTouchEvent(this, e);
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            mInterceptingOnItemTouchListener = null;
        }
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        mInterceptingOnItemTouchListener = null;
        if (findInterceptingOnItemTouchListener(e)) {
            mDragging = false;
            return true;
        }
        return trackDrag(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (dispatchToOnItemTouchListeners(e)) {
            mDragging = false;
            return true;
        }
        trackDrag(e);
        return mLayout != null;
    }

    /** Follows a drag along the scroll axis; answers whether a drag is going on. */
    private boolean trackDrag(MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastTouchX = e.getX();
                mLastTouchY = e.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mLayout == null) {
                    break;
                }
                boolean vertical = mLayout.mOrientation == VERTICAL;
                float delta = vertical ? mLastTouchY - e.getY() : mLastTouchX - e.getX();
                if (!mDragging && Math.abs(delta) > mTouchSlop) {
                    mDragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // Unlike the library, the slop is not subtracted from the first step. With a slop
                // of 8 and a move of 12 pixels, the content scrolls the whole 12 at once, not 4.
                if (mDragging) {
                    if (vertical) {
                        scrollTo(0, clampScroll(getScrollY() + (int) delta, mLayout.mContentHeight - getHeight()));
                    } else {
                        scrollTo(clampScroll(getScrollX() + (int) delta, mLayout.mContentWidth - getWidth()), 0);
                    }
                    mLastTouchX = e.getX();
                    mLastTouchY = e.getY();
                }
                break;
            // Lifting the finger stops the scroll where it is; there is no fling, while the
            // library keeps scrolling with the release velocity.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean wasDragging = mDragging;
                mDragging = false;
                return wasDragging;
        }
        return mDragging;
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        final ArrayList<RecyclerView> mRecyclerViews = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        /**
         * Holders are rebuilt here, before this method returns, while the library only marks the
         * data as changed and rebinds on the next layout pass.
         */
        public final void notifyDataSetChanged() {
            for (RecyclerView recyclerView : new ArrayList<>(mRecyclerViews)) {
                recyclerView.rebuildChildren();
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int mPosition = NO_POSITION;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }
    }

    /**
     * Empty here: the library's State reports the item count and layout progress, so a decoration
     * that reads those gets nothing from this stub.
     */
    public static class State {
    }

    public abstract static class ItemDecoration {
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            outRect.set(0, 0, 0, 0);
        }
    }

    public interface OnItemTouchListener {
        boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e);

        void onTouchEvent(RecyclerView rv, MotionEvent e);

        /**
         * This stub never calls this method because it does not override
         * requestDisallowInterceptTouchEvent, whereas the library forwards every such request to
         * its listeners.
         */
        void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept);
    }

    /**
     * Places the items in lines along its orientation: one per line for a list, spanCount per
     * row for a grid, and each into the shortest of spanCount columns for a staggered grid.
     */
    public abstract static class LayoutManager {
        int mOrientation = VERTICAL;
        int mSpanCount = 1;
        boolean mStaggered;
        boolean mMeasurementCacheEnabled = true;
        int mContentWidth, mContentHeight;
        private int[] mFrames = new int[0];

        /**
         * When enabled, a child whose measure specs and content did not change keeps its last
         * measurement; when disabled every child is measured anew on each pass.
         */
        public void setMeasurementCacheEnabled(boolean measurementCacheEnabled) {
            mMeasurementCacheEnabled = measurementCacheEnabled;
        }

        static int getChildMeasureSpec(int parentSize, int parentMode, int padding, int childDimension, boolean canScroll) {
            int size = Math.max(0, parentSize - padding);
            int resultSize = 0;
            int resultMode = MeasureSpec.UNSPECIFIED;
            if (childDimension >= 0) {
                resultSize = childDimension;
                resultMode = MeasureSpec.EXACTLY;
            } else if (childDimension == ViewGroup.LayoutParams.MATCH_PARENT) {
                if (!canScroll || parentMode != MeasureSpec.UNSPECIFIED) {
                    resultSize = size;
                    resultMode = parentMode;
                }
            } else if (!canScroll && parentMode != MeasureSpec.UNSPECIFIED) {
                resultSize = size;
                resultMode = MeasureSpec.AT_MOST;
            }
            return MeasureSpec.makeMeasureSpec(resultSize, resultMode);
        }

        void measureChildren(RecyclerView rv, int widthSpec, int heightSpec) {
            boolean vertical = mOrientation == VERTICAL;
            int mainSpec = vertical ? heightSpec : widthSpec;
            int crossSpec = vertical ? widthSpec : heightSpec;
            int mainPadStart = vertical ? rv.getPaddingTop() : rv.getPaddingLeft();
            int mainPad = mainPadStart + (vertical ? rv.getPaddingBottom() : rv.getPaddingRight());
            int crossPadStart = vertical ? rv.getPaddingLeft() : rv.getPaddingTop();
            int crossPad = crossPadStart + (vertical ? rv.getPaddingRight() : rv.getPaddingBottom());
            int crossMode = MeasureSpec.getMode(crossSpec);
            int crossAvail = Math.max(0, MeasureSpec.getSize(crossSpec) - crossPad);

            int count = rv.getChildCount();
            mFrames = new int[count * 4];
            int spans = Math.max(1, mSpanCount);
            int[] lineEnds = new int[spans];
            int rowStart = 0;
            int rowEnd = 0;
            int crossExtent = 0;
            Rect insets = new Rect();
            for (int i = 0; i < count; i++) {
                View child = rv.getChildAt(i);
                if (!mMeasurementCacheEnabled) {
                    child.forceLayout();
                }
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                rv.getItemDecorInsets(child, insets);
                int mainInsets = vertical ? insets.top + insets.bottom + lp.topMargin + lp.bottomMargin
                        : insets.left + insets.right + lp.leftMargin + lp.rightMargin;
                int crossInsets = vertical ? insets.left + insets.right + lp.leftMargin + lp.rightMargin
                        : insets.top + insets.bottom + lp.topMargin + lp.bottomMargin;
                int crossDim = vertical ? lp.width : lp.height;
                int mainDim = vertical ? lp.height : lp.width;

                int span = mStaggered ? shortest(lineEnds) : i % spans;
                int slotStart = span * crossAvail / spans;
                int slotSize = (span + 1) * crossAvail / spans - slotStart;
                int childCrossSpec = spans == 1
                        ? getChildMeasureSpec(MeasureSpec.getSize(crossSpec), crossMode, crossPad + crossInsets, crossDim, false)
                        : getChildMeasureSpec(slotSize, MeasureSpec.EXACTLY, crossInsets, crossDim, false);
                int childMainSpec = getChildMeasureSpec(MeasureSpec.getSize(mainSpec), MeasureSpec.getMode(mainSpec),
                        mainPad + mainInsets, mainDim, true);
                if (vertical) {
                    child.measure(childCrossSpec, childMainSpec);
                } else {
                    child.measure(childMainSpec, childCrossSpec);
                }
                int mainSize = vertical ? child.getMeasuredHeight() : child.getMeasuredWidth();
                int crossSize = vertical ? child.getMeasuredWidth() : child.getMeasuredHeight();

                int mainStart;
                if (mStaggered) {
                    mainStart = lineEnds[span];
                    lineEnds[span] = mainStart + mainSize + mainInsets;
                } else {
                    if (span == 0) {
                        rowStart = rowEnd;
                    }
                    mainStart = rowStart;
                    rowEnd = Math.max(rowEnd, rowStart + mainSize + mainInsets);
                }
                int crossStart = crossPadStart + slotStart + (vertical ? insets.left + lp.leftMargin : insets.top + lp.topMargin);
                mainStart += mainPadStart + (vertical ? insets.top + lp.topMargin : insets.left + lp.leftMargin);
                crossExtent = Math.max(crossExtent, slotStart + crossSize + crossInsets);

                int left = vertical ? crossStart : mainStart;
                int top = vertical ? mainStart : crossStart;
                mFrames[i * 4] = left;
                mFrames[i * 4 + 1] = top;
                mFrames[i * 4 + 2] = left + child.getMeasuredWidth();
                mFrames[i * 4 + 3] = top + child.getMeasuredHeight();
            }
            int mainContent = rowEnd;
            for (int end : lineEnds) {
                mainContent = Math.max(mainContent, end);
            }
            int mainTotal = mainContent + mainPad;
            int crossTotal = (spans == 1 ? crossExtent : crossAvail) + crossPad;
            int width = vertical ? chooseSize(crossSpec, crossTotal) : chooseSize(mainSpec, mainTotal);
            int height = vertical ? chooseSize(mainSpec, mainTotal) : chooseSize(crossSpec, crossTotal);
            mContentWidth = vertical ? width : mainTotal;
            mContentHeight = vertical ? mainTotal : height;
            rv.setMeasuredDimension(width, height);
        }

        private static int shortest(int[] lineEnds) {
            int best = 0;
            for (int i = 1; i < lineEnds.length; i++) {
                if (lineEnds[i] < lineEnds[best]) {
                    best = i;
                }
            }
            return best;
        }

        private static int chooseSize(int spec, int desired) {
            switch (MeasureSpec.getMode(spec)) {
                case MeasureSpec.EXACTLY:
                    return MeasureSpec.getSize(spec);
                case MeasureSpec.AT_MOST:
                    return Math.min(MeasureSpec.getSize(spec), desired);
                default:
                    return desired;
            }
        }

        void layoutChildren(RecyclerView rv) {
            int count = Math.min(rv.getChildCount(), mFrames.length / 4);
            for (int i = 0; i < count; i++) {
                rv.getChildAt(i).layout(mFrames[i * 4], mFrames[i * 4 + 1], mFrames[i * 4 + 2], mFrames[i * 4 + 3]);
            }
        }
    }
}
