/*
 * Butter Knife binding for AdjustImage. The constructor finds the preview ImageView and the
 * TabLayout by ID in the given view and assigns them to the activity's fields, and it throws if
 * either view is missing or has another type. unbind sets both fields back to null.
 */
package com.symeno.symeno.views;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.symeno.symeno.R;
import com.google.android.material.tabs.TabLayout;

import butterknife.internal.Utils;

public class AdjustImage_ViewBinding implements Unbinder {
    // The bound object, whose fields unbind clears.
    private AdjustImage target;

    public AdjustImage_ViewBinding(AdjustImage adjustImage, View view) {
        this.target = adjustImage;
        adjustImage.imagePreview = (ImageView) Utils.findRequiredViewAsType(view, R.id.image_preview, "field 'imagePreview'", ImageView.class);
        adjustImage.tabLayout = (TabLayout) Utils.findRequiredViewAsType(view, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    }

    @Override
    public void unbind() {
        target.imagePreview = null;
        target.tabLayout = null;
    }
}
