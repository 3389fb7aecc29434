/*
 * Lets ARouter's route lookup run on the JVM under Robolectric by shadowing DexFile. loadDex
 * builds a DexFile through the emptied constructor, so no dex file is read. entries then lists the
 * class names found under the route package on the test class path, and close does nothing.
 */
package com.belvinia.dinggoubao;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarFile;

import dalvik.system.DexFile;

/**
 * Host side: ARouter finds its generated route classes by listing the app's dex files, which the JVM has
 * not got. This shadow answers the classes of the route package that are on the class path.
 */
@Implements(DexFile.class)
public class ShadowDexFile {

    /**
     * Kept in slash form for the class-loader lookup and the jar-entry match; entries turns it
     * into a dotted package name.
     */
    private static final String ROUTES = "com/alibaba/android/arouter/routes";

    @Implementation
    protected void __constructor__(String fileName) {
    }

    @Implementation
    protected static DexFile loadDex(String sourcePathName, String outputPathName, int flags) {
        // Goes through the shadowed constructor, so sourcePathName need not exist; outputPathName
        // and flags are ignored.
        return ReflectionHelpers.callConstructor(DexFile.class,
                ReflectionHelpers.ClassParameter.from(String.class, sourcePathName));
    }

    @Implementation
    protected Enumeration<String> entries() throws Exception {
        List<String> names = new ArrayList<>();
        // Every class-path root holding this directory is returned, so jars and class folders are
        // merged; finding none gives an empty enumeration.
        Enumeration<URL> urls = ShadowDexFile.class.getClassLoader().getResources(ROUTES);
        while (urls.hasMoreElements()) {
            URL url = urls.nextElement();
            if ("jar".equals(url.getProtocol())) {
                try (JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile()) {
                    jar.stream().map(e -> e.getName())
                            .filter(n -> n.startsWith(ROUTES + "/") && n.endsWith(".class"))
                            .forEach(n -> names.add(n.replace('/', '.').replace(".class", "")));
                }
            } else {
                // Only direct children are listed here, while the jar branch also takes nested
                // entries; a null from listFiles counts as no files.
                File[] files = new File(url.toURI()).listFiles();
                for (File f : files == null ? new File[0] : files) {
                    if (f.getName().endsWith(".class")) {
                        names.add(ROUTES.replace('/', '.') + "." + f.getName().replace(".class", ""));
                    }
                }
            }
        }
        return Collections.enumeration(names);
    }

    @Implementation
    protected void close() {
    }
}
