// Stand-in for androidx.viewpager:viewpager (ViewPager), which is not served here.
// It keeps only the current page: it instantiates it through the adapter, shows it full size,
// destroys it when another page is chosen and tells the listeners which page is selected. A
// horizontal swipe of at least 25dp turns to the next or previous page, without a sliding animation.
package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Only onPageSelected reaches the listeners, after each page change made by setCurrentItem or a
 * swipe. The library's ViewPager also calls onPageScrolled and onPageScrollStateChanged while a
 * page slides, but this stub never calls them.
 */
public class ViewPager extends ViewGroup {
    private PagerAdapter mAdapter;
    private int mCurItem;
    private Object mCurObject;
    private final ArrayList<OnPageChangeListener> mOnPageChangeListeners = new ArrayList<>();
    private final int mTouchSlop;
    private final int mSwipeDistance;
    private float mDownX, mDownY;
    private boolean mDragging;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mSwipeDistance = (int) (25 * context.getResources().getDisplayMetrics().density);
    }

    public void setAdapter(PagerAdapter adapter) {
        destroyCurrent();
        mAdapter = adapter;
        mCurItem = 0;
        populate();
    }

    public PagerAdapter getAdapter() {
        return mAdapter;
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        mOnPageChangeListeners.add(listener);
    }

    public int getCurrentItem() {
        return mCurItem;
    }

    public void setCurrentItem(int item) {
        if (mAdapter == null || mAdapter.getCount() <= 0) {
            return;
        }
        item = Math.max(0, Math.min(item, mAdapter.getCount() - 1));
        if (item == mCurItem && mCurObject != null) {
            return;
        }
        destroyCurrent();
        mCurItem = item;
        populate();
        for (OnPageChangeListener listener : new ArrayList<>(mOnPageChangeListeners)) {
            listener.onPageSelected(mCurItem);
        }
    }

    private void destroyCurrent() {
        if (mCurObject != null) {
            Object object = mCurObject;
            mCurObject = null;
            mAdapter.destroyItem(this, mCurItem, object);
        }
    }

    private void populate() {
        if (mAdapter != null && mCurObject == null && mCurItem < mAdapter.getCount()) {
            mCurObject = mAdapter.instantiateItem(this, mCurItem);
        }
        requestLayout();
    }

    private boolean isCurrentPage(View child) {
        return mCurObject != null && mAdapter.isViewFromObject(child, mCurObject);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int childWidth = Math.max(0, getMeasuredWidth() - getPaddingLeft() - getPaddingRight());
        int childHeight = Math.max(0, getMeasuredHeight() - getPaddingTop() - getPaddingBottom());
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE && isCurrentPage(child)) {
                child.measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isCurrentPage(child)) {
                child.layout(getPaddingLeft(), getPaddingTop(),
                        getPaddingLeft() + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            } else {
                child.layout(0, 0, 0, 0);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return trackSwipe(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        trackSwipe(ev);
        // This claims the touch whenever an adapter is set, even one with no pages. The library's
        // ViewPager returns false for an adapter with a count of zero.
        return mAdapter != null;
    }

    /** Follows a horizontal swipe; turns the page when it ends and answers whether one is going on. */
    private boolean trackSwipe(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                if (!mDragging && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
                    mDragging = true;
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    float distance = ev.getX() - mDownX;
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(distance) >= mSwipeDistance) {
                        setCurrentItem(distance < 0 ? mCurItem + 1 : mCurItem - 1);
                    }
                    return true;
                }
                break;
        }
        return mDragging;
    }

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }
}
