/*
 * Lists every entry under DCIM/Signature/Digital Signature in a two-column grid backed by
 * DigitalAdapter. onViewCreated, onResume and refresh each clear arrayList, rescan the folder
 * recursively, and attach a new GridLayoutManager and a new adapter. The fragment passes itself to
 * the adapter. onViewCreated must run first, because the other two read file and recyclerView with
 * !!.
 */
package com.ValteRix.digitalsignaturemaker.fragment

import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ValteRix.digitalsignaturemaker.R
import com.ValteRix.digitalsignaturemaker.adapter.DigitalAdapter

import java.io.File
import java.util.ArrayList

class DigitalSignature : Fragment() {
    var myAdapter: DigitalAdapter? = null
    var arrayList: ArrayList<String> = ArrayList()
    var recyclerView: RecyclerView? = null
    var file: File? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.screengigitalsignaturecreatedfragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView=view.findViewById(R.id.recyclerView)
        // The child path is resolved under the DCIM directory; if the folder does not exist, the
        // list stays empty.
        file = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).absolutePath,"/Signature/Digital Signature/")
        arrayList.clear()
        searchFiles(file!!)
        recyclerView!!.layoutManager = GridLayoutManager(context, 2)
        myAdapter= DigitalAdapter(arrayList, context,this)
        recyclerView!!.adapter=myAdapter
    }
    /**
     * Adds the path of every entry, directories included, and visits a directory's contents before
     * adding the directory itself. Example: if listFiles returns sub, a.png and sub holds b.png,
     * the order is sub/b.png, sub, a.png.
     */
    fun searchFiles(dir: File) {
        val fList = dir.listFiles()
        // listFiles returns null for a missing path, a non-directory or an I/O error, so that
        // level adds nothing.
        if (fList != null) {
            for (i in fList.indices) {
                if (fList[i].isDirectory) {
                    searchFiles(fList[i])
                }
                arrayList.add(fList[i].path)
            }
        }

    }
    override fun onResume() {
        super.onResume()
        // Clearing first matters because searchFiles only appends; without it, each resume would
        // duplicate every entry.
        arrayList.clear()
        searchFiles(file!!)
        recyclerView!!.layoutManager = GridLayoutManager(context, 2)
        myAdapter= DigitalAdapter(arrayList, context,this)
        recyclerView!!.adapter=myAdapter
    }

    /**
     * Public entry point for code holding this fragment: it rescans the folder and swaps in a
     * fresh adapter.
     */
    fun refresh() {
        arrayList.clear()
        searchFiles(file!!)
        recyclerView!!.layoutManager = GridLayoutManager(context, 2)
        myAdapter= DigitalAdapter(arrayList, context,this)
        recyclerView!!.adapter=myAdapter

    }
}
