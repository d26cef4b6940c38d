/*
 * Builds a FrameLayout with two children: a padded vertical LinearLayout (content) that holds the
 * text and wears the dashed frame as its background, and a small close image pinned to the
 * top-start corner. The content is inset by half the close image's size on every side, so the
 * image's centre sits on the frame's corner. Dragging changes only the translation, so the overlay
 * keeps its centred layout params while it moves. Subclasses add their own views to content, as
 * FrameHelper puts its watermark above the text.
 */
package com.obvano.mememaker.app.Utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A text laid over the meme that the finger drags around. A dashed frame marks it as selected,
 * and a delete corner on the frame takes it off its parent and tells the removal listener.
 */
public class OverlayTextView extends FrameLayout {
    /** The text shown in the overlay. */
    public final TextView textView;
    /** Holds the overlay's content; the frame is its background. */
    protected final LinearLayout content;
    private final ImageView deleteCorner;
    private final GradientDrawable frame = new GradientDrawable();
    private Runnable onRemovedListener;
    private float dragX;
    private float dragY;

    public OverlayTextView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        int cornerSize = (int) (24 * density);
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        // The stroke is 2 dp wide and dashed, 6 dp on and 4 dp off; no fill colour is set, so the
        // text's surroundings show through.
        frame.setStroke((int) (2 * density), Color.WHITE, 6 * density, 4 * density);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = (int) (6 * density);
        content.setPadding(padding, padding, padding, padding);
        LayoutParams contentParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Half the corner size: with a 24 dp corner the content starts 12 dp in, exactly at the
        // centre of the 24 dp close image at the top-start.
        contentParams.setMargins(cornerSize / 2, cornerSize / 2, cornerSize / 2, cornerSize / 2);
        addView(content, contentParams);

        textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(18);
        content.addView(textView);

        deleteCorner = new ImageView(context);
        deleteCorner.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        deleteCorner.setOnClickListener(view -> remove());
        addView(deleteCorner, new LayoutParams(cornerSize, cornerSize, Gravity.TOP | Gravity.START));

        // A new overlay starts selected: the frame and the delete corner both show.
        setFrameHidden(false, true);
    }

    /** Hides or shows the frame; the delete corner shows only with the frame and when removable. */
    public void setFrameHidden(boolean hidden, boolean removable) {
        content.setBackground(hidden ? null : frame);
        // The delete corner needs both conditions, so (false, false) shows the frame alone and
        // (true, anything) hides both.
        deleteCorner.setVisibility(!hidden && removable ? VISIBLE : GONE);
    }

    public String getText() {
        return textView.getText().toString();
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void setOnRemovedListener(Runnable listener) {
        onRemovedListener = listener;
    }

    private void remove() {
        // Detaching from the parent is skipped when there is none, but the listener below still
        // runs.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (onRemovedListener != null) {
            onRemovedListener.run();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Keeps the gap between the current translation and the finger's screen position: at
            // translation 10 and raw x 300, dragX is -290, so a move to raw 350 gives translation
            // 60. Raw coordinates are used because local ones shift as the view itself moves.
            dragX = getTranslationX() - event.getRawX();
            dragY = getTranslationY() - event.getRawY();
            if (getParent() != null) {
                // Stops a parent from taking over the gesture partway through the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            setTranslationX(event.getRawX() + dragX);
            setTranslationY(event.getRawY() + dragY);
        }
        // Every event is consumed, so touches on the overlay never reach the views under it.
        return true;
    }
}
