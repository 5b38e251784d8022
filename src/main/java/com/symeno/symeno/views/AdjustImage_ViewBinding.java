package com.symeno.symeno.views;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.symeno.symeno.R;
import com.google.android.material.tabs.TabLayout;

import d.b.a_2;

public class AdjustImage_ViewBinding implements Unbinder {
    public AdjustImage_ViewBinding(AdjustImage adjustImage, View view) {
        adjustImage.imagePreview = (ImageView) a_2.a(view, R.id.image_preview, "field 'imagePreview'", ImageView.class);
        adjustImage.tabLayout = (TabLayout) a_2.a(view, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    }
}
