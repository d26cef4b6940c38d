// Stand-in for androidx.transition:transition (AutoTransition), which is not served here: fades
// out what goes, moves and resizes what stays, then fades in what comes.
package androidx.transition;

public class AutoTransition extends Transition {
    public AutoTransition() {
        super(new android.transition.AutoTransition());
    }
}
