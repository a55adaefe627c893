/*
 * Asks for the watermark text in a dialog filled with the last saved text. OK stores it in
 * savedText, puts it into the four text views and shows watermarkFrame. Closing the dialog any
 * other way leaves all of these unchanged.
 */
package app.signature.maker.listeners;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.ValteRix.digitalsignaturemaker.R;
import com.ValteRix.digitalsignaturemaker.uiscreen.ScreenWaterMark;

/**
 * Asks for the watermark text (watermarkentrytxtdialog); OK writes it into txt1..txt4 and shows
 * them over the image.
 */
public class WaterTextClickListener implements View.OnClickListener {
    private final ScreenWaterMark activity;

    public WaterTextClickListener(ScreenWaterMark activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialogView = activity.getLayoutInflater().inflate(R.layout.watermarkentrytxtdialog, null);
        final EditText editText = activity.dialogView.findViewById(R.id.dialogEditText);
        // The field is prefilled with savedText, so editing starts from the last accepted
        // watermark text.
        editText.setText(activity.savedText);
        final AlertDialog textDialog = new AlertDialog.Builder(activity).create();
        textDialog.setView(activity.dialogView);
        activity.dialogView.findViewById(R.id.okText).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is read only on OK, and the same string goes into all four views, so
                // they always match.
                activity.savedText = editText.getText().toString();
                activity.firstText.setText(activity.savedText);
                activity.secondText.setText(activity.savedText);
                activity.thirdText.setText(activity.savedText);
                activity.fourthText.setText(activity.savedText);
                // The frame becomes visible only after text has been accepted.
                activity.watermarkFrame.setVisibility(View.VISIBLE);
                textDialog.dismiss();
            }
        });
        textDialog.show();
    }
}
