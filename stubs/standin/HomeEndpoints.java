// Part of the stand-in server (see StandInServer.java): stands in for the home page's hosts.
// getHomeConfig answers the templates listed in the data file home_templates.json beside this file,
// each with its preview, detail and designer images served by this server as plain PNGs (size from
// the template's ratio, colour from its id). The res host's sensitive-words file is served from
// home_sensitive_words.json.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.imageio.ImageIO;

public class HomeEndpoints {
    static final Path DATA = Paths.get(System.getProperty("user.dir"), "stubs", "standin");

    public static void register(StandInServer s) {
        s.route("/common/aiGenerator/getHomeConfig", req -> StandInServer.ok(templates(s)));
        s.route("/aimigen/ios/config/sensitive_words.json", req -> new StandInServer.Response(200, "application/json",
                Files.readAllBytes(DATA.resolve("home_sensitive_words.json"))));
        for (JsonElement e : read()) {
            JsonObject t = e.getAsJsonObject();
            int id = t.get("templateId").getAsInt();
            String[] ratio = t.get("templateRatio").getAsString().split(":");
            int w = 288, h = w * Integer.parseInt(ratio[1]) / Integer.parseInt(ratio[0]);
            s.route(imagePath(id, "preview"), req -> png(w, h, id));
            s.route(imagePath(id, "detail"), req -> png(w * 2, h * 2, id));
            s.route(imagePath(id, "designer"), req -> png(64, 64, id * 31));
        }
    }

    /** The data file's templates, with their image URLs on this server. */
    static JsonArray templates(StandInServer s) {
        JsonArray list = read();
        for (JsonElement e : list) {
            JsonObject t = e.getAsJsonObject();
            int id = t.get("templateId").getAsInt();
            t.addProperty("previewImgUrl", s.url() + imagePath(id, "preview"));
            t.addProperty("detailPageImgUrl", s.url() + imagePath(id, "detail"));
            t.addProperty("designerInsHeadImg", s.url() + imagePath(id, "designer"));
        }
        return list;
    }

    static JsonArray read() {
        try {
            return JsonParser.parseString(Files.readString(DATA.resolve("home_templates.json"), StandardCharsets.UTF_8))
                    .getAsJsonArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static String imagePath(int id, String kind) {
        return "/files/template/" + id + "_" + kind + ".png";
    }

    /** A solid PNG of the given size whose colour follows the seed. */
    static StandInServer.Response png(int w, int h, int seed) throws IOException {
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((seed * 0.137f) % 1f, 0.55f, 0.85f);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return new StandInServer.Response(200, "image/png", out.toByteArray());
    }
}
