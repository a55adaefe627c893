/*
 * RecyclerView adapter that shows each path string in arrayList as an image row with open, share
 * and delete buttons. onBindViewHolder loads the thumbnail from the path and attaches click
 * handlers that capture the row position and read arrayList at that index only when clicked.
 * Tapping the image or the open button runs the media scanner and starts a viewer from its
 * callback. Share sends a FileProvider uri. Delete asks for confirmation, removes the file and
 * asks a ScreenViewDocuments host to reload. The fields path, uri and selectedPath are overwritten
 * by every bind or click.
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
import com.ValteRix.digitalsignaturemaker.uiscreen.ScreenViewDocuments

import java.io.File

class ViewDocumentAdapter(
    var arrayList: ArrayList<String>?,
    var context: Context?
) : RecyclerView.Adapter<ViewDocumentAdapter.ViewHolder>() {
    /**
     * Hold the values of the most recently bound row only, so they identify no particular row once
     * binding moves on.
     */
    var path: String? = null
    var uri: Uri? = null
    /**
     * Set from arrayList by the open and share handlers at click time.
     */
    var selectedPath: String? = null
    var myAdapter: ViewDocumentAdapter? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_for_view_signed, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A plain file path parses to a Uri with no scheme.
        uri = Uri.parse(arrayList!![position])
        path = arrayList!![position]
        holder.imageView.setImageURI(uri)

        // Position is captured at bind time, so a click reads whatever path sits at that index
        // when it happens.
        holder.imageView.setOnClickListener { v ->
            selectedPath = arrayList!![position]
            val file = File(selectedPath)
            // A directory or a missing path makes isFile false, and the click then does nothing.
            if (file.isFile) {
                // Scan the file first so the viewer receives a content uri for it
                MediaScannerConnection.scanFile(
                    context,
                    arrayOf(file.toString()),
                    null
                ) { path, uri ->
                    val openFile = Intent(Intent.ACTION_VIEW)
                    openFile.setDataAndType(uri, "image/*")
                    context!!.startActivity(openFile)
                }
            }
        }

        // Does the same as tapping the thumbnail.
        holder.open.setOnClickListener(View.OnClickListener { view ->
            selectedPath = arrayList!![position]
            val file = File(selectedPath)
            if (file.isFile) {
                MediaScannerConnection.scanFile(
                    context,
                    arrayOf(file.toString()),
                    null
                ) { path, uri ->
                    val openFile = Intent(Intent.ACTION_VIEW)
                    openFile.setDataAndType(uri, "image/*")
                    context!!.startActivity(openFile)
                }
            }
        })
        // The authority is the package name plus ".provider" and must match a FileProvider
        // declared for a folder that holds the file.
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
        // Only the position is passed, so the path is read when Yes is pressed, not when the
        // dialog opens.
        holder.delete.setOnClickListener { view ->
            openDeleteDialog(position)
        }
    }

    override fun getItemCount(): Int {
        // arrayList must be non-null before the RecyclerView asks for the count, or the !! throws.
        return arrayList!!.size
    }

    /**
     * Views are looked up once per holder and reused on every bind, so the row layout must contain
     * all five ids for these non-null properties to be assigned.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var imageView: ImageView = itemView.findViewById(R.id.imageView)
        var relativeLayout: RelativeLayout = itemView.findViewById(R.id.relativeLayout)
        var open: ImageView = itemView.findViewById(R.id.open)
        var share: ImageView = itemView.findViewById(R.id.share)
        var delete: ImageView = itemView.findViewById(R.id.delete)

    }

    private fun openDeleteDialog(position: Int) {
        val builder: AlertDialog.Builder = AlertDialog.Builder(context)
        builder.setTitle("Delete")
        builder.setMessage(context!!.getString(R.string.areYouSureDelete))
        builder.setPositiveButton(
            "Yes"
        ) { dialogInterface, i ->
            val toBeDeleted = arrayList!![position]
            val file = File(toBeDeleted)
            // If the file is already gone, nothing happens: no toast and no reload.
            if (file.exists()) {
                // The toast reports the Boolean result of delete().
                Toast.makeText(context, if (file.delete()) "Deleted successfully!" else "File not deleted!", Toast.LENGTH_SHORT).show()
                // The list is refreshed only when the context is a ScreenViewDocuments screen. From
                // any other context the deleted row stays until it is reloaded elsewhere.
                if (context is ScreenViewDocuments) {
                    (context as ScreenViewDocuments).reloadFiles()

                }
            }
        }
        builder.setNegativeButton("No", null)
        builder.show()
    }
}
