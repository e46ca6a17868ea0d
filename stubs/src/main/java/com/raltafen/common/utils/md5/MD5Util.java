/*
 * Stand-in for the maker's library com.raltafen.common, which cannot be had here.
 */
package com.raltafen.common.utils.md5;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import org.springframework.util.DigestUtils;

public class MD5Util {

    /**
     * The MD5 of a file's content, in lower-case hex.
     */
    public static String getFileMD5String(File file) throws IOException {
        try (InputStream in = Files.newInputStream(file.toPath())) {
            return DigestUtils.md5DigestAsHex(in);
        }
    }
}
