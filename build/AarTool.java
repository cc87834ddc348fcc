/*
 * Prepares Android resources and test configuration for a Maven build. main first clears
 * target/aar-res, then unpacks each .aar under target/aars (jars into target/classes, resource
 * files into aar-res) and each .aar under target/test-aars (jars only, into target/test-classes).
 * lStarApk builds a small include APK that must exist before the single main aapt run. That run
 * compiles the app's resources plus every unpacked res directory into R.java sources and
 * resources.ap_. Last, main writes the properties file that points Robolectric at the manifest and
 * that APK. Every external command goes through run, so any failing aapt call stops the build with
 * an IOException.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build helper run by exec-maven-plugin: unpacks the AARs that maven-dependency-plugin copied
 * (classes into target/classes or target/test-classes, res/ for aapt), runs Debian's aapt to make
 * R.java and the resource APK, and writes Robolectric's test_config.properties.
 * Usage: java build/AarTool.java BASEDIR
 */
public class AarTool {
    /**
     * Platform resource table that aapt links against through -I; it must exist on the build
     * machine.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    /**
     * Finds a version qualifier in a resource directory name: "values-v31" gives group 1 = "31"
     * and "layout-v21-land" gives "21"; digits must be followed by '-' or the end of the name.
     */
    static final Pattern API = Pattern.compile("-v(\\d+)(-|$)");

