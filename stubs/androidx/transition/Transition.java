// Stand-in for androidx.transition:transition (Transition), which is not served here. It carries
// its timing over to the platform's android.transition classes, which run the animation.
package androidx.transition;

import android.animation.TimeInterpolator;

public abstract class Transition {
    private long mDuration = -1;
    private long mStartDelay = -1;
    private TimeInterpolator mInterpolator;

    public Transition setDuration(long duration) {
        mDuration = duration;
        return this;
    }

    public Transition setStartDelay(long startDelay) {
        mStartDelay = startDelay;
        return this;
    }

    public Transition setInterpolator(TimeInterpolator interpolator) {
        mInterpolator = interpolator;
        return this;
    }

    /** The platform transition that does this transition's work. */
    abstract android.transition.Transition createPlatformTransition();

    android.transition.Transition toPlatform() {
        android.transition.Transition transition = createPlatformTransition();
        if (mDuration >= 0) {
            transition.setDuration(mDuration);
        }
        if (mStartDelay >= 0) {
            transition.setStartDelay(mStartDelay);
        }
        if (mInterpolator != null) {
            transition.setInterpolator(mInterpolator);
        }
        return transition;
    }
}
