/*
 * Lists every entry under DCIM/Signature/Draw Signatures in a two-column grid backed by
 * SignaturesAdapter. onViewCreated, onResume and refresh each clear arrayList, rescan the folder
 * recursively, and attach a new layout manager and a new adapter built with the host activity and
 * this fragment. onResume and refresh also call notifyDataSetChanged on the new adapter.
 * onViewCreated must run before either of them, because they read file and signatureRecyclerView
 * with !!.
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
import com.ValteRix.digitalsignaturemaker.adapter.SignaturesAdapter

import java.io.File
import java.util.ArrayList

class FragmentSignature : Fragment() {
    var arrayList: ArrayList<String> = ArrayList()
    var signatureRecyclerView: RecyclerView? = null
    var myAdapter: SignaturesAdapter? = null
    var file: File? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.screendrawsignaturefragment, container, false)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        signatureRecyclerView = view.findViewById(R.id.signatureRecyclerView)
        // The child path is resolved under DCIM; if the folder is missing, the grid is simply
        // empty.
        file = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).absolutePath,"/Signature/Draw Signatures/")
        arrayList.clear()
        searchFiles(file!!)
        signatureRecyclerView!!.layoutManager = GridLayoutManager(context, 2)
        // The adapter gets the activity, not the fragment's context; it is null if the fragment is
        // detached.
        myAdapter = SignaturesAdapter(arrayList, activity,this)
        signatureRecyclerView!!.adapter = myAdapter
    }
    /**
     * This is a depth-first walk that adds a directory's contents, then the directory path itself.
     * Example: entries a.png and sub holding b.png give a.png, sub/b.png, sub when listFiles lists
     * a.png first.
     */
    fun searchFiles(dir: File) {
        val fList = dir.listFiles()
        // A null listing, from a missing path, a non-directory or an I/O error, leaves the list
        // unchanged.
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
        // searchFiles only appends, so the list must be emptied before each rescan or entries
        // would repeat.
        arrayList.clear()
        searchFiles(file!!)
        signatureRecyclerView!!.layoutManager = GridLayoutManager(context, 2)
        myAdapter = SignaturesAdapter(arrayList, activity,this)
        signatureRecyclerView!!.adapter = myAdapter
        myAdapter!!.notifyDataSetChanged()
    }

    /**
     * Rebuilds the grid on demand, using the same steps as onResume, for callers that change files
     * in the folder.
     */
    fun refresh() {
        arrayList.clear()
        searchFiles(file!!)
        signatureRecyclerView!!.layoutManager = GridLayoutManager(context, 2)
        myAdapter = SignaturesAdapter(arrayList, activity,this)
        signatureRecyclerView!!.adapter = myAdapter
        myAdapter!!.notifyDataSetChanged()
    }
}
