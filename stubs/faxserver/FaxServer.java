/*
 * Stand-in for the app's fax server, which can't be had here: every path of app.api.FaxApi
 * (relative to ApiClient's base URL, which the system property "fax.server.url" points here), the
 * received-fax PDF download (fax/receive/download_pdf/<sid>/<email>/), the uploaded documents and
 * the web payment page (PAYMENT_PATH). It runs in-process on a free loopback port (start(), url())
 * and keeps everything in memory. Credits, plans and numbers change only through the test-side
 * methods at the bottom or through a purchase those methods marked paid.
 */
package faxserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;

public class FaxServer {
    public static final String PAYMENT_PATH = "fax/mobile/payment/";
    /** The pages a number plan receives. */
    public static final int PLAN_PAGES = 100;

    /** One install of the app, known by the device_id it sends. Credits belong to it. */
    public static class Device {
        public final String id;
        public String email, name = "", phone = "", deviceToken = "";
        public double credits;
        public boolean unlimited; // a credits plan: sends without credits
        Device(String id) { this.id = id; }
    }

    /** An e-mail account: password, receiving number and plan, inbox. */
    public static class Account {
        public final String email;
        public String password, verifyCode, faxNumber = "", plan = "", status = "", subscriptionId = "";
        public final Map<String, ReceivedFax> inbox = new LinkedHashMap<>();
        Account(String email, String password) { this.email = email; this.password = password; }
    }

    public static class Fax {
        public String id, deviceId, clientFaxId, receiver, status, sendTime;
        public int pages;
    }

    public static class ReceivedFax {
        public String sid, sender, time;
        public int pages;
    }

    public final Map<String, Device> devices = new LinkedHashMap<>();
    public final Map<String, Account> accounts = new LinkedHashMap<>();
    public final Map<String, Fax> faxes = new LinkedHashMap<>();
    public final Map<String, byte[]> docs = new LinkedHashMap<>(); // by the URL given out
    public final List<Map<String, String>> feedback = new ArrayList<>(), installs = new ArrayList<>(),
            forwards = new ArrayList<>(), cancellations = new ArrayList<>();
    private final Map<String, Double> paidPurchases = new HashMap<>(), paidPages = new HashMap<>();
    private final Gson gson = new Gson();
    private final Random random = new Random();
    private int sequence;
    private HttpServer http;

