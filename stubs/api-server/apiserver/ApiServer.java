// Stand-in for the app's REST server, which can't be had here: a small HTTP server on 127.0.0.1
// answering the app's six form POSTs under /api/ with JSON, from sample drivers and orders in memory.
package apiserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.*;
import java.util.*;

public class ApiServer {
    private static final String[] ORDER_KEYS = {"booking_id", "booking_date_time", "booking_location_name",
            "booking_latitude", "booking_longitude", "message_to_driver", "total_amount", "paymet_type", "make",
            "model", "city_name", "plate_code", "plate_number", "user_first_name", "user_last_name", "mobile_number", "job_status"};
    private static final String[] LIST_KEYS = {"booking_id", "total_amount", "city_name", "plate_code",
            "make", "model", "make_icon", "booking_location_name", "booking_date_time", "job_status"};
    private static final String[] GROUPS = {"car_wash", "car_detailing", "car_maintanance", "car_supplies"};
    private static final String[] CATEGORIES = {"Car Wash", "Car Detailing", "Car Maintenance", "Car Supplies"};

    private static final String[] DRIVER_KEYS = {"user_id", "admin_user_email", "admin_first_name", "admin_last_name",
            "mobile_number", "image"}; // then the password
    private final String[][] drivers = {
            {"1", "driver@example.com", "Omar", "Haddad", "501234567", "", "secret12"},
            {"2", "sara.driver@example.com", "Sara", "Malik", "552223333", "", "secret34"},
            {"3", "idle.driver@example.com", "Yusuf", "Karim", "563334444", "", "secret56"}};
    private final Map<String, Map<String, Object>> orders = new LinkedHashMap<>(); // by booking_id
    private final Map<String, String> owners = new HashMap<>(); // booking_id -> user_id
    private final Map<String, String> sessions = new HashMap<>(); // user_id -> live user_access_token
    /** user_id -> the device token of the last sign-in, where job messages go. */
    public final Map<String, String> deviceTokens = Collections.synchronizedMap(new HashMap<String, String>());
    private final HttpServer server;

