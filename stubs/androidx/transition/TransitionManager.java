// Stand-in for androidx.transition:transition (TransitionManager), which is not served here.
package androidx.transition;

import android.view.ViewGroup;

public class TransitionManager {
    /** Animates the changes that the next layout pass of sceneRoot brings. */
    public static void beginDelayedTransition(ViewGroup sceneRoot, Transition transition) {
        android.transition.TransitionManager.beginDelayedTransition(sceneRoot, transition.mPlatform);
    }
}
