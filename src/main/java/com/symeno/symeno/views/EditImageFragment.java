/*
 * Fragment with brightness and contrast seek bars that drive the live image preview of its host.
 * The seek bars are bound through ButterKnife in onCreateView, with brightness 0–200 starting at
 * 100 and contrast 0–20 starting at 0. Each change stores the new value on the host
 * (filterProgress or filterScale) and copies baseBitmap. It then runs currentFilter and both
 * sub-filters with their current values, stores the result in filteredBitmap, and shows a copy
 * scaled to the preview view. The host must set adjustTarget, and it is cast to AdjustImage; while
 * it is null, the seek bars change nothing.
 */
package com.symeno.symeno.views;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.symeno.symeno.R;

import app.util.CommonUtils;

import java.util.ArrayList;
import java.util.Objects;

/**
 * A simple {@link Fragment} subclass.
 */
public class EditImageFragment extends Fragment implements SeekBar.OnSeekBarChangeListener {

    /**
     * Set from outside this fragment, and cast to AdjustImage in every handler, so any other
     * AdjustTarget implementation throws ClassCastException.
     */
    public AdjustTarget adjustTarget;

    @BindView(R.id.seekbar_brightness)
    public SeekBar seekBarBrightness;

    @BindView(R.id.seekbar_contrast)
    public SeekBar seekBarContrast;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_edit_image, container, false);
        ButterKnife.bind(this, view);

        // Brightness offset is progress − 100, giving −100 to 100. The starting value of 100 means
        // no change.
        this.seekBarBrightness.setMax(200);
        this.seekBarBrightness.setProgress(100);

        // Contrast scale is (progress + 10) × 0.1, giving 1.0 to 3.0. It starts at 1.0, and
        // progress 5 gives 1.5.
        this.seekBarContrast.setMax(20);
        this.seekBarContrast.setProgress(0);

        this.seekBarBrightness.setOnSeekBarChangeListener(this);
        this.seekBarContrast.setOnSeekBarChangeListener(this);

        return view;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (this.adjustTarget != null) {
            if (seekBar.getId() == R.id.seekbar_brightness) {
                AdjustImage adjustImage = (AdjustImage) this.adjustTarget;
                // Each change starts again from a copy of baseBitmap, so effects never stack.
                // Brightness and contrast are both reapplied with their current values.
                adjustImage.filterProgress = progress - 100;
                // The sub-filters run in list order: first the one built from filterProgress, then
                // the one from filterScale.
                ArrayList<e.l.a.a.b_2> subFilters = new ArrayList<>();
                subFilters.add(new e.l.a.a.c.a_2(adjustImage.filterProgress));
                subFilters.add(new e.l.a.a.c.b_2(adjustImage.filterScale));
                View preview = adjustImage.findViewById(R.id.image_preview);
                // The copy is mutable ARGB_8888, so filters can work on it without touching
                // baseBitmap.
                Bitmap bitmap = adjustImage.filteredBitmap = adjustImage.baseBitmap.copy(Bitmap.Config.ARGB_8888, true);
                // If currentFilter returns null, both sub-filters are skipped, and null is stored
                // and passed to scaleBitmapToView.
                Bitmap filtered = adjustImage.currentFilter.a(bitmap);
                adjustImage.filteredBitmap = filtered;
                if (filtered != null) {
                    for (e.l.a.a.b_2 subFilter : subFilters) {
                        try {
                            // On OutOfMemoryError the collector is asked to run and the step is
                            // tried once more. If that also fails, the error is swallowed,
                            // filtered keeps its previous bitmap, and the next filter still runs.
                            filtered = subFilter.a(filtered);
                        } catch (OutOfMemoryError error) {
                            // Free memory and try the filter once more
                            System.gc();
                            try {
                                filtered = subFilter.a(filtered);
                            } catch (OutOfMemoryError retryError) {}
                        }
                    }
                }
                adjustImage.filteredBitmap = filtered;
                // Only the displayed bitmap is scaled to the preview view. filteredBitmap keeps
                // the full-size result.
                Bitmap scaled = CommonUtils.scaleBitmapToView(filtered, preview);
                adjustImage.imagePreview.setImageBitmap(scaled);
            }

            // Same pipeline as the brightness branch, differing only in which field is updated
            // first. A seek bar matches only one of the two ids.
            if (seekBar.getId() == R.id.seekbar_contrast) {
                AdjustImage adjustImage = (AdjustImage) this.adjustTarget;
                // For example, progress 20 gives (20 + 10) × 0.1 = 3.0.
                adjustImage.filterScale = (progress + 10) * 0.1F;
                ArrayList<e.l.a.a.b_2> subFilters = new ArrayList<>();
                subFilters.add(new e.l.a.a.c.a_2(adjustImage.filterProgress));
                subFilters.add(new e.l.a.a.c.b_2(adjustImage.filterScale));
                View preview = adjustImage.findViewById(R.id.image_preview);
                Bitmap bitmap = adjustImage.filteredBitmap = adjustImage.baseBitmap.copy(Bitmap.Config.ARGB_8888, true);
                Bitmap filtered = adjustImage.currentFilter.a(bitmap);
                adjustImage.filteredBitmap = filtered;
                if (filtered != null) {
                    for (e.l.a.a.b_2 subFilter : subFilters) {
                        try {
                            filtered = subFilter.a(filtered);
                        } catch (OutOfMemoryError error) {
                            // Free memory and try the filter once more
                            System.gc();
                            try {
                                filtered = subFilter.a(filtered);
                            } catch (OutOfMemoryError retryError) {}
                        }
                    }
                }
                adjustImage.filteredBitmap = filtered;
                Bitmap scaled = CommonUtils.scaleBitmapToView(filtered, preview);
                adjustImage.imagePreview.setImageBitmap(scaled);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (this.adjustTarget != null) {
            Objects.requireNonNull((AdjustImage) this.adjustTarget);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (this.adjustTarget != null) {
            Objects.requireNonNull((AdjustImage) this.adjustTarget);
        }
    }

    /**
     * Marker interface with no methods; the handlers depend on the cast instead.
     */
    public interface AdjustTarget {
    }
}
