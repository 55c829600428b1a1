/*
 * Shows employees from Employee.getList in a RecyclerView, loading them on a background ThreadTask
 * while the swipe-refresh spinner runs. Submitting a search reloads the list filtered by barcode
 * or name, and the filter is kept in filterValue so swipe-to-refresh repeats it. Closing the
 * search reloads the list with no filter. The loaded list is written to and read back from the
 * instance-state bundle, so a recreated fragment shows it without querying again. A scanner result
 * triggers a separate lookup of one employee by barcode and shows that employee in a dialog.
 */
package com.galnodex.datamobile.inventory.forms.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.adapters.rv.EmployeesAdapter
import com.galnodex.datamobile.inventory.core.ThreadTask
import com.galnodex.datamobile.inventory.core.Utils
import com.galnodex.datamobile.inventory.core.sound_manager.SoundManager
import com.galnodex.datamobile.inventory.core.sound_manager.SoundType
import com.galnodex.datamobile.inventory.forms.activities.MainActivity
import com.galnodex.datamobile.inventory.helpers.DMBaseFragment
import com.galnodex.datamobile.inventory.objects.BarcodeArgs
import com.galnodex.datamobile.inventory.objects.Employee
import com.galnodex.dmelements.classes.DMLinearLayoutManager
import com.galnodex.dmelements.classes.interfaces.TaskCallback

class EmployeesFragment : DMBaseFragment() {

    /**
     * Starts empty and is replaced after each successful load or restore; setData reads it to
     * build the adapter.
     */
    var employeeList: List<Employee> = ArrayList()
    /**
     * Assigned only in setData, so reading it before the first setData throws.
     */
    lateinit var adapter: EmployeesAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        parentActivity.initToolbar(
            R.menu.menu_employees,
            Utils.getResourceString(R.string.res_sidebar_item_employees),
            null,
            R.mipmap.ic_sidebar
        )
        parentActivity.setCameraButtonVisibility(true)
        setToolbarNavigationOnClickListener {
            (parentActivity as MainActivity).changeStateDrawer()
        }

        parentActivity.setSearchView(
            R.id.action_employees_search_bc,
            Utils.getResourceString(R.string.res_bar_hint_name_or_barcode),
            object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String): Boolean {
                    parentActivity.searchView.clearFocus()
                    parentActivity.searchView.isIconified = false
                    // An empty submission passes null, which loads the unfiltered list.
                    updateData(if (query.isEmpty()) null else query)
                    return false
                }

                override fun onQueryTextChange(query: String): Boolean {
                    // Returning true on each keystroke means typing alone never reloads; only
                    // submission does.
                    return true
                }
            }
        )

        // Restored before onViewCreated runs, so its setData branch shows the saved list; the !!
        // throws if the bundle lacks the "employeeList" key.
        if (savedInstanceState != null) {
            employeeList =
                savedInstanceState.getParcelableArrayList<Employee>("employeeList")!!
        }

        // Closing the search calls updateData(), which passes null and so also clears filterValue
        // for later refreshes.
        parentActivity.searchView.setOnCloseListener {
            updateData()
            false
        }

        // The layout is inflated with no parent, so the root's layout_ attributes are not resolved
        // against the container.
        return inflater.inflate(R.layout.fragment_employees, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<RecyclerView>(R.id.rvEmployees)!!.layoutManager =
            DMLinearLayoutManager(parentActivity, RecyclerView.VERTICAL, false)
        requireView().findViewById<SwipeRefreshLayout>(R.id.srlEmployees)!!.setOnRefreshListener {
            updateData(filterValue)
        }

        // A first creation queries the database; a recreation reuses the list restored in
        // onCreateView.
        if (savedInstanceState == null) {
            updateData(filterValue)
        } else setData()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The list is copied into an ArrayList because putParcelableArrayList needs an ArrayList
        // and employeeList is typed only as List.
        outState.putParcelableArrayList("employeeList", ArrayList(employeeList))
        super.onSaveInstanceState(outState)
    }

    /**
     * A new adapter is built on each call; if the view is gone, nothing is attached, and any
     * exception is printed and swallowed.
     */
    fun setData() {
        try {
            adapter = EmployeesAdapter(parentActivity, employeeList)
            view?.findViewById<RecyclerView>(R.id.rvEmployees)?.adapter = adapter

        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    override fun updateData() {
        updateData(null)
    }

    override fun updateData(filter: String?) {
        // The filter is stored before the task starts, so a later swipe refresh repeats the same
        // filter.
        filterValue = filter
        ThreadTask.newInstance("LOAD_EMPLOYEES", object : TaskCallback<List<Employee>?>() {

            override fun onPreExecute() {
                super.onPreExecute()
                view?.findViewById<SwipeRefreshLayout>(R.id.srlEmployees)?.isRefreshing = true
            }

            override fun doInBackground(): List<Employee>? {
                // Quotes are doubled so the filter stays inside the SQL string literal
                val safeFilter = filter?.replace("'", "''")
                // For example, the filter O'Neil becomes O''Neil, which gives WHERE Barcode like
                // '%O''Neil%' or Name like '%O''Neil%'; a null filter passes null to getList.
                return Employee.getList(
                    if (safeFilter != null) "WHERE Barcode like '%$safeFilter%' or Name like '%$safeFilter%'" else null
                )
            }

            override fun onPostExecute(result: List<Employee>?) {
                // view?. covers the case where the fragment has lost its view by the time the task
                // finishes.
                view?.findViewById<SwipeRefreshLayout>(R.id.srlEmployees)?.isRefreshing = false
                // A null result leaves the previous list and adapter in place.
                result?.let {
                    employeeList = it
                    setData()
                }
            }

            override fun onTaskError(ex: java.lang.Exception) {
                view?.findViewById<SwipeRefreshLayout>(R.id.srlEmployees)?.isRefreshing = false
                Utils.showError(R.string.res_error, ex.message, ex)
            }
        }).run()
    }

    override fun resultFromScanner(barcodeArgs: BarcodeArgs?) {
        ThreadTask.newInstance("GET_EMPLOYEE_BY_BARCODE", object : TaskCallback<Employee?>() {
            override fun doInBackground(): Employee? {
                // Missing scan arguments turn into an empty-string barcode lookup rather than a
                // skipped lookup.
                val barcode = barcodeArgs?.Barcode ?: ""
                return Employee.getByBarcode(barcode)
            }

            override fun onPostExecute(result: Employee?) {
                // When no employee matches, nothing happens: no sound and no dialog.
                result?.let { emp ->
                    SoundManager.play(SoundType.BARCODE_SUCCESS)
                    Utils.showDialog("${emp.name}\n${emp.barcode}")

                }
            }

            override fun onTaskError(ex: java.lang.Exception) {
                // This task never turned refreshing on; clearing it here only makes sure the
                // spinner is off after an error.
                view?.findViewById<SwipeRefreshLayout>(R.id.srlEmployees)?.isRefreshing = false
                SoundManager.play(SoundType.BARCODE_ERROR)
                Utils.showError(R.string.res_error, ex.message, ex)
            }
        }).run()
    }
}
