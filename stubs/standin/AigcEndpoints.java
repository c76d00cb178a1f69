// Part of the stand-in server (see StandInServer.java): stands in for the AIGC host. multipleUpload
// keeps each uploaded part and answers a URL per part that serves the bytes back; a customize task is
// queued on create, reports its wait time, and finishes WAIT_MILLIS later with batchSize PNGs computed
// from the request (size from width/height, colour from prompt and seed; detect set when the prompt
// holds a word of home_sensitive_words.json); a size below 64 is taken as none chosen (the create tab
// sends CreateData's 4x4 when no ratio is tapped) and rendered at 512x512; a size above 2048, or
// FAIL_TASKS (set by tests), makes the task fail; a cancelled task stays cancelled. Creating a task
// spends the user's credits (5 to create, 3 for variations, makeType 2) through Credits; too few
// credits answer c=2002. Super-resolution jobs scale the given image to twice its size. Files are
// served with their Content-Length.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

public class AigcEndpoints {
    /** How long a customize task runs; only test code changes it. */
    public static volatile long WAIT_MILLIS = 2000;
    /** Makes every customize task fail when it finishes; only test code sets it. */
    public static volatile boolean FAIL_TASKS = false;
    static final int CREATE_COST = 5;
    static final int VARIATIONS_COST = 3;

    public static final Map<String, byte[]> files = new ConcurrentHashMap<>();
    public static final Map<String, Task> tasks = new ConcurrentHashMap<>();
    static final Map<String, String> superResolutions = new ConcurrentHashMap<>();

    public static class Task {
        final JsonObject param;
        final long created = System.currentTimeMillis();
        public String status = "running";
        final List<Map<String, Object>> urls = new ArrayList<>();

        Task(JsonObject param) {
            this.param = param;
        }
    }

    public static void register(StandInServer s) {
        s.route("/aigc/file", req -> {
            byte[] bytes = files.get(req.query.get("id"));
            return bytes == null ? new StandInServer.Response(404, "text/plain", new byte[0])
                    : new StandInServer.Response(200, "image/png", bytes);
        });
        s.route("/algo/v1/aiGenerate-aigc/multipleUpload", req -> {
            List<String> urls = new ArrayList<>();
            for (byte[] part : parts(req)) urls.add(store(req, part));
            return StandInServer.ok(urls);
        });
        s.route("/algo/v1/faceFusion/aigc/createAiCustomizeTask", req -> {
            JsonObject param = req.json();
            String uid = String.valueOf(req.header("userid"));
            int cost = intOf(param, "makeType", 1) == 2 ? VARIATIONS_COST : CREATE_COST;
            if (Credits.balance(uid) < cost) return StandInServer.envelope(2002, null, "credits not enough");
            Credits.add(uid, -cost, "Create", 2);
            String jobId = UUID.randomUUID().toString();
            tasks.put(jobId, new Task(param));
            Map<String, Object> d = new HashMap<>();
            d.put("jobId", jobId);
            d.put("waitTime", WAIT_MILLIS / 1000f);
            return StandInServer.ok(d);
        });
        s.route("/algo/v1/faceFusion/aigc/queryAiCustomizeTask", req -> {
            Task task = tasks.get(req.json().get("jobId").getAsString());
            if (task == null) return StandInServer.envelope(1100, null, "no such job");
            synchronized (task) {
                if (task.status.equals("running") && System.currentTimeMillis() - task.created >= WAIT_MILLIS) finish(req, task);
                Map<String, Object> d = new HashMap<>();
                d.put("jobStatus", task.status);
                d.put("waitTime", task.status.equals("running") ? (WAIT_MILLIS - (System.currentTimeMillis() - task.created)) / 1000f : 0f);
                d.put("urlListObjects", task.urls);
                return StandInServer.ok(d);
            }
        });
        s.route("/algo/v1/faceFusion/aigc/cancelAiCustomizeTask", req -> {
            Task task = tasks.get(req.json().get("jobId").getAsString());
            if (task == null) return StandInServer.envelope(1100, null, "no such job");
            synchronized (task) {
                if (task.status.equals("running")) task.status = "cancel";
            }
            return StandInServer.ok(true);
        });
        s.route("/algo/v1/faceFusion/aigc/createSuperResolution", req -> {
            String url = req.json().getAsJsonArray("imageUrls").get(0).getAsString();
            String jobId = UUID.randomUUID().toString();
            superResolutions.put(jobId, store(req, scale(fetch(url), 2)));
            return StandInServer.ok(superResolution(jobId, "doing"));
        });
        s.route("/algo/v1/faceFusion/aigc/querySuperResolution", req -> {
            String jobId = req.json().get("jobId").getAsString();
            String url = superResolutions.get(jobId);
            return StandInServer.ok(superResolution(jobId, url == null ? "cancel" : "success"));
        });
        s.route("/algo/v1/faceFusion/aigc/cancelSuperResolution", req -> {
            superResolutions.remove(req.json().get("jobId").getAsString());
            return StandInServer.ok(true);
        });
    }

