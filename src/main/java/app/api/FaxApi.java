/*
 * Declares the server's HTTP endpoints for Retrofit. Each method is a POST relative to the base
 * URL and returns a Call that is not sent until it is executed or enqueued. Most methods send
 * form-encoded fields, while uploadDocs and sendFaxFromMobile send multipart bodies so that files
 * can travel with the fields. Every request carries token, from_channel and device_id, but their
 * order among the parameters differs between methods, so callers must follow each signature.
 * Replies come back as a raw ResponseBody for the caller to parse.
 */
package app.api;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import java.util.List;

public interface FaxApi {
    /**
     * Posts the four fields as a form body. Retrofit leaves out any field whose value is null, so
     * a null userEmail sends no user_email key at all rather than an empty one.
     */
    @FormUrlEncoded
    @POST("fax/mobile/receive/get_inbox_fax/")
    public abstract Call<ResponseBody> getFaxInbox(@Field("token") String token,
                                                   @Field("from_channel") String fromChannel,
                                                   @Field("device_id") String deviceId,
                                                   @Field("user_email") String userEmail);

    /**
     * Here device_id comes before from_channel, unlike getFaxInbox, and the argument named
     * user_agent is sent under the key utm_source.
     */
    @FormUrlEncoded
    @POST("fax/record_install_tracking/")
    public abstract Call<ResponseBody> recordInstallTracking(
            @Field("token") String token,
            @Field("device_id") String deviceId,
            @Field("from_channel") String fromChannel,
            @Field("utm_source") String user_agent,
            @Field("utm_campaign") String utm_campaign,
            @Field("utm_medium") String utm_medium);

    // Upload the documents
    @Multipart
    @POST("fax/upload_docs/")
    public abstract Call<ResponseBody> uploadDocs(@Part("token") RequestBody token,
                                                  @Part("from_channel") RequestBody fromChannel,
                                                  @Part("device_id") RequestBody deviceId,
                                                  @Part List<MultipartBody.Part> docs);

    // Get a list of fax numbers
    @FormUrlEncoded
    @POST("fax/mobile/receive/get_fax_numbers/")
    public abstract Call<ResponseBody> getFaxNumbers(@Field("token") String token,
                                                     @Field("from_channel") String fromChannel,
                                                     @Field("device_id") String deviceId,
                                                     @Field("user_email") String userEmail,
                                                     @Field("country_code") String countryCode,
                                                     @Field("area_code") String areaCode,
                                                     @Field("page") Integer page,
                                                     @Field("directly_checkout") String directlyCheckout);

    /**
     * Takes thirteen fields in this order, with device_id before from_channel and country before
     * language. Every parameter is a String, so swapping two arguments still compiles but sends
     * the values under the wrong keys.
     */
    @FormUrlEncoded
    @POST("fax/get_user_info/")
    public abstract Call<ResponseBody> getUserInfo(@Field("token") String token,
                                                   @Field("device_id") String deviceId,
                                                   @Field("country") String country,
                                                   @Field("language") String language,
                                                   @Field("from_channel") String fromChannel,
                                                   @Field("app_version") String appVersion,
                                                   @Field("idfa_id") String idfaId,
                                                   @Field("aff_uuid") String affUuid,
                                                   @Field("utm_source") String utmSource,
                                                   @Field("utm_campaign") String utmCampaign,
                                                   @Field("utm_medium") String utmMedium,
                                                   @Field("device_category") String deviceCategory,
                                                   @Field("appsflyer_id") String appsflyerId);

    /**
     * user_info is a single form field that holds a whole serialized string;
     * UserProfile.uploadUserInfo builds it from a JSON object of name and phone.
     */
    @FormUrlEncoded
    @POST("fax/set_user_info/")
    public abstract Call<ResponseBody> setUserInfo(@Field("token") String token,
                                                   @Field("from_channel") String fromChannel,
                                                   @Field("device_id") String deviceId,
                                                   @Field("user_info") String userInfo);

    /**
     * Carries the same fields as getFaxInbox, but device_id comes second, before from_channel.
     */
    @FormUrlEncoded
    @POST("fax/mobile/receive/get_account_info/")
    public abstract Call<ResponseBody> getAccountInfo(@Field("token") String token,
                                                      @Field("device_id") String deviceId,
                                                      @Field("from_channel") String fromChannel,
                                                      @Field("user_email") String userEmail);

    /**
     * Beyond the three common fields it sends only user_email; the answer arrives in the raw body
     * for the caller to parse.
     */
    @FormUrlEncoded
    @POST("fax/mobile/has_user_email/")
    public abstract Call<ResponseBody> hasUserEmail(@Field("token") String token,
                                                    @Field("from_channel") String fromChannel,
                                                    @Field("device_id") String deviceId,
                                                    @Field("user_email") String userEmail);

    /**
     * has_verify_code is a String rather than a boolean, so the caller chooses its text form; it
     * is sent alongside verify_code, password and fax_number.
     */
    @FormUrlEncoded
    @POST("fax/mobile/reset_password/")
    public abstract Call<ResponseBody> resetPassword(@Field("token") String token,
                                                     @Field("from_channel") String fromChannel,
                                                     @Field("device_id") String deviceId,
                                                     @Field("email") String email,
                                                     @Field("password") String password,
                                                     @Field("fax_number") String faxNumber,
                                                     @Field("has_verify_code") String hasVerifyCode,
                                                     @Field("verify_code") String verifyCode);

