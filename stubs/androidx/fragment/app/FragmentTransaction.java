// Stand-in for androidx.fragment:fragment (FragmentTransaction), which is not served here.
// commit() carries the operations out at once (the library posts them to the main thread).
package androidx.fragment.app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class FragmentTransaction {
    public static final int TRANSIT_FRAGMENT_FADE = 4099;

    private final FragmentManager mManager;
    private final ArrayList<Object[]> mOps = new ArrayList<>();
    private int mTransition;
    private boolean mCommitted;

    FragmentTransaction(FragmentManager manager) {
        mManager = manager;
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment) {
        mOps.add(new Object[]{containerViewId, fragment});
        return this;
    }

    public FragmentTransaction remove(Fragment fragment) {
        mOps.add(new Object[]{null, fragment});
        return this;
    }

    /** Fades the fragment views in and out when set to TRANSIT_FRAGMENT_FADE. */
    public FragmentTransaction setTransition(int transit) {
        mTransition = transit;
        return this;
    }

    public int commit() {
        if (mCommitted) {
            throw new IllegalStateException("commit already called");
        }
        mCommitted = true;
        FragmentActivity host = mManager.mHost;
        for (Object[] op : mOps) {
            Fragment fragment = (Fragment) op[1];
            if (op[0] != null) {
                ViewGroup container = host.findViewById((Integer) op[0]);
                if (container == null) {
                    throw new IllegalArgumentException("No view found for id 0x"
                            + Integer.toHexString((Integer) op[0]) + " for fragment " + fragment);
                }
                fragment.mHost = host;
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
            } else if (fragment.mHost != null) {
                View view = fragment.mView;
                if (view != null && view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                fragment.mView = null;
                fragment.mHost = null;
            }
        }
        return -1;
    }
}
