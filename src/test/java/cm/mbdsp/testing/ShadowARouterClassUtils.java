/*
 * Replaces one static method of ARouter's ClassUtils. It turns the package name into a resource
 * path, asks the class loader for every class path root holding that path, and collects the .class
 * file names found in each directory root as fully qualified names.
 */
package cm.mbdsp.testing;

import android.content.Context;
import com.alibaba.android.arouter.utils.ClassUtils;
import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * ARouter finds its generated route classes (package com.alibaba.android.arouter.routes) by listing the
 * classes of the app's dex files. Under Robolectric there is no dex file, so this shadow lists that package
 * in the class directories of the JVM class path instead. Everything else in ARouter stays real.
 */
@Implements(value = ClassUtils.class, isInAndroidSdk = false)
public class ShadowARouterClassUtils {

    @Implementation
    protected static Set<String> getFileNameByPackageName(Context context, String packageName)
            throws IOException {
        Set<String> classNames = new HashSet<>();
        String path = packageName.replace('.', '/');
        ClassLoader loader = ShadowARouterClassUtils.class.getClassLoader();
        // getResources returns one URL per class path entry containing the path, so route classes
        // from several modules are merged, and the set drops duplicates.
        Enumeration<URL> roots = loader.getResources(path);
        while (roots.hasMoreElements()) {
            URL url = roots.nextElement();
            // Only directory roots are read; a jar URL is skipped, so route classes packaged in a
            // jar are not found.
            if ("file".equals(url.getProtocol())) {
                File[] files;
                try {
                    files = new File(url.toURI()).listFiles();
                } catch (URISyntaxException e) {
                    throw new IOException(e);
                }
                // listFiles returns null when the path is not a readable directory, and such roots
                // are skipped.
                if (files == null) {
                    continue;
                }
                for (File f : files) {
                    String name = f.getName();
                    // Only direct children are taken, not subpackages. A nested class file such as
                    // A$B.class keeps the $ in its name.
                    if (name.endsWith(".class")) {
                        classNames.add(packageName + "." + name.substring(0, name.length() - ".class".length()));
                    }
                }
            }
        }
        return classNames;
    }
}
