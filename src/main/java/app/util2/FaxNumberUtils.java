package app.util2;

import android.util.Log;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

public class FaxNumberUtils {
    public static PhoneNumberUtil faxClient = null;

    static {
        // Lazily creates the shared phone number utility instance
        PhoneNumberUtil instance;
        // getInstance creates the library's instance at most once and reuses it.
        instance = PhoneNumberUtil.getInstance();
        faxClient = instance;
    }

    /**
     * Returns the calling code's digits without a plus, and falls back to "1" whenever the lookup
     * throws.
     */
    public static String getCallingCode(String phoneNumber, String countryCode) {
        String phoneUtilResult = "1";
        try {
            Phonenumber.PhoneNumber numberProto = faxClient.parse(phoneNumber, null);
            phoneUtilResult = String.valueOf(numberProto.getCountryCode());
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
            Phonenumber.PhoneNumber numberProto = faxClient.parse(phoneNumber, null);
            phoneUtilResult = faxClient.format(numberProto, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
        } catch (Exception e) {
            Log.d("fax number", e.getMessage());
        }
        return phoneUtilResult;

    }

    /**
     * Returns the national number as text, or the input itself if the lookup throws.
     */
    public static String getRegionCode(String phoneNumber, String countryCode) {
        String phoneUtilResult = phoneNumber;
        try {
            Phonenumber.PhoneNumber numberProto = faxClient.parse(phoneNumber, null);
            phoneUtilResult = String.valueOf(numberProto.getNationalNumber());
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
            Phonenumber.PhoneNumber numberProto = faxClient.parse(phoneNumber, null);
            phoneUtilResult =  faxClient.isValidNumber(numberProto);
        } catch (Exception e) {
            Log.d("fax number", e.getMessage());
        }
       return phoneUtilResult;
    }
}
