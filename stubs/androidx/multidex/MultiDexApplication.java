// Stand-in for androidx.multidex:multidex (MultiDexApplication), which is not served here. The
// runtimes this app targets load every dex file themselves, so there is nothing to install.
package androidx.multidex;

import android.app.Application;

public class MultiDexApplication extends Application {
}