    /** Starts serving at once; port 0 picks a free port. */
    public ApiServer(int port) throws IOException {
        order("1", "101", "2024-05-14 09:30:00", "Dubai Marina, Dubai", "25.08", "55.14", "Please call on arrival", "110", "1",
                "Toyota", "Camry", "Dubai", "A", "12345", "Ali", "Hassan", "501112222", "0",
                0, "11", "Exterior Wash", "50", "1", 0, "12", "Interior Vacuum", "30", "1", 3, "41", "Microfiber Towels", "30", "3");
        order("1", "102", "2024-05-15 14:30:00", "Jumeirah Beach Road, Dubai", "25.20", "55.27", "", "430", "2",
                "Nissan", "Patrol", "Abu Dhabi", "5", "67890", "Mona", "Saeed", "502223333", "1",
                1, "21", "Full Interior Detailing", "250", "1", 2, "31", "Oil Change", "180", "1");
        order("1", "103", "2024-05-10 11:00:00", "Downtown Dubai", "25.19", "55.27", "Gate code 4455", "35", "1",
                "Honda", "Civic", "Sharjah", "3", "24680", "Khalid", "Omar", "503334444", "2",
                0, "13", "Express Wash", "35", "1");
        order("2", "201", "2024-05-16 08:00:00", "Al Barsha, Dubai", "25.11", "55.20", "Leave keys at reception", "110", "2",
                "BMW", "X5", "Dubai", "B", "13579", "Nadia", "Aziz", "504445555", "0",
                0, "14", "Premium Wash", "90", "1", 3, "42", "Air Freshener", "20", "2");

        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/", new HttpHandler() {
            @Override
            public void handle(HttpExchange x) throws IOException {
                Map<String, String> form = parse(x.getRequestBody());
                Map<String, Object> answer;
                byte[] body;
                synchronized (ApiServer.this) { // the data is shared by the server's threads
                    answer = answer(x.getRequestURI().getPath().substring(5), form);
                    body = new Gson().toJson(answer != null ? answer : reply("0", "Unknown API", null)).getBytes("UTF-8");
                }
                x.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                x.sendResponseHeaders(answer != null ? 200 : 404, body.length);
                OutputStream out = x.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The answer to one call, or null for an unknown one. */
    private Map<String, Object> answer(String call, Map<String, String> f) {
        String user = f.get("user_id"), id = f.get("booking_id"), to = f.get("job_status");
        String session = sessions.get(user);
        boolean live = session != null && session.equals(f.get("user_access_token"));
        Map<String, Object> order = orders.get(id);
        String[] d = null;
        for (String[] each : drivers) {
            if (each[1].equalsIgnoreCase(String.valueOf(f.get("email")).trim())) {
                d = each;
            }
        }
        switch (call) {
        case "login":
            if (d == null || !d[6].equals(f.get("password"))) {
                return reply("0", "Invalid email or password", null);
            }
            sessions.put(d[0], UUID.randomUUID().toString()); // ends any older session
            deviceTokens.put(d[0], f.get("device_token"));
            Map<String, Object> data = new LinkedHashMap<>();
            for (int i = 0; i < 6; i++) {
                data.put(DRIVER_KEYS[i], d[i]);
            }
            data.put("token", UUID.randomUUID().toString());
            data.put("user_access_token", sessions.get(d[0]));
            return reply("1", "Login successful", data);
        case "forgot_password":
            return d != null ? reply("1", "A password reset link has been sent to your email", null)
                    : reply("0", "No account found with this email", null);
        case "order_list":
        case "order_detail":
            if (!live) {
                return reply("4", "Session expired, please sign in again", null);
            }
            if (call.equals("order_detail")) {
                return order != null && user.equals(owners.get(id)) ? reply("1", "Order details", order)
                        : reply("0", "Order not found", null);
            }
            String type = f.containsKey("type") ? f.get("type") : "";
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> o : orders.values()) {
                Object status = o.get("job_status");
                if (user.equals(owners.get(o.get("booking_id")))
                        && (type.isEmpty() || type.equals(status) || type.equals("1") && "0".equals(status))) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    for (String k : LIST_KEYS) {
                        row.put(k, o.get(k));
                    }
                    row.put("plate_munber", o.get("plate_number"));
                    list.add(row);
                }
            }
            return list.isEmpty() ? reply("0", "No orders found", null) : reply("1", "Order list", list);
        case "change_status":
            Object from = order == null ? null : order.get("job_status");
            if ("0".equals(from) && "1".equals(to) || "1".equals(from) && "2".equals(to)) {
                order.put("job_status", to);
                return reply("1", "2".equals(to) ? "Job completed" : "Job started", null);
            }
            return reply("0", order == null ? "Order not found" : "This status change is not allowed", null);
        case "logout":
            sessions.remove(user);
            return reply("1", "Logged out successfully", null);
        default:
            return null;
        }
    }

    private static Map<String, Object> reply(String status, String message, Object data) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("status", status);
        r.put("message", message);
        if (data != null) {
            r.put("data", data);
        }
        return r;
    }

    /**
     * Adds an order of the driver: the ORDER_KEYS values, then its items as runs of
     * group index, item_id, item_name, item_price, item_quantity.
     */
    @SuppressWarnings("unchecked")
    private void order(String driver, Object... v) {
        Map<String, Object> o = new LinkedHashMap<>();
        for (int i = 0; i < ORDER_KEYS.length; i++) {
            o.put(ORDER_KEYS[i], v[i]);
        }
        o.put("make_icon", ""); // no image host here: the app shows its placeholder
        o.put("dial_code", "+971");
        for (String g : GROUPS) {
            o.put(g, new ArrayList<Object>());
        }
        for (int i = ORDER_KEYS.length; i < v.length; i += 5) {
            int g = (Integer) v[i];
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("service_type_id", String.valueOf(g + 1));
            item.put("item_id", v[i + 1]);
            item.put("item_name", v[i + 2]);
            item.put("item_category_name", CATEGORIES[g]);
            item.put("item_type", g == 3 ? "supplies" : "service");
            item.put("item_image", "");
            item.put("item_price", v[i + 3]);
            item.put("item_currency", "AED");
            item.put("item_quantity", v[i + 4]);
            ((List<Object>) o.get(GROUPS[g])).add(item);
        }
        orders.put((String) v[0], o);
        owners.put((String) v[0], driver);
    }

    private static Map<String, String> parse(InputStream in) throws IOException {
        Scanner body = new Scanner(in, "UTF-8").useDelimiter("\\A");
        Map<String, String> form = new HashMap<>();
        for (String pair : (body.hasNext() ? body.next() : "").split("&")) {
            String[] kv = pair.split("=", 2);
            form.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        return form;
    }
}
