/*
 * Keeps one in-memory profile of the user, filled from the database on demand and written back
 * through saveToDb or a SyncTask. getAdvertisingId is the hub: when the id is empty it loads the
 * database row, then falls back to the stored preference and finally a new random UUID. It saves
 * each found value, so later calls reuse the same id. uploadUserInfo sends name and phone to the
 * server under that id.
 */
package app.billing;

import android.database.sqlite.SQLiteConstraintException;

import app.api.AccountApi;
import app.api.UpdateUserInfoCallback;
import app.database.DatabaseHolder;
import app.fax.task.SyncTask;
import app.util.CommonUtils;
import app.util2.AnalyticsTracker;
import app.util2.AppConfig;
import app.util2.PreferenceStore;

import java.text.DecimalFormat;
import java.util.UUID;

import org.json.JSONObject;

// Cache of the information saved in the db
public class UserProfile {
    /**
     * Created lazily by getInstance. Every caller shares this one object, so a field change is
     * seen by all of them.
     */
    public static UserProfile instance;
    public int dbId; // Here, db means database
    public String advertisingId;
    public String userEmail;
    public String phone;
    public String name;
    public double credits;
    public String faxNumber;
    public String countryCode;
    public String areaCode;

    public UserProfile() {
        dbId = 0;
        advertisingId = "";
        userEmail = "";
        phone = "";
        name = "";
        credits = 0.0;
        faxNumber = "";
        countryCode = "";
        areaCode = "";
    }

    public static UserProfile getInstance() {
        if (instance == null) {
            instance = new UserProfile();
            instance.dbId = 0;
        }
        return instance;
    }

    /**
     * Starts a new SyncTask on each call; save and saveCredits only call this method, so they do
     * the same work.
     */
    public void syncData() {
        SyncTask st = new SyncTask();
        st.execute();
    }

    // Saves the profile off the main thread, as syncData does.
    public void save() {
        syncData();
    }

    // Saves the profile, credits included, off the main thread, as syncData does.
    public void saveCredits() {
        syncData();
    }

    // The id the fax history is requested with.
    public String getUserToken() {
        return getAdvertisingId();
    }

    // The id held in memory, without loading or creating one (AccountApi reads it as
    // cachedAdvertisingId).
    public String getCachedAdvertisingId() {
        return advertisingId;
    }

    public String getCreditsText() {
        // For example, 3.456 gives "3.46", 2.0 gives "2" and 2.5 gives "2.5", since # drops
        // trailing zeros.
        DecimalFormat formattor = new DecimalFormat("#.##"); // format to 2 decimals only
        String res = formattor.format(credits);
        return res;
    }

    public String getAdvertisingId() {
        // Sources are tried in order: the database row, then the advertising_id preference, then a
        // fresh UUID. Each step runs only while the id is still empty, and each value found is
        // written back with saveToDb.
        if (advertisingId.equals("")) {
            loadFromDb();
        }

        if (advertisingId.equals("")) {
            advertisingId = PreferenceStore.getInstance().preferences.getString("advertising_id", "");
            saveToDb();
        }
        if (advertisingId.equals("")) {
            advertisingId = UUID.randomUUID().toString();
            saveToDb();
        }
        return advertisingId;
    }

    public int getCreditToPoints() {
        // A stored 0, or no stored key at all, falls back to AppConfig.creditsPerPage, so zero
        // cannot be set as the rate.
        Integer creditToPoints = PreferenceStore.getInstance().preferences.getInt("credit_to_points", 0);
        if (creditToPoints == 0) {
            creditToPoints = AppConfig.creditsPerPage;
        }
        return creditToPoints;
    }

    public boolean isRegistered() {
        String planKey = CommonUtils.getPlanStringKey();
        Boolean isShowCoachMark = getInstance().isCoachMarkShowed();
        // True when a plan key is set or the coach mark has been shown; either one alone is
        // enough.
        if (!planKey.equals("") || isShowCoachMark) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isCoachMarkShowed() {
        Boolean isCoachMarkShowed = PreferenceStore.getInstance().preferences.getBoolean("is_coach_mark_showed", false);
        return isCoachMarkShowed;
    }

    // Load the user information saved in database and save it into this object
    public void loadFromDb() {
        UserProfile profile = DatabaseHolder.tableDao.getUserInfo();
        // A null row returns early and leaves every field as it was.
        if (profile == null) return;
        advertisingId = profile.advertisingId;
        userEmail = profile.userEmail;
        phone = profile.phone;
        name = profile.name;
        credits = profile.credits;
        faxNumber = profile.faxNumber;
        countryCode = profile.countryCode;
        areaCode = profile.areaCode;
    }

    public void saveToDb() {
        if (DatabaseHolder.tableDao.getUserInfo() == null) {
            try {
                DatabaseHolder.tableDao.update(this);
            } catch (SQLiteConstraintException e) {
                DatabaseHolder.tableDao.insert(this);
            }
        } else {
            DatabaseHolder.tableDao.insert(this);
        }
    }

    public void uploadUserInfo() {
        // The local sync starts first and is not undone if the upload below fails.
        syncData();

        // Upload to the server
        try {
            String aid = UserProfile.getInstance().getAdvertisingId();
            String userInfo;
            // Only name and phone are sent; a fresh profile gives {"name":"","phone":""}.
            JSONObject userInfoObj = new JSONObject();
            userInfoObj.put("name", name);
            userInfoObj.put("phone", phone);

            userInfo = userInfoObj.toString();
            // enqueue returns at once. A network failure reaches UpdateUserInfoCallback, not this
            // catch, which only sees errors raised while building the request.
            AccountApi.api.setUserInfo("YOUR_API_TOKEN", "android", aid, userInfo)
                    .enqueue(new UpdateUserInfoCallback(aid));
        } catch (Exception e) {
            AnalyticsTracker tracker = AnalyticsTracker.getInstanceForScreen(14);
            tracker.logEvent(tracker.screenId, AnalyticsTracker.AnalyticsEvent.reportException, "update_user_info_to_server", 1);
        }
    }
}
