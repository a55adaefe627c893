package com.ValteRix.digitalsignaturemaker.fragment

import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ValteRix.digitalsignaturemaker.R
import com.ValteRix.digitalsignaturemaker.adapter.SingedDocAdapter
import java.io.File

/**
 * Lists PDF files found under the public Documents folder's SignDocuments directory.
 */
class SignedDocument : Fragment() {
    var arrayList: ArrayList<String> = ArrayList()
    var recyclerView: RecyclerView? = null
    var file: File? = null
    var myAdapter: SingedDocAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.screensignatureimagefragment, container, false)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        recyclerView = view.findViewById(R.id.recyclerView)

        val path =
            (requireActivity().getExternalFilesDir(null)!!.absolutePath + "/My Signature Maker/SignDocuments/")
        file = File(path)
        // The public Documents folder replaces the app-specific path above
        val documentsPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).absolutePath
        // A leading slash in the child name is still resolved under documentsPath, not from the root.
        file = File(documentsPath, "/SignDocuments/")

        arrayList.clear()
        searchDocuments(file!!)





        // The first load uses a single-column list; refresh switches to a two-column grid.
        recyclerView!!.layoutManager = LinearLayoutManager(activity)
        myAdapter = SingedDocAdapter(arrayList, activity, this)
        recyclerView!!.adapter = myAdapter
    }

    /**
     * Walks dir and its subdirectories; a directory that cannot be read gives a null listing and
     * is skipped.
     */
    fun searchDocuments(dir: File) {

        var fList: Array<File>? = dir.listFiles()
        if (fList != null) {
            var i = 0
            while (i < fList.size) {
                if (fList[i].isDirectory) {
                    searchDocuments(fList[i])

                } else {
                    var name: String = fList[i].name
                    // The match ignores case and needs the dot, so "report.PDF" is kept and
                    // "notapdf" is left out.
                    if (name.endsWith(".pdf", true)) {
                        arrayList.add(fList[i].path)

                    }

                }
                i++
            }
        }
    }


    /**
     * Needs onViewCreated to have run first, since file and recyclerView are set there.
     */
    fun refresh() {
        arrayList.clear()
        searchDocuments(file!!)
        // Rebuilding the adapter after each scan makes the view show the current list.
        recyclerView!!.layoutManager = GridLayoutManager(context, 2)
        myAdapter = SingedDocAdapter(arrayList, activity, this)
        recyclerView!!.adapter = myAdapter


    }

    override fun onResume() {
        super.onResume()


    }
}
