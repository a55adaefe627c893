/*
 * Lists saved signature image paths, each row with view, open, share and delete actions. The image
 * and row tap open SignatureImage with the path. "Open" media-scans the file and opens the
 * resulting Uri in an external viewer. "Share" sends a FileProvider content Uri with a read grant.
 * "Delete" confirms first, then asks the DigitalSignature fragment to refresh. The path, uri and
 * selectedPath fields are shared by all rows and overwritten on each bind or click.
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
import com.ValteRix.digitalsignaturemaker.fragment.DigitalSignature
import com.ValteRix.digitalsignaturemaker.screen.SignatureImage
import java.io.File

class DigitalAdapter( var arrayList: ArrayList<String>?,  var context: Context?, var digitalSignature: DigitalSignature?): RecyclerView.Adapter<DigitalAdapter.ViewHolder>() {
    /**
     * Holds the most recently bound row's path, not that of any particular visible row.
     */
    var path: String? = null
    /**
     * Every click handler sets this from the clicked position before using it.
     */
    var selectedPath: String? = null
    var uri: Uri? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_for_mycreations,parent,false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        path= arrayList!![position]
        uri= Uri.parse(path)
        holder.imageView.setImageURI(uri)
        holder.imageView.setOnClickListener {
            selectedPath=arrayList!![position]
            val intent= Intent(context, SignatureImage::class.java)
            // The "path" extra carries the plain file path string to SignatureImage.
            intent.putExtra("path",selectedPath)
            context!!.startActivity(intent)
        }
        holder.open.setOnClickListener {
            selectedPath = arrayList!![position]
            val file = File(selectedPath)
            // Missing files and directories make the "open" button do nothing.
            if (file.isFile) {
                // The view intent is started from the scan callback, using the Uri the scanner
                // reports for the file rather than a raw file path.
                MediaScannerConnection.scanFile(
                    context, arrayOf(file.toString()),
                    null
                ) { path, uri ->
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.setDataAndType(uri, "image/*")
                    context!!.startActivity(intent)
                }
            }
        }
        holder.share.setOnClickListener {
            selectedPath=arrayList!![position]
            // Sharing passes a content uri from the app's FileProvider, with the read grant.
            val uri=FileProvider.getUriForFile(context!!, context!!.packageName + ".provider", File(selectedPath!!))
            val sharingIntent = Intent(Intent.ACTION_SEND)
            sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            sharingIntent.type = "image/*"
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Share File")
            sharingIntent.putExtra(Intent.EXTRA_STREAM, uri)
            // Wrapping in a chooser makes the user pick a target app each time.
            context!!.startActivity(Intent.createChooser(sharingIntent, "Share:"))
        }
        holder.delete.setOnClickListener {
            selectedPath=arrayList!![position]
            openDeleteDialog(selectedPath!!)
        }
    }

    override fun getItemCount(): Int {
        return arrayList!!.size
    }

    class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView){
        var imageView: ImageView = itemView.findViewById(R.id.imageView)
        var relativeLayout: RelativeLayout = itemView.findViewById(R.id.relativeLayout)
        var open: ImageView =itemView.findViewById(R.id.open)
        var share: ImageView =itemView.findViewById(R.id.share)
        var delete: ImageView =itemView.findViewById(R.id.delete)
    }

    /**
     * Confirms with a Yes/No dialog before deleting the file at selectedPath.
     */
    private fun openDeleteDialog(selectedPath: String) {
        val builder = AlertDialog.Builder(context)
        builder.setTitle("Delete")
        builder.setMessage(context!!.getString(R.string.areYouSureDelete))
        builder.setPositiveButton("Yes") { dialog, which ->
            val file = File(selectedPath)
            // Deletion reports its result and refreshes the list only when the file existed.
            if(file.exists()) {
                Toast.makeText(context, if (file.delete()) "Deleted successfully!" else "File not deleted!", Toast.LENGTH_SHORT).show()
                // The refresh also runs when delete() returns false, so the list is rebuilt either
                // way.
                digitalSignature!!.refresh()
            }
        }
        // A null listener lets "No" just dismiss the dialog.
        builder.setNegativeButton("No", null)
        builder.show()
    }
}
