/*
 * Extends MapHost with access to a backing AndroidX Fragment.
 */
package app.map;

import androidx.fragment.app.Fragment;

public interface FragmentMapHost extends MapHost {
    Fragment getFragment();
}
