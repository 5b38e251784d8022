/*
 * Text input that shows a clear icon at its right end while it is focused and not empty, clears
 * its text when that icon is tapped, and trims its content when the layout grows past eight lines.
 * It acts as its own focus and text listener. The focused flag written in onFocusChange decides
 * whether onTextChanged updates the icon. The static block turns on vector drawable loading from
 * resources when the class loads.
 */
package com.symeno.symeno.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.VectorEnabledTintResources;

import app.util2.AppConfig;

import com.symeno.symeno.R;
import com.google.android.material.textfield.TextInputEditText;

public class EditTextAutoClear extends TextInputEditText implements
        android.view.View.OnFocusChangeListener,
        TextWatcher {
    public boolean focused = false;

    public EditTextAutoClear(Context context, AttributeSet attrs) {
        // Passing editTextStyle as the default style attribute keeps the standard edit-text look.
        super(context, attrs, R.attr.editTextStyle);
        // A View holds only one focus listener, so calling setOnFocusChangeListener elsewhere
        // would replace this one and stop the icon from following focus.
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.focused = hasFocus;
        Editable text = this.getText();
        // Gaining focus with empty or null text hides the icon, and losing focus always hides it.
        if (hasFocus && text != null) {
            if (text.length() > 0) {
                setClearIconVisible(true);
            } else {
                setClearIconVisible(false);
            }
        } else {
            setClearIconVisible(false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (this.focused) {
            setClearIconVisible(s.length() > 0);
        }

        // Limit the input to 8 lines by dropping the last character
        if (this.getLayout() != null) {
            // The layout is null before the first layout pass, and the line limit is skipped until
            // then.
            int lineCount = this.getLayout().getLineCount();

            Boolean debugMode = AppConfig.debugMode;
            if (lineCount > 8) {
                Editable text = this.getText();
                if (text != null) {
                    // Only the final character is removed, wherever the edit happened.
                    text.delete(text.length() - 1, text.length());
                }
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    public void setClearIconVisible(boolean visible) {
        // A null drawable removes the right icon. The bounds must be set because
        // setCompoundDrawables uses each drawable's existing bounds.
        Drawable clearIcon = visible ? AppCompatResources.getDrawable(getContext(), R.drawable.abc_ic_clear_material) : null;
        if (clearIcon != null) {
            clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        }
        // The left, top and bottom drawables are kept, and only the right one at index 2 is
        // replaced.
        setCompoundDrawables(
                this.getCompoundDrawables()[0],
                this.getCompoundDrawables()[1],
                clearIcon,
                this.getCompoundDrawables()[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // A tap counts as a clear only while the right icon is shown.
            if (this.getCompoundDrawables()[2] != null) {
                // The hit zone lies between the start of the right drawable area and the inner
                // edge of the plain right padding. With width 500, total right padding 80 and
                // padding 16, this gives 420 < x < 484.
                boolean tappedX = event.getX() > this.getWidth() - this.getTotalPaddingRight()
                        && event.getX() < this.getWidth() - this.getPaddingRight();

                if (tappedX) {
                    setText("");
                }
            }
        }
        try {
            // Any exception from the superclass is swallowed, and the event is reported as
            // handled.
            return super.onTouchEvent(event);
        } catch (Exception e) {
            return true;
        }
    }

    static {
        // Enable VectorDrawable support on pre-Lollipop versions
        VectorEnabledTintResources.setCompatVectorFromResourcesEnabled(true);
    }
}
