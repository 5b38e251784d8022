package app.api;

import i.c0;
import i.j0;
import i.l0;

import java.util.List;

/**
 * Each method names one endpoint path relative to the ApiClient base URL. The quoted keys are what
 * the server reads: renaming a Java parameter changes nothing, but changing a quoted key changes
 * the request. Most calls begin with token, from_channel and device_id, but not in one order. All
 * are Strings, so swapped arguments compile and go out under the wrong key.
 */
public interface FaxApi {
    @m.h0.e_2
    @m.h0.o("fax/mobile/receive/get_inbox_fax/")
    public abstract m.d_2<l0> getFaxInbox(@m.h0.c_2("token") String token,
                                             @m.h0.c_2("from_channel") String fromChannel,
                                             @m.h0.c_2("device_id") String deviceId,
                                             @m.h0.c_2("user_email") String userEmail);

    /**
     * device_id comes before from_channel here. The user_agent parameter is sent under the
     * utm_source key.
     */
    @m.h0.e_2
    @m.h0.o("fax/record_install_tracking/")
    public abstract m.d_2<l0> recordInstallTracking(
            @m.h0.c_2("token") String token,
            @m.h0.c_2("device_id") String deviceId,
            @m.h0.c_2("from_channel") String fromChannel,
            @m.h0.c_2("utm_source") String user_agent,
            @m.h0.c_2("utm_campaign") String utm_campaign,
            @m.h0.c_2("utm_medium") String utm_medium);

    // Upload the documents
    @m.h0.l_2
    @m.h0.o("fax/upload_docs/")
    public abstract m.d_2<l0> uploadDocs(@m.h0.q("token") j0 token,
                                              @m.h0.q("from_channel") j0 fromChannel,
                                              @m.h0.q("device_id") j0 deviceId,
                                              @m.h0.q List<c0.c_2> docs);

    // Get a list of fax numbers
    @m.h0.e_2
    @m.h0.o("fax/mobile/receive/get_fax_numbers/")
    public abstract m.d_2<l0> getFaxNumbers(@m.h0.c_2("token") String token,
                                                 @m.h0.c_2("from_channel") String fromChannel,
                                                 @m.h0.c_2("device_id") String deviceId,
                                                 @m.h0.c_2("user_email") String userEmail,
                                                 @m.h0.c_2("country_code") String countryCode,
                                                 @m.h0.c_2("area_code") String areaCode,
                                                 @m.h0.c_2("page") Integer page,
                                                 @m.h0.c_2("directly_checkout") String directlyCheckout);

    /**
     * Thirteen String arguments matched only by position. device_id is second and from_channel
     * fifth, unlike most other calls.
     */
    @m.h0.e_2
    @m.h0.o("fax/get_user_info/")
    public abstract m.d_2<l0> getUserInfo(@m.h0.c_2("token") String token,
                                               @m.h0.c_2("device_id") String deviceId,
                                               @m.h0.c_2("country") String country,
                                               @m.h0.c_2("language") String language,
                                               @m.h0.c_2("from_channel") String fromChannel,
                                               @m.h0.c_2("app_version") String appVersion,
                                               @m.h0.c_2("idfa_id") String idfaId,
                                               @m.h0.c_2("aff_uuid") String affUuid,
                                               @m.h0.c_2("utm_source") String utmSource,
                                               @m.h0.c_2("utm_campaign") String utmCampaign,
                                               @m.h0.c_2("utm_medium") String utmMedium,
                                               @m.h0.c_2("device_category") String deviceCategory,
                                               @m.h0.c_2("appsflyer_id") String appsflyerId);

    /**
     * user_info is one JSON string built by the caller. UserProfile.uploadUserInfo puts name and
     * phone in it.
     */
    @m.h0.e_2
    @m.h0.o("fax/set_user_info/")
    public abstract m.d_2<l0> setUserInfo(@m.h0.c_2("token") String token,
                                               @m.h0.c_2("from_channel") String fromChannel,
                                               @m.h0.c_2("device_id") String deviceId,
                                               @m.h0.c_2("user_info") String userInfo);

