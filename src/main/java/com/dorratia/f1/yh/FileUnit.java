/*
 * Deletes recursively, emptying each folder before deleting it, because a folder that still holds
 * files cannot be deleted.
 */
package com.dorratia.f1.yh;

import java.io.File;

public class FileUnit {

    /**
     * Deletes the file, or the folder with all that it holds.
     */
    public static void deleteFile(String path) {
        deleteFile(new File(path));
    }

    private static void deleteFile(File file) {
        // listFiles gives null for a plain file or a path that cannot be listed, and that null
        // ends the recursion.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }
}
