// Stand-in for androidx.fragment:fragment (FragmentTransaction), which is not served here.
// commit() carries the operations out at once (the library posts them to the main thread).
package androidx.fragment.app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Queued add and remove operations run in list order on commit; an add calls only onAttach and
 * onCreateView, and a remove calls no lifecycle method, unlike the library, which also runs
 * onCreate, onViewCreated, onDestroyView and the later callbacks.
 */
public class FragmentTransaction {
    public static final int TRANSIT_FRAGMENT_FADE = 4099;

    private final FragmentManager mManager;
    private final ArrayList<Runnable> mOps = new ArrayList<>();
    private int mTransition;

    FragmentTransaction(FragmentManager manager) {
        mManager = manager;
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment) {
        mOps.add(() -> attach(containerViewId, fragment));
        return this;
    }

    public FragmentTransaction remove(Fragment fragment) {
        mOps.add(() -> detach(fragment));
        return this;
    }

    /** Fades the fragment views in and out when set to TRANSIT_FRAGMENT_FADE. */
    public FragmentTransaction setTransition(int transit) {
        mTransition = transit;
        return this;
    }

    public int commit() {
        for (Runnable op : mOps) {
            op.run();
        }
        return -1;
    }

    private void attach(int containerViewId, Fragment fragment) {
        FragmentActivity host = mManager.mHost;
        ViewGroup container = host.findViewById(containerViewId);
        fragment.onAttach(host);
        View view = fragment.onCreateView(LayoutInflater.from(host), container, null);
        fragment.mView = view;
        if (view != null) {
            container.addView(view);
            if (mTransition == TRANSIT_FRAGMENT_FADE) {
                view.setAlpha(0f);
                view.animate().alpha(1f);
            }
        }
    }

    private static void detach(Fragment fragment) {
        View view = fragment.mView;
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        fragment.mView = null;
    }
}
