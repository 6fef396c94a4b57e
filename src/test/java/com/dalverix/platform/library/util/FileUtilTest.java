/*
 * Exercises FileUtil's copyFolder, copyFile, deleteFolder and existFiles on a JUnit temporary
 * folder, under Robolectric so the android.util.Log calls can run. Files are written with seeded
 * random bytes, so copies can be compared byte for byte. Each test checks the success path first,
 * then the value returned for missing, wrong-kind or blocked paths.
 */
package com.dalverix.platform.library.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Random;

/** FileUtil's copy, delete and exist rules (it logs through android.util.Log). */
@RunWith(RobolectricTestRunner.class)
public class FileUtilTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static byte[] write(File file, int size) throws IOException {
        byte[] bytes = new byte[size];
        // Seeding with the size makes each file's content repeatable.
        new Random(size).nextBytes(bytes);
        // Creates missing parent folders so nested paths such as sub/b.bin can be written.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), bytes);
        return bytes;
    }

    private static byte[] read(File file) throws IOException {
        return Files.readAllBytes(file.toPath());
    }

    @Test
    public void copyFolderCopiesTheWholeTree() throws IOException {
        File from = tmp.newFolder("from");
        byte[] a = write(new File(from, "a.bin"), 2500);
        byte[] b = write(new File(from, "sub/b.bin"), 1024);
        File to = new File(tmp.getRoot(), "new/to");
        // A trailing separator on the source is accepted, and the missing new/to destination is
        // created along with its parent.
        assertTrue(FileUtil.copyFolder(from.getPath() + File.separator, to.getPath()));
        assertArrayEquals(a, read(new File(to, "a.bin")));
        assertArrayEquals(b, read(new File(to, "sub/b.bin")));

        assertFalse(FileUtil.copyFolder(new File(tmp.getRoot(), "missing").getPath(), to.getPath()));
        // A file is not accepted as a folder to copy from.
        assertFalse(FileUtil.copyFolder(new File(from, "a.bin").getPath(), to.getPath()));

        File blocked = tmp.newFolder("blocked"); // a file named like the sub-folder: it can't be copied
        write(new File(blocked, "sub"), 1);
        // Returns false when a sub-folder cannot be created where a file of that name already
        // exists.
        assertFalse(FileUtil.copyFolder(from.getPath(), blocked.getPath()));
    }

    @Test
    public void copyFileCopiesOnlyAReadableFileIntoAnExistingFolder() throws IOException {
        File from = tmp.newFile("a.bin");
        byte[] a = write(from, 3000);
        File to = new File(tmp.getRoot(), "b.bin");
        // The destination already exists and is longer, 5000 bytes against 3000, so matching bytes
        // prove it was replaced and not partly overwritten.
        write(to, 5000);
        assertTrue(FileUtil.copyFile(from.getPath(), to.getPath()));
        assertArrayEquals(a, read(to));

        assertFalse(FileUtil.copyFile(new File(tmp.getRoot(), "missing").getPath(), to.getPath()));
        // A folder as the source fails.
        assertFalse(FileUtil.copyFile(tmp.getRoot().getPath(), to.getPath()));
        // A missing destination folder is not created, so this copy fails.
        assertFalse(FileUtil.copyFile(from.getPath(), new File(tmp.getRoot(), "no/c.bin").getPath()));
    }

    @Test
    public void deleteFolderEmptiesOnlyTheTopLevel() throws IOException {
        File dir = tmp.newFolder("dir");
        write(new File(dir, "a.bin"), 10);
        write(new File(dir, "sub/b.bin"), 10);
        new File(dir, "empty").mkdir();
        // Files and empty folders at the top level go; sub keeps its file and stays, and the call
        // still returns true.
        assertTrue(FileUtil.deleteFolder(dir.getPath()));
        assertArrayEquals(new String[]{"sub"}, dir.list());
        // A missing folder counts as deleted.
        assertTrue(FileUtil.deleteFolder(new File(dir, "missing").getPath()));
    }

    @Test
    public void existFilesNeedsANonEmptyFolder() throws IOException {
        File dir = tmp.newFolder("dir");
        assertFalse(FileUtil.existFiles(dir.getPath()));
        new File(dir, "sub").mkdir();
        // Any entry counts, even an empty sub-folder.
        assertTrue(FileUtil.existFiles(dir.getPath()));
        // A plain file and a missing path both give false.
        assertFalse(FileUtil.existFiles(tmp.newFile("f").getPath()));
        assertFalse(FileUtil.existFiles(new File(dir, "missing").getPath()));
    }
}
