/*
 * Collects the paths of every file and folder under a watermark folder in the public DCIM
 * directory and shows them in a two-column grid. onViewCreated builds the root folder, fills the
 * shared arrayList through the recursive searchFiles, and then attaches a new WaterMarkAdapter.
 * refresh repeats the clear, search and rebind on the same root. It must run after onViewCreated,
 * since it dereferences file and the recycler view with !!.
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
import com.ValteRix.digitalsignaturemaker.adapter.WaterMarkAdapter
import java.io.File

class WaterMarks:Fragment() {
    var arrayList:ArrayList<String> = ArrayList()
    var waterMarkrecyclerView: RecyclerView? = null
    var file: File? = null
    var myAdapter: WaterMarkAdapter? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.screenwatermarkfragment, container, false)

    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        waterMarkrecyclerView = view.findViewById(R.id.waterMarkrecyclerView)
        val path =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).absolutePath
        file = File(path, "/Signature/Water Mark/")
        arrayList.clear()
        searchFiles(file!!)
        // Two columns are used both on first load and after refresh.
        waterMarkrecyclerView!!.layoutManager = GridLayoutManager(context, 2)
        myAdapter = WaterMarkAdapter(arrayList, activity, this)
        waterMarkrecyclerView!!.adapter = myAdapter

    }

    fun searchFiles(dir: File) {

        // listFiles returns null for a missing folder or a plain file, so that case leaves the
        // list unchanged.
        var fList: Array<File>? = dir.listFiles()
        if (fList != null) {
            var i = 0
            while (i < fList.size) {
                if (fList[i].isDirectory) {
                    searchFiles(fList[i])

                }
                // Folders are added too, after their own contents, so sub holding b.png yields
                // ".../sub/b.png" then ".../sub".
                arrayList.add(fList[i].path)

                i++
            }
        }
    }
    fun refresh() {
        // searchFiles only appends, so without this clear every refresh would duplicate the
        // entries.
        arrayList.clear()
        searchFiles(file!!)
        waterMarkrecyclerView!!.layoutManager = GridLayoutManager(context, 2)
        myAdapter = WaterMarkAdapter(arrayList, activity, this)
        waterMarkrecyclerView!!.adapter = myAdapter


    }
    override fun onResume() {
        super.onResume()

    }
}
