// Part of the stand-in server (see StandInServer.java): stands in for the credits host's balance,
// history and daily check-in endpoints. getCurrentProperty and getPropertyList read the ledger in
// Credits.java; queryContinueSign and continueSignIn keep each user's run of check-in days, one a
// day, the day taken from the testTime the calls carry (days 1-2 give 10 credits, 3-6 give 15, day 7
// gives 20; a missed day or a full week starts a new run). A check-in adds its credits to the ledger
// and answers with a gift offer: the yearly PRO discount (type 1) for a user who isn't PRO, else the
// discounted 2000-credit pack (type 3).
package standin;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CreditsEndpoints {
    /** A user's current run: the day of each check-in and the credits it gave. */
    private static final Map<String, List<LocalDate>> runDays = new HashMap<>();
    private static final Map<String, List<Integer>> runCredits = new HashMap<>();

    public static void register(StandInServer s) {
        s.route("/billing/property/getCurrentProperty", req -> {
            Map<String, Object> d = new HashMap<>();
            d.put("currentCredits", Credits.balance(uid(req.query.get("uid"))));
            return StandInServer.ok(d);
        });
        s.route("/billing/property/getPropertyList", req -> StandInServer.ok(propertyList(uid(req.query.get("uid")))));
        s.route("/billing/property/queryContinueSign", req ->
                StandInServer.ok(signStatus(uid(req.query.get("uid")), day(req.query.get("testTime")))));
        s.route("/billing/property/continueSignIn", req -> {
            JsonObject body = req.json();
            boolean vip = body.has("vip") && body.get("vip").getAsBoolean();
            return StandInServer.ok(signIn(uid(body.has("uid") ? body.get("uid").getAsString() : null), vip,
                    day(req.query.get("testTime"))));
        });
    }

    private static String uid(String uid) {
        return uid == null ? "" : uid;
    }

    private static LocalDate day(String testTime) {
        long millis = testTime == null ? System.currentTimeMillis() : Long.parseLong(testTime);
        return Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    static Map<String, Object> propertyList(String uid) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        List<Map<String, Object>> history = new ArrayList<>();
        for (Credits.Record r : Credits.history(uid)) {
            Map<String, Object> item = new HashMap<>();
            item.put("title", r.title);
            item.put("date", format.format(new Date(r.date)));
            item.put("creditsQuantity", Math.abs(r.creditsQuantity));
            item.put("type", r.type);
            history.add(item);
        }
        Map<String, Object> d = new HashMap<>();
        d.put("currentCredits", Credits.balance(uid));
        d.put("history", history);
        return d;
    }

    /** The run still counting on this day: it ends when a day was missed or a week is complete. */
    private static synchronized int liveRun(String uid, LocalDate today) {
        List<LocalDate> days = runDays.computeIfAbsent(uid, k -> new ArrayList<>());
        List<Integer> credits = runCredits.computeIfAbsent(uid, k -> new ArrayList<>());
        if (!days.isEmpty()) {
            LocalDate last = days.get(days.size() - 1);
            boolean kept = last.equals(today) || (last.plusDays(1).equals(today) && days.size() < 7);
            if (!kept) {
                days.clear();
                credits.clear();
            }
        }
        return days.size();
    }

    static synchronized Map<String, Object> signStatus(String uid, LocalDate today) {
        liveRun(uid, today);
        List<LocalDate> days = runDays.get(uid);
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < days.size(); i++) {
            Map<String, Object> item = new HashMap<>();
            item.put("signDate", days.get(i).toString());
            item.put("credit", runCredits.get(uid).get(i));
            list.add(item);
        }
        Map<String, Object> d = new HashMap<>();
        d.put("signToday", !days.isEmpty() && days.get(days.size() - 1).equals(today));
        d.put("signDetailList", list);
        return d;
    }

    static synchronized Map<String, Object> signIn(String uid, boolean vip, LocalDate today) {
        int signed = liveRun(uid, today);
        List<LocalDate> days = runDays.get(uid);
        Map<String, Object> d = new HashMap<>();
        if (signed > 0 && days.get(signed - 1).equals(today)) {
            d.put("currentCredits", Credits.balance(uid));
            d.put("increaseCredits", 0);
            return d;
        }
        int dayNumber = signed + 1;
        int credit = dayNumber <= 2 ? 10 : dayNumber <= 6 ? 15 : 20;
        days.add(today);
        runCredits.get(uid).add(credit);
        d.put("currentCredits", Credits.add(uid, credit, "Daily check-in", 1));
        d.put("increaseCredits", credit);
        Map<String, Object> gift = new HashMap<>();
        gift.put("productId", vip ? "credits_2000_purchase_discount" : "yearly_pro_discount");
        gift.put("discountType", vip ? 3 : 1);
        gift.put("singleCredit", vip ? 2000 : 0);
        d.put("giftInfo", gift);
        return d;
    }
}
