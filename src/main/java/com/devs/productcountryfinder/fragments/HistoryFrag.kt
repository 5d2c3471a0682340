/*
 * Shows the saved scan history in a list and lets the user open or delete entries. On view
 * creation the records tagged "scanned" are read from DBHelper into scanResults, the list handed
 * to HistoryAdapter, and showData chooses between the list and an error layout. When the network
 * is available it also inserts ad placeholder rows. Tapping a row sends that entry as JSON to
 * ResultActivity, and an OK result from there clears and reloads the list. Deleting goes through a
 * confirmation dialog that removes the database row, the image file and the list entry.
 */
package com.devs.productcountryfinder.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.devs.productcountryfinder.activity.MainActivity
import com.devs.productcountryfinder.activity.ResultActivity
import com.devs.productcountryfinder.adapters.HistoryAdapter
import com.devs.productcountryfinder.dao.DBHelper
import com.devs.productcountryfinder.databinding.FragHistoryBinding
import com.devs.productcountryfinder.dto.ScanResult
import com.devs.productcountryfinder.utils.Utilities
import com.google.gson.Gson
import java.io.File

class HistoryFrag : Fragment(), HistoryAdapter.ItemClickListener {
    private lateinit var binding : FragHistoryBinding

    private var utilities : Utilities? = null
    private var adapter : HistoryAdapter? = null

    private var dbHelper : DBHelper? = null
    /**
     * Entry picked by onItemClick or onDeleteClick, kept here so the dialog's DELETE callback,
     * which runs later, knows which record and image to remove.
     */
    private var scanResult : ScanResult? = null
    /**
     * Database records plus any inserted placeholder rows with viewType 2; it is edited in place
     * and the adapter is then notified, and positions from the adapter callbacks are used directly
     * as indices into it.
     */
    private var scanResults : ArrayList<ScanResult>? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = FragHistoryBinding.inflate(inflater, container, false)
        return binding.getRoot()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        utilities = Utilities.getInstance(activity)
        dbHelper = DBHelper.getInstance(requireActivity())
        // May be null, in which case showData treats it like an empty history and shows the error
        // layout.
        scanResults = dbHelper?.getAllHistoryResults("scanned")
        adapter = HistoryAdapter(requireActivity(), scanResults, true)
        adapter?.setClickListener(this)
        binding.rvReminders.setLayoutManager(
            LinearLayoutManager(activity)
        )
        binding.rvReminders.setAdapter(adapter)
        // The button in the empty-history layout sends the user to tab 0 of MainActivity.
        binding.btnScan.setOnClickListener(View.OnClickListener {
            (requireActivity() as MainActivity).selectTabAt(0)
        })
        showData()
    }

    /**
     * A null or empty list shows only llError and hides the list. Placeholders are inserted only
     * when Utilities reports a network, and each call inserts them again into whatever the list
     * holds, so callers pass a freshly loaded or cleared list.
     */
    private fun showData() {
        if ((scanResults != null && scanResults!!.isNotEmpty())) {
            if ((utilities != null && utilities!!.isNetworkAvailable)) {
                // Insert an ad placeholder after every AD_PER_ITEM entries
                var i: Int = AD_PER_ITEM
                var scanResultsSize = scanResults?.size?:0
                // The step also skips the placeholder just added. With AD_PER_ITEM 5 and 12
                // entries, a placeholder goes in at index 5 (size 13), then at 11 (size 14), then
                // 17 > 14 stops. Because the bound is <=, exactly 5 entries get one placeholder
                // appended at the end.
                while (i <= scanResultsSize) {
                    val scanResult = ScanResult()
                    scanResult.viewType = 2
                    scanResults?.add(i, scanResult)
                    i += AD_PER_ITEM + 1
                    scanResultsSize+=1
                }
            }
            binding.rvReminders.setVisibility(View.VISIBLE)
            binding.llError.setVisibility(View.GONE)
            // Posted so the refresh runs later from the RecyclerView's message queue rather than
            // inside the current call.
            binding.rvReminders.post { adapter?.notifyDataSetChanged() }
        } else {
            binding.rvReminders.setVisibility(View.GONE)
            binding.llError.setVisibility(View.VISIBLE)
        }

    }

    override fun onItemClick(view: View, position: Int) {
        // The position from the adapter indexes scanResults as is, placeholder rows included.
        scanResult = scanResults!![position]
        val intent = Intent(activity, ResultActivity::class.java)
        intent.putExtra("scan_result_json", Gson().toJson(scanResult))//you can send data with intent
        intent.putExtra("source_class", TAG)
        // REQUEST_SCANNED lets onActivityResult recognise this return, and only RESULT_OK triggers
        // a reload.
        startActivityForResult(
            intent,
            REQUEST_SCANNED
        ) //this second parameter "2" is requestcode which is used in "OnActivityForResult()"
    }

    override fun onDeleteClick(position: Int) {
        scanResult = scanResults!![position]
        dialogConfirm(
            "",
            "Delete ?",
            position
        )
    }
    /**
     * On DELETE the record is removed from the database by its time value, and only if that
     * succeeds are the image file (when it exists) and the list entry removed. A missing DBHelper
     * or a failed delete shows "not deleted" and leaves the list unchanged. Because setCancelable
     * is false, back or an outside tap does not close the dialog; only the two buttons do.
     */
    private fun dialogConfirm(title: String, message: String, position: Int) {
        val builder = AlertDialog.Builder(requireActivity())
        builder.setTitle(title)
        builder.setMessage(message)
        builder.setCancelable(false)
        builder.setPositiveButton("DELETE") { dialog, which ->
            var del : Boolean = false
            if(dbHelper!=null){
                del = dbHelper!!.deleteScannedResult(scanResult?.time)
                if(del){
                    val f : File = File(scanResult?.image)
                    if(f.exists()){
                        f.delete()
                    }
                    scanResults!!.removeAt(position)
                    // Deleting the last entry goes back through showData so the error layout is
                    // shown; ad placeholders left alone are dropped first.
                    if(scanResults!!.all { it.viewType == 2 }){
                        scanResults!!.clear()
                        showData()
                    }else{
                        adapter!!.notifyDataSetChanged()
                    }
                    Toast.makeText(activity, "Deleted", Toast.LENGTH_SHORT).show()
                }else{
                    Toast.makeText(activity, "not deleted", Toast.LENGTH_SHORT).show()
                }
            }else{
                Toast.makeText(activity, "not deleted", Toast.LENGTH_SHORT).show()
            }
        }
        builder.setNegativeButton("CANCEL") { dialog, which -> dialog.dismiss() }
        val alertDialog = builder.create()
        alertDialog.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if ((requestCode == REQUEST_SCANNED) && resultCode == Activity.RESULT_OK) {
            // Cleared first so old rows and placeholders do not stack with the fresh ones; if the
            // database returns null the list stays empty and showData shows the error layout.
            scanResults?.clear()
            if(dbHelper!=null) {
                val scanRes = dbHelper!!.getAllHistoryResults("scanned")
                if(scanRes!=null){
                    scanResults?.addAll(scanRes)
                }
            }
            showData()
        }
    }

    companion object {
        const val TAG : String = "HistoryFrag"
        /**
         * Number of real entries between consecutive ad placeholders.
         */
        private const val AD_PER_ITEM : Int = 5
        private const val REQUEST_SCANNED = 0x02
    }
}
