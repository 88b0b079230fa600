/*
 * Generates R.java sources for library and own packages from a built app's R.txt. main first reads
 * the app's R.txt into a map from "type/name" to its Java type and final value. It then collects
 * the symbol names each package needs: from every unpacked AAR directory that has both a manifest
 * and an R.txt, and, when a fifth argument is given, from R.type.name references in the listed
 * source packages. Each collected package except the app's own is written as R.java under outDir,
 * with one nested class per resource type and only the symbols the app's R.txt defines.
 */
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.Stream;

/**
 * Writes the R classes that aapt v1 does not: one R per unpacked AAR package, holding only that AAR's
 * symbols with the final ids of the app's R.txt, and one R per own package that says R. without
 * importing the app's R, holding the symbols its sources name.
 * Usage: java GenLibR.java R.txt aarsDir outDir srcRoot pkg1,pkg2,...
 */
public class GenLibR {
    /**
     * Splits one R.txt line into Java type, resource type, name and value; "int string title
     * 0x7f100001" gives int, string, title and the id, and an int[] styleable line keeps its
     * braced list as the value.
     */
    static final Pattern LINE = Pattern.compile("^(int(?:\\[\\])?) (\\w+) (\\w+) (.*)$");

    public static void main(String[] args) throws IOException {
        Map<String, String[]> finals = new LinkedHashMap<>();
        for (String l : Files.readAllLines(Paths.get(args[0]))) {
            Matcher m = LINE.matcher(l);
            // Keyed by "type/name", the same key used for AAR symbols and source references, so
            // all three sources join on it; a repeated key keeps the later line's value.
            if (m.matches()) finals.put(m.group(2) + "/" + m.group(3), new String[]{m.group(1), m.group(4)});
        }
        Path out = Paths.get(args[2]);
        // TreeMap and TreeSet keep packages and symbols sorted, so the generated files come out in
        // a stable order; several AARs declaring the same package share one symbol set.
        Map<String, Set<String>> packages = new TreeMap<>();
        try (DirectoryStream<Path> aars = Files.newDirectoryStream(Paths.get(args[1]))) {
            for (Path aar : aars) {
                Path manifest = aar.resolve("AndroidManifest.xml"), rtxt = aar.resolve("R.txt");
                if (!Files.exists(manifest) || !Files.exists(rtxt)) continue;
                // Takes the first package attribute in the manifest text; a directory without one
                // is skipped.
                Matcher pm = Pattern.compile("package=\"([^\"]+)\"").matcher(new String(Files.readAllBytes(manifest), StandardCharsets.UTF_8));
                if (!pm.find()) continue;
                Set<String> syms = packages.computeIfAbsent(pm.group(1), k -> new TreeSet<>());
                for (String l : Files.readAllLines(rtxt)) {
                    Matcher m = LINE.matcher(l);
                    // Only the names are kept, not this file's values; the ids written later all
                    // come from the app's R.txt.
                    if (m.matches()) syms.add(m.group(2) + "/" + m.group(3));
                }
            }
        }
        if (args.length > 4) {
            Pattern ref = Pattern.compile("\\bR\\.(\\w+)\\.(\\w+)");
            for (String pkg : args[4].split(",")) {
                // Only .java files directly in the package directory are scanned, not subpackages;
                // a missing directory makes Files.list throw and ends the run.
                Path dir = Paths.get(args[3], pkg.replace('.', '/'));
                Set<String> syms = packages.computeIfAbsent(pkg, k -> new TreeSet<>());
                try (Stream<Path> files = Files.list(dir)) {
                    for (Path f : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".java"))::iterator) {
                        Matcher m = ref.matcher(new String(Files.readAllBytes(f), StandardCharsets.UTF_8));
                        while (m.find()) syms.add(m.group(1) + "/" + m.group(2));
                    }
                }
            }
        }
        // This package is skipped when writing, even if it was listed or declared by an AAR.
        String app = "com.garmetro.ccbd";
        int count = 0;
        for (Map.Entry<String, Set<String>> e : packages.entrySet()) {
            if (e.getKey().equals(app)) continue;
            Map<String, StringBuilder> types = new TreeMap<>();
            for (String sym : e.getValue()) {
                String[] f = finals.get(sym);
                // A symbol the app's R.txt lacks is dropped, so a package can end up with an empty
                // R class.
                if (f == null) continue;
                String[] tn = sym.split("/");
                // int values are written as they are; an int[] value gets a prefix, so "{ 0x1, 0x2
                // }" becomes "new int[]{ 0x1, 0x2 }".
                types.computeIfAbsent(tn[0], k -> new StringBuilder())
                        .append("    public static ").append(f[0].equals("int") ? "final int " : "final int[] ")
                        .append(tn[1]).append(" = ").append(f[0].equals("int") ? f[1] : "new int[]" + f[1]).append(";\n");
                count++;
            }
            StringBuilder src = new StringBuilder("package ").append(e.getKey()).append(";\n\npublic final class R {\n");
            for (Map.Entry<String, StringBuilder> t : types.entrySet())
                src.append("  public static final class ").append(t.getKey()).append(" {\n").append(t.getValue()).append("  }\n");
            src.append("}\n");
            // Written to outDir plus the package path plus R.java, replacing any earlier file
            // there.
            Path file = out.resolve(e.getKey().replace('.', '/')).resolve("R.java");
            Files.createDirectories(file.getParent());
            Files.write(file, src.toString().getBytes(StandardCharsets.UTF_8));
        }
        // The package count includes the skipped app package when it was collected, while count
        // covers only fields actually written.
        System.out.println("GenLibR: " + packages.size() + " packages, " + count + " fields");
    }
}
