/*
 * Extracts a zip archive entry by entry into a directory, creating folders as needed. It stops
 * with an IOException at the first entry whose path resolves outside that directory.
 */
package common.util.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtil {

    /** Unpacks the zip into destDir; an entry that would land outside destDir is refused. */
    public static void unzip(String zipPath, String destDir) throws IOException {
        // The canonical form resolves ".." and symlinks, so the containment check below compares
        // real paths.
        File root = new File(destDir).getCanonicalFile();
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zipPath))) {
            byte[] buf = new byte[8192];
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                File file = new File(root, entry.getName()).getCanonicalFile();
                // Path.startsWith compares whole name elements, so a sibling such as /data/out2
                // does not count as inside /data/out. An entry "../x" resolves to the parent and
                // is refused. Files already written stay on disk.
                if (!file.toPath().startsWith(root.toPath())) {
                    throw new IOException("Bad zip entry " + entry.getName());
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                // Creates the parent folders of entries whose folder has no directory entry of its
                // own. A file already at that path is overwritten.
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    // in.read returns only the current entry's bytes and gives -1 at that entry's
                    // end.
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                    }
                }
            }
        }
    }
}
