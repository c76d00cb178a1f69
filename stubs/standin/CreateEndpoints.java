// Stand-in for the create tab's config server: GET common/aiGenerator/getCommonConfig answers the
// styles, ratios, tags, tips, samplers, control nets and defaults from the data file
// create-config.json beside this file, with its image paths made absolute on this server; each
// image path /files/create/<name>.png is served as a plain PNG whose size and colour come from its name.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import javax.imageio.ImageIO;

public class CreateEndpoints {
    private static final String DATA = "stubs/standin/create-config.json";

    public static void register(StandInServer s) {
        s.route("/common/aiGenerator/getCommonConfig", req -> {
            Map<String, String> q = req.query;
            if (isEmpty(q.get("cp")) || isEmpty(q.get("platform"))) {
                return StandInServer.envelope(400, null, "cp and platform are required");
            }
            return StandInServer.ok(config(s.url()));
        });
        JsonObject data = load();
        for (String path : imagePaths(data)) {
            s.route(path, req -> png(path));
        }
    }

    static JsonObject load() {
        File file = new File(DATA);
        if (!file.exists()) {
            file = new File(System.getProperty("user.dir"), DATA);
        }
        try {
            return JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("create config data missing: " + file, e);
        }
    }

    /** The data file with every "/files/..." value prefixed by the server's address. */
    static JsonElement config(String base) {
        return JsonParser.parseString(load().toString().replace("\"/files/", "\"" + base + "/files/"));
    }

    static java.util.Set<String> imagePaths(JsonObject data) {
        java.util.Set<String> paths = new java.util.TreeSet<>();
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\"(/files/create/[^\"]+\\.png)\"").matcher(data.toString());
        while (m.find()) {
            paths.add(m.group(1));
        }
        return paths;
    }

    /** ratio_W_H images take that shape; the rest are square. The colour comes from the name. */
    static StandInServer.Response png(String path) throws Exception {
        String name = path.substring(path.lastIndexOf('/') + 1, path.length() - 4);
        int w = 256, h = 256;
        String[] parts = name.split("_");
        if (name.startsWith("ratio_") && parts.length == 3) {
            w = 32 * Integer.parseInt(parts[1]);
            h = 32 * Integer.parseInt(parts[2]);
        }
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(new Color(name.hashCode() & 0xFFFFFF));
        g.fillRect(0, 0, w, h);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return new StandInServer.Response(200, "image/png", out.toByteArray());
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
