/*
 * Shows a list of image file paths as thumbnails, each row with tap, open, share and delete
 * actions. onBindViewHolder reads the path at the bound position, shows it in the ImageView
 * through a parsed Uri, and sets four click listeners that each read the path again from
 * arrayList. Tapping the image starts SignatureImage with the "path" extra, open scans the file
 * and then sends ACTION_VIEW, and share sends a FileProvider uri. Delete asks for confirmation,
 * then calls refresh on the WaterMarks fragment. The list, context and fragment are nullable but
 * read with !!, so all three must be set before any row is bound or tapped.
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
import com.ValteRix.digitalsignaturemaker.fragment.WaterMarks
import com.ValteRix.digitalsignaturemaker.screen.SignatureImage

import java.io.File
import java.util.ArrayList

class WaterMarkAdapter(var arrayList: ArrayList<String>?, var context: Context?, var waterMarks: WaterMarks?):RecyclerView.Adapter<WaterMarkAdapter.ViewHolder>() {
    /**
     * These fields are shared by the whole adapter and are overwritten on every bind or click, so
     * each holds only the last value set.
     */
    var selectedPath: String? = null
    var uri: Uri? = null
    var path: String? = null
    class ViewHolder(itemView: View):RecyclerView.ViewHolder(itemView) {
       /**
        * findViewById results go into non-null properties, so every id must exist in
        * layout_for_mycreations or creating the holder throws.
        */
       var imageView:ImageView= itemView.findViewById(R.id.imageView)
        var relativeLayout: RelativeLayout =itemView.findViewById(R.id.relativeLayout)
        var open: ImageView=itemView.findViewById(R.id.open)
        var share:ImageView=itemView.findViewById(R.id.share)
        var delete:ImageView=itemView.findViewById(R.id.delete)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view=LayoutInflater.from(parent.context).inflate(R.layout.layout_for_mycreations,parent,false)
        return ViewHolder(view)
    }
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
      path = arrayList!![position]
        uri = Uri.parse(path)
        holder.imageView.setImageURI(uri)
        holder.imageView.setOnClickListener(View.OnClickListener {
            // The listener reads arrayList at the position captured when the row was bound.
            selectedPath = arrayList!![position]
            val intent = Intent(context, SignatureImage::class.java)
            intent.putExtra("path",selectedPath)
            context!!.startActivity(intent)
        })
        holder.open.setOnClickListener(View.OnClickListener {
            selectedPath= arrayList!![position]
            val file = File(selectedPath)
            // Only regular files are opened; a directory or a missing path does nothing.
            if (file.isFile){
                // Scan first so the viewer receives a content URI for the file
                MediaScannerConnection.scanFile(context,arrayOf(file.toString()),null
                ) { path, uri ->
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.setDataAndType(uri, "image/*")
                    context!!.startActivity(intent)
                }
            }

        })
        holder.share.setOnClickListener(View.OnClickListener {
            selectedPath = arrayList!![position]
            // A content uri from the app's FileProvider is shared as the stream, with the read grant.
            val uri=FileProvider.getUriForFile(context!!, context!!.packageName + ".provider", File(selectedPath!!))
            val intent = Intent(Intent.ACTION_SEND)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.type = "image/*"
            intent.putExtra(Intent.EXTRA_SUBJECT, "Share File")
            intent.putExtra(Intent.EXTRA_STREAM, uri)
            context!!.startActivity(Intent.createChooser(intent, "Share:"))
        })
        holder.delete.setOnClickListener(View.OnClickListener {
            selectedPath = arrayList!![position]
            // Nothing is removed here; the file is deleted only if the dialog's Yes button is
            // pressed.
            openDeleteDialog(selectedPath!!)
        })
    }

    override fun getItemCount(): Int {
       // The count follows arrayList's size, so the adapter cannot be used while arrayList is
       // null.
       return arrayList!!.size
    }
    /**
     * If the file still exists on Yes, a toast reports whether delete() succeeded and the fragment
     * is refreshed; if it is already gone, nothing happens. No just closes the dialog.
     */
    private fun openDeleteDialog(selectedPath: String) {
        val builder = AlertDialog.Builder(context)
        builder.setTitle("Delete")
        builder.setMessage(context!!.getString(R.string.areYouSureDelete))
        builder.setPositiveButton("Yes") { dialogInterface, i ->
            val file = File(selectedPath)
            if (file.exists()) {
                Toast.makeText(context, if (file.delete()) "Deleted successfully!" else "File not deleted!", Toast.LENGTH_SHORT).show()
                waterMarks!!.refresh()
            }
        }
        builder.setNegativeButton("No", null)
        builder.show()
    }
}
