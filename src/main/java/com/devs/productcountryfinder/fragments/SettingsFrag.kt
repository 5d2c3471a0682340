/*
 * Builds the app's settings screen, which mirrors stored preferences for sound, vibration and exit
 * confirmation into checkboxes and "Enable"/"Disable" labels, and writes each change back to
 * AppSession when a row is tapped. onCreateView must inflate the binding before onViewCreated
 * reads the session, shows or hides the banner ad, and registers every click target through init.
 * All taps meet in onClick, which toggles a preference, opens a share sheet or web link, or asks
 * before removing history. Confirming removal resets the first-launch flag, clears stored history
 * rows and, only when rows were deleted, wipes a private image directory.
 */
package com.devs.productcountryfinder.fragments

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.devs.productcountryfinder.R
import com.devs.productcountryfinder.dao.DBHelper
import com.devs.productcountryfinder.databinding.FragSettingsBinding
import com.devs.productcountryfinder.utils.AppSession
import com.devs.productcountryfinder.utils.Utilities
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import java.io.File

/**
 * The fragment is its own click listener, so each registered view is told apart by its id in
 * onClick.
 */
class SettingsFrag : Fragment(), View.OnClickListener {

    /**
     * Set in onViewCreated; every use goes through ?., so a null session leaves toggles unchecked
     * and silently skips saving.
     */
    private var appSession: AppSession? = null
    /**
     * Assigned in onCreateView; reading it before then throws.
     */
    private lateinit var binding: FragSettingsBinding
    private var utilities: Utilities? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragSettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        appSession = AppSession.getInstance(activity)

        utilities = Utilities.getInstance(activity)
        // The SDK is only initialized and an ad requested when a network is reported; otherwise
        // the view is GONE and takes no layout space.
        if (utilities != null && utilities!!.isNetworkAvailable) {

            binding.adView.visibility = View.VISIBLE

            // Initialize the Google Mobile Ads SDK
            MobileAds.initialize(requireContext())

            // Create a new ad request
            val adRequest = AdRequest.Builder().build()

            // Load the ad into the AdView
            binding.adView.loadAd(adRequest)

        } else binding.adView.visibility = View.GONE

