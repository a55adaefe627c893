/*
 * RecyclerView adapter for watermark image files, given as path strings, with the same open, share
 * and delete row buttons. Tapping the thumbnail starts SignatureImage with the row's path. The
 * open button builds a FileProvider uri itself instead of scanning the file. The delete button
 * reads the path when tapped and hands it to a confirmation dialog, which deletes the file and
 * asks a ScreenViewWaterMarks host to reload. Handlers capture the bound position and read
 * arrayList at click time. The fields path, uri and selectedPath are shared and overwritten by
 * each bind or click.
 */
package com.ValteRix.digitalsignaturemaker.adapter

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView

import com.ValteRix.digitalsignaturemaker.R
import com.ValteRix.digitalsignaturemaker.screen.SignatureImage
import com.ValteRix.digitalsignaturemaker.uiscreen.ScreenViewWaterMarks

import java.io.File

class ViewWaterMarkAdapter(
    var arrayList: ArrayList<String>?,
    var context: Context?
) : RecyclerView.Adapter<ViewWaterMarkAdapter.ViewHolder>() {
    /**
     * Overwritten on every bind and click, so they hold only the latest row's values.
     */
    var path: String? = null
    var uri: Uri? = null
    var selectedPath: String? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_for_mycreations, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The path is stored first and then parsed, so uri always matches path for this row.
        path = arrayList!![position]
        uri = Uri.parse(path)
        holder.imageView.setImageURI(uri)

        // The path travels in the "path" extra, so the receiving activity must read that same key.
        holder.imageView.setOnClickListener(View.OnClickListener { view ->

            selectedPath = arrayList!![position]
            val intent = Intent(context, SignatureImage::class.java)
            intent.putExtra("path", selectedPath)
            context!!.startActivity(intent)
        })

        holder.open.setOnClickListener(View.OnClickListener { view ->
            selectedPath = arrayList!![position]
            val file = File(selectedPath)
            // Only regular files are opened. The app's own files folder isn't indexed by the media
            // scanner, so the viewer gets a content uri from the app's FileProvider, with the read grant.
            if (file.isFile) {
                val openFile = Intent(Intent.ACTION_VIEW)
                // The authority is the package name plus ".provider" and must match a FileProvider
                // declared in the manifest that covers this file's folder.
                openFile.setDataAndType(FileProvider.getUriForFile(context!!, context!!.packageName + ".provider", file), "image/*")
                openFile.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                context!!.startActivity(openFile)
            }
        })
        holder.share.setOnClickListener(View.OnClickListener { view ->
            selectedPath = arrayList!![position]
            // A content uri from the app's FileProvider is shared as the stream, with the read grant.
            val uri = FileProvider.getUriForFile(context!!, context!!.packageName + ".provider", File(selectedPath!!))

            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            shareIntent.type = "image/*"
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Share File")
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
            context!!.startActivity(Intent.createChooser(shareIntent, "Share:"))
        })
        // The path is read when delete is tapped and passed by value, so the dialog deletes that
        // file even if the list shifts before Yes is pressed.
        holder.delete.setOnClickListener { view ->
            selectedPath = arrayList!![position]
            openDeleteDialog(selectedPath!!)
        }
    }

    override fun getItemCount(): Int {
        // arrayList must be non-null here, or the !! throws.
        return arrayList!!.size
    }

    /**
     * Views are found once in init and reused for each bind, so the layout must have all five ids
     * for these non-null properties to be assigned.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var imageView: ImageView
        var relativeLayout: RelativeLayout
        var open: ImageView
        var share: ImageView
        var delete: ImageView

        init {
            imageView = itemView.findViewById(R.id.imageView)
            relativeLayout = itemView.findViewById(R.id.relativeLayout)
            open = itemView.findViewById(R.id.open)
            share = itemView.findViewById(R.id.share)
            delete = itemView.findViewById(R.id.delete)
        }
    }

    private fun openDeleteDialog(selectedPath: String) {
        val builder: AlertDialog.Builder = AlertDialog.Builder(context)
        builder.setTitle("Delete")
        builder.setMessage(context!!.getString(R.string.areYouSureDelete))
        builder.setPositiveButton(
            "Yes"
        ) { dialogInterface, i ->
            val file = File(selectedPath)
            // A path that no longer exists is skipped silently, with no toast and no reload.
            if (file.exists()) {
                // The toast text shows whether delete() returned true.
                Toast.makeText(context, if (file.delete()) "Deleted successfully!" else "File not deleted!", Toast.LENGTH_SHORT).show()
                // The screen is refreshed only when hosted by ScreenViewWaterMarks. In other contexts
                // the deleted entry stays visible.
                if (context is ScreenViewWaterMarks) {
                    (context as ScreenViewWaterMarks).reloadFiles()

                }
            }
        }
        builder.setNegativeButton("No", null)
        builder.show()
    }
}
