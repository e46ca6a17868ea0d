/*
 * Stand-in for the maker's library com.raltafen.common, which cannot be had here.
 */
package com.raltafen.common.utils.file;

import java.io.File;

import org.springframework.util.FileSystemUtils;

public class FileUtil {

    /**
     * Deletes a folder with all that it holds.
     */
    public static boolean deleteDir(File dir) {
        return FileSystemUtils.deleteRecursively(dir);
    }
}
