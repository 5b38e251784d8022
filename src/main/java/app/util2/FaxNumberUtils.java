package app.util2;

import android.util.Log;

import e.e.f.a.d_2;
import e.e.f.a.i_2;

public class FaxNumberUtils {
    public static d_2 faxClient = null;

    static {
        // Lazily creates the shared phone number utility instance
        d_2 instance;
        // Creation is guarded by a lock on d_2.class, so d_2.q is set at most once and an existing
        // instance is reused.
        synchronized (d_2.class) {
            if (d_2.q == null) {
                e.e.f.a.a_2 metadataLoader = e.e.f.a.b_2.a;
                e.e.f.a.c_2 metadataSource = new e.e.f.a.c_2(metadataLoader);
                d_2.q = new d_2(metadataSource, e.e.b.c.a_2.U());
            }
            instance = d_2.q;
        }
        faxClient = instance;
    }

    /**
     * Falls back to "+1" whenever the lookup throws.
     */
    public static String getCallingCode(String phoneNumber, String countryCode) {
        String phoneUtilResult = "+1";
        try {
            i_2 numberProto = faxClient.r(phoneNumber, null);
            phoneUtilResult = String.valueOf(numberProto.a);
        } catch (Exception e) {
            Log.d("fax number", e.getMessage());
        }
       return phoneUtilResult;
    }

    /**
     * On any exception the input is returned unchanged.
     */
    public static String formatNumber(String phoneNumber, String countryCode) {

        String phoneUtilResult = phoneNumber;
        try {
            i_2 numberProto = faxClient.r(phoneNumber, null);
            phoneUtilResult = faxClient.d(numberProto, 2);
        } catch (Exception e) {
            Log.d("fax number", e.getMessage());
        }
        return phoneUtilResult;

    }

    /**
     * Returns field b as text, or the input itself if the lookup throws.
     */
    public static String getRegionCode(String phoneNumber, String countryCode) {
        String phoneUtilResult = phoneNumber;
        try {
            i_2 numberProto = faxClient.r(phoneNumber, null);
            phoneUtilResult = String.valueOf(numberProto.b);
        } catch (Exception e) {
            Log.d("fax number", e.getMessage());
        }
       return phoneUtilResult;

    }

    /**
     * Any exception counts as invalid, so this returns false instead of throwing.
     */
    public static boolean isValidNumber(String phoneNumber, String countryCode) {
        boolean phoneUtilResult = false;
        try {
            i_2 numberProto = faxClient.r(phoneNumber, null);
            phoneUtilResult =  faxClient.l(numberProto);
        } catch (Exception e) {
            Log.d("fax number", e.getMessage());
        }
       return phoneUtilResult;
    }
}
