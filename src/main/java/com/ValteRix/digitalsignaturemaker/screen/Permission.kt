/*
 * Gets storage and camera access from the user before opening Main. Tapping the permission layout
 * goes straight to Main when access is already granted. Otherwise, on Android 11 and later, it
 * opens the all-files-access settings screen and asks for CAMERA after the user returns; on
 * earlier versions it asks for write, read and camera storage permissions in one runtime request.
 * Whenever every permission in a request is granted, Main is started and this screen finishes; a
 * denial shows a toast and the user can tap again.
 */
package com.ValteRix.digitalsignaturemaker.screen

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION
import android.provider.Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.ValteRix.digitalsignaturemaker.R

class Permission : AppCompatActivity() {
    var permission: RelativeLayout? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.permission)

        window.navigationBarColor = resources.getColor(R.color.colorPrimary)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = resources.getColor(R.color.colorPrimary)
        permission = findViewById(R.id.permission)
        permission!!.setOnClickListener(View.OnClickListener {
            // Checks the same permissions that RequestMultiplePermission asks for on this Android
            // version.
            if (CheckingPermissionIsEnabledOrNot()) {
                Toast.makeText(this@Permission, "All Permissions Granted Successfully", Toast.LENGTH_LONG).show()
                startActivity(Intent(this, Main::class.java))
                finish()
            } else {
                RequestMultiplePermission()
            }
        })
    }

    private fun RequestMultiplePermission() {
        // From Android 11 (R), broad storage access is granted on a system settings screen instead
        // of in a runtime dialog.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            try {
                // Opens the settings page for this package only. If no activity handles that page,
                // startActivityForResult throws, and the catch opens the general all-files-access
                // list instead.
                val intent = Intent(ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
                intent.addCategory(Intent.CATEGORY_DEFAULT)
                val uri: Uri =
                    Uri.parse(String.format("package:%s", getApplicationContext().getPackageName()))
                intent.setData(uri)
                // onActivityResult matches on 4100 for both settings screens.
                startActivityForResult(intent, 4100)
            } catch (e: java.lang.Exception) {
                val intent = Intent()
                intent.setAction(ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION)
                startActivityForResult(intent, 4100)
            }
        } else {
            ActivityCompat.requestPermissions(
                this@Permission, arrayOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA
                ), PERMISSION_CONSTANT
            )
        }
    }


    /**
     * resultCode is ignored, and the grant is read from isExternalStorageManager. Camera
     * permission is asked for only once storage access is on; below Android 11 this does nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 4100) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (Environment.isExternalStorageManager()) {
                    ActivityCompat.requestPermissions(
                        this@Permission,
                        arrayOf(Manifest.permission.CAMERA),
                        PERMISSION_CONSTANT2
                    )
                } else {
                    Toast.makeText(this@Permission, "Permission Denied", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        when (requestCode) {
            PERMISSION_CONSTANT -> {
                // grantResults is empty when the request is interrupted. Its entries follow the
                // order of the request array: write, read, then camera.
                if (grantResults.size > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED
                    ) {
                        Toast.makeText(
                            this@Permission,
                            "All Permissions Granted Successfully",
                            Toast.LENGTH_LONG
                        ).show()
                        startActivity(Intent(this, Main::class.java))

                        finish()
                    } else {
                        Toast.makeText(this@Permission, "Permission Denied", Toast.LENGTH_LONG)
                            .show()
                    }
                }
            }
            // Result of the camera-only request made after all-files access was granted.
            PERMISSION_CONSTANT2 -> {

                if (grantResults.size > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED
                    ) {
                        Toast.makeText(
                            this@Permission,
                            "All Permissions Granted Successfully",
                            Toast.LENGTH_LONG
                        ).show()
                        startActivity(Intent(this, Main::class.java))
                        finish()
                    } else {
                        Toast.makeText(this@Permission, "Permission Denied", Toast.LENGTH_LONG)
                            .show()

                    }


                }
            }
        }
    }

    /**
     * On Android 11 and later it requires all-files access plus CAMERA. On earlier versions it
     * requires CAMERA, WRITE_EXTERNAL_STORAGE and READ_EXTERNAL_STORAGE.
     */
    fun CheckingPermissionIsEnabledOrNot(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Environment.isExternalStorageManager() && ContextCompat.checkSelfPermission(
                applicationContext,
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        } else {
            val CameraPermissionResult = ContextCompat.checkSelfPermission(
                applicationContext,
                Manifest.permission.CAMERA
            )
            val WriteExternalStoragePermissionResult = ContextCompat.checkSelfPermission(
                applicationContext,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            val ReadExternalStoragePermissionResult = ContextCompat.checkSelfPermission(
                applicationContext,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
            CameraPermissionResult == PackageManager.PERMISSION_GRANTED && WriteExternalStoragePermissionResult == PackageManager.PERMISSION_GRANTED && ReadExternalStoragePermissionResult == PackageManager.PERMISSION_GRANTED
        }
    }

    companion object {
        /**
         * Request codes that tell the two runtime requests apart; the settings screens use 4100
         * instead.
         */
        private const val PERMISSION_CONSTANT = 100
        private const val PERMISSION_CONSTANT2 = 400
    }
}
