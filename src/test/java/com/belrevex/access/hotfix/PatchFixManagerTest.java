/*
 * Checks PatchFixManager's dex loading and its reflection helpers under Robolectric. The load test
 * gives startLoadDex a context whose class loader is a PathClassLoader over a temp app folder,
 * then asks that loader for a resource both folders hold. Each folder's marker file has its own
 * URL, so the one returned shows which folder the loader searches first.
 */
package com.belrevex.access.hotfix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.content.ContextWrapper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import dalvik.system.PathClassLoader;

/** PatchFixManager.startLoadDex puts the patch ahead of the app's own code, or throws. */
@RunWith(RobolectricTestRunner.class)
public class PatchFixManagerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Wraps the application so getClassLoader returns the given loader, letting the test choose
     * which loader startLoadDex changes.
     */
    private static Context loadingWith(ClassLoader loader) {
        return new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public ClassLoader getClassLoader() {
                return loader;
            }
        };
    }

    /**
     * Writes patch-marker.txt holding the folder name, so every folder offers a resource under the
     * same name.
     */
    private File dirWithMarker(String name) throws IOException {
        File dir = tmp.newFolder(name);
        Files.write(new File(dir, "patch-marker.txt").toPath(), name.getBytes());
        return dir;
    }

    private static java.net.URL marker(File dir) throws IOException {
        return new File(dir, "patch-marker.txt").toURI().toURL();
    }

    @Test
    public void patchElementsComeBeforeTheOldOnes() throws Exception {
        File app = dirWithMarker("app");
        File patch = dirWithMarker("patch");
        PathClassLoader loader = new PathClassLoader(app.getPath(), getClass().getClassLoader());
        // Before loading, only the app folder is on the path, so the marker resolves there.
        assertEquals(marker(app), loader.getResource("patch-marker.txt"));

        PatchFixManager.startLoadDex(loadingWith(loader),
                new ArrayList<>(Collections.singletonList(patch)), tmp.newFolder("odex"));

        // After loading, the name resolves to the patch copy first while both copies are still
        // found, so the patch was put in front rather than replacing the app entry.
        assertEquals(marker(patch), loader.getResource("patch-marker.txt"));
        assertEquals(2, Collections.list(loader.getResources("patch-marker.txt")).size());
    }

    @Test
    public void aLoaderThatIsNoDexLoaderThrows() {
        // Robolectric's own class loader is not a BaseDexClassLoader: pathList cannot be read.
        assertThrows(IllegalArgumentException.class, () -> PatchFixManager.startLoadDex(
                RuntimeEnvironment.getApplication(), new ArrayList<>(), tmp.getRoot()));
    }

    static class Base {
        private int secret = 7;

        private int twice(int x) {
            return 2 * x;
        }
    }

    static class Child extends Base {
    }

    @Test
    public void reflectionHelpersSearchTheSuperclasses() throws Exception {
        Child child = new Child();
        // secret and twice are private to Base, so lookups on a Child succeed only if the helpers
        // walk up to the superclass; 7 and 2 * 4 = 8 show the real members were reached.
        assertEquals(7, PatchFixManager.getField(child, "secret").get(child));
        assertEquals(8, PatchFixManager.getMethod(child, "twice", int.class).invoke(child, 4));
        // A missing name and a wrong parameter type, long instead of int, fail with the standard
        // reflection exceptions.
        assertThrows(NoSuchFieldException.class, () -> PatchFixManager.getField(child, "missing"));
        assertThrows(NoSuchMethodException.class, () -> PatchFixManager.getMethod(child, "twice", long.class));
    }
}
