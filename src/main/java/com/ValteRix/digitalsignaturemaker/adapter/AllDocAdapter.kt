/*
 * Shows a list of document file paths with each file's name, last-modified date and size, and
 * turns a tap into a conversion request. On tap it ensures a SignDocuments/Temp directory exists
 * under the public Documents folder. It then passes the original path, that directory, a file Uri
 * and the name without extension to AllDocument.doctopngconverter. The context must be an
 * AllDocument, because the click handler casts it.
 */
package com.ValteRix.digitalsignaturemaker.adapter

import android.content.Context
import android.net.Uri
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ValteRix.digitalsignaturemaker.R
import com.ValteRix.digitalsignaturemaker.screen.AllDocument
import java.io.File
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date

class AllDocAdapter( var doclist: ArrayList<String>,  var context: Context?)
    : RecyclerView.Adapter<AllDocAdapter.MyViewOption>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewOption {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.alldocadapter, parent, false)
        return MyViewOption(view)
    }

    override fun onBindViewHolder(holder: MyViewOption, position: Int) {
        // The title is the text after the last '/'; a path with no slash gives lastIndexOf -1, so
        // the whole string is shown.
        val title = doclist[position].substring(doclist[position].lastIndexOf("/") + 1)
        holder.title.text = title
        val file = File(doclist[position])
        val sdf = SimpleDateFormat("dd-MMM-yyyy")
        val date = Date(file.lastModified())
        holder.date.text = sdf.format(date)
        // file size in KB
        val length: Double = (file.length() / 1024).toDouble()
        if (length > 1024) {
            val results = DecimalFormat("#0.##").format(length / 1024)
            holder.size.text = "$results  MB"
        } else {
            val results = DecimalFormat("#0.##").format(length)
            holder.size.text = "$results  KB"
        }
        holder.itemView.setOnClickListener {
            var name = File(doclist[position]).name
            // The extension is stripped only when the first dot is not at index 0, so ".hidden"
            // keeps its name. "a.b.pdf" becomes "a.b", since the cut is at the last dot.
            if(name.indexOf(".")>0){
                name = name.substring(0,name.lastIndexOf("."))
            }
            // java.io.File treats the child "/SignDocuments" as relative to the Documents
            // directory, so the folder is created inside it rather than at the filesystem root.
            val path = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).absolutePath,"/SignDocuments").absolutePath
             val signDirectory = File(path)
             if (!signDirectory.exists()) {
                 signDirectory.mkdirs()
             }
             val tempDirectory = File(signDirectory.toString() + "/Temp/")
             if (!tempDirectory.exists()) {
                 tempDirectory.mkdirs()
             }
             (context as AllDocument).doctopngconverter(
                doclist[position],
                tempDirectory.absolutePath,
                Uri.fromFile(File(doclist[position])),name
            )
        }
    }

    override fun getItemCount(): Int {
        return doclist.size
    }

    class MyViewOption(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var title: TextView
        var date: TextView
        var size: TextView

        init {
            title = itemView.findViewById(R.id.title)
            date = itemView.findViewById(R.id.date)
            size = itemView.findViewById(R.id.size)
        }
    }
}
