/*
 * Process-wide boolean store backed by one private SharedPreferences file. init must run before
 * readbool or writebool, which otherwise throw on the null holder.
 */
package com.ValteRix.digitalsignaturemaker.peref

import android.content.Context
import android.content.SharedPreferences

class SubscribePerf {

    companion object {
        const val PAYED = "payed"
        private var PAYEDPAEREF: SharedPreferences? = null
        fun init(context: Context){
            // Only the first init opens the file, and later calls keep it.
            if (PAYEDPAEREF==null){
                PAYEDPAEREF= context.getSharedPreferences("payed",Context.MODE_PRIVATE)
            }
        }
        fun readbool(key:String,defvalue:Boolean):Boolean?{

            return PAYEDPAEREF!!.getBoolean(key,defvalue)
        }
        fun writebool(key: String,value: Boolean){

            val editor = PAYEDPAEREF!!.edit()
            editor.putBoolean(key, value)
            // commit writes synchronously on the calling thread, and its result is ignored.
            editor.commit()
        }
    }

}
