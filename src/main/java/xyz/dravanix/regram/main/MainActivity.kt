/*
 * Hosts the app's main screen. On create it paints a gradient window background, binds the layout
 * to the view model and checks for in-app updates. It asks for storage permissions at most twice
 * and starts or stops ForegroundService according to a preference. A bottom navigation bar swaps
 * three fragments, and each swap also restyles the app bar, window background and status bar. The
 * permission count survives recreation through the saved-state bundle.
 */
package xyz.dravanix.regram.main

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager
import app.launch.DownloadHelper
import app.ads.QuitAdActivity
import app.databinding.MainLayoutBinding
import app.talremex.TalreMexViewModel
import app.home.HomeFragment
import app.postlist.PostListFragment
import app.ui.settings.SettingsScreenFragment
import app.regram.core.util.AppUpdateListener
import app.regram.core.util.ShareHelper
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.tasks.TaskExecutors
import xyz.dravanix.regram.ForegroundService
import xyz.dravanix.regram.R

class MainActivity : QuitAdActivity() {

    private lateinit var binding: MainLayoutBinding
    private lateinit var viewModel: TalreMexViewModel
    /**
     * Counts permission prompts shown; it is capped by maxPermissionRequests and restored in
     * onCreate from the saved state.
     */
    private var permissionRequestCount = 0

