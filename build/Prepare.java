/*
 * Prepares an Android build without the usual Android tooling. main unpacks each listed AAR once,
 * copies its jars' classes into target/classes, and collects each library's res dir and manifest
 * package. The static base and target paths, set first in main, are used by every later step.
 * Resource rewriting runs only in a run that unpacked something. runAapt regenerates R sources and
 * the resource bundle only when an input is newer than the bundle, and linkSources rebuilds the
 * symlinked source tree from scratch on every run.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build step run by maven-antrun-plugin before compiling (JDK only).
 * 1. Unpacks each AAR named in target/aars.txt under target/aar/ and puts its classes into target/classes.
 * 2. Rewrites the library resources that Debian's aapt can't read (see BUILD-NOTES.md).
 * 3. Runs aapt: R classes for the app and the libraries, and target/resources.ap_ for Robolectric.
 * 4. Writes Robolectric's test_config.properties.
 * 5. Links the sources that join the build (src/main/java less excluded-sources.txt, stubs/, R) into
 *    target/linked-src, the one source root that kotlinc and javac compile.
 */
public class Prepare {
    /**
     * Every method resolves its paths against these, so none can run before main sets them.
     */
    static Path base, target;

    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]).toAbsolutePath();
        target = base.resolve("target");
        List<Path> resDirs = new ArrayList<>();
        Set<String> packages = new TreeSet<>();
        // One line of paths joined by the platform path separator (':' on Unix); trim drops the
        // trailing newline.
        String cp = Files.readString(target.resolve("aars.txt")).trim();
        Path aarRoot = target.resolve("aar");
        boolean fresh = false;
        for (String p : cp.split(File.pathSeparator)) {
            if (p.isEmpty()) continue;
            Path aar = Paths.get(p);
            // The directory is the file name without .aar, so two archives with the same file name
            // share one directory, and the second counts as already unpacked.
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path dir = aarRoot.resolve(name);
            // The marker is written only after every unzip has finished, so an interrupted unpack
            // is redone in full on the next run.
            if (!Files.exists(dir.resolve(".done"))) {
                unzip(aar, dir);
                // All libraries share one class tree, so a later jar overwrites a same-named class
                // from an earlier one.
                for (Path jar : jars(dir)) unzip(jar, target.resolve("classes"));
                Files.writeString(dir.resolve(".done"), "");
                fresh = true;
            }
            Path res = dir.resolve("res");
            boolean hasRes = false;
            if (Files.isDirectory(res))
                try (Stream<Path> s = Files.list(res)) { hasRes = s.findAny().isPresent(); }
            if (hasRes) {
                resDirs.add(res);
                // Takes the first package attribute found. If there is none, the res dir is still
                // used but no package is added.
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(dir.resolve("AndroidManifest.xml")));
                if (m.find()) packages.add(m.group(1));
            }
        }
        // Rewriting edits the unpacked files in place and its output stays on disk, so it runs
        // only when something was unpacked in this run.
        if (fresh) rewriteResources(resDirs, aarRoot.resolve("_extra/res"));
        // Added after the library dirs, so the extra ids reach aapt as its last -S directory.
        if (Files.isDirectory(aarRoot.resolve("_extra/res"))) resDirs.add(aarRoot.resolve("_extra/res"));
        // A library manifest naming the app's own package would otherwise put it into
        // --extra-packages.
        packages.remove("alledor.generator.aigc");
        runAapt(resDirs, packages);
        writeTestConfig();
        linkSources();
    }

    static List<Path> jars(Path dir) throws IOException {
        List<Path> out = new ArrayList<>();
        if (Files.exists(dir.resolve("classes.jar"))) out.add(dir.resolve("classes.jar"));
        if (Files.isDirectory(dir.resolve("libs")))
            try (Stream<Path> s = Files.list(dir.resolve("libs"))) { s.filter(f -> f.toString().endsWith(".jar")).forEach(out::add); }
        return out;
    }

    static void unzip(Path zip, Path dest) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                String n = e.getName();
                // Parent directories are created per file, so directory entries are skipped.
                // Module descriptors and multi-release copies stay out of the flat class tree.
                if (e.isDirectory() || n.endsWith("module-info.class") || n.startsWith("META-INF/versions/")) continue;
                Path out = dest.resolve(n).normalize();
                // An entry whose normalized path leaves dest, such as ../x, is skipped rather than
                // written.
                if (!out.startsWith(dest)) continue;
                Files.createDirectories(out.getParent());
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /** The five rewrites that let Debian's aapt 1:10 link the libraries' resources. */
    static void rewriteResources(List<Path> resDirs, Path extra) throws IOException {
        // declared holds ids defined as id items; used holds plain @id/name references. Neither
        // @+id/ nor @android:id/ matches atId.
        Set<String> declared = new HashSet<>(), used = new HashSet<>();
        Pattern atId = Pattern.compile("@id/(\\w+)");
        Pattern idItem = Pattern.compile("<item[^>]*type=\"id\"[^>]*name=\"(\\w+)\"|<item[^>]*name=\"(\\w+)\"[^>]*type=\"id\"");
        for (Path res : resDirs) {
            List<Path> dirs;
            try (Stream<Path> s = Files.list(res)) { dirs = s.collect(Collectors.toList()); }
            for (Path d : dirs) {
                Matcher v = Pattern.compile("-v(\\d+)").matcher(d.getFileName().toString());
                // Removes any directory with a -v qualifier of 30 or more, such as values-v31 or
                // drawable-v30. values-v21 stays.
                if (v.find() && Integer.parseInt(v.group(1)) >= 30) { deleteTree(d); continue; }
                List<Path> files;
                try (Stream<Path> s = Files.list(d)) { files = s.filter(f -> f.toString().endsWith(".xml")).collect(Collectors.toList()); }
                for (Path f : files) {
                    String t = Files.readString(f), o = t;
                    // Only values directories get the text rewrites. Ids are still collected from
                    // every XML file, layouts included.
                    if (d.getFileName().toString().startsWith("values")) {
                        t = t.replaceAll("<id\\s+name=\"(\\w+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                        // For example, <dimen name="w">50%</dimen> becomes an item with format
                        // fraction holding 50%.
                        t = t.replaceAll("<dimen\\s+name=\"(\\w+)\">\\s*([-0-9.]+%)\\s*</dimen>", "<item type=\"dimen\" name=\"$1\" format=\"fraction\">$2</item>");
                        t = dropStyleableFormats(t);
                    }
                    // Unchanged files are not written, so their modification times stay as they
                    // were.
                    if (!t.equals(o)) Files.writeString(f, t);
                    collect(idItem, t, declared); collect(atId, t, used);
                }
            }
        }
        // What remains are ids that are referenced but never declared as items. Each gets an id
        // item, in sorted order, so the same set always gives the same file.
        used.removeAll(declared);
        Files.createDirectories(extra.resolve("values"));
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        for (String id : new TreeSet<>(used)) sb.append("  <item type=\"id\" name=\"").append(id).append("\"/>\n");
        Files.writeString(extra.resolve("values/ids.xml"), sb.append("</resources>\n").toString());
    }

    static String dropStyleableFormats(String t) {
        // (?s) lets a block span lines, and the lazy .*? stops at the first closing tag, so each
        // declare-styleable block is handled on its own.
        Matcher m = Pattern.compile("(?s)<declare-styleable.*?</declare-styleable>").matcher(t);
        StringBuilder sb = new StringBuilder();
        // Strips format only from android: attrs, whether it comes before or after name.
        // quoteReplacement keeps any $ or \ in the block literal.
        while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(
                m.group().replaceAll("<attr\\s+format=\"[^\"]*\"\\s+(name=\"android:\\w+\")", "<attr $1")
                        .replaceAll("(<attr\\s+name=\"android:\\w+\")\\s+format=\"[^\"]*\"", "$1")));
        return m.appendTail(sb).toString();
    }

    static void collect(Pattern p, String t, Set<String> into) {
        Matcher m = p.matcher(t);
        while (m.find()) into.add(m.group(1) != null ? m.group(1) : m.group(2));
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p, LinkOption.NOFOLLOW_LINKS)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse order puts children before their parent, so each directory is empty when it
            // is deleted. Files.walk does not follow links, so links are deleted and their targets
            // are left alone.
            for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f);
        }
    }

    static long newest(Path p) throws IOException {
        if (!Files.exists(p)) return 0;
        try (Stream<Path> s = Files.walk(p)) { return s.mapToLong(f -> f.toFile().lastModified()).max().orElse(0); }
    }

    static void runAapt(List<Path> resDirs, Set<String> packages) throws Exception {
        Path apk = target.resolve("resources.ap_"), rDir = target.resolve("generated-sources/r");
        Path res = base.resolve("src/main/res"), manifest = base.resolve("src/main/AndroidManifest.xml");
        long inputs = Math.max(Math.max(newest(res), newest(manifest)), newest(base.resolve("src/main/assets")));
        for (Path r : resDirs) inputs = Math.max(inputs, newest(r));
        // Skips aapt when both outputs exist and the bundle is no older than any input. For
        // example, a res file edited after the last bundle forces a rerun.
        if (Files.exists(apk) && Files.exists(rDir) && apk.toFile().lastModified() >= inputs) return;
        // Cleared so that R classes of packages no longer listed do not linger.
        deleteTree(rDir);
        Files.createDirectories(rDir);
        // -m writes R files into package directories under -J. --auto-add-overlay lets later -S
        // dirs add resources the first one lacks.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", manifest.toString(), "-I", "/usr/share/android-framework-res/framework-res.apk",
                "-J", rDir.toString(), "-F", apk.toString(), "-S", res.toString()));
        if (Files.isDirectory(base.resolve("src/main/assets"))) cmd.addAll(List.of("-A", base.resolve("src/main/assets").toString()));
        for (Path r : resDirs) cmd.addAll(List.of("-S", r.toString()));
        cmd.addAll(List.of("--extra-packages", String.join(":", packages)));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // Deleting the bundle on failure stops the staleness check above from skipping the next
        // run.
        if (p.waitFor() != 0) { Files.deleteIfExists(apk); throw new IllegalStateException("aapt failed"); }
    }

    static void writeTestConfig() throws IOException {
        // Robolectric looks for this file on the test classpath at this package path.
        Path f = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(f.getParent());
        Files.writeString(f, "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
                + "android_resource_apk=" + target.resolve("resources.ap_") + "\n"
                + "android_merged_assets=" + base.resolve("src/main/assets") + "\n"
                + "android_custom_package=alledor.generator.aigc\n");
    }

    static void linkSources() throws IOException {
        Path linked = target.resolve("linked-src");
        // Rebuilt each run because createSymbolicLink fails when the link already exists.
        deleteTree(linked);
        Set<String> excluded = new HashSet<>();
        Path list = base.resolve("excluded-sources.txt");
        if (Files.exists(list))
            for (String l : Files.readAllLines(list)) if (!l.isBlank() && !l.startsWith("#")) excluded.add(l.trim());
        link(base.resolve("src/main/java"), linked, excluded);
        // A relative path already linked from an earlier root makes createSymbolicLink throw.
        link(base.resolve("stubs"), linked, Set.of());
        link(target.resolve("generated-sources/r"), linked, Set.of());
    }

    static void link(Path from, Path to, Set<String> excluded) throws IOException {
        if (!Files.isDirectory(from)) return;
        List<Path> files;
        try (Stream<Path> s = Files.walk(from)) {
            files = s.filter(f -> f.toString().endsWith(".kt") || f.toString().endsWith(".java")).collect(Collectors.toList());
        }
        for (Path f : files) {
            String rel = from.relativize(f).toString();
            if (excluded.contains(rel)) continue;
            Path dest = to.resolve(rel);
            Files.createDirectories(dest.getParent());
            Files.createSymbolicLink(dest, f.toAbsolutePath());
        }
    }
}
