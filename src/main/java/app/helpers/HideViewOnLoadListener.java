package app.helpers;

import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.load.engine.GlideException;
import com.symeno.symeno.views.HowToAddDocsTutorial;

public class HideViewOnLoadListener implements e.b.a.o.d_2 {
    public final TextView textView;

    public HideViewOnLoadListener(HowToAddDocsTutorial activity, TextView textView) {
        this.textView = textView;
    }

    @Override
    public boolean a(Object resource, Object model, e.b.a.o.h.h_2 target, e.b.a.k.a_2 dataSource, boolean isFirstResource) {
        textView.setVisibility(View.GONE);
        return false;
    }

    @Override
    public boolean b(GlideException e, Object model, e.b.a.o.h.h_2 target, boolean isFirstResource) {
        textView.setVisibility(View.GONE);
        return false;
    }
}
