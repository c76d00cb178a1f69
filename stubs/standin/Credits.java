// Part of the stand-in server (see StandInServer.java): the credits ledger the app's credits host
// keeps per user: balance and history records. Grants, check-ins and spending all go through it.
package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Credits {
    /** One history record, with the fields the app's history bean reads. */
    public static class Record {
        public final String title;
        public final long date;
        public final int creditsQuantity;
        public final int type;

        Record(String title, long date, int creditsQuantity, int type) {
            this.title = title;
            this.date = date;
            this.creditsQuantity = creditsQuantity;
            this.type = type;
        }
    }

    private static final Map<String, Integer> balances = new HashMap<>();
    private static final Map<String, List<Record>> histories = new HashMap<>();

    public static synchronized int balance(String uid) {
        return balances.getOrDefault(uid, 0);
    }

    /** Adds (or, negative, spends) credits and records it; returns the new balance. */
    public static synchronized int add(String uid, int amount, String title, int type) {
        int now = balance(uid) + amount;
        balances.put(uid, now);
        histories.computeIfAbsent(uid, k -> new ArrayList<>()).add(0, new Record(title, System.currentTimeMillis(), amount, type));
        return now;
    }

    public static synchronized List<Record> history(String uid) {
        return new ArrayList<>(histories.getOrDefault(uid, new ArrayList<>()));
    }
}
