/*
 * Runs a document search as an AsyncTask. onPreExecute shows a progress dialog on the main thread.
 * doInBackground runs ScreenAllDoc.findPdfFiles from the external storage root on a worker thread.
 * onPostExecute then closes the dialog and binds activity.pdfPaths to the list.
 */
package app.signature.maker.helper;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Environment;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ValteRix.digitalsignaturemaker.adapter.AllDocAdapter;
import com.ValteRix.digitalsignaturemaker.uiscreen.ScreenAllDoc;

/**
 * Walks external storage for PDF files off the main thread, then shows them in ScreenAllDoc's list.
 */
public class LoadAllDocTask extends AsyncTask<Void, Void, Void> {

    private final ScreenAllDoc activity;

    public LoadAllDocTask(ScreenAllDoc activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        activity.progressDialog = new ProgressDialog(activity);
        activity.progressDialog.setTitle("Searching Document");
        // The dialog cannot be closed with back, so it stays up until onPostExecute dismisses it
        // after the search.
        activity.progressDialog.setCancelable(false);
        activity.progressDialog.show();
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // The search works through side effects on the screen, so the Void result is always null.
        activity.findPdfFiles(Environment.getExternalStorageDirectory());
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        activity.progressDialog.dismiss();
        // The list gets its layout manager and adapter only here, after the whole walk has
        // finished.
        activity.allDocList.setLayoutManager(new LinearLayoutManager(activity));
        activity.adapter = new AllDocAdapter(activity.pdfPaths, activity);
        activity.allDocList.setAdapter(activity.adapter);
    }
}
