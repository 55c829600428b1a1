/*
 * Shows the employees handed in at construction, one row per employee with its name and barcode.
 * The list property can be reassigned, and updateList then redraws from it, since that method does
 * not use its own argument.
 */
package com.galnodex.datamobile.inventory.adapters.rv

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.objects.Employee
import com.galnodex.dmelements.classes.DMBaseRVAdapter
import com.galnodex.dmelements.classes.DMBaseVH

/**
 * Адаптер для элементов списка сотрудников
 */
class EmployeesAdapter(
    var context: Context,
    var list: List<Employee>
) : DMBaseRVAdapter<EmployeesAdapter.EmployeeVH, Employee>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmployeeVH {

        // Inflates with the context given at construction rather than the parent's.
        val layoutInflater = LayoutInflater.from(context)
        val itemView = layoutInflater.inflate(R.layout.adapter_list_employee, parent, false)

        return EmployeeVH(itemView)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: EmployeeVH, position: Int) {
        val item = list[position]
        holder.tvAdapterEmployeesName.text = item.name
        holder.tvAdapterEmployeesBarcode.text = item.barcode
    }

    /**
     * Rows come from the list property, not from newList, so assign list first and then call this.
     */
    override fun updateList(recyclerView: RecyclerView?, newList: MutableList<Employee>) {
        notifyDataSetChanged()
    }

    /**
     * Класс описывающий объект представления элемента списка
     */
    inner class EmployeeVH(
        view: View
    ) : DMBaseVH(view, this@EmployeesAdapter) {
        /**
         * The !! makes holder creation throw if adapter_list_employee lacks this id.
         */
        var tvAdapterEmployeesName: TextView = view.findViewById(R.id.tvAdapterEmployeesName)!!

        var tvAdapterEmployeesBarcode: TextView = view.findViewById(R.id.tvAdapterEmployeesBarcode)!!
    }
}