    /**
     * device_id before from_channel, the reverse of getFaxInbox with the same four keys.
     */
    @m.h0.e_2
    @m.h0.o("fax/mobile/receive/get_account_info/")
    public abstract m.d_2<l0> getAccountInfo(@m.h0.c_2("token") String token,
                                                  @m.h0.c_2("device_id") String deviceId,
                                                  @m.h0.c_2("from_channel") String fromChannel,
                                                  @m.h0.c_2("user_email") String userEmail);

    @m.h0.e_2
    @m.h0.o("fax/mobile/has_user_email/")
    public abstract m.d_2<l0> hasUserEmail(@m.h0.c_2("token") String token,
                                                @m.h0.c_2("from_channel") String fromChannel,
                                                @m.h0.c_2("device_id") String deviceId,
                                                @m.h0.c_2("user_email") String userEmail);

    /**
     * has_verify_code is a String, so the caller picks its text form.
     */
    @m.h0.e_2
    @m.h0.o("fax/mobile/reset_password/")
    public abstract m.d_2<l0> resetPassword(@m.h0.c_2("token") String token,
                                                 @m.h0.c_2("from_channel") String fromChannel,
                                                 @m.h0.c_2("device_id") String deviceId,
                                                 @m.h0.c_2("email") String email,
                                                 @m.h0.c_2("password") String password,
                                                 @m.h0.c_2("fax_number") String faxNumber,
                                                 @m.h0.c_2("has_verify_code") String hasVerifyCode,
                                                 @m.h0.c_2("verify_code") String verifyCode);

    /**
     * Both this and forwardReceivedFax end in forward_fax but live under send and receive. This
     * one identifies the fax by fax_id. The other uses twilio_fax_sid together with user_email.
     */
    @m.h0.e_2
    @m.h0.o("fax/mobile/send/forward_fax/")
    public abstract m.d_2<l0> forwardFaxToEmail(@m.h0.c_2("token") String token,
                                                     @m.h0.c_2("from_channel") String fromChannel,
                                                     @m.h0.c_2("device_id") String deviceId,
                                                     @m.h0.c_2("forward_email") String forwardEmail,
                                                     @m.h0.c_2("fax_id") String faxId);

    @m.h0.e_2
    @m.h0.o("fax/mobile/receive/forward_fax/")
    public abstract m.d_2<l0> forwardReceivedFax(@m.h0.c_2("token") String token,
                                                      @m.h0.c_2("from_channel") String fromChannel,
                                                      @m.h0.c_2("device_id") String deviceId,
                                                      @m.h0.c_2("user_email") String userEmail,
                                                      @m.h0.c_2("email") String email,
                                                      @m.h0.c_2("twilio_fax_sid") String twilioFaxSid);

    /**
     * get_detailed_status is passed as a String flag, not a boolean.
     */
    @m.h0.e_2
    @m.h0.o("fax/get_user_fax_history/")
    public abstract m.d_2<l0> getUserFaxHistory(@m.h0.c_2("token") String token,
                                                     @m.h0.c_2("from_channel") String fromChannel,
                                                     @m.h0.c_2("device_id") String deviceId,
                                                     @m.h0.c_2("get_detailed_status") String getDetailedStatus);

    /**
     * device_type and device_token are adjacent Strings, so swapping them is not caught by the
     * compiler.
     */
    @m.h0.e_2
    @m.h0.o("fax/set_device_token/")
    public abstract m.d_2<l0> setDeviceToken(@m.h0.c_2("token") String token,
                                                  @m.h0.c_2("from_channel") String fromChannel,
                                                  @m.h0.c_2("device_id") String deviceId,
                                                  @m.h0.c_2("device_type") String deviceType,
                                                  @m.h0.c_2("device_token") String deviceToken);