        init()
        // Comparing with true maps a null session to false, so rows start as "Disable".
        setSound(appSession?.isSoundEnable == true)
        setVibration(appSession?.isVibrationEnable == true)
        binding.cbConfirm.isChecked = appSession?.isConfirmExit == true
        binding.tvConfirmSumary.text = if (appSession?.isConfirmExit == true) "Enable" else "Disable"
    }

    private fun init() {
        binding.layoutSound.setOnClickListener(this)
        binding.layoutVibration.setOnClickListener(this)
        binding.layoutConfirm.setOnClickListener(this)
        binding.layoutRemove.setOnClickListener(this)

        // A version name of "1.2" and code 5 display as "1.2  (#5)"; lookup failures give "" and
        // 0.
        binding.tvVersion.text = getAppVersionName(activity) + "  (#" + getAppVersionCode(activity) + ")"
        binding.tvShare.setOnClickListener(this)
        binding.tvMoreApps.setOnClickListener(this)
        binding.tvPp.setOnClickListener(this)
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.layout_sound -> {
                // The new state is read from the checkbox, not the session. setSound flips the box
                // first, so the following line saves the new value: checked true gives
                // setSound(false), then saves false.
                setSound(!binding.cbSound.isChecked)
                appSession?.setSoundEnable(binding.cbSound.isChecked)
            }

            R.id.layout_confirm -> {
                // Same toggle pattern as sound and vibration, written inline with no helper.
                if (binding.cbConfirm.isChecked) {
                    binding.cbConfirm.isChecked = false
                    binding.tvConfirmSumary.text = "Disable"
                    appSession?.setConfirmExit(false)
                } else {
                    binding.cbConfirm.isChecked = true
                    binding.tvConfirmSumary.text = "Enable"
                    appSession?.setConfirmExit(true)
                }
            }

            R.id.layout_vibration -> {
                setVibration(!binding.cbVibration.isChecked)
                appSession?.setVibrationEnable(binding.cbVibration.isChecked)
            }

            R.id.layout_remove -> {
                val title = getString(R.string.remove_history)
                val msg = getString(R.string.remove_history_msg)
                dialogConfirm(title, msg)
            }

            R.id.tv_share -> {
                val sendIntent = Intent()
                sendIntent.action = Intent.ACTION_SEND
                // trimIndent drops the common indentation and the blank first and last lines,
                // leaving "Download now: " above the store link.
                val shareMessage = """
     Download now: 
     ${getString(R.string.play_store_link)}
     """.trimIndent()
                sendIntent.putExtra(Intent.EXTRA_TEXT, shareMessage)
                sendIntent.type = "text/plain"
                // The chooser asks the user for a target app on every share.
                val shareIntent = Intent.createChooser(sendIntent, "Share via")
                startActivity(shareIntent)
            }

            R.id.tv_more_apps -> {
                // If starting the first link throws, the second link is tried; that second call is
                // not wrapped in a try.
                try {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.more_apps)))
                    startActivity(intent)
                } catch (ex: Exception) {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.see_more_apps_link))))
                }
            }

            R.id.tv_pp -> {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.privacy_link))))
            }
        }
    }

    /**
     * Keeps the label and checkbox in step; callers rely on the checkbox afterwards holding the
     * given state.
     */
    private fun setSound(sound: Boolean) {
        if (sound) binding.tvSoundSumary.text = "Enable"
        else binding.tvSoundSumary.text = "Disable"
        binding.cbSound.isChecked = sound
    }

    private fun setVibration(vibration: Boolean) {
        if (vibration) binding.tvVibrationSumary.text = "Enable"
        else binding.tvVibrationSumary.text = "Disable"
        binding.cbVibration.isChecked = vibration
    }

    private fun dialogConfirm(title: String, message: String) {
        val dialogBuilder = AlertDialog.Builder(activity)

        dialogBuilder.setTitle(title)
        dialogBuilder.setMessage(message)
        dialogBuilder.setCancelable(true)

        // The first-launch flag is set before deletion, whether or not any rows are removed.
        dialogBuilder.setPositiveButton("REMOVE") { _: DialogInterface?, _: Int ->
            appSession?.setFirstLaunch(true)

            // A null helper counts as zero deletions, so the "No results" toast shows and the
            // directory is kept.
            val numDel = DBHelper.getInstance(requireActivity())?.deleteAllHistory() ?: 0

            if (numDel > 0) {
                // getDir returns this private app directory, creating it if absent, so it exists
                // before deleteDirectory runs.
                val dirImages = requireActivity().getDir("com.devs.productcountryfinder", Context.MODE_PRIVATE)
                deleteDirectory(dirImages)
                Toast.makeText(activity, "$numDel Results deleted", Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(activity, "No results to delete", Toast.LENGTH_SHORT).show()
            }
        }

        dialogBuilder.setNegativeButton("CANCEL") { dialog: DialogInterface, _: Int ->
            dialog.dismiss()
        }

        dialogBuilder.create().show()
    }

    /**
     * Depth-first recursion deletes children before their parent, because File.delete fails on a
     * non-empty directory. If listFiles returns null, true is returned and the path stays. The
     * result reports only the final delete of path; child failures are not checked, and the caller
     * ignores it.
     */
    private fun deleteDirectory(path: File): Boolean {
        if (path.exists()) {
            val files = path.listFiles() ?: return true
            for (i in files.indices) {
                if (files[i].isDirectory) deleteDirectory(files[i])
                else files[i].delete()
            }
        }
        return if (path.exists()) path.delete()
        else true
    }

    private fun getAppVersionName(ctx: Context?): String {
        // A null context yields a null package info and so an empty name.
        val pInfo = try {
            ctx?.packageManager?.getPackageInfo(ctx.packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            return ""
        }
        return pInfo?.versionName.orEmpty()
    }
    private fun getAppVersionCode(ctx: Context?): Int {
        val pInfo = try {
            ctx?.packageManager?.getPackageInfo(ctx.packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            return 0
        }
        // Null package info maps to 0.
        return pInfo?.versionCode ?: 0
    }

    companion object {
        private const val TAG = "SettingsFrag"
    }
}
