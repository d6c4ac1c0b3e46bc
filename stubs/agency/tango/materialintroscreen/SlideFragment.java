// Stand-in for material-intro-screen (not served by any registry here): an intro slide, a Fragment that names its background and buttons colours.
package agency.tango.materialintroscreen;

import androidx.fragment.app.Fragment;

public abstract class SlideFragment extends Fragment {
    /** The slide's background colour resource. */
    public abstract int backgroundColor();

    /** The colour resource of the intro's buttons while this slide shows. */
    public abstract int buttonsColor();
}