    private  val requestCode: Int = 101
    private val permissionCountKey = "KEY_PERMISSIONS_REQUEST_COUNT"
    private val maxPermissionRequests = 2
    private val permissions = listOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )

    /**
     * The fold is true only if every listed permission is granted. With read granted and write
     * denied, it is false. The method loops through onRequestPermissionsResult. With count 0 it
     * prompts and sets count to 1. A denial prompts again and sets count to 2. A second denial
     * shows the settings toast instead.
     */
    private fun requestStoragePermissions() {
        val allPermissionsGranted = permissions.fold(true) { acc, permission ->
            acc && ContextCompat.checkSelfPermission(this,
                permission
            ) == PackageManager.PERMISSION_GRANTED
        }

        if (!allPermissionsGranted) {
            if (permissionRequestCount < maxPermissionRequests) {
                permissionRequestCount++
                ActivityCompat.requestPermissions(
                    this,
                    permissions.toTypedArray(),
                    requestCode
                )
            } else {
                Toast.makeText(this, R.string.set_permissions_in_settings, Toast.LENGTH_LONG)
                    .show()
            }
        }
    }

    /**
     * FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is what lets the transparent status bar colour take
     * effect, so bg shows behind the status bar.
     */
    fun setupWindow(activity: Activity, bg: Drawable?) {
        val window = activity.window
        window!!.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window!!.statusBarColor = ContextCompat.getColor(activity, android.R.color.transparent)
        window!!.setBackgroundDrawable(bg)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)



        val bg = getDrawable(R.drawable.bg_orange_pink_gradient)
        setupWindow(this, bg)


        binding = DataBindingUtil.setContentView(this, R.layout.activity_new_main)
        clearLightStatusBar(binding.root)


        viewModel = TalreMexViewModel.obtain(this)
        binding.setPresenter(viewModel)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayShowTitleEnabled(false)

        // For In app updates
        val appUpdateManager = AppUpdateManagerFactory.create(this)
        val appUpdateInfoTask = appUpdateManager.appUpdateInfo
        appUpdateInfoTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, AppUpdateListener(appUpdateManager, this))


        // Restored before requestStoragePermissions so that a rotation does not reset the prompt
        // limit.
        if (savedInstanceState != null) {
            permissionRequestCount = savedInstanceState.getInt(permissionCountKey, 0)
        }

        requestStoragePermissions()


        val sharedPref = PreferenceManager.getDefaultSharedPreferences(this)
        // The preference counts as on when it has never been set.
        var isCopyListener: Boolean = sharedPref.getBoolean(getString(R.string.key_copy_listener), true)

        if(isCopyListener){
            // The service is started only below API 29, so on newer releases an enabled preference
            // starts nothing here. A disabled preference stops the service on every version.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q){
                val serviceIntent = Intent(this, ForegroundService::class.java)
                serviceIntent.putExtra("inputExtra", getString(R.string.foreground_info))
                // From API 26 startForegroundService is used, which relies on the service calling
                // startForeground in onStartCommand.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(serviceIntent)
                } else {
                    startService(serviceIntent)
                }
            }
        }else{
            val serviceIntent = Intent(this, ForegroundService::class.java)
            stopService(serviceIntent)
        }


        val supportFragmentManager = supportFragmentManager
        // Only a first start shows Home; after recreation onRestoreInstanceState shows the restored
        // tab again.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction().replace(R.id.container, HomeFragment()).commit()

        // The plain light-gray background that the posts and settings tabs use in place of the
        // gradient.
        val bgDrawableDefault = ColorDrawable(ContextCompat.getColor(this, R.color.lightGray))

        findViewById<BottomNavigationView>(R.id.bottomNavigation)
            .setOnNavigationItemSelectedListener {
                when (it.itemId) {
                    R.id.navigation_home -> {
                        showFragment(this, HomeFragment())
                        setAppBarBackground(this, true)
                        setupWindow(this, bg)
                        clearLightStatusBar(getBinding(this).root)
                    }

                    R.id.navigation_posts -> {
                        showFragment(this, PostListFragment())
                        setAppBarBackground(this, false)
                        setupWindow(this, bgDrawableDefault)
                        DownloadHelper.setLightStatusBar(getBinding(this).root, this)
                    }

                    R.id.navigation_settings -> {
                        showFragment(this, SettingsScreenFragment())
                        setAppBarBackground(this, false)
                        setupWindow(this, bgDrawableDefault)
                        DownloadHelper.setLightStatusBar(getBinding(this).root, this)
                    }
                    else -> return@setOnNavigationItemSelectedListener false

                }
                true
            }

    }


    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater: MenuInflater = menuInflater
        inflater.inflate(R.menu.settings_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.getItemId()) {
            // Opening Instagram still falls through to super, so other handlers also see the item.
            R.id.action_open_instagram -> ShareHelper.openInstagram(this)
        }
        return super.onOptionsItemSelected(item)
    }


    fun clearLightStatusBar(view: View) {
      DownloadHelper.clearLightStatusBar(view)
    }


    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>,
                                            grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        when (requestCode) {
            // Only this activity's own request code re-enters requestStoragePermissions, which
            // either prompts again or shows the toast.
            this.requestCode -> {
                requestStoragePermissions()
            }
        }
    }



    override fun onResume() {
        super.onResume()

    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // The bar has restored its tab by now; selecting it again shows that tab's screen and
        // colours.
        val bottomNavigation = findViewById<BottomNavigationView>(R.id.bottomNavigation)
        bottomNavigation.selectedItemId = bottomNavigation.selectedItemId
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved so that the limit in requestStoragePermissions carries over to the recreated
        // activity.
        outState.putInt(permissionCountKey, permissionRequestCount)
    }

    companion object {
        /**
         * The container is replaced without a back-stack entry, so Back does not return to the
         * previous tab.
         */
        fun showFragment(activity: MainActivity, fragment: Fragment) {
            activity.supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commit()
        }
        /**
         * The gradient is for the home tab; every other tab gets a plain white bar.
         */
        fun setAppBarBackground(activity: MainActivity, hasGradient: Boolean) {
            val appBar: AppBarLayout = activity.findViewById(R.id.appbar)
            var newBackground: Drawable? = null
            if (hasGradient) {
                newBackground = activity.getDrawable(R.drawable.bg_orange_pink_gradient)
            } else {
                newBackground = ColorDrawable(ContextCompat.getColor(activity, R.color.white))
            }
            appBar.setBackground(newBackground)
        }

        /**
         * Gives the companion-style callers in the navigation listener access to the private
         * binding.
         */
        fun getBinding(activity: MainActivity): MainLayoutBinding {
            return activity.binding
        }
    }
}
