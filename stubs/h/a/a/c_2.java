// Stand-in for a popup library kept under its shrunk name (h.a.a.c_2 with builder c_2.a_2; the
// library cannot be told): a PopupWindow shown below an anchor view, its content inflated from a
// layout and handed to a callback; one popup per activity can be dismissed through c_2.a(Activity).
package h.a.a;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import java.util.Map;
import java.util.WeakHashMap;

public class c_2 {
    /** The popup showing for each activity. */
    private static final Map<Activity, c_2> SHOWING = new WeakHashMap<>();

    private final Activity activity;
    private final View anchor;
    private final PopupWindow window;

    private c_2(a_2 builder) {
        this.activity = builder.activity;
        this.anchor = builder.anchor;
        View content = LayoutInflater.from(activity).inflate(builder.layoutId, null, false);
        this.window = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, builder.focusable);
        if (builder.dismissOnOutsideTouch) {
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setOutsideTouchable(true);
        }
        window.setOnDismissListener(() -> {
            if (SHOWING.get(activity) == this) {
                SHOWING.remove(activity);
            }
        });
        if (builder.contentListener != null) {
            builder.contentListener.a(content);
        }
    }

    /** Shows the popup below its anchor, in place of one already showing for the activity. */
    public void c() {
        a(activity);
        SHOWING.put(activity, this);
        window.showAsDropDown(anchor);
    }

    /** Dismisses the popup showing for the activity, if any. */
    public static void a(Activity activity) {
        c_2 popup = SHOWING.remove(activity);
        if (popup != null) {
            popup.window.dismiss();
        }
    }

    /** Receives the inflated content view, e.g. to set its click listeners. */
    public interface b_2 {
        void a(View content);
    }

    public static class a_2 {
        private final Activity activity;
        private View anchor;
        private boolean dismissOnOutsideTouch;
        private int layoutId;
        private b_2 contentListener;
        private boolean focusable;

        public a_2(Activity activity) {
            this.activity = activity;
        }

        /** The view the popup shows below. */
        public a_2 a(View anchor) {
            this.anchor = anchor;
            return this;
        }

        /** A touch outside the popup dismisses it. */
        public a_2 b() {
            this.dismissOnOutsideTouch = true;
            return this;
        }

        /** The content layout and the callback that receives it once inflated. */
        public a_2 a(int layoutId, b_2 contentListener) {
            this.layoutId = layoutId;
            this.contentListener = contentListener;
            return this;
        }

        /** A focusable popup takes key events, so the back key dismisses it. */
        public a_2 a(boolean focusable) {
            this.focusable = focusable;
            return this;
        }

        public c_2 a() {
            return new c_2(this);
        }
    }
}
