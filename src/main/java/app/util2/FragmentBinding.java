/*
 * Holds a fax event callback, a value and a fragment as a PermissionCallback; the body shown only
 * stores the three and adds no behaviour.
 */
package app.util2;

import androidx.fragment.app.Fragment;

import app.fax.task.FaxEventListener;

import pl.tajchert.nammu.PermissionCallback;

public class FragmentBinding implements PermissionCallback {
    public final FaxEventListener callback;
    public final String value;
    public final Fragment fragment;

    public FragmentBinding(FaxEventListener callback, String value, Fragment fragment) {
        this.callback = callback;
        this.value = value;
        this.fragment = fragment;
    }
}
