/*
 * Lists document files by path, showing each file's name, last-modified date and size. Tapping a
 * row opens the file as a PDF through the app's FileProvider, with a read grant for the app the
 * user chooses. The fragment reference passed to the constructor is stored but never used here.
 */
package com.ValteRix.digitalsignaturemaker.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView

import com.ValteRix.digitalsignaturemaker.R
import com.ValteRix.digitalsignaturemaker.fragment.SignedDocument

import java.io.File
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date

class SingedDocAdapter(
    var doclist: ArrayList<String>,
    var context: Context?,
    var signedDocument: SignedDocument?
) :
    RecyclerView.Adapter<SingedDocAdapter.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var title: TextView
        var date: TextView
        var size: TextView


        init {
            title = itemView.findViewById(R.id.title)
            date = itemView.findViewById(R.id.date)
            size = itemView.findViewById(R.id.size)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.signeddocumentadapter, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val path: String = doclist.get(position)
        // file name without its directory
        val fileName = path.substring(path.lastIndexOf("/") + 1)
        holder.title.setText(fileName)

        val file = File(doclist.get(position))
        val simpleDateFormat = SimpleDateFormat("dd-MMM-yyyy")
        // File.lastModified returns 0 for a file that does not exist, so a missing file shows the
        // epoch date, formatted in the device's default time zone.
        val modifiedDate = simpleDateFormat.format(Date(file.lastModified()))
        holder.date.setText(modifiedDate)

        var kb: Double? = (file.length() / 1024).toDouble()
        val precision = DecimalFormat("#0.##")
        // Sizes above 1024 KB switch to MB with at most two decimals. For example, 3,000,000 bytes
        // gives 2929 KB, which shows as "2.86 MB". Exactly 1024 KB still shows in KB.
        if (kb!! > 1024) {
            val size: String = precision.format(kb / 1024)
            holder.size.setText(size + "  MB")
        } else {
            val size: String = precision.format(kb)
            holder.size.setText(size + "  KB")
        }

        holder.itemView.setOnClickListener {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.setDataAndType(
                FileProvider.getUriForFile(context!!, context!!.packageName + ".provider", file),
                "application/pdf"
            )
            // setFlags replaces any existing flags, so the read grant has to be added after it, as
            // it is on the next line.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            context!!.startActivity(Intent.createChooser(intent, "Open File"))
        }

    }

    override fun getItemCount(): Int {
        return doclist.size
    }
}
