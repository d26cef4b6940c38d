// Stand-in for androidx.constraintlayout:constraintlayout (ConstraintSet), which is not served
// here. It keeps a copy of each child's layout params (size, margins, constraints, bias) by id;
// applyTo puts them back on the children of that id.
package androidx.constraintlayout.widget;

import android.view.View;

import java.util.HashMap;

public class ConstraintSet {
    public static final int UNSET = -1;
    public static final int PARENT_ID = 0;
    public static final int MATCH_CONSTRAINT = 0;
    public static final int WRAP_CONTENT = -2;
    public static final int LEFT = 1;
    public static final int RIGHT = 2;
    public static final int TOP = 3;
    public static final int BOTTOM = 4;
    public static final int START = 6;
    public static final int END = 7;

    private final HashMap<Integer, ConstraintLayout.LayoutParams> mConstraints = new HashMap<>();

    public void clone(ConstraintLayout constraintLayout) {
        mConstraints.clear();
        for (int i = 0; i < constraintLayout.getChildCount(); i++) {
            View view = constraintLayout.getChildAt(i);
            if (view.getId() == View.NO_ID) {
                throw new RuntimeException("All children of ConstraintLayout must have ids to use ConstraintSet");
            }
            mConstraints.put(view.getId(), new ConstraintLayout.LayoutParams((ConstraintLayout.LayoutParams) view.getLayoutParams()));
        }
    }

    public void applyTo(ConstraintLayout constraintLayout) {
        for (int i = 0; i < constraintLayout.getChildCount(); i++) {
            View view = constraintLayout.getChildAt(i);
            ConstraintLayout.LayoutParams params = mConstraints.get(view.getId());
            if (params != null) {
                view.setLayoutParams(new ConstraintLayout.LayoutParams(params));
            }
        }
        constraintLayout.requestLayout();
    }

    public void connect(int startID, int startSide, int endID, int endSide) {
        ConstraintLayout.LayoutParams c = mConstraints.get(startID);
        if (c == null) {
            c = new ConstraintLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
            mConstraints.put(startID, c);
        }
        switch (startSide) {
            case LEFT:
                check(endSide == LEFT || endSide == RIGHT, startSide, endSide);
                c.leftToLeft = endSide == LEFT ? endID : UNSET;
                c.leftToRight = endSide == RIGHT ? endID : UNSET;
                break;
            case RIGHT:
                check(endSide == LEFT || endSide == RIGHT, startSide, endSide);
                c.rightToLeft = endSide == LEFT ? endID : UNSET;
                c.rightToRight = endSide == RIGHT ? endID : UNSET;
                break;
            case TOP:
                check(endSide == TOP || endSide == BOTTOM, startSide, endSide);
                c.topToTop = endSide == TOP ? endID : UNSET;
                c.topToBottom = endSide == BOTTOM ? endID : UNSET;
                break;
            case BOTTOM:
                check(endSide == TOP || endSide == BOTTOM, startSide, endSide);
                c.bottomToTop = endSide == TOP ? endID : UNSET;
                c.bottomToBottom = endSide == BOTTOM ? endID : UNSET;
                break;
            case START:
                check(endSide == START || endSide == END, startSide, endSide);
                c.startToStart = endSide == START ? endID : UNSET;
                c.startToEnd = endSide == END ? endID : UNSET;
                break;
            case END:
                check(endSide == START || endSide == END, startSide, endSide);
                c.endToStart = endSide == START ? endID : UNSET;
                c.endToEnd = endSide == END ? endID : UNSET;
                break;
            default:
                check(false, startSide, endSide);
        }
    }

    public void connect(int startID, int startSide, int endID, int endSide, int margin) {
        connect(startID, startSide, endID, endSide);
        ConstraintLayout.LayoutParams c = mConstraints.get(startID);
        switch (startSide) {
            case LEFT: c.leftMargin = margin; break;
            case RIGHT: c.rightMargin = margin; break;
            case TOP: c.topMargin = margin; break;
            case BOTTOM: c.bottomMargin = margin; break;
            case START: c.setMarginStart(margin); break;
            case END: c.setMarginEnd(margin); break;
            default: break;
        }
    }

    private static void check(boolean valid, int startSide, int endSide) {
        if (!valid) {
            throw new IllegalArgumentException("side " + startSide + " to side " + endSide + " undefined");
        }
    }
}
