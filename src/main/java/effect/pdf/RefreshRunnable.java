package effect.pdf;

import java.io.File;
import java.util.Arrays;

/**
 * Reads currentDir again: its parent, its folders and its PDF files, each sorted by name, and fills the list in the
 * row order that onListItemClick counts on.
 */
class RefreshRunnable implements Runnable {
    final ChoosePDFActivity activity;

    RefreshRunnable(ChoosePDFActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        File dir = ChoosePDFActivity.currentDir;
        activity.setTitle(dir.getPath());
        // This is null at the filesystem root, which then gets no ".." row.
        activity.parentDir = dir.getParentFile();
        activity.dirs = dir.listFiles(new DirFilter(true));
        activity.pdfFiles = dir.listFiles(new DirFilter(false));
        // listFiles gives null for an unreadable folder; the empty arrays keep the sorts and loops
        // below working.
        if (activity.dirs == null) {
            activity.dirs = new File[0];
        }
        if (activity.pdfFiles == null) {
            activity.pdfFiles = new File[0];
        }
        // File compares whole paths, and inside one folder that orders the entries by name.
        Arrays.sort(activity.dirs);
        Arrays.sort(activity.pdfFiles);
        activity.adapter.clear();
        if (activity.parentDir != null) {
            activity.adapter.add("..");
        }
        for (File d : activity.dirs) {
            activity.adapter.add(d.getName() + "/");
        }
        for (File f : activity.pdfFiles) {
            activity.adapter.add(f.getName());
        }
        // Runs after all rows are added.
        activity.restoreScrollPosition();
    }
}
