/*
 * Fills a list with one row per font asset path, drawing each row's text in that font as a
 * preview. Tapping a row applies the same Typeface object to the shared signatureTextView.
 */
package com.ValteRix.digitalsignaturemaker.adapter

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ValteRix.digitalsignaturemaker.R

class FontAdpater( var fontPaths: ArrayList<String>?,  var signatureTextView: TextView?,  var context: Context?) : RecyclerView.Adapter<FontAdpater.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view= LayoutInflater.from(parent.context).inflate(R.layout.fontadpater,parent,false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Loads the font from the app's assets on every bind. Each entry must be a path relative
        // to the assets root; createFromAsset throws if the asset cannot be found.
        val typeface: Typeface ?= Typeface.createFromAsset(context!!.assets,fontPaths!![position])
        holder.fontsTextView.typeface=typeface
        holder.fontsTextView.setOnClickListener {
            // The listener captures this row's typeface, so the choice stays tied to the position
            // bound here.
            signatureTextView!!.typeface=typeface
        }

    }

    override fun getItemCount(): Int {
        return fontPaths!!.size
    }

    class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView){
        var fontsTextView: TextView =itemView.findViewById(R.id.fontsTextView)
    }
}
