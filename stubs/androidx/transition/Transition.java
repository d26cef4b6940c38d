// Stand-in for androidx.transition:transition (Transition), which is not served here. It hands
// its timing to the platform's android.transition class that runs the animation.
package androidx.transition;

import android.animation.TimeInterpolator;

public abstract class Transition {
    final android.transition.Transition mPlatform;

    Transition(android.transition.Transition platform) {
        mPlatform = platform;
    }

    public Transition setDuration(long duration) {
        mPlatform.setDuration(duration);
        return this;
    }

    public Transition setStartDelay(long startDelay) {
        mPlatform.setStartDelay(startDelay);
        return this;
    }

    public Transition setInterpolator(TimeInterpolator interpolator) {
        mPlatform.setInterpolator(interpolator);
        return this;
    }
}
