package com.symeno.symeno.views;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.symeno.symeno.R;
import com.google.android.material.tabs.TabLayout;

import butterknife.internal.Utils;

public class AdjustImage_ViewBinding implements Unbinder {
    public AdjustImage_ViewBinding(AdjustImage adjustImage, View view) {
        adjustImage.imagePreview = (ImageView) Utils.findRequiredViewAsType(view, R.id.image_preview, "field 'imagePreview'", ImageView.class);
        adjustImage.tabLayout = (TabLayout) Utils.findRequiredViewAsType(view, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    }
}
