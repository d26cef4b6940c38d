/*
 * Keeps stickers in drawing order and draws them after the child views, outlining the selected
 * one, handling, with its corner icons. onTouchEvent runs a state machine over mode. A down on an
 * icon enters MODE_ICON and passes later moves and the up to that icon's event. A down on a
 * sticker selects it for MODE_DRAG, and a second pointer switches to MODE_ZOOM. Drags, two-finger
 * zooms and zoomAndRotateCurrentSticker all rebuild the matrix from downMatrix, the matrix saved
 * when the gesture began, so successive moves replace each other instead of adding up. Stickers
 * added before the view has a size wait in unplaced until onSizeChanged gives it one.
 */
package com.obvano.mememaker.app.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws stickers over its children. A finger on a sticker selects and moves it, two fingers scale
 * and turn it, and the icons on the selected sticker's corners run their events. While locked,
 * touches pass through and no selection is drawn.
 */
public class StickerView extends FrameLayout {

    /**
     * Each callback is made only when a listener is set, and receives the sticker involved.
     */
    public interface StickerListener {
        void onStickerAdded(Sticker sticker);

        void onStickerClicked(Sticker sticker);

        void onStickerDoubleTapped(Sticker sticker);

        void onStickerMoved(Sticker sticker);

        void onStickerDragFinished(Sticker sticker);

        /** The editor's listener has it; this view never adds a removed sticker back, so never calls it. */
        void onStickerRestored(Sticker sticker);

        void onStickerRemoved(Sticker sticker);

        void onStickerFlipped(Sticker sticker);
    }

    /**
     * NONE means no gesture, DRAG one finger moving the selected sticker, ZOOM two fingers scaling
     * and turning it, and ICON a touch that began on a corner icon.
     */
    private static final int MODE_NONE = 0;
    private static final int MODE_DRAG = 1;
    private static final int MODE_ZOOM = 2;
    private static final int MODE_ICON = 3;

    private final List<Sticker> stickers = new ArrayList<>();
    /** Stickers added before the view had a size; they are placed once it has one. */
    private final List<Sticker> unplaced = new ArrayList<>();
    private final List<StickerIcon> icons = new ArrayList<>();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Half the icon's drawn size. With density 2 it is 24 px, so an icon is drawn 48 px square and
     * is hit within 36 px of its corner.
     */
    private final float iconRadius;
    /**
     * A one-finger drag moves nothing until the finger is this far from the down point, so a tap
     * still counts as a click.
     */
    private final int touchSlop;
    /**
     * downMatrix is the sticker's matrix when the gesture started. moveMatrix is scratch space for
     * building the next matrix from it.
     */
    private final Matrix downMatrix = new Matrix();
    private final Matrix moveMatrix = new Matrix();
    /** Pivot of a scale or turn. */
    private final PointF midPoint = new PointF();
    /**
     * The selected sticker, or null. Remove, flip, scale and the outline in dispatchDraw act on
     * it.
     */
    private Sticker handling;
    private StickerIcon currentIcon;
    private StickerListener listener;
    private boolean locked;
    private boolean constrained;
    private int mode = MODE_NONE;
    /**
     * Set once a drag passes the slop or a zoom moves. At ACTION_UP it decides between finishDrag
     * and a click.
     */
    private boolean moved;
    private float downX;
    private float downY;
    private float oldDistance;
    private float oldRotation;
    /**
     * The last clicked sticker and the event time of that click, used to detect a double tap.
     */
    private Sticker lastClicked;
    private long lastClickTime;

