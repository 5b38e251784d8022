// Stand-in for the coach mark view (showcase view library's GuideView, not served) under the readable
// name the code uses; n.a.a.a.c_2 does the work.
package coach.mark.guide.view;

import android.content.Context;
import android.text.Spannable;
import android.view.View;

public class CoachMarkView extends n.a.a.a.c_2 {
    public CoachMarkView(Context context, View target, Spannable contentSpan) {
        super(context, target, contentSpan);
    }
}
