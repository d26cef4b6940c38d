// Stand-in for the view of a colour picker library kept under its shrunk name (c.g.a.a_2; the
// library cannot be told): a hue/saturation wheel (hue round the centre, saturation from the white
// centre to the rim) that maps a touch to a colour and reports it to its c.g.a.g.a_2 listener.
package c.g.a;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.view.MotionEvent;
import android.view.View;

public class a_2 extends View {
    private final Paint huePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint saturationPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private c.g.a.g.a_2 listener;
    private float centerX;
    private float centerY;
    private float radius;
    private float markerX = -1;
    private float markerY = -1;

    public a_2(Context context) {
        super(context);
        markerPaint.setStyle(Paint.Style.STROKE);
        markerPaint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
        markerPaint.setColor(Color.BLACK);
    }

    public void setColorSelectionListener(c.g.a.g.a_2 listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerX = w / 2f;
        centerY = h / 2f;
        radius = Math.max(1, Math.min(w - getPaddingLeft() - getPaddingRight(), h - getPaddingTop() - getPaddingBottom()) / 2f);
        huePaint.setShader(new SweepGradient(centerX, centerY, new int[]{Color.RED, Color.YELLOW,
                Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.RED}, null));
        saturationPaint.setShader(new RadialGradient(centerX, centerY, radius, Color.WHITE,
                0x00FFFFFF, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawCircle(centerX, centerY, radius, huePaint);
        canvas.drawCircle(centerX, centerY, radius, saturationPaint);
        if (markerX >= 0) {
            canvas.drawCircle(markerX, markerY, markerPaint.getStrokeWidth() * 3, markerPaint);
        }
    }

    /** The colour at a point: hue from its angle round the centre, saturation from its distance. */
    private int colorAt(float x, float y) {
        float dx = x - centerX;
        float dy = y - centerY;
        float hue = (float) Math.toDegrees(Math.atan2(dy, dx));
        if (hue < 0) {
            hue += 360;
        }
        float saturation = Math.min(1f, (float) Math.hypot(dx, dy) / radius);
        return Color.HSVToColor(new float[]{hue, saturation, 1f});
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE && action != MotionEvent.ACTION_UP) {
            return super.onTouchEvent(event);
        }
        // A touch outside the wheel picks the colour on the rim in that direction.
        float dx = event.getX() - centerX;
        float dy = event.getY() - centerY;
        float scale = Math.min(1f, radius / Math.max(1f, (float) Math.hypot(dx, dy)));
        markerX = centerX + dx * scale;
        markerY = centerY + dy * scale;
        invalidate();
        int color = colorAt(markerX, markerY);
        if (listener != null) {
            if (action == MotionEvent.ACTION_UP) {
                listener.b(color);
                listener.c(color);
            } else {
                listener.a(color);
            }
        }
        return true;
    }
}
