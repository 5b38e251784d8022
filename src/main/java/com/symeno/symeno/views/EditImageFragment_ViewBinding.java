package com.symeno.symeno.views;

import android.view.View;
import android.widget.SeekBar;

import butterknife.Unbinder;

import com.symeno.symeno.R;

import d.b.a_2;

public class EditImageFragment_ViewBinding implements Unbinder {
    public EditImageFragment_ViewBinding(EditImageFragment editImageFragment, View view) {
        editImageFragment.seekBarBrightness = a_2.a(view, R.id.seekbar_brightness, "field 'seekBarBrightness'", SeekBar.class);
        editImageFragment.seekBarContrast = a_2.a(view, R.id.seekbar_contrast, "field 'seekBarContrast'", SeekBar.class);
    }
}
