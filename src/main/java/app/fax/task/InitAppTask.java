/*
 * Performs app start-up work on a background thread in a fixed order. It creates the AppContext
 * singleton if absent, initialises the database holder and creates the session holder if absent.
 * It then registers dynamic-link listeners for the launching intent, starts an account refresh and
 * finally enables the deep-link checker. The listener receives "finish app initialization" in
 * onPostExecute.
 */
package app.fax.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import app.api.AccountApi;
import app.billing.DeepLinkChecker;
import app.billing.DynamicLinkSuccessListener;
import app.billing.ReferralFailureListener;
import app.billing.SessionHolder;
import app.database.DatabaseHolder;
import app.util2.AppContext;

import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;

import java.lang.ref.WeakReference;

public class InitAppTask extends AsyncTask<Void, Void, String > {
    /**
     * Weak references keep the task from holding the activity alive, and each one is read once at
     * the start of doInBackground.
     */
    public WeakReference<Context> contextRef;
    public WeakReference<Activity> activityRef;
    public WeakReference<Intent> intentRef;

    public FaxEventListener listener;

    public InitAppTask(Context context, Activity activity, FaxEventListener listener, Intent intent) {
        this.contextRef = new WeakReference<>(context);
        this.activityRef = new WeakReference<>(activity);
        this.intentRef = new WeakReference<>(intent);
        this.listener = listener;
    }

    @Override
    public String doInBackground(Void... voids) {
        Context context = this.contextRef.get();
        Activity activity = this.activityRef.get();
        Intent intent = this.intentRef.get();

        if(AppContext.getInstance() == null && AppContext.instance == null) {
            // The application context is stored rather than the passed one, so the singleton does
            // not keep an activity alive.
            AppContext.instance = new AppContext(context.getApplicationContext());
        }

        DatabaseHolder.init(context);

        if(SessionHolder.instance == null) {
            SessionHolder.instance = new SessionHolder();
        }
        SessionHolder session = SessionHolder.instance;

        // Passing the activity ties both listeners to its lifecycle, so they are removed when the
        // activity stops.
        FirebaseDynamicLinks.getInstance().getDynamicLink(intent)
                .addOnSuccessListener(activity, new DynamicLinkSuccessListener(session, activity))
                .addOnFailureListener(activity, new ReferralFailureListener(session, activity));

        AccountApi.updateAccountInfo(activity);

        // Set last, after the link listeners are registered and the account refresh has been
        // started.
        DeepLinkChecker.enabled = Boolean.TRUE;

        return "finish app initialization";
    }


    @Override
    public void onPostExecute(String result) {
        Log.d("jjj", "onPostExecute");
        if(listener != null) {
            listener.onFaxEvent(result);
        }
    }
}
