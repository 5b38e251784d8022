/*
 * ButterKnife binding for EditImageFragment: the constructor looks up both seek bars by id in the
 * inflated view, requiring each to exist as a SeekBar, and assigns them to the fragment's fields.
 * unbind sets those fields back to null.
 */
package com.symeno.symeno.views;

import android.view.View;
import android.widget.SeekBar;

import butterknife.Unbinder;

import com.symeno.symeno.R;

import butterknife.internal.Utils;

public class EditImageFragment_ViewBinding implements Unbinder {
    // The bound object, whose fields unbind clears.
    private EditImageFragment target;

    public EditImageFragment_ViewBinding(EditImageFragment editImageFragment, View view) {
        this.target = editImageFragment;
        // Throws if the view is missing or of another type, and the quoted field name appears in
        // that error message.
        editImageFragment.seekBarBrightness = Utils.findRequiredViewAsType(view, R.id.seekbar_brightness, "field 'seekBarBrightness'", SeekBar.class);
        editImageFragment.seekBarContrast = Utils.findRequiredViewAsType(view, R.id.seekbar_contrast, "field 'seekBarContrast'", SeekBar.class);
    }

    @Override
    public void unbind() {
        target.seekBarBrightness = null;
        target.seekBarContrast = null;
    }
}
