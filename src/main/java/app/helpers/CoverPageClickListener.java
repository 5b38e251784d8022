/*
 * Click handler that asks the CoverPage screen to save its cover page, passing the fixed argument
 * 1 on every click.
 */
package app.helpers;

import android.view.View;

import com.symeno.symeno.views.CoverPage;

public class CoverPageClickListener implements View.OnClickListener{
    public final CoverPage coverPage;

    public CoverPageClickListener(CoverPage coverPage) {
        this.coverPage = coverPage;
    }

    @Override
    public void onClick(View v) {
        coverPage.saveCoverPage(1);
    }
}
