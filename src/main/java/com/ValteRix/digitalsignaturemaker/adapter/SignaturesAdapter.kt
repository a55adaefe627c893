/*
 * Shows a list of saved signature images, one row per stored path, each with its own open, share
 * and delete buttons. The adapter binds every row from its path list, and each button reads the
 * path for its row when the button is clicked, then stores it in the shared selectedPath field.
 * Tapping the image opens SignatureImage with the path. Open and share hand the file to other apps
 * through intents. Delete asks for confirmation before removing the file, then has
 * FragmentSignature reload the list.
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
import com.ValteRix.digitalsignaturemaker.fragment.FragmentSignature
import com.ValteRix.digitalsignaturemaker.screen.SignatureImage

import java.io.File

/**
 * All three constructor values are nullable but are dereferenced with !!, so the list must be set
 * before the adapter is counted or bound, and the context and fragment must be set before any
 * button is clicked.
 */
class SignaturesAdapter(
    var arrayList: ArrayList<String>?,
    var context: Context?,
    var fragmentSignature: FragmentSignature?
) :
    RecyclerView.Adapter<SignaturesAdapter.ViewHolder>() {
    /**
     * Every bind overwrites these, so they only hold whatever row was bound last, not the visible
     * or clicked row.
     */
    var path: String? = null
    var uri: Uri? = null
    /**
     * Each click handler sets this to its row's entry before using it.
     */
    var selectedPath: String? = null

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

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_for_mycreations, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The stored string is parsed as a uri exactly as it is, so it must be a form that
        // ImageView.setImageURI can load.
        path = arrayList!![position]
        uri = Uri.parse(path)
        holder.imageView.setImageURI(uri)
        holder.imageView.setOnClickListener {
            // The position captured at bind time is looked up again when the click happens, so the
            // list must still have an entry at that index.
            selectedPath = arrayList!![position]
            val intent = Intent(context, SignatureImage::class.java)
            intent.putExtra("path", selectedPath)
            context!!.startActivity(intent)
        }
        holder.open.setOnClickListener {
            selectedPath = arrayList!![position]
            val file = File(selectedPath!!)
            if (file.isFile) {
                // The scan produces a uri for the file, which is passed to the viewer in the
                // callback. If the path is not a regular file, no scan runs and nothing opens.
                MediaScannerConnection.scanFile(
                    context,
                    arrayOf(file.toString()),
                    null
                ) { path, uri ->
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.setDataAndType(uri, "image/*")
                    context!!.startActivity(intent)
                }
            }
        }
        holder.share.setOnClickListener {
            selectedPath = arrayList!![position]
            // The shared uri is a content uri from the app's FileProvider, with the read grant.
            val uri = FileProvider.getUriForFile(context!!, context!!.packageName + ".provider", File(selectedPath!!))
            val intent = Intent(Intent.ACTION_SEND)
            // Without this grant the receiving app could not read the content uri.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.type = "image/*"
            intent.putExtra(Intent.EXTRA_SUBJECT, "Share File")
            intent.putExtra(Intent.EXTRA_STREAM, uri)
            context!!.startActivity(Intent.createChooser(intent, "Share:"))
        }
        holder.delete.setOnClickListener {
            selectedPath = arrayList!![position]
            // The file is deleted only after the user confirms in the dialog.
            openDeleteDialog(selectedPath!!)
        }
    }

    override fun getItemCount(): Int {
        return arrayList!!.size
    }

    private fun openDeleteDialog(selectedPath: String) {
        val builder = AlertDialog.Builder(context)
        builder.setTitle("Delete")
        builder.setMessage(context!!.getString(R.string.areYouSureDelete))
        builder.setPositiveButton(
            "Yes"
        ) { dialog, which ->
            val file = File(selectedPath)
            // If the file is already gone, no message is shown and the list is not refreshed.
            if (file.exists()) {
                Toast.makeText(context, if (file.delete()) "Deleted successfully!" else "File not deleted!", Toast.LENGTH_SHORT).show()
                // The list is refreshed even when the delete fails, so the row stays if the file
                // still exists.
                fragmentSignature!!.refresh()
            }
        }
        // A null listener means "No" just closes the dialog.
        builder.setNegativeButton("No", null)
        builder.show()
    }
}
