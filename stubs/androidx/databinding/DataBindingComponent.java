// Stand-in for DataBindingComponent of the AndroidX data-binding runtime (androidx.databinding), which is not
// served here. The app declares no binding adapters, so the component has no members.
package androidx.databinding;

public interface DataBindingComponent {
}
