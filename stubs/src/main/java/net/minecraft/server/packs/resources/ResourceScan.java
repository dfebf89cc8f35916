// The stand-in's own (no such class in Minecraft 1.20.1): lists the resources of the class path (directories and
// jars, following a jar manifest's Class-Path as Maven's test runner uses). Scanned once, then kept.
package net.minecraft.server.packs.resources;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.jar.JarFile;
import java.util.jar.Manifest;
import java.util.stream.Stream;

public final class ResourceScan {
    private static Map<File, List<String>> index;

    private ResourceScan() {
    }

    /** Resource names ('/'-separated) that start with prefix and end with suffix, sorted, without repeats. */
    public static List<String> find(String prefix, String suffix) {
        TreeSet<String> found = new TreeSet<>();
        index().values().forEach(names -> names.stream().filter(n -> n.startsWith(prefix) && n.endsWith(suffix)).forEach(found::add));
        return new ArrayList<>(found);
    }

    /** The class-path roots (directory or jar URLs) holding the given resource. */
    public static List<URL> roots(String marker) {
        List<URL> urls = new ArrayList<>();
        index().forEach((root, names) -> {
            if (names.contains(marker)) {
                urls.add(url(root));
            }
        });
        return urls;
    }

    /** The binary names of the classes in a root given by roots(). */
    public static List<String> classesIn(URL root) {
        List<String> classes = new ArrayList<>();
        index().forEach((file, names) -> {
            if (url(file).equals(root)) {
                names.stream().filter(n -> n.endsWith(".class") && !n.endsWith("-info.class"))
                        .forEach(n -> classes.add(n.substring(0, n.length() - 6).replace('/', '.')));
            }
        });
        return classes;
    }

    private static URL url(File f) {
        try {
            return f.toURI().toURL();
        } catch (MalformedURLException e) {
            throw new IllegalStateException(e);
        }
    }

    private static synchronized Map<File, List<String>> index() {
        if (index == null) {
            Map<File, List<String>> map = new LinkedHashMap<>();
            List<File> roots = new ArrayList<>();
            for (String p : System.getProperty("java.class.path", "").split(File.pathSeparator)) {
                roots.add(new File(p).getAbsoluteFile());
            }
            // A launcher's own class loader (as Maven's exec:java uses) lists its roots itself.
            if (ResourceScan.class.getClassLoader() instanceof URLClassLoader loader) {
                for (URL u : loader.getURLs()) {
                    roots.add(new File(u.getPath()).getAbsoluteFile());
                }
            }
            // scan() may add the jars named by a manifest's Class-Path to the end of the list.
            for (int i = 0; i < roots.size(); i++) {
                if (roots.get(i).exists() && !map.containsKey(roots.get(i))) {
                    map.put(roots.get(i), scan(roots.get(i), roots));
                }
            }
            index = map;
        }
        return index;
    }

    private static List<String> scan(File root, List<File> roots) {
        List<String> names = new ArrayList<>();
        try {
            if (root.isDirectory()) {
                Path base = root.toPath();
                try (Stream<Path> walk = Files.walk(base)) {
                    walk.filter(Files::isRegularFile).forEach(p -> names.add(base.relativize(p).toString().replace(File.separatorChar, '/')));
                }
            } else {
                try (JarFile jar = new JarFile(root)) {
                    jar.stream().filter(e -> !e.isDirectory()).forEach(e -> names.add(e.getName()));
                    Manifest manifest = jar.getManifest();
                    String classPath = manifest == null ? null : manifest.getMainAttributes().getValue("Class-Path");
                    for (String entry : classPath == null ? new String[0] : classPath.trim().split("\\s+")) {
                        roots.add(new File(new URL(url(root), entry).toURI()));
                    }
                }
            }
        } catch (Exception e) {
            org.slf4j.LoggerFactory.getLogger(ResourceScan.class).warn("Could not scan {}", root, e);
        }
        return names;
    }
}