    public static FaxServer start() throws IOException {
        FaxServer server = new FaxServer();
        server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.http.createContext("/", server::handle);
        server.http.start();
        return server;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        int code = 200;
        String type = "application/json";
        byte[] out;
        try {
            Map<String, String> f = new HashMap<>();
            List<String> files = new ArrayList<>(); // file names, with their bytes in docParts
            List<byte[]> docParts = new ArrayList<>();
            readForm(exchange.getRequestURI().getRawQuery(), f);
            byte[] body = exchange.getRequestBody().readAllBytes();
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            if (contentType != null && contentType.startsWith("multipart/")) {
                readMultipart(body, contentType.substring(contentType.indexOf("boundary=") + 9), f, files, docParts);
            } else {
                readForm(new String(body, StandardCharsets.UTF_8), f);
            }
            Object reply = route(exchange.getRequestURI().getPath().substring(1), f, files, docParts);
            if (reply == null) {
                code = 404;
                out = "not found".getBytes(StandardCharsets.UTF_8);
            } else if (reply instanceof byte[]) {
                type = "application/octet-stream";
                out = (byte[]) reply;
            } else if (reply instanceof String) {
                type = "text/html; charset=utf-8";
                out = ((String) reply).getBytes(StandardCharsets.UTF_8);
            } else {
                out = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            code = 500;
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private Object route(String path, Map<String, String> f, List<String> files, List<byte[]> docParts) {
        Device device = f.containsKey("device_id") ? devices.computeIfAbsent(f.get("device_id"), Device::new)
                : new Device("");
        Account account = accounts.get(key(f.getOrDefault("user_email", f.getOrDefault("email", ""))));
        switch (path) {
            case "fax/get_user_info/":
                return map("result", map("user_info", userInfo(device)));
            case "fax/set_user_info/": {
                JsonObject info = gson.fromJson(f.get("user_info"), JsonObject.class);
                device.name = info.has("name") ? info.get("name").getAsString() : device.name;
                device.phone = info.has("phone") ? info.get("phone").getAsString() : device.phone;
                return map("result", "success");
            }
            case "fax/set_device_token/":
                device.deviceToken = f.get("device_token");
                return map("result", "success");
            case "fax/record_install_tracking/":
                installs.add(f);
                return map("result", "success");
            case "fax/feedback/":
                feedback.add(f);
                return map("result", "success");
            case "fax/mobile/has_user_email/":
                return map("result", account != null ? "yes" : "no");
            case "fax/mobile/create_user/": {
                String email = f.getOrDefault("email", "").trim(), password = f.getOrDefault("password", "");
                if (account != null || email.isEmpty() || password.isEmpty()) {
                    return map("result", account != null ? "user_exists" : "invalid", "account_info", map());
                }
                account = new Account(email, password);
                accounts.put(key(email), account);
                device.email = key(email);
                return map("result", "success", "account_info", accountInfo(account, device));
            }
            case "fax/mobile/login_check/":
                if (account == null || !account.password.equals(f.get("password"))) {
                    return map("result", account == null ? "no_user" : "wrong_password", "account_info", map());
                }
                device.email = key(account.email);
                return map("result", "success", "account_info", accountInfo(account, device));
            case "fax/mobile/forget_password/":
                if (account == null) {
                    return map("result", "no_user");
                }
                // The stub sends nothing to the e-mail address. It only stores a six-digit code,
                // which verificationCode returns, so a test must read the code there before it
                // calls reset_password.
                account.verifyCode = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
                return map("result", "success");
            case "fax/mobile/reset_password/":
                if (account == null || !"yes".equals(f.get("has_verify_code")) || account.verifyCode == null
                        || !account.verifyCode.equals(f.get("verify_code"))
                        || f.getOrDefault("password", "").isEmpty()) {
                    return map("result", account == null ? "no_user" : "invalid_code", "account_info", map());
                }
                account.password = f.get("password");
                account.verifyCode = null;
                device.email = key(account.email);
                return map("result", "success", "account_info", accountInfo(account, device));
            case "fax/mobile/receive/get_account_info/":
                if (account == null && !f.getOrDefault("user_email", "").isEmpty()) {
                    return map("result", "no_user", "account_info", map());
                }
                return map("result", "success", "account_info", accountInfo(account, device));
            case "fax/mobile/receive/get_fax_numbers/":
                if (!"US".equals(f.get("country_code")) && !"CA".equals(f.get("country_code"))) {
                    return map("result", "no_numbers", "numbers", new ArrayList<>());
                }
                // The numbers offered are built by offerNumbers from a fixed base. Nothing holds
                // them for the caller until a subscribe stores one on an account.
                return map("result", "success", "numbers", offerNumbers(f.getOrDefault("area_code", "")));
            case "fax/mobile/receive/get_inbox_fax/": {
                if (account == null) {
                    return map("result", "no_user", "data", map());
                }
                List<Object> list = new ArrayList<>();
                for (ReceivedFax fax : account.inbox.values()) {
                    list.add(map("twilio_fax_sid", fax.sid, "sender_phone", fax.sender, "receive_time", fax.time,
                            "fax_status", "received", "document_pages", fax.pages));
                }
                return map("result", "success", "data",
                        map("account_info", accountInfo(account, device), "received_fax_list", list));
            }
            case "fax/mobile/receive/forward_fax/":
                return forward(account != null && account.inbox.containsKey(f.get("twilio_fax_sid")), f);
            case "fax/mobile/send/forward_fax/": {
                Fax fax = faxes.get(f.get("fax_id"));
                return forward(fax != null && fax.deviceId.equals(device.id), f);
            }
            case "fax/get_user_fax_history/": {
                List<Object> list = new ArrayList<>();
                for (Fax fax : faxes.values()) {
                    if (fax.deviceId.equals(device.id)) {
                        list.add(map("fax_id", fax.id, "fax_status", fax.status, "send_time", fax.sendTime,
                                "client_fax_id", fax.clientFaxId));
                    }
                }
                return map("result", map("result", "success", "fax_history", list, "user_info", userInfo(device)));
            }
            case "fax/upload_docs/": {
                List<String> urls = new ArrayList<>();
                for (int i = 0; i < files.size(); i++) {
                    String url = url() + "fax/docs/" + (++sequence) + "/" + files.get(i);
                    docs.put(url, docParts.get(i));
                    urls.add(url);
                }
                return map("result", map("result", urls.isEmpty() ? "no_docs" : "success", "doc_urls", urls));
            }
            case "fax/send_fax_from_mobile_v3/":
                return map("result", sendFax(device, f, files.size()));
            case "fax/mobile/verify_google_play_purchase/": {
                String product = f.getOrDefault("product_id", "");
                boolean subscription = product.startsWith("fax_number_") || product.startsWith("fax_credits_");
                // The purchase is not checked with Google Play here. A token counts as paid only
                // if markPurchasePaid put it in paidPurchases, and the removal below lets each
                // token succeed once.
                Double credits = paidPurchases.get(f.get("purchase_token"));
                if (credits == null || (subscription && !subscribe(device, account, product, f.get("fax_number")))) {
                    return map("result", credits == null ? "not_paid" : "no_user",
                            "is_subscription", subscription ? "yes" : "no");
                }
                paidPurchases.remove(f.get("purchase_token"));
                if (!subscription) {
                    device.credits += credits;
                    return map("result", "success", "is_subscription", "no", "credits", credits);
                }
                return map("result", "success", "is_subscription", "yes", "has_login", account != null ? "yes" : "no",
                        "account_info", accountInfo(account, device));
            }
            case "fax/mobile/cancel_paypal_subscription/":
                for (Account a : accounts.values()) {
                    if (!a.subscriptionId.isEmpty() && a.subscriptionId.equals(f.get("subscription_id"))) {
                        a.status = "cancelled";
                        cancellations.add(f);
                        return map("result", "success", "account_info", accountInfo(a, device));
                    }
                }
                return map("result", "not_found", "account_info", map());
            case PAYMENT_PATH:
                return paymentPage(device, f.getOrDefault("product_id", ""));
            default:
                if (path.startsWith("fax/receive/download_pdf/")) {
                    String[] parts = path.split("/"); // fax, receive, download_pdf, sid, email
                    Account owner = parts.length > 4 ? accounts.get(key(parts[4])) : null;
                    ReceivedFax fax = owner != null ? owner.inbox.get(parts[3]) : null;
                    // receiveFax stores no content, so the download is a PDF of blank pages whose
                    // count matches the received fax.
                    return fax != null ? pdf(fax.pages) : null;
                }
                return docs.get(url() + path);
        }
    }

    private Map<String, Object> sendFax(Device device, Map<String, String> f, int fileCount) {
        String urls = f.getOrDefault("uploaded_urls", "").trim(), cover = f.getOrDefault("cover_page_obj", "").trim();
        int pages = fileCount + (urls.startsWith("[") ? gson.fromJson(urls, JsonArray.class).size()
                : urls.isEmpty() ? 0 : urls.split(",").length);
        pages += cover.isEmpty() || cover.equals("{}") || cover.equals("null") ? 0 : 1;
        if (pages == 0 || (!device.unlimited && device.credits < pages)) {
            return map("result", pages == 0 ? "no_pages" : "not_enough_credits");
        }
        // No fax is transmitted. The stub takes the credits and records a fax whose status stays
        // "processing" until setFaxStatus changes it.
        device.credits -= device.unlimited ? 0 : pages;
        Fax fax = new Fax();
        fax.id = "fax" + (++sequence);
        fax.deviceId = device.id;
        fax.clientFaxId = f.getOrDefault("client_fax_id", "");
        fax.receiver = f.get("receiver");
        fax.status = "processing";
        fax.sendTime = now();
        fax.pages = pages;
        faxes.put(fax.id, fax);
        return map("result", "success", "status", fax.status, "fax_id", fax.id, "send_time", fax.sendTime);
    }

    private Map<String, Object> forward(boolean known, Map<String, String> f) {
        if (known) {
            forwards.add(f);
        }
        return map("result", known ? "success" : "not_found");
    }

    /** A credits plan lets the device send without credits; a number plan needs an account. */
    private boolean subscribe(Device device, Account account, String product, String number) {
        if (product.startsWith("fax_credits_")) {
            device.unlimited = true;
            return true;
        }
        if (account == null) {
            return false;
        }
        if (account.faxNumber.isEmpty()) {
            boolean taken = false;
            for (Account a : accounts.values()) {
                taken |= a.faxNumber.equals(number);
            }
            account.faxNumber = number == null || number.isEmpty() || taken ? offerNumbers("").get(0) : number;
        }
        account.plan = product;
        account.status = "active";
        account.subscriptionId = "sub" + (++sequence);
        return true;
    }

    private List<String> offerNumbers(String areaCode) {
        List<String> numbers = new ArrayList<>();
        for (int n = 0; numbers.size() < 3; n++) {
            // The numbers are fixed rather than allocated. With an empty area code the candidates
            // are +12124390000, +12124390001 and so on, and any that an account already holds is
            // skipped until three are found.
            String number = "+1" + (areaCode.isEmpty() ? "212" : areaCode) + (4390000 + n);
            boolean taken = false;
            for (Account a : accounts.values()) {
                taken |= a.faxNumber.equals(number);
            }
            if (!taken) {
                numbers.add(number);
            }
        }
        return numbers;
    }

    private String paymentPage(Device device, String product) {
        // The page takes no payment. It only looks for a mark that markPagePaid left for this
        // device and product, and without one its script reports "Not paid".
        String paid = device.id + " " + product, call = "Android.showErrorMessage('Not paid')";
        Double credits = paidPages.get(paid);
        Account account = device.email != null ? accounts.get(device.email) : null;
        boolean subscription = product.startsWith("fax_number_") || product.startsWith("fax_credits_");
        if (credits != null && subscription && subscribe(device, account, product, "")) {
            paidPages.remove(paid);
            call = "Android.confirmAndGoBack(" + gson.toJson(product) + ", 'Paid', "
                    + gson.toJson(gson.toJson(accountInfo(account, device))) + ")";
        } else if (credits != null && !subscription) {
            paidPages.remove(paid);
            device.credits += credits;
            call = "Android.updateCreditsAndGoBack(" + gson.toJson(product) + ", 'Paid', " + (int) device.credits + ")";
        }
        return "<html><body><script>" + call + ";</script></body></html>";
    }

    private Map<String, Object> userInfo(Device device) {
        return map("credits", device.credits, "user_name", device.name, "user_phone", device.phone,
                "device_token", device.deviceToken, "symeno_device_id", device.id,
                "can_send_unlimited", device.unlimited ? "yes" : "no");
    }

    /** The plan as the app names it: fax_number_weekly is "week", fax_number_month "month". */
    private static String planKey(String product) {
        String key = product.replaceFirst("^fax_number_", "").replaceFirst("^fax_", "");
        return key.equals("weekly") ? "week" : key;
    }

    private Map<String, Object> accountInfo(Account account, Device device) {
        // A credits plan alone reports an active plan too, which the app reads as sending in subscription
        Map<String, Object> info = map("sending_available_credits", device.credits,
                "sending_in_subscription", device.unlimited, "receiving_plan_status", device.unlimited ? "active" : "");
        if (account != null) {
            info.putAll(map("user_email", account.email, "receiving_fax_number", account.faxNumber,
                    "receiving_fax_plan", planKey(account.plan), "receiving_subscription_id", account.subscriptionId));
            if (!account.status.isEmpty()) {
                info.put("receiving_plan_status", account.status);
            }
            if (!account.plan.isEmpty()) {
                // a number plan's pages, less those of the faxes received
                int used = 0;
                for (ReceivedFax fax : account.inbox.values()) {
                    used += fax.pages;
                }
                info.putAll(map("receiving_plan_pages", PLAN_PAGES, "receiving_left_pages",
                        Math.max(0, PLAN_PAGES - used), "exceed_plan_limit", used >= PLAN_PAGES));
            }
        }
        return info;
    }

    /** A PDF of blank letter-size pages. */
    static byte[] pdf(int pages) {
        StringBuilder kids = new StringBuilder();
        List<String> objects = new ArrayList<>(Arrays.asList("<< /Type /Catalog /Pages 2 0 R >>", ""));
        for (int i = 0; i < pages; i++) {
            kids.append(i + 3).append(" 0 R ");
            objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] >>");
        }
        objects.set(1, "<< /Type /Pages /Kids [" + kids + "] /Count " + pages + " >>");
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.size() + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.size(); i++) {
            xref.append(String.format(Locale.ROOT, "%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects.get(i)).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(start).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.US_ASCII);
    }

    private static void readForm(String raw, Map<String, String> f) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            f.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    /** Plain parts go into f; parts with a filename into files (the names) and docParts (the bytes). */
    private static void readMultipart(byte[] body, String boundary, Map<String, String> f, List<String> files,
                                      List<byte[]> docParts) {
        byte[] delimiter = ("--" + boundary.replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length + 2; // past the delimiter and its line end
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headerEnd + 4, next - 2); // less the line end
            String name = param(headers, "name"), filename = param(headers, "filename");
            if (filename == null) {
                f.put(name, new String(content, StandardCharsets.UTF_8));
            } else {
                files.add(filename);
                docParts.add(content);
            }
            at = next;
        }
    }

    private static String param(String headers, String name) {
        int i = headers.indexOf(" " + name + "=\"");
        return i < 0 ? null : headers.substring(i + name.length() + 3, headers.indexOf('"', i + name.length() + 3));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static String key(String email) {
        return email == null ? "" : email.trim().toLowerCase(Locale.ROOT);
    }

    private static String now() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
        format.setTimeZone(TimeZone.getTimeZone("America/Los_Angeles"));
        return format.format(new Date());
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    // ---- test-side calls ----

    /** The code the last forget-password request issued for this e-mail, or null. */
    public synchronized String verificationCode(String email) {
        Account account = accounts.get(key(email));
        return account == null ? null : account.verifyCode;
    }

    /** An account for email, signed in on the device, as a sign-up from it would leave it. */
    public synchronized void createAccount(String deviceId, String email, String password) {
        accounts.put(key(email), new Account(email, password));
        devices.computeIfAbsent(deviceId, Device::new).email = key(email);
    }

    public synchronized void setCredits(String deviceId, double credits) {
        devices.computeIfAbsent(deviceId, Device::new).credits = credits;
    }

    /** Gives the device a plan as a verified purchase of productId would (a number plan needs its account). */
    public synchronized void setPlan(String deviceId, String productId, String faxNumber) {
        Device device = devices.computeIfAbsent(deviceId, Device::new);
        if (!subscribe(device, device.email != null ? accounts.get(device.email) : null, productId, faxNumber)) {
            throw new IllegalStateException("no account signed in on " + deviceId);
        }
    }

    /** verify_google_play_purchase accepts this token once; a one-time product adds credits. */
    public synchronized void markPurchasePaid(String purchaseToken, double credits) {
        paidPurchases.put(purchaseToken, credits);
    }

    /** The payment page reports this device's next purchase of productId as paid. */
    public synchronized void markPagePaid(String deviceId, String productId, double credits) {
        paidPages.put(deviceId + " " + productId, credits);
    }

    /** Puts a fax of blank pages into the account's inbox and returns its sid. */
    public synchronized String receiveFax(String email, String senderPhone, int pages) {
        Account account = accounts.get(key(email));
        if (account == null || account.faxNumber.isEmpty()) {
            throw new IllegalStateException("no number for " + email);
        }
        ReceivedFax fax = new ReceivedFax();
        fax.sid = "FX" + (++sequence);
        fax.sender = senderPhone;
        fax.time = now();
        fax.pages = pages;
        account.inbox.put(fax.sid, fax);
        return fax.sid;
    }

    public synchronized void setFaxStatus(String faxId, String status) {
        faxes.get(faxId).status = status;
    }
}
