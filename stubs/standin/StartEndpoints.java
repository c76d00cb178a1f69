// Stands in for the app's start-up calls to api.service.example: the attribution service's
// installCall (which social-media click, if any, led to an install of a package) and the billing
// service's userMapping (records the device's user id).
package standin;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class StartEndpoints {
    /** Social-media clicks per package, waiting for that package's install to ask. */
    private static final Map<String, Map<String, Object>> CLICKS = new ConcurrentHashMap<>();
    /** User ids seen by userMapping, with the number of times each was sent. */
    public static final Map<String, Integer> USERS = new ConcurrentHashMap<>();

    private StartEndpoints() {
    }

    /** A click on a social-media link for a package: id, tag and the channel link it carries. */
    public static void recordClick(String packageName, String mediaId, String mediaTag, String link) {
        Map<String, Object> click = new HashMap<>();
        click.put("mediaId", mediaId);
        click.put("mediaTag", mediaTag);
        click.put("link", link);
        CLICKS.put(packageName, click);
    }

    public static void register(StandInServer s) {
        // installCall answers in the attribution bean's own shape {code, data, msg}: the click
        // matched to the package (consumed once), or empty data when none is known.
        s.route("/billing/link/installCall", req -> {
            String pkg = req.query.get("packageName");
            Map<String, Object> body = new HashMap<>();
            if (pkg == null || pkg.isEmpty() || !"1".equals(req.query.get("platform"))) {
                body.put("code", 400);
                body.put("msg", "packageName and platform=1 required");
            } else {
                Map<String, Object> click = CLICKS.remove(pkg);
                body.put("code", 200);
                body.put("data", click == null ? new HashMap<>() : click);
                body.put("msg", "");
            }
            return new StandInServer.Response(200, "application/json",
                    StandInServer.GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
        });
        s.route("/billing/property/userMapping", req -> {
            String uid = req.query.get("uid");
            if (uid == null || uid.isEmpty()) {
                return StandInServer.envelope(400, null, "uid required");
            }
            USERS.merge(uid, 1, Integer::sum);
            return StandInServer.ok(uid);
        });
    }
}
