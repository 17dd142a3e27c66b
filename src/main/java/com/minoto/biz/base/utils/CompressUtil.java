/*
 * unzip walks the archive with java.util.zip, checks each entry's canonical target against the
 * destination, then creates folders or streams the file contents in 8 KB chunks.
 */
package com.minoto.biz.base.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Unpacks zip archives (the gift animations).
 */
public class CompressUtil {

    /**
     * Extracts every entry of zipPath under destDir, keeping its folders. The archives are not
     * encrypted: the password is empty.
     */
    public static void unzip(String zipPath, String destDir, String password) throws IOException {
        File dest = new File(destDir);
        String base = dest.getCanonicalPath();
        try (ZipFile zip = new ZipFile(zipPath)) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File out = new File(dest, entry.getName());
                String path = out.getCanonicalPath();
                // An entry such as ../x resolves outside base and aborts the whole call with an
                // IOException; files written before it stay. The separator suffix stops a sibling
                // such as /data/out2 from passing for /data/out.
                if (!path.equals(base) && !path.startsWith(base + File.separator)) {
                    throw new IOException("Zip entry outside destination: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // Entries can come without their own folder entries, so the parents are made here.
                out.getParentFile().mkdirs();
                try (InputStream in = zip.getInputStream(entry); OutputStream os = new FileOutputStream(out)) {
                    byte[] buffer = new byte[8192];
                    // read returns -1 at the end of the entry, which ends the loop.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        os.write(buffer, 0, n);
                    }
                }
            }
        }
    }
}
