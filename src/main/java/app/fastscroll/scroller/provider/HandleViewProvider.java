/*
 * Scrollbar provider holding the track and thumb views. getShowAnimation animates thumbView.
 */
package app.fastscroll.scroller.provider;

import android.view.View;

public class HandleViewProvider extends ScrollbarViewProvider {

    public View trackView;
    public View thumbView;

}
