// Stand-in for androidx.fragment:fragment (FragmentManager), which is not served here.
package androidx.fragment.app;

public class FragmentManager {
    final FragmentActivity mHost;

    FragmentManager(FragmentActivity host) {
        mHost = host;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }
}
