/*
 * Static java.io helpers for copying a directory tree, copying one file, clearing a directory's
 * entries and testing whether a directory has entries. The copy methods stream through a 1024-byte
 * buffer and report problems by logging and returning false instead of throwing.
 */
package com.dalverix.platform.library.util;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class FileUtil {

    /**
     * copyFolder
     * @param oldPath 原文件路径
     * @param newPath 新文件路径
     * @return boolean
     */
    public static boolean copyFolder(String oldPath, String newPath) {
        try {
            File newFolder = new File(newPath);
            // The destination is created before the source is checked, so a missing source still
            // leaves the new directory behind; an existing destination is reused.
            if (!newFolder.exists() && !newFolder.mkdirs()) {
                Log.e("JNI-A", "copyFolder: cannot create directory.");
                return false;
            }
            File oldFolder = new File(oldPath);
            if (!oldFolder.exists()) {
                Log.e("JNI-A", "oldFile not exist!!!");
                return false;
            }
            // list() gives null when oldPath is not a directory; names.length then throws and the
            // outer catch returns false.
            String[] names = oldFolder.list();
            File temp=null;
            for (int i = 0; i < names.length; i++) {
                // Avoids a doubled separator, e.g. oldPath "data/" or "data" with name "a.txt"
                // both give "data/a.txt".
                if(oldPath.endsWith(File.separator)){
                    temp=new File(oldPath+names[i]);
                }
                else{
                    temp=new File(oldPath+File.separator+names[i]);
                }
                if(temp.isDirectory()){
                    // Recurses with "/" joins; the first failing subtree aborts the whole copy,
                    // leaving entries already copied in place.
                    if (!copyFolder(oldPath+"/"+names[i],newPath+"/"+names[i])) {
                        return false;
                    }
                }else {
                    if (!temp.exists()) {
                        Log.e("JNI-A", "!temp.exists():  oldFile not exist.");
                        return false;
                    }
                    if (!temp.isFile()) {
                        Log.e("JNI-A", "!temp.isFile():  oldFile not file.");
                        return false;
                    }
                    if (!temp.canRead()) {
                        Log.e("JNI-A", "!temp.canRead():  oldFile cannot read.");
                        return false;
                    }
                    // The target keeps the source's name directly under newPath; an existing file
                    // there is truncated and overwritten.
                    try (FileInputStream input = new FileInputStream(temp);
                         FileOutputStream output = new FileOutputStream(newPath + "/" + (temp.getName()))) {
                        byte[] b = new byte[1024];
                        int len;
                        // Writes only the len bytes read, so a 2500-byte file goes out as 1024,
                        // 1024 and 452 bytes; -1 marks end of stream.
                        while ((len = input.read(b)) != -1) {
                            output.write(b, 0, len);
                        }
                        output.flush();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * copyFile
     * @param oldPath 原文件路径
     * @param newPath 新文件路径
     * @return boolean
     */
    public static boolean copyFile(String oldPath, String newPath) {
        try {
            File oldFile = new File(oldPath);
            if (!oldFile.exists()) {
                Log.e("--Method--", "copyFile:  oldFile not exist.");
                return false;
            } else if (!oldFile.isFile()) {
                Log.e("--Method--", "copyFile:  oldFile not file.");
                return false;
            } else if (!oldFile.canRead()) {
                Log.e("--Method--", "copyFile:  oldFile cannot read.");
                return false;
            }else {
                // newPath's parent must already exist, otherwise opening the output throws and the
                // catch returns false; an existing target is overwritten.
                try (FileInputStream input = new FileInputStream(oldPath);
                     FileOutputStream output = new FileOutputStream(newPath)) {
                    byte[] b = new byte[1024];
                    int len;
                    while ((len = input.read(b)) != -1){
                        output.write(b, 0, len);
                    }
                    output.flush();
                }
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * deleteFolder
     * @param path 路径
     * @return boolean
     */
    public static boolean deleteFolder(String path) {
        File folder = new File(path);
        // A missing path or a plain file counts as nothing to delete and is reported as success.
        if (!folder.exists() || !folder.isDirectory()) {
            return true;
        } else {
            File[] files = folder.listFiles();
            if (files == null) {
                return true;
            }
            // Removes direct entries only; File.delete removes a subdirectory only when it is
            // empty, and its result is not checked, so true is returned regardless.
            for (File currentFile : files) {
                currentFile.delete();
            }
            return true;
        }
    }

    /**
     * existFiles
     * @param currentPath 原文件路径
     * @return boolean
     */
    public static boolean existFiles(String currentPath) {
        File file = new File(currentPath);
        // list() is null when the path is not a directory
        String[] names = file.exists() ? file.list() : null;
        // True only for an existing directory with at least one entry; an empty directory or a
        // regular file gives false.
        if (names != null && names.length > 0) {
            return true;
        }
        return false;
    }
}
