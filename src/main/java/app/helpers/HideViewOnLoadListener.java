/*
 * Glide request listener that hides the given text view once the image load finishes, whether the
 * load succeeded or failed.
 */
package app.helpers;

import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.symeno.symeno.views.HowToAddDocsTutorial;

public class HideViewOnLoadListener implements RequestListener {
    public final TextView textView;

    public HideViewOnLoadListener(HowToAddDocsTutorial activity, TextView textView) {
        this.textView = textView;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        textView.setVisibility(View.GONE);
        // Returning false lets Glide go on and deliver the image to the target as usual.
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
        textView.setVisibility(View.GONE);
        // Returning false here keeps Glide's normal failure handling for the target.
        return false;
    }
}
