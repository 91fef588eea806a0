package effect.pdf;

import java.io.File;
import java.io.FileFilter;

/**
 * Keeps the folders, or the files whose name ends in ".pdf" (any case).
 */
class DirFilter implements FileFilter {
    private final boolean folders;

    DirFilter(boolean folders) {
        this.folders = folders;
    }

    @Override
    public boolean accept(File file) {
        // Only plain files can match here, so a folder named "x.pdf" appears only among the
        // folders.
        return folders ? file.isDirectory() : file.isFile() && file.getName().toLowerCase().endsWith(".pdf");
    }
}
