package app.signature.maker.callback;

import java.io.File;

/**
 * A screen that lists documents: LoadAllDocTask asks it to collect the PDF files under a folder.
 */
public interface AllDocListener {
    /**
     * Called from LoadAllDocTask.doInBackground, off the main thread, with the external storage
     * root.
     */
    void findPdfFiles(File directory);
}
