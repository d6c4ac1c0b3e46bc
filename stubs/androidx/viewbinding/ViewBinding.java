// Stand-in for androidx.viewbinding (the Android Gradle plugin's view binding runtime, not served by
// any registry here): the interface that the generated *Binding classes implement.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