    /**
     * Posts to the send path with fax_id and forward_email, while forwardReceivedFax below posts
     * to the receive path and identifies the fax by its own sid field instead.
     */
    @FormUrlEncoded
    @POST("fax/mobile/send/forward_fax/")
    public abstract Call<ResponseBody> forwardFaxToEmail(@Field("token") String token,
                                                         @Field("from_channel") String fromChannel,
                                                         @Field("device_id") String deviceId,
                                                         @Field("forward_email") String forwardEmail,
                                                         @Field("fax_id") String faxId);

    /**
     * Carries user_email and email as separate keys. Both are Strings, so swapping the two
     * arguments compiles but sends each value under the other's key.
     */
    @FormUrlEncoded
    @POST("fax/mobile/receive/forward_fax/")
    public abstract Call<ResponseBody> forwardReceivedFax(@Field("token") String token,
                                                          @Field("from_channel") String fromChannel,
                                                          @Field("device_id") String deviceId,
                                                          @Field("user_email") String userEmail,
                                                          @Field("email") String email,
                                                          @Field("twilio_fax_sid") String twilioFaxSid);

    /**
     * get_detailed_status is a String field, so whatever text the caller passes is sent as is; the
     * reply is raw text for the caller's Callback to parse.
     */
    @FormUrlEncoded
    @POST("fax/get_user_fax_history/")
    public abstract Call<ResponseBody> getUserFaxHistory(@Field("token") String token,
                                                         @Field("from_channel") String fromChannel,
                                                         @Field("device_id") String deviceId,
                                                         @Field("get_detailed_status") String getDetailedStatus);

    /**
     * Sends device_type and device_token after the three common fields; device_token is a
     * different key from token, which leads every request.
     */
    @FormUrlEncoded
    @POST("fax/set_device_token/")
    public abstract Call<ResponseBody> setDeviceToken(@Field("token") String token,
                                                      @Field("from_channel") String fromChannel,
                                                      @Field("device_id") String deviceId,
                                                      @Field("device_type") String deviceType,
                                                      @Field("device_token") String deviceToken);

    /**
     * Uses the same parameter order and fields as loginCheck at the end of this interface, but
     * posts them to a different path.
     */
    @FormUrlEncoded
    @POST("fax/mobile/create_user/")
    public abstract Call<ResponseBody> createUser(@Field("token") String token,
                                                  @Field("from_channel") String fromChannel,
                                                  @Field("device_id") String deviceId,
                                                  @Field("email") String email,
                                                  @Field("password") String password,
                                                  @Field("fax_number") String faxNumber);

    /**
     * Sends only email beyond the common three fields, unlike resetPassword, which also carries
     * password and the verify fields.
     */
    @FormUrlEncoded
    @POST("fax/mobile/forget_password/")
    public abstract Call<ResponseBody> forgetPassword(@Field("token") String token,
                                                      @Field("from_channel") String fromChannel,
                                                      @Field("device_id") String deviceId,
                                                      @Field("email") String email);

    /**
     * Seven form fields in all; app_version and device_type are strings the caller fills in, not
     * values read here.
     */
    @FormUrlEncoded
    @POST("fax/feedback/")
    public abstract Call<ResponseBody> sendFeedback(@Field("token") String token,
                                                    @Field("from_channel") String fromChannel,
                                                    @Field("device_id") String deviceId,
                                                    @Field("email") String email,
                                                    @Field("content") String content,
                                                    @Field("app_version") String appVersion,
                                                    @Field("device_type") String deviceType);

    /**
     * Sends product_id and purchase_token together with user_email and fax_number, seven fields in
     * all.
     */
    @FormUrlEncoded
    @POST("fax/mobile/verify_google_play_purchase/")
    public abstract Call<ResponseBody> verifyGooglePlayPurchase(@Field("token") String token,
                                                                @Field("from_channel") String fromChannel,
                                                                @Field("device_id") String deviceId,
                                                                @Field("product_id") String productId,
                                                                @Field("purchase_token") String purchaseToken,
                                                                @Field("user_email") String userEmail,
                                                                @Field("fax_number") String faxNumber);

    /**
     * Each RequestBody goes out as a part named by its annotation, and Retrofit skips a part whose
     * value is null. The docs list is added as given, so each MultipartBody.Part must carry its
     * own name and file headers.
     */
    @Multipart
    @POST("fax/send_fax_from_mobile_v3/")
    public abstract Call<ResponseBody> sendFaxFromMobile(@Part("token") RequestBody token,
                                                         @Part("from_channel") RequestBody fromChannel,
                                                         @Part("device_id") RequestBody deviceId,
                                                         @Part List<MultipartBody.Part> docs,
                                                         @Part("cover_page_obj") RequestBody coverPageObj,
                                                         @Part("uploaded_urls") RequestBody uploadedUrls,
                                                         @Part("receiver") RequestBody receiver,
                                                         @Part("client_fax_id") RequestBody clientFaxId);

    /**
     * Sends subscription_id and reason as form fields after the three common ones.
     */
    @FormUrlEncoded
    @POST("fax/mobile/cancel_paypal_subscription/")
    public abstract Call<ResponseBody> cancelPaypalSubscription(@Field("token") String token,
                                                                @Field("from_channel") String fromChannel,
                                                                @Field("device_id") String deviceId,
                                                                @Field("subscription_id") String subscriptionId,
                                                                @Field("reason") String reason);

    /**
     * Uses the same six fields, in the same order, as createUser.
     */
    @FormUrlEncoded
    @POST("fax/mobile/login_check/")
    public abstract Call<ResponseBody> loginCheck(@Field("token") String token,
                                                  @Field("from_channel") String fromChannel,
                                                  @Field("device_id") String deviceId,
                                                  @Field("email") String email,
                                                  @Field("password") String password,
                                                  @Field("fax_number") String faxNumber);
}
