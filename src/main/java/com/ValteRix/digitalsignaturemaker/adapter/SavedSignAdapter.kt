/*
 * Shows saved signature images from a list of file paths. Tapping one returns its path to the
 * activity that started the signature screen for a result. The result arrives as the "result"
 * string extra with RESULT_OK, and the signature screen then closes. The adapter only reads the
 * list, and it does not start any activity itself.
 */
package com.ValteRix.digitalsignaturemaker.adapter

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.ValteRix.digitalsignaturemaker.R
import com.ValteRix.digitalsignaturemaker.uiscreen.ScreenEditDoc as EditDoc
import android.app.Activity
import java.io.File

/**
 * signatureActivity must be the signature screen (Signature or ScreenSignature) that was started
 * for a result, since a tap ends it.
 */
class SavedSignAdapter(var signList:ArrayList<String>,var signatureActivity: Activity?): RecyclerView.Adapter<SavedSignAdapter.ViewHolder>() {
    var mypath: File? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view= LayoutInflater.from(parent.context).inflate(R.layout.savedsignadapter,parent,false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Each list entry is a file path string parsed as-is into a Uri for the preview.
        holder.image.setImageURI(Uri.parse(signList[position]))
        holder.itemView.setOnClickListener {
            // This intent is never started; it only carries data through setResult, so its target
            // class has no effect on where the result goes.
            val intent= Intent(signatureActivity, EditDoc::class.java)
            val file=File(signList[position])
            // The extra is the path string exactly as stored in the list.
            intent.putExtra("result", file.toString())
            signatureActivity!!.setResult(RESULT_OK, intent)
            signatureActivity!!.finish()
        }
    }
    override fun getItemCount(): Int {
        return signList.size
    }
    class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView){
        var image: ImageView =itemView.findViewById(R.id.image)
    }
}