    public StickerView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        iconRadius = 12 * density;
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(1.5f * density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setListener(StickerListener listener) {
        this.listener = listener;
    }

    /**
     * Copies the entries into this view's own list, so later changes to the passed list do not
     * reach it.
     */
    public void setIcons(List<StickerIcon> icons) {
        this.icons.clear();
        this.icons.addAll(icons);
        invalidate();
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
        invalidate();
    }

    /** When true, a sticker's centre is kept inside the view. */
    public void setConstrained(boolean constrained) {
        this.constrained = constrained;
    }

    /** Adds the sticker on top, centred at half the view's smaller side, and selects it. */
    public void addSticker(Sticker sticker) {
        // place divides by the view size, so a view that is not laid out yet leaves the sticker in
        // unplaced.
        if (getWidth() > 0 && getHeight() > 0) {
            place(sticker);
        } else {
            unplaced.add(sticker);
        }
        // Appended last, so it is drawn on top and findSticker finds it first.
        stickers.add(sticker);
        handling = sticker;
        if (listener != null) {
            listener.onStickerAdded(sticker);
        }
        invalidate();
    }

    /**
     * Clears the stickers without any listener calls.
     */
    public void removeAllStickers() {
        stickers.clear();
        unplaced.clear();
        handling = null;
        invalidate();
    }

    public int getStickerCount() {
        return stickers.size();
    }

    void removeCurrentSticker() {
        if (handling == null) {
            return;
        }
        Sticker sticker = handling;
        stickers.remove(sticker);
        // Also drops the sticker from unplaced, so onSizeChanged does not place a sticker that is
        // gone.
        unplaced.remove(sticker);
        handling = null;
        if (listener != null) {
            listener.onStickerRemoved(sticker);
        }
        invalidate();
    }

    void flipCurrentSticker() {
        if (handling == null) {
            return;
        }
        handling.flip();
        if (listener != null) {
            listener.onStickerFlipped(handling);
        }
        invalidate();
    }

    /** Scales and turns the selected sticker about its centre as the finger moves from the icon. */
    void zoomAndRotateCurrentSticker(MotionEvent event) {
        // The pivot, start distance and start angle come from the ACTION_DOWN on the icon, which
        // measured them from the sticker's centre.
        scaleAndRotate(distance(midPoint.x, midPoint.y, event.getX(), event.getY()),
                rotation(midPoint.x, midPoint.y, event.getX(), event.getY()));
    }

    void finishDrag() {
        if (handling != null && listener != null) {
            listener.onStickerDragFinished(handling);
        }
    }

    private void place(Sticker sticker) {
        // Example: a 1080x1920 view and a 200x100 sticker give a scale of 540 / 200 = 2.7, a
        // 540x270 footprint, and an offset of (270, 825), which centres the sticker.
        float scale = Math.min(getWidth(), getHeight()) / 2f / Math.max(sticker.getWidth(), sticker.getHeight());
        Matrix matrix = sticker.getMatrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - sticker.getWidth() * scale) / 2f, (getHeight() - sticker.getHeight() * scale) / 2f);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only waiting stickers are placed, so a later resize leaves stickers that are already
        // placed where they are.
        if (w > 0 && h > 0) {
            for (Sticker sticker : unplaced) {
                place(sticker);
            }
            unplaced.clear();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children draw first, so stickers appear over them.
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
        if (locked || handling == null) {
            return;
        }
        float[] corners = handling.getCorners();
        // Corners come in pairs: left-top (0,1), right-top (2,3), left-bottom (4,5) and
        // right-bottom (6,7). The lines run left-top, right-top, right-bottom, left-bottom and
        // back, so the outline never crosses itself.
        canvas.drawLine(corners[0], corners[1], corners[2], corners[3], borderPaint);
        canvas.drawLine(corners[2], corners[3], corners[6], corners[7], borderPaint);
        canvas.drawLine(corners[6], corners[7], corners[4], corners[5], borderPaint);
        canvas.drawLine(corners[4], corners[5], corners[0], corners[1], borderPaint);
        for (StickerIcon icon : icons) {
            // Icon position p reads the coordinate pair at index 2p.
            float x = corners[2 * icon.position];
            float y = corners[2 * icon.position + 1];
            icon.drawable.setBounds((int) (x - iconRadius), (int) (y - iconRadius), (int) (x + iconRadius), (int) (y + iconRadius));
            icon.drawable.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While locked, touches get FrameLayout's default handling.
        if (locked) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                moved = false;
                // Icons are tested before stickers, so an icon lying over another sticker wins.
                currentIcon = findIcon(downX, downY);
                if (currentIcon != null) {
                    mode = MODE_ICON;
                    // handling is non-null here, because findIcon returns null when nothing is
                    // selected.
                    float[] center = handling.getCenter();
                    midPoint.set(center[0], center[1]);
                    oldDistance = distance(center[0], center[1], downX, downY);
                    oldRotation = rotation(center[0], center[1], downX, downY);
                    downMatrix.set(handling.getMatrix());
                    if (currentIcon.iconEvent != null) {
                        currentIcon.iconEvent.onActionDown(this, event);
                    }
                } else {
                    handling = findSticker(downX, downY);
                    invalidate();
                    // Returning false on empty space declines the gesture, so its later events do
                    // not come here.
                    if (handling == null) {
                        mode = MODE_NONE;
                        return false;
                    }
                    mode = MODE_DRAG;
                    downMatrix.set(handling.getMatrix());
                }
                // Keeps a parent such as a scrolling container from taking over the gesture.
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger during an icon gesture is ignored. Otherwise the pivot becomes
                // the midpoint of the first two pointers.
                if (handling != null && mode != MODE_ICON && event.getPointerCount() >= 2) {
                    mode = MODE_ZOOM;
                    midPoint.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                    oldDistance = distance(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                    oldRotation = rotation(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                    downMatrix.set(handling.getMatrix());
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // Example: with a slop of 16 px, a 10 px move does nothing. At 17 px, moved
                // becomes true and the full 17 px offset from the down point is applied.
                if (mode == MODE_DRAG && handling != null
                        && (moved || distance(downX, downY, event.getX(), event.getY()) > touchSlop)) {
                    moved = true;
                    moveMatrix.set(downMatrix);
                    moveMatrix.postTranslate(event.getX() - downX, event.getY() - downY);
                    handling.getMatrix().set(moveMatrix);
                    constrain(handling);
                    if (listener != null) {
                        listener.onStickerMoved(handling);
                    }
                    invalidate();
                } else if (mode == MODE_ZOOM && event.getPointerCount() >= 2) {
                    moved = true;
                    scaleAndRotate(distance(event.getX(0), event.getY(0), event.getX(1), event.getY(1)),
                            rotation(event.getX(0), event.getY(0), event.getX(1), event.getY(1)));
                } else if (mode == MODE_ICON && currentIcon.iconEvent != null) {
                    currentIcon.iconEvent.onActionMove(this, event);
                }
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                // After one finger lifts, mode stays NONE, so the remaining finger moves nothing
                // until a new down.
                if (mode == MODE_ZOOM) {
                    mode = MODE_NONE;
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mode == MODE_ICON) {
                    if (currentIcon.iconEvent != null) {
                        currentIcon.iconEvent.onActionUp(this, event);
                    }
                } else if (moved) {
                    finishDrag();
                } else if (mode == MODE_DRAG && handling != null && listener != null) {
                    // A double tap is a second click on the same sticker within the double-tap
                    // timeout.
                    if (handling == lastClicked && event.getEventTime() - lastClickTime <= ViewConfiguration.getDoubleTapTimeout()) {
                        // Clearing lastClicked makes a third tap start a new pair instead of
                        // counting as another double tap.
                        lastClicked = null;
                        listener.onStickerDoubleTapped(handling);
                    } else {
                        lastClicked = handling;
                        lastClickTime = event.getEventTime();
                        listener.onStickerClicked(handling);
                    }
                }
                mode = MODE_NONE;
                currentIcon = null;
                invalidate();
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancel resets the gesture without any listener calls.
                mode = MODE_NONE;
                currentIcon = null;
                return true;
            default:
                return true;
        }
    }

    private StickerIcon findIcon(float x, float y) {
        if (handling == null) {
            return null;
        }
        float[] corners = handling.getCorners();
        for (StickerIcon icon : icons) {
            // The hit area is 1.5 times iconRadius around the corner, and the first matching icon
            // in list order wins.
            if (distance(corners[2 * icon.position], corners[2 * icon.position + 1], x, y) <= iconRadius * 1.5f) {
                return icon;
            }
        }
        return null;
    }

    /** The topmost sticker under (x, y), or null. */
    private Sticker findSticker(float x, float y) {
        // Walks from last to first, so the sticker drawn on top is hit first.
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) {
                return stickers.get(i);
            }
        }
        return null;
    }

    /** Applies a scale of distance / oldDistance and a turn of rotation - oldRotation about midPoint. */
    private void scaleAndRotate(float distance, float rotation) {
        // A start distance of 0, as when a down lands exactly on the pivot, would divide by zero.
        if (handling == null || oldDistance == 0) {
            return;
        }
        // Example: fingers 100 px apart moving to 150 px and from 0 to 30 degrees scale the
        // sticker by 1.5 and turn it 30 degrees about the pivot.
        float scale = distance / oldDistance;
        moveMatrix.set(downMatrix);
        moveMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
        moveMatrix.postRotate(rotation - oldRotation, midPoint.x, midPoint.y);
        handling.getMatrix().set(moveMatrix);
        constrain(handling);
        invalidate();
    }

    private void constrain(Sticker sticker) {
        if (!constrained) {
            return;
        }
        float[] center = sticker.getCenter();
        // Clamps the centre into the view. A centre at (-20, 500) in a 1080 px wide view gives dx
        // = 20 and dy = 0.
        float dx = Math.max(0, Math.min(getWidth(), center[0])) - center[0];
        float dy = Math.max(0, Math.min(getHeight(), center[1])) - center[1];
        sticker.getMatrix().postTranslate(dx, dy);
    }

    private static float distance(float x0, float y0, float x1, float y1) {
        return (float) Math.hypot(x1 - x0, y1 - y0);
    }

    private static float rotation(float x0, float y0, float x1, float y1) {
        // The angle of the line from point 0 to point 1, from -180 to 180 degrees, measured with y
        // pointing down.
        return (float) Math.toDegrees(Math.atan2(y1 - y0, x1 - x0));
    }
}
