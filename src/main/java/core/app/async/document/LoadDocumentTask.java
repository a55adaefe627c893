/*
 * Works in two steps. doInBackground lists the temp folder off the main thread and returns the
 * sorted PNG paths; onPostExecute then runs on the main thread, replaces the screen's list and
 * resets the page index to 0. When the folder is missing or holds no PNG, the list is emptied but
 * the image, page text and current file keep their old values.
 */
package core.app.async.document;

import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;

import com.ValteRix.digitalsignaturemaker.uiscreen.ScreenEditDoc;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Loads the page images that DoctoImages wrote ("<name>_<page>.png" in Documents/SignDocuments/Temp),
 * in page order, into ScreenEditDoc's imagePaths, and shows page 1 with "1 of N".
 */
public class LoadDocumentTask extends AsyncTask<Void, Void, ArrayList<String>> {

    /** Orders "<name>_<page>.png" files by their page number, so "_10" comes after "_9". */
    public static final Comparator<File> PAGE_ORDER = new Comparator<File>() {
        @Override
        public int compare(File a, File b) {
            // Compares the parsed numbers, not the names: "doc_10.png" gives 10 and "doc_9.png"
            // gives 9, so page 9 sorts first.
            return Integer.compare(pageNumber(a), pageNumber(b));
        }
    };

    private final ScreenEditDoc activity;

    public LoadDocumentTask(ScreenEditDoc activity) {
        this.activity = activity;
    }

    @Override
    protected ArrayList<String> doInBackground(Void... voids) {
        File tempdir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath() + "/SignDocuments/Temp");
        ArrayList<String> paths = new ArrayList<String>();
        File[] files = tempdir.listFiles();
        if (files != null) {
            // Sorting happens before the PNG filter, so every entry in the folder needs a number
            // between its last '_' and its last '.'; otherwise pageNumber throws.
            Arrays.sort(files, PAGE_ORDER);
            for (File file : files) {
                if (file.getName().endsWith(".png")) {
                    paths.add(file.getPath());
                }
            }
        }
        return paths;
    }

    @Override
    protected void onPostExecute(ArrayList<String> paths) {
        activity.imagePaths.clear();
        activity.imagePaths.addAll(paths);
        activity.currentPageIndex = 0;
        if (paths.size() > 0) {
            String filepath = paths.get(0);
            activity.currentUri = Uri.parse(filepath);
            activity.currentFile = new File(filepath);
            activity.currentFileName = activity.currentFile.getName();
            activity.docImage.setImageURI(Uri.parse(filepath));
            activity.pageNumberText.setText("1 of " + paths.size());
        }
    }

    private static int pageNumber(File file) {
        String name = file.getName();
        // Uses the last '_' and the last '.', so "my_lease_12.png" yields 12 even though the name
        // has other underscores.
        return Integer.parseInt(name.substring(name.lastIndexOf('_') + 1, name.lastIndexOf('.')));
    }
}