    /**
     * Takes the same six arguments in the same order as loginCheck, but on a different path.
     */
    @m.h0.e_2
    @m.h0.o("fax/mobile/create_user/")
    public abstract m.d_2<l0> createUser(@m.h0.c_2("token") String token,
                                              @m.h0.c_2("from_channel") String fromChannel,
                                              @m.h0.c_2("device_id") String deviceId,
                                              @m.h0.c_2("email") String email,
                                              @m.h0.c_2("password") String password,
                                              @m.h0.c_2("fax_number") String faxNumber);

    @m.h0.e_2
    @m.h0.o("fax/mobile/forget_password/")
    public abstract m.d_2<l0> forgetPassword(@m.h0.c_2("token") String token,
                                                  @m.h0.c_2("from_channel") String fromChannel,
                                                  @m.h0.c_2("device_id") String deviceId,
                                                  @m.h0.c_2("email") String email);

    /**
     * app_version and device_type come from the caller, not from this interface.
     */
    @m.h0.e_2
    @m.h0.o("fax/feedback/")
    public abstract m.d_2<l0> sendFeedback(@m.h0.c_2("token") String token,
                                                @m.h0.c_2("from_channel") String fromChannel,
                                                @m.h0.c_2("device_id") String deviceId,
                                                @m.h0.c_2("email") String email,
                                                @m.h0.c_2("content") String content,
                                                @m.h0.c_2("app_version") String appVersion,
                                                @m.h0.c_2("device_type") String deviceType);

    /**
     * Sends product_id and purchase_token along with the account's email and fax number.
     */
    @m.h0.e_2
    @m.h0.o("fax/mobile/verify_google_play_purchase/")
    public abstract m.d_2<l0> verifyGooglePlayPurchase(@m.h0.c_2("token") String token,
                                                            @m.h0.c_2("from_channel") String fromChannel,
                                                            @m.h0.c_2("device_id") String deviceId,
                                                            @m.h0.c_2("product_id") String productId,
                                                            @m.h0.c_2("purchase_token") String purchaseToken,
                                                            @m.h0.c_2("user_email") String userEmail,
                                                            @m.h0.c_2("fax_number") String faxNumber);

    /**
     * Shares token, from_channel, device_id and docs with uploadDocs. It adds the cover page,
     * already uploaded URLs, receiver and client_fax_id.
     */
    @m.h0.l_2
    @m.h0.o("fax/send_fax_from_mobile_v3/")
    public abstract m.d_2<l0> sendFaxFromMobile(@m.h0.q("token") j0 token,
                                                     @m.h0.q("from_channel") j0 fromChannel,
                                                     @m.h0.q("device_id") j0 deviceId,
                                                     @m.h0.q List<c0.c_2> docs,
                                                     @m.h0.q("cover_page_obj") j0 coverPageObj,
                                                     @m.h0.q("uploaded_urls") j0 uploadedUrls,
                                                     @m.h0.q("receiver") j0 receiver,
                                                     @m.h0.q("client_fax_id") j0 clientFaxId);

    /**
     * reason is free text from the caller.
     */
    @m.h0.e_2
    @m.h0.o("fax/mobile/cancel_paypal_subscription/")
    public abstract m.d_2<l0> cancelPaypalSubscription(@m.h0.c_2("token") String token,
                                                            @m.h0.c_2("from_channel") String fromChannel,
                                                            @m.h0.c_2("device_id") String deviceId,
                                                            @m.h0.c_2("subscription_id") String subscriptionId,
                                                            @m.h0.c_2("reason") String reason);

    /**
     * Same argument list as createUser. Only the path differs.
     */
    @m.h0.e_2
    @m.h0.o("fax/mobile/login_check/")
    public abstract m.d_2<l0> loginCheck(@m.h0.c_2("token") String token,
                                              @m.h0.c_2("from_channel") String fromChannel,
                                              @m.h0.c_2("device_id") String deviceId,
                                              @m.h0.c_2("email") String email,
                                              @m.h0.c_2("password") String password,
                                              @m.h0.c_2("fax_number") String faxNumber);
}
