package com.devs.productcountryfinder.activity

import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.devs.productcountryfinder.R
import com.devs.productcountryfinder.databinding.ActivityMainBinding
import com.devs.productcountryfinder.fragments.HistoryFrag
import com.devs.productcountryfinder.fragments.ScanFrag
import com.devs.productcountryfinder.fragments.SettingsFrag
import com.devs.productcountryfinder.utils.AppSession
import com.google.android.material.tabs.TabLayout

/**
 * Launcher screen with three tabs: Scan, History and Settings. Selecting a tab replaces the
 * container's fragment with a new instance, so History reloads what is stored each time.
 */
class MainActivity : AppCompatActivity() {
    private lateinit var binding: ActivityMainBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.title = getString(R.string.app_name)

        // Tab positions match the indexes used by showTab and selectTabAt.
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(R.string.tab_scan))
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(R.string.tab_history))
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(R.string.tab_settings))

        // On recreation the fragment manager restores the shown fragment itself (and its pending
        // activity results), so only the tab highlight is restored, before the listener exists.
        val selected = savedInstanceState?.getInt(KEY_SELECTED_TAB, 0) ?: 0
        binding.tabLayout.getTabAt(selected)?.select()

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                showTab(tab.position)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            // The current fragment stays as it is.
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })

        if (savedInstanceState == null) {
            showTab(0)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_SELECTED_TAB, binding.tabLayout.selectedTabPosition)
    }

    /**
     * Selects the tab at index, which shows its fragment unless it is already selected.
     */
    fun selectTabAt(index: Int) {
        binding.tabLayout.getTabAt(index)?.select()
    }

    private fun showTab(position: Int) {
        val fragment: Fragment = when (position) {
            1 -> HistoryFrag()
            2 -> SettingsFrag()
            else -> ScanFrag()
        }
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, fragment)
            .commit()
    }

    /**
     * Asks before leaving when "confirm exit" is on in Settings; otherwise leaves at once.
     */
    override fun onBackPressed() {
        if (AppSession.getInstance(this).isConfirmExit) {
            dialogExit()
        } else {
            super.onBackPressed()
        }
    }

    private fun dialogExit() {
        val alertDialogBuilder = AlertDialog.Builder(this)
        alertDialogBuilder.setMessage("Exit?")
        alertDialogBuilder.setPositiveButton("EXIT") { _, _ -> finish() }
        alertDialogBuilder.setNegativeButton("CANCEL") { dialog, _ -> dialog.dismiss() }
        alertDialogBuilder.create().show()
    }

    companion object {
        private const val KEY_SELECTED_TAB = "selected_tab"
    }
}
