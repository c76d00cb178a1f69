// Part of the stand-in server (see StandInServer.java): stands in for the billing host's purchase
// endpoints. issuePrivilege grants a paid pack's or subscription's credits to the buyer once per
// orderId (a repeated orderId is answered as granted, without a second grant): a pack its N, a plan
// what the subscribe page says it gets (100 weekly or monthly, 1200 yearly, the gift's discounted
// plans as theirs); queryOrderStatus tells an order's state, and the purchase report is recorded.
package standin;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PurchaseEndpoints {
    /** Order state: 0 unknown to the server, 3 granted. */
    public static final int GRANTED = 3;

    private static final Map<String, Integer> orders = new HashMap<>();
    private static final List<JsonObject> reports = new ArrayList<>();
    private static final Pattern PACK = Pattern.compile("^credits_(\\d+)_purchase");
    private static final Pattern PLAN = Pattern.compile("^(weekly|monthly|yearly)_pro");

    public static void register(StandInServer s) {
        s.route("/billing/property/issuePrivilege", req -> StandInServer.ok(grant(req.json())));
        s.route("/billing/property/queryOrderStatus", req -> StandInServer.ok(status(req.query.get("orderId"))));
        s.route("/billing/inAppBillingVerify/android/report", req -> {
            synchronized (reports) {
                reports.add(req.json());
            }
            return StandInServer.ok(null);
        });
    }

    static Map<String, Object> grant(JsonObject order) {
        String orderId = order.get("orderId").getAsString();
        String productId = order.get("productId").getAsString();
        String uid = order.has("firebaseid") ? order.get("firebaseid").getAsString() : "";
        synchronized (orders) {
            if (!orders.containsKey(orderId)) {
                Matcher m = PACK.matcher(productId), plan = PLAN.matcher(productId);
                if (m.find()) {
                    Credits.add(uid, Integer.parseInt(m.group(1)), "Purchase " + productId, 1);
                } else if (plan.find()) {
                    Credits.add(uid, plan.group(1).equals("yearly") ? 1200 : 100, "Purchase " + productId, 1);
                }
                orders.put(orderId, GRANTED);
            }
        }
        Map<String, Object> d = new HashMap<>();
        d.put("issueCredit", true);
        return d;
    }

    public static Map<String, Object> status(String orderId) {
        Map<String, Object> d = new HashMap<>();
        synchronized (orders) {
            d.put("status", orders.getOrDefault(orderId, 0));
        }
        return d;
    }

    /** The purchase reports received so far, oldest first. */
    public static List<JsonObject> reports() {
        synchronized (reports) {
            return new ArrayList<>(reports);
        }
    }
}
