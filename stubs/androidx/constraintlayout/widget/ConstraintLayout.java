// Stand-in for androidx.constraintlayout:constraintlayout (ConstraintLayout), which is not served
// here. It places each child by its start/end and top/bottom constraints to the parent or to
// siblings, with margins (centred when both sides are held), and stretches a 0dp (match
// constraint) side between its two anchors. A GONE child counts as a point. The app:
// layout_constraint... attributes that attrs.xml declares are read by name from the layout.
package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class ConstraintLayout extends ViewGroup {
    private static final int UNKNOWN = Integer.MIN_VALUE;

    private int[][] mPos = new int[0][2];
    private int[][] mSize = new int[0][2];
    private byte[][] mState = new byte[0][2];
    private final int[] mParentEnd = new int[2];
    private final int[] mLimit = new int[2];

    public ConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int n = getChildCount();
        mPos = new int[n][2];
        mSize = new int[n][2];
        mState = new byte[n][2];
        int[] specs = {widthMeasureSpec, heightMeasureSpec};
        int[] measured = new int[2];
        for (int axis = 0; axis < 2; axis++) {
            int mode = MeasureSpec.getMode(specs[axis]);
            int size = MeasureSpec.getSize(specs[axis]);
            int padEnd = axis == 0 ? getPaddingRight() : getPaddingBottom();
            int padAll = parentStart(axis) + padEnd;
            mLimit[axis] = mode == MeasureSpec.UNSPECIFIED ? -1 : Math.max(0, size - padAll);
            if (mode == MeasureSpec.EXACTLY) {
                mParentEnd[axis] = size - padEnd;
                resolveAll(axis);
                measured[axis] = size;
            } else {
                mParentEnd[axis] = UNKNOWN;
                resolveAll(axis);
                int extent = parentStart(axis);
                for (int i = 0; i < n; i++) {
                    View child = getChildAt(i);
                    if (child.getVisibility() != GONE) {
                        extent = Math.max(extent, mPos[i][axis] + mSize[i][axis] + marginEnd(child, axis));
                    }
                }
                int suggested = axis == 0 ? getSuggestedMinimumWidth() : getSuggestedMinimumHeight();
                measured[axis] = resolveSize(Math.max(extent + padEnd, suggested), specs[axis]);
                mParentEnd[axis] = measured[axis] - padEnd;
                resolveAll(axis);
            }
        }
        setMeasuredDimension(measured[0], measured[1]);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int n = Math.min(getChildCount(), mPos.length);
        for (int i = 0; i < n; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.layout(mPos[i][0], mPos[i][1], mPos[i][0] + mSize[i][0], mPos[i][1] + mSize[i][1]);
            }
        }
    }

    private int parentStart(int axis) {
        return axis == 0 ? getPaddingLeft() : getPaddingTop();
    }

    private static int marginStart(View child, int axis) {
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        return child.getVisibility() == GONE ? 0 : axis == 0 ? lp.getMarginStart() : lp.topMargin;
    }

    private static int marginEnd(View child, int axis) {
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        return child.getVisibility() == GONE ? 0 : axis == 0 ? lp.getMarginEnd() : lp.bottomMargin;
    }

    private void resolveAll(int axis) {
        for (int i = 0; i < mState.length; i++) {
            mState[i][axis] = 0;
        }
        for (int i = 0; i < mState.length; i++) {
            resolve(i, axis);
        }
    }

    /** Position of a side of the parent or of a sibling, or UNKNOWN. */
    private int anchor(int target, boolean endSide, int axis) {
        if (target == LayoutParams.PARENT_ID) {
            return endSide ? mParentEnd[axis] : parentStart(axis);
        }
        for (int j = 0; j < mState.length; j++) {
            if (getChildAt(j).getId() == target) {
                if (!resolve(j, axis)) {
                    return UNKNOWN;
                }
                return mPos[j][axis] + (endSide ? mSize[j][axis] : 0);
            }
        }
        return UNKNOWN;
    }

    /** Places child i along axis (0 horizontal, 1 vertical); false while it is being placed (a cycle). */
    private boolean resolve(int i, int axis) {
        if (mState[i][axis] == 2) {
            return true;
        }
        if (mState[i][axis] == 1) {
            return false;
        }
        mState[i][axis] = 1;
        View child = getChildAt(i);
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        int[] c = lp.constraints(axis);
        int m0 = marginStart(child, axis);
        int m1 = marginEnd(child, axis);
        int a0 = c[0] == LayoutParams.UNSET ? UNKNOWN : anchor(c[0], c[1] == 1, axis);
        int a1 = c[2] == LayoutParams.UNSET ? UNKNOWN : anchor(c[2], c[3] == 1, axis);
        a0 = a0 == UNKNOWN ? UNKNOWN : a0 + m0;
        a1 = a1 == UNKNOWN ? UNKNOWN : a1 - m1;
        int dim = axis == 0 ? lp.width : lp.height;
        if (dim == LayoutParams.MATCH_PARENT && mParentEnd[axis] != UNKNOWN) {
            a0 = parentStart(axis) + m0;
            a1 = mParentEnd[axis] - m1;
            dim = LayoutParams.MATCH_CONSTRAINT;
        }
        int size;
        if (child.getVisibility() == GONE) {
            size = 0;
        } else if (dim == LayoutParams.MATCH_CONSTRAINT && a0 != UNKNOWN && a1 != UNKNOWN) {
            size = Math.max(0, a1 - a0);
            if (axis == 1) {
                measureChild(child, lp, 1, MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY), i);
            }
        } else {
            int spec;
            if (dim > 0) {
                spec = MeasureSpec.makeMeasureSpec(dim, MeasureSpec.EXACTLY);
            } else if (mLimit[axis] < 0) {
                spec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            } else {
                spec = MeasureSpec.makeMeasureSpec(Math.max(0, mLimit[axis] - m0 - m1), MeasureSpec.AT_MOST);
            }
            size = measureChild(child, lp, axis, spec, i);
        }
        int pos;
        if (a0 != UNKNOWN && a1 != UNKNOWN) {
            pos = a0 + Math.round((a1 - a0 - size) * 0.5f);
        } else if (a0 != UNKNOWN) {
            pos = a0;
        } else if (a1 != UNKNOWN) {
            pos = a1 - size;
        } else {
            pos = parentStart(axis) + m0;
        }
        mPos[i][axis] = pos;
        mSize[i][axis] = size;
        mState[i][axis] = 2;
        return true;
    }

    /**
     * Measures child with spec along axis. Across it the width is exact once placed (vertical
     * pass); in the horizontal pass the height is its fixed size or at most the room left.
     */
    private int measureChild(View child, LayoutParams lp, int axis, int spec, int i) {
        if (axis == 0) {
            int heightSpec;
            int margins = lp.topMargin + lp.bottomMargin;
            if (lp.height > 0) {
                heightSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
            } else if (mLimit[1] < 0) {
                heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            } else {
                heightSpec = MeasureSpec.makeMeasureSpec(Math.max(0, mLimit[1] - margins), MeasureSpec.AT_MOST);
            }
            child.measure(spec, heightSpec);
            return child.getMeasuredWidth();
        }
        child.measure(MeasureSpec.makeMeasureSpec(mSize[i][0], MeasureSpec.EXACTLY), spec);
        return child.getMeasuredHeight();
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        if (p instanceof LayoutParams) {
            return new LayoutParams((LayoutParams) p);
        }
        if (p instanceof MarginLayoutParams) {
            return new LayoutParams((MarginLayoutParams) p);
        }
        return new LayoutParams(p);
    }

    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        public static final int PARENT_ID = 0;
        public static final int UNSET = -1;
        public static final int MATCH_CONSTRAINT = 0;

        public int topToTop = UNSET;
        public int topToBottom = UNSET;
        public int bottomToTop = UNSET;
        public int bottomToBottom = UNSET;
        public int startToStart = UNSET;
        public int endToEnd = UNSET;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(LayoutParams source) {
            super(source);
            topToTop = source.topToTop;
            topToBottom = source.topToBottom;
            bottomToTop = source.bottomToTop;
            bottomToBottom = source.bottomToBottom;
            startToStart = source.startToStart;
            endToEnd = source.endToEnd;
        }

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                String name = attrs.getAttributeName(i);
                if (!name.startsWith("layout_constraint")) {
                    continue;
                }
                switch (name.substring("layout_constraint".length())) {
                    case "Top_toTopOf": topToTop = id(attrs, i); break;
                    case "Top_toBottomOf": topToBottom = id(attrs, i); break;
                    case "Bottom_toTopOf": bottomToTop = id(attrs, i); break;
                    case "Bottom_toBottomOf": bottomToBottom = id(attrs, i); break;
                    case "Start_toStartOf": startToStart = id(attrs, i); break;
                    case "End_toEndOf": endToEnd = id(attrs, i); break;
                    // Other layout_constraint attributes, such as the library's bias, dimension
                    // ratio, baseline and chain settings, fall here and are dropped, so every
                    // child held on both sides is centred.
                    default: break;
                }
            }
        }

        /** "@id/x" gives its id; "parent" (an enum value 0 or the plain word) gives PARENT_ID. */
        private static int id(AttributeSet attrs, int i) {
            int id = attrs.getAttributeResourceValue(i, UNSET);
            if (id != UNSET) {
                return id;
            }
            if ("parent".equals(attrs.getAttributeValue(i))) {
                return PARENT_ID;
            }
            return attrs.getAttributeIntValue(i, UNSET);
        }

        /**
         * The two anchors along axis (0 horizontal, 1 vertical): {start target, 1 if to its end
         * side, end target, 1 if to its end side}.
         */
        int[] constraints(int axis) {
            if (axis == 1) {
                return new int[]{topToTop != UNSET ? topToTop : topToBottom, topToTop != UNSET ? 0 : 1,
                        bottomToBottom != UNSET ? bottomToBottom : bottomToTop, bottomToBottom != UNSET ? 1 : 0};
            }
            // Horizontally only start-to-start and end-to-end are read; the library also
            // constrains start to end, end to start and left and right sides, which have no fields
            // in this stub.
            return new int[]{startToStart, 0, endToEnd, 1};
        }
    }
}