    private static Map<String, Object> superResolution(String jobId, String status) {
        Map<String, Object> d = new HashMap<>();
        d.put("jobId", jobId);
        d.put("async", true);
        d.put("jobStatus", status);
        d.put("waitTime", 1);
        String url = superResolutions.get(jobId);
        d.put("imageUrls", status.equals("success") && url != null ? List.of(url) : List.of());
        return d;
    }

    private static void finish(StandInServer.Request req, Task task) throws IOException {
        int w = intOf(task.param, "width", 512), h = intOf(task.param, "height", 512);
        if (w < 64 || h < 64) {
            w = 512;
            h = 512;
        }
        if (FAIL_TASKS || w > 2048 || h > 2048) {
            task.status = "fail";
            return;
        }
        String prompt = task.param.has("prompt") ? task.param.get("prompt").getAsString() : "";
        int seed = intOf(task.param, "seed", 0);
        boolean illegal = sensitive(prompt);
        for (int i = 0; i < intOf(task.param, "batchSize", 1); i++) {
            Map<String, Object> u = new HashMap<>();
            u.put("url", store(req, png(w, h, (prompt + "#" + seed).hashCode() + i * 0x2F1F)));
            u.put("detect", illegal);
            task.urls.add(u);
        }
        task.status = "success";
    }

    private static boolean sensitive(String prompt) throws IOException {
        String text = prompt.toLowerCase(Locale.ROOT);
        JsonElement words = JsonParser.parseString(new String(Files.readAllBytes(HomeEndpoints.DATA.resolve("home_sensitive_words.json")), StandardCharsets.UTF_8));
        JsonArray list = words.isJsonArray() ? words.getAsJsonArray() : new JsonArray();
        if (words.isJsonObject()) for (Map.Entry<String, JsonElement> e : words.getAsJsonObject().entrySet()) if (e.getValue().isJsonArray()) list.addAll(e.getValue().getAsJsonArray());
        for (JsonElement w : list) {
            String word = w.getAsString().toLowerCase(Locale.ROOT).trim();
            if (!word.isEmpty() && text.contains(word)) return true;
        }
        return false;
    }

    private static int intOf(JsonObject o, String key, int def) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : def;
    }

    private static String store(StandInServer.Request req, byte[] bytes) {
        String id = UUID.randomUUID().toString().replace("-", "") + ".png";
        files.put(id, bytes);
        return "http://" + req.header("Host") + "/aigc/file?id=" + id;
    }

    private static byte[] fetch(String url) throws IOException {
        int at = url.indexOf("/aigc/file?id=");
        if (at >= 0 && files.containsKey(url.substring(at + 14))) return files.get(url.substring(at + 14));
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    public static byte[] png(int w, int h, int colourSeed) throws IOException {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(colourSeed & 0xFFFFFF));
        g.fillRect(0, 0, w, h);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static byte[] scale(byte[] source, int factor) throws IOException {
        BufferedImage in = ImageIO.read(new ByteArrayInputStream(source));
        if (in == null) throw new IOException("not an image");
        BufferedImage img = new BufferedImage(in.getWidth() * factor, in.getHeight() * factor, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(in, 0, 0, img.getWidth(), img.getHeight(), null);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** The file parts of a multipart/form-data body, in order. */
    private static List<byte[]> parts(StandInServer.Request req) {
        String type = String.valueOf(req.header("Content-Type"));
        byte[] boundary = ("--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        byte[] body = req.body;
        List<byte[]> out = new ArrayList<>();
        int pos = indexOf(body, boundary, 0);
        while (pos >= 0) {
            int start = pos + boundary.length;
            int next = indexOf(body, boundary, start);
            if (next < 0) break;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd > 0 && headerEnd < next) {
                int from = headerEnd + 4, to = next - 2;
                byte[] part = new byte[Math.max(0, to - from)];
                System.arraycopy(body, from, part, 0, part.length);
                out.add(part);
            }
            pos = next;
        }
        return out;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }
}