    public static void main(String[] args) throws Exception {
        // The base directory is the one required argument; without it args[0] throws before any
        // work is done.
        Path base = Paths.get(args[0]).toAbsolutePath();
        Path target = base.resolve("target");
        Path resOut = target.resolve("aar-res");
        // Starts from an empty tree so resources of an AAR no longer present are not passed to
        // aapt, and so the non-replacing Files.copy in unpack never meets an existing file.
        deleteTree(resOut);
        List<String> resDirs = new ArrayList<>();
        // A TreeSet drops duplicate packages from several AARs and keeps the joined
        // --extra-packages list in a stable sorted order.
        Set<String> packages = new TreeSet<>();
        for (Path aar : list(target.resolve("aars"))) {
            String pkg = unpack(aar, target.resolve("classes"), resOut, resDirs);
            if (pkg != null) packages.add(pkg);
        }
        for (Path aar : list(target.resolve("test-aars"))) {
            // Null resOut and resDirs make unpack skip every res/ entry, so test AARs add classes
            // only.
            unpack(aar, target.resolve("test-classes"), null, null);
        }
        // The app's own package is removed because aapt already generates its R class from the
        // manifest given with -M.
        packages.remove("com.meldarex.whatswebclone");

        Path lStar = lStarApk(target.resolve("lstar"));
        Path gen = target.resolve("generated-sources/r");
        Files.createDirectories(gen);
        Path apk = target.resolve("resources.ap_");
        // -f overwrites outputs, -m creates package folders under -J, and --auto-add-overlay lets
        // later -S directories add resources the first lacks; the app's own res comes first, so it
        // takes precedence.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", FRAMEWORK, "-I", lStar.toString(),
                "-J", gen.toString(), "-F", apk.toString(),
                "-A", base.resolve("src/main/assets").toString(),
                "-S", base.resolve("src/main/res").toString()));
        for (String dir : resDirs) { cmd.add("-S"); cmd.add(dir); }
        cmd.add("--extra-packages");
        // Packages are joined with ':', e.g. {a.b, c.d} becomes "a.b:c.d", so aapt also writes an
        // R class in each library package.
        cmd.add(String.join(":", packages));
        run(cmd);

        // Robolectric looks for this file at com/android/tools/test_config.properties on the test
        // classpath.
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config,
                "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
                + "android_resource_apk=" + apk + "\n"
                + "android_custom_package=com.meldarex.whatswebclone\n");
    }

    static List<Path> list(Path dir) throws IOException {
        // A missing directory yields an empty list, so a build without test AARs still runs.
        if (!Files.isDirectory(dir)) return List.of();
        try (Stream<Path> s = Files.list(dir)) {
            // Sorting makes the unpack order, and so the -S order and which duplicate class file
            // survives, the same on every run.
            return s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
    }

    /** Unpacks one AAR; returns its package when it has resources for aapt. */
    static String unpack(Path aar, Path classes, Path resOut, List<String> resDirs) throws IOException {
        // The AAR name without ".aar" gives each library its own folder under resOut, so equal
        // resource paths from different AARs do not collide.
        String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
        String pkg = null;
        boolean hasRes = false;
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (ZipEntry e : Collections.list(zip.entries())) {
                String n = e.getName();
                if (e.isDirectory()) continue;
                // classes.jar and every jar under libs/ are expanded into the classes directory.
                if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                    unzip(zip.getInputStream(e), classes);
                } else if (n.equals("AndroidManifest.xml")) {
                    // The manifest is read as plain text and the first package attribute is taken;
                    // without one pkg stays null and main adds nothing.
                    Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(read(zip.getInputStream(e)));
                    if (m.find()) pkg = m.group(1);
                } else if (resOut != null && n.startsWith("res/")) {
                    String[] parts = n.split("/");
                    Matcher api = API.matcher(parts[1]);
                    // Directories for API levels above 29 are left out: "values-v31" gives 31 > 29
                    // and is skipped, while "drawable-v21" or an unqualified "values" is kept.
                    if (api.find() && Integer.parseInt(api.group(1)) > 29) continue;
                    // The path keeps the entry's "res/..." prefix, which matches the directory
                    // added to resDirs below.
                    Path out = resOut.resolve(name).resolve(n);
                    Files.createDirectories(out.getParent());
                    if (n.endsWith(".xml")) {
                        // XML files pass through rewrite with their qualified directory name;
                        // other files are copied byte for byte.
                        Files.writeString(out, rewrite(parts[1], read(zip.getInputStream(e))));
                    } else {
                        try (InputStream in = zip.getInputStream(e)) { Files.copy(in, out); }
                    }
                    hasRes = true;
                }
            }
        }
        // Only an AAR that wrote at least one resource file gets an -S entry.
        if (hasRes) resDirs.add(resOut.resolve(name).resolve("res").toString());
        return pkg;
    }

    /** The rewrites that aapt v1 needs for newer AAR resources. */
    static String rewrite(String dir, String xml) {
        // Only values files get the element rewrites; all other resource directories get the id
        // rewrite below.
        if (dir.startsWith("values")) {
            // <id name="x"/> becomes <item type="id" name="x"/>.
            xml = xml.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
            // A dimen whose text ends in '%', e.g. <dimen name="w">50%</dimen>, becomes an item of
            // type dimen with format fraction.
            xml = xml.replaceAll("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>",
                    "<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
            // Each <attr> that redeclares an android: attribute loses its format, e.g. <attr
            // name="android:textColor" format="color"> becomes <attr name="android:textColor">.
            Matcher m = Pattern.compile("<attr [^>]*name=\"android:[^\"]+\"[^>]*>").matcher(xml);
            StringBuilder sb = new StringBuilder();
            while (m.find()) {
                // quoteReplacement keeps any '$' or '\' in the element text literal instead of
                // being read as group references.
                m.appendReplacement(sb, Matcher.quoteReplacement(m.group().replaceAll("\\s+format=\"[^\"]*\"", "")));
            }
            m.appendTail(sb);
            return sb.toString();
        }
        // Every "@id/ reference becomes "@+id/, so aapt creates the id even when no values file
        // declares it, e.g. "@id/title" becomes "@+id/title".
        return xml.replace("\"@id/", "\"@+id/");
    }

    /** A tiny APK of package android that gives android:lStar (API 31) its real id. */
    static Path lStarApk(Path dir) throws IOException, InterruptedException {
        Path values = dir.resolve("res/values");
        Files.createDirectories(values);
        // The manifest declares package android, so lStar is defined in the android namespace that
        // AAR resources reference as android:lStar.
        Files.writeString(dir.resolve("AndroidManifest.xml"),
                "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>\n");
        Files.writeString(values.resolve("public.xml"), "<resources>\n"
                + "  <attr name=\"lStar\" format=\"float\"/>\n"
                + "  <public type=\"attr\" name=\"lStar\" id=\"0x01010647\"/>\n</resources>\n");
        Path apk = dir.resolve("lstar.apk");
        // -x builds an extending package, as the framework is, so that the id fixed in public.xml
        // holds; main then passes this APK with -I.
        run(List.of("aapt", "package", "-f", "-x", "-M", dir.resolve("AndroidManifest.xml").toString(),
                "-S", dir.resolve("res").toString(), "-F", apk.toString()));
        return apk;
    }

    static void unzip(InputStream jar, Path dest) throws IOException {
        ZipInputStream in = new ZipInputStream(jar);
        for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
            String n = e.getName();
            // Jar manifests, signature files (.SF, .RSA) and module-info.class are skipped; every
            // other entry is copied.
            if (e.isDirectory() || n.equals("META-INF/MANIFEST.MF") || n.endsWith(".SF")
                    || n.endsWith(".RSA") || n.endsWith("module-info.class")) continue;
            Path out = dest.resolve(n);
            Files.createDirectories(out.getParent());
            // REPLACE_EXISTING means that when several jars hold the same class, the jar unpacked
            // last wins.
            Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    static String read(InputStream in) throws IOException {
        // try (in) closes the stream after everything has been read and decoded as UTF-8.
        try (in) { return new String(in.readAllBytes(), StandardCharsets.UTF_8); }
    }

    static void run(List<String> cmd) throws IOException, InterruptedException {
        // Error output is merged into standard output and read fully before waitFor, so the child
        // never blocks on a full pipe; the output is printed only when the command fails.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = read(p.getInputStream());
        if (p.waitFor() != 0) {
            System.err.println(out);
            throw new IOException("failed: " + String.join(" ", cmd));
        }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            // Reverse path order puts children before their parents, so each directory is already
            // empty when it is deleted.
            for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
    }
}
