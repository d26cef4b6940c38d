// Stand-in for androidx.appcompat:appcompat (AppCompatActivity), which is not served here.
package androidx.appcompat.app;

import androidx.fragment.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
}
