// Stand-in for androidx.constraintlayout:constraintlayout (ConstraintSet), which is not served
// here. It keeps a copy of each child's layout params (size, margins, constraints) by id;
// applyTo puts them back on the children of that id. connect joins top and bottom sides.
package androidx.constraintlayout.widget;

import android.view.View;

import java.util.HashMap;

public class ConstraintSet {
    public static final int UNSET = -1;
    public static final int WRAP_CONTENT = -2;
    public static final int TOP = 3;
    public static final int BOTTOM = 4;

    private final HashMap<Integer, ConstraintLayout.LayoutParams> mConstraints = new HashMap<>();

    public void clone(ConstraintLayout constraintLayout) {
        mConstraints.clear();
        for (int i = 0; i < constraintLayout.getChildCount(); i++) {
            View view = constraintLayout.getChildAt(i);
            // A child with no id is stored under NO_ID in this stub, whereas ConstraintSet throws
            // in that case.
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
        // Any side but TOP counts as BOTTOM in this stub, whereas ConstraintSet also takes left,
        // right, start, end and baseline.
        if (startSide == TOP) {
            c.topToTop = endSide == TOP ? endID : UNSET;
            c.topToBottom = endSide == BOTTOM ? endID : UNSET;
        } else {
            c.bottomToTop = endSide == TOP ? endID : UNSET;
            c.bottomToBottom = endSide == BOTTOM ? endID : UNSET;
        }
    }

    public void connect(int startID, int startSide, int endID, int endSide, int margin) {
        connect(startID, startSide, endID, endSide);
        ConstraintLayout.LayoutParams c = mConstraints.get(startID);
        if (startSide == TOP) {
            c.topMargin = margin;
        } else {
            c.bottomMargin = margin;
        }
    }
}
