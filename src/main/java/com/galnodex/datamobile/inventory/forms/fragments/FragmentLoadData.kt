/*
 * The screen stays bound to the service for as long as it is started. onStart binds;
 * onServiceConnected stores the service and installs a progress callback; onStop removes the
 * callback and unbinds. The Load button works only while bound: it clears the log, disables itself
 * and shows the spinner, and a closing null passed to onProgress reverses the last two. All views
 * are built in code.
 */
package com.galnodex.datamobile.inventory.forms.fragments

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.core.Utils
import com.galnodex.datamobile.inventory.forms.activities.MainActivity
import com.galnodex.datamobile.inventory.helpers.DMBaseFragment
import com.galnodex.datamobile.inventory.helpers.DMBaseFragmentActivity
import com.galnodex.datamobile.inventory.helpers.LoadDataService

/**
 * "Load data" screen of the side drawer: starts [LoadDataService], which reads the exchange files
 * into the database, and lists the progress lines it reports. A null line means the load is over.
 */
class FragmentLoadData : DMBaseFragment() {

    private lateinit var tvLog: TextView
    private lateinit var pgLoad: ProgressBar
    private lateinit var btnLoad: Button
    /**
     * This is null until the connection reports the service, and null again after onStop.
     * startLoad does nothing while it is null.
     */
    private var service: LoadDataService? = null
    private val mainHandler = Handler(Looper.getMainLooper())

    private val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
            service = (binder as LoadDataService.LoadBinder).getService().also {
                // The service reports from its IO thread; the lines are shown on the main thread.
                it.onProgress = { line -> mainHandler.post { onProgress(line) } }
            }
            // A load that ended while the screen was stopped sent its closing null to no one.
            if (!LoadDataService.isLoading) onProgress(null)
        }

        // Android calls this when the service's process goes away, not on unbindService, so onStop
        // clears service itself.
        override fun onServiceDisconnected(name: ComponentName?) {
            service = null
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // parentActivity is set before the toolbar calls below, which go through it.
        parentActivity = activity as DMBaseFragmentActivity
        parentActivity.setCameraButtonVisibility(false)
        parentActivity.initToolbar(R.menu.menu_empty, Utils.getResourceString(R.string.res_sidebar_item_load), null, R.mipmap.ic_sidebar)
        setToolbarNavigationOnClickListener { (parentActivity as? MainActivity)?.changeStateDrawer() }

        val context = requireContext()
        // Converts 16 dp to pixels; for example, a density of 2.0 gives 32 px of padding on each
        // side.
        val padding = (16 * resources.displayMetrics.density).toInt()
        btnLoad = Button(context).apply {
            text = getString(R.string.res_sidebar_item_load)
            setOnClickListener { startLoad() }
        }
        pgLoad = ProgressBar(context).apply { visibility = View.GONE }
        tvLog = TextView(context)
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            addView(btnLoad)
            addView(pgLoad)
            addView(ScrollView(context).apply { addView(tvLog) })
        }
    }

    override fun onStart() {
        super.onStart()
        // BIND_AUTO_CREATE creates the service if needed, so the screen can connect before any
        // load has started.
        requireContext().bindService(Intent(requireContext(), LoadDataService::class.java), connection, Context.BIND_AUTO_CREATE)
    }

    override fun onStop() {
        // The callback is dropped before unbinding, so a load that is still running no longer
        // posts to a stopped screen. Lines it sends meanwhile reach no one.
        service?.onProgress = null
        requireContext().unbindService(connection)
        service = null
        super.onStop()
    }

    private fun startLoad() {
        // A tap before the connection arrives is ignored, and the button stays enabled.
        val loader = service ?: return
        tvLog.text = ""
        btnLoad.isEnabled = false
        pgLoad.visibility = View.VISIBLE
        loader.loadData()
    }

    private fun onProgress(line: String?) {
        // Posted lines can run after the fragment was detached; this check drops them.
        if (!isAdded) return
        if (line == null) {
            pgLoad.visibility = View.GONE
            btnLoad.isEnabled = true
            return
        }
        // Lines accumulate, and the log is cleared only when a new load starts.
        tvLog.append(line + "\n")
    }
}
