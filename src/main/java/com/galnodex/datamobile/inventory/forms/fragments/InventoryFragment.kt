/*
 * Runs the inventory start screen. The user picks an owner and a place through a choice activity,
 * then starts or continues a counting session in another activity, or uploads the collected rows.
 * The selections are kept in DMSettings fields, so updateData rereads them on every resume and
 * after each choice result. getInventoryInfo counts rows in the local "logs" table; that count
 * sets the start button's text and decides whether the stop button shows. In SaaS mode, both start
 * and stop first run a license check on the IO dispatcher while the controls are disabled.
 */
package com.galnodex.datamobile.inventory.forms.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.core.Utils
import com.galnodex.datamobile.inventory.core.sound_manager.SoundManager
import com.galnodex.datamobile.inventory.core.sound_manager.SoundType
import com.galnodex.datamobile.inventory.databinding.FragmentInventoryBinding
import com.galnodex.datamobile.inventory.forms.activities.ChoiceItemActivity
import com.galnodex.datamobile.inventory.forms.activities.InventoryActivity
import com.galnodex.datamobile.inventory.forms.activities.MainActivity
import com.galnodex.datamobile.inventory.helpers.Constants
import com.galnodex.datamobile.inventory.helpers.DMBaseFragment
import com.galnodex.datamobile.inventory.helpers.DMBaseFragmentActivity
import com.galnodex.datamobile.inventory.helpers.DMSettings
import com.galnodex.datamobile.inventory.helpers.DMWaitDialog
import com.galnodex.datamobile.inventory.helpers.LoadHelper
import com.galnodex.datamobile.inventory.helpers.SQLQuery
import com.galnodex.datamobile.inventory.objects.Enums
import com.galnodex.datamobile.inventory.objects.Owner
import com.galnodex.datamobile.inventory.objects.Place
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class InventoryFragment : DMBaseFragment() {

	private lateinit var binding: FragmentInventoryBinding

	/**
	 * Row count of the "logs" table from the last getInventoryInfo run; if the count query throws,
	 * the previous value stays.
	 */
	var countRowsInLog: Int = 0
	/**
	 * Holds the running upload coroutine so the wait dialog's button can cancel it.
	 */
	private var job: Job? = null

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		binding = FragmentInventoryBinding.inflate(inflater, container, false)
		return binding.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// parentActivity must be set here before any listener below uses it; the cast throws if
		// the host is not a DMBaseFragmentActivity.
		parentActivity = activity as DMBaseFragmentActivity
		parentActivity.setCameraButtonVisibility(false)
		parentActivity.initToolbar(
			R.menu.menu_empty,
			Utils.getResourceString(R.string.res_sidebar_item_inventory),
			null,
			R.mipmap.ic_sidebar
		)
		setToolbarNavigationOnClickListener { (parentActivity as MainActivity).changeStateDrawer() }

		setToolbarOnMenuItemClickListener { true }

		initViews()
	}

	override fun onResume() {
		super.onResume()
		// Refreshing on each resume shows a selection or row count that changed while another
		// activity was in front.
		updateData()
	}

	private fun initViews() {
		// With no key listener the fields cannot be typed into; their text comes only from choice
		// results via updateData.
		binding.etFrInventoryOwner.keyListener = null
		binding.etFrInventoryPlace.keyListener = null

		binding.btnFrInventoryClearOwner.setOnClickListener {
			DMSettings.INVENTORY_CURRENT_OWNER = null
			binding.etFrInventoryOwner.setText("")
		}
		binding.btnFrInventoryClearPlace.setOnClickListener {
			DMSettings.INVENTORY_CURRENT_PLACE = null
			binding.etFrInventoryPlace.setText("")
		}

		// Opens the owner picker when the finger lifts; returning false leaves the default touch
		// handling to the field.
		binding.etFrInventoryOwner.setOnTouchListener { _, event ->
			if (event.action == MotionEvent.ACTION_UP) {
				val intent = Intent(parentActivity, ChoiceItemActivity::class.java)
				intent.putExtra(Constants.REQUEST_CHOICE_TYPE, Enums.ChoiceItemType.CHOICE_OWNER)
				// The request code REQUEST_CHOICE_OWNER is what onActivityResult below matches to
				// build an Owner.
				parentActivity.startActivityForResult(intent, Constants.REQUEST_CHOICE_OWNER)
			}
			false
		}
		binding.etFrInventoryPlace.setOnTouchListener { _, event ->
			if (event.action == MotionEvent.ACTION_UP) {
				val intent = Intent(parentActivity, ChoiceItemActivity::class.java)
				intent.putExtra(Constants.REQUEST_CHOICE_TYPE, Enums.ChoiceItemType.CHOICE_PLACE)
				parentActivity.startActivityForResult(intent, Constants.REQUEST_CHOICE_PLACE)
			}
			false
		}
		binding.btnStartInventory.setOnClickListener { startInventoryClickListener() }
		binding.btnStopInventory.setOnClickListener { stopInventoryClickListener() }
	}

	private fun startInventoryClickListener() {
		if (DMSettings.isUseSaas) {
			// A Main-dispatcher coroutine is needed because checkSaasLicense suspends and then
			// touches views.
			CoroutineScope(Dispatchers.Main).launch {
				if (checkSaasLicense()) startInventory()
			}
		} else startInventory()
	}

	private fun stopInventoryClickListener() {
		if (DMSettings.isUseSaas) {
			CoroutineScope(Dispatchers.Main).launch {
				if (checkSaasLicense()) unload()
			}
		} else unload()
	}

	/**
	 * Shows the progress bar and locks the controls during the IO check, then restores both. If
	 * saasViewModel is null, checkResult is null and is still passed to saasLicenseIsCorrect for
	 * the verdict.
	 */
	private suspend fun checkSaasLicense(): Boolean {
		binding.pgFrInventoryBtnsIndicator.visibility = View.VISIBLE
		disableButtons()

		val checkResult =
			withContext(Dispatchers.IO) { parentActivity.saasViewModel?.checkGuidSync() }


		binding.pgFrInventoryBtnsIndicator.visibility = View.GONE
		enableButtons()
		return parentActivity.saasLicenseIsCorrect(checkResult)
	}

	private fun disableButtons() {
		binding.btnStartInventory.isEnabled = false
		binding.btnStopInventory.isEnabled = false
		binding.etFrInventoryOwner.isEnabled = false
		binding.etFrInventoryPlace.isEnabled = false
		binding.btnFrInventoryClearOwner.isEnabled = false
		binding.btnFrInventoryClearPlace.isEnabled = false
	}

	private fun enableButtons() {
		binding.btnStartInventory.isEnabled = true
		binding.btnStopInventory.isEnabled = true
		binding.etFrInventoryOwner.isEnabled = true
		binding.etFrInventoryPlace.isEnabled = true
		binding.btnFrInventoryClearOwner.isEnabled = true
		binding.btnFrInventoryClearPlace.isEnabled = true
	}

	private fun startInventory() {
		// Owner is checked before place, so with both missing only the owner error appears and the
		// inventory activity is not started.
		if (DMSettings.INVENTORY_OwnerAndPlaceNeccesary) {
			if (DMSettings.INVENTORY_CURRENT_OWNER == null) {

				Utils.showError(
					Utils.getResourceString(R.string.res_inventory_owner_necessary)
				)

				return
			}
			if (DMSettings.INVENTORY_CURRENT_PLACE == null) {
				Utils.showError(
					Utils.getResourceString(R.string.res_inventory_place_necessary)
				)

				return
			}
		}
		parentActivity.startActivityForResult(
			Intent(parentActivity, InventoryActivity::class.java),
			Constants.REQUEST_INVENTORY
		)
	}

	/**
	 * A field is updated only when the stored selection and its Name are non-null, so a null
	 * selection leaves the current text unchanged; blanking is done by the clear buttons and by
	 * unload.
	 */
	override fun updateData() {

		//проставим собсвтенника
		if (DMSettings.INVENTORY_CURRENT_OWNER != null)
			if (DMSettings.INVENTORY_CURRENT_OWNER.Name != null)
				binding.etFrInventoryOwner.setText(DMSettings.INVENTORY_CURRENT_OWNER.Name)

		//проставим место хранения
		if (DMSettings.INVENTORY_CURRENT_PLACE != null)
			if (DMSettings.INVENTORY_CURRENT_PLACE.Name != null)
				binding.etFrInventoryPlace.setText(DMSettings.INVENTORY_CURRENT_PLACE.Name)

		getInventoryInfo() // получим информацию
	}

	//обработчик надстроек
	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == Constants.REQUEST_CHOICE_OWNER) {
				val owner = Owner()
				owner.Code = data!!.getStringExtra("OwnerCode")
				owner.Name = data.getStringExtra("OwnerName")
				DMSettings.INVENTORY_CURRENT_OWNER = owner
				updateData()
			} else if (requestCode == Constants.REQUEST_CHOICE_PLACE) {
				val place = Place()
				place.Code = data!!.getStringExtra("PlaceCode")
				place.Name = data.getStringExtra("PlaceName")
				DMSettings.INVENTORY_CURRENT_PLACE = place
				updateData()
			} else if (requestCode == Constants.REQUEST_INVENTORY) {
				//Если в инвентаризации выбрали что выгрузить сразу
				if (data!!.getBooleanExtra(
						Constants.INTENT_INVENTORY_DO_FINISH, false
					)
				) unload()
			}
		}
	}

	//выгружаем
	private fun unload() {
		// The job is stored before the dialog can be used, so the dialog's button always has a job
		// to cancel.
		job = CoroutineScope(Dispatchers.Main).launch {
			val dialog = DMWaitDialog.newInstance(
				Enums.DialogTypes.WaitDialog,
				null,
				Utils.getResourceString(R.string.res_inventory_unloading),
				Utils.getResourceString(R.string.res_cancel), 0, false, true
			)
			// The positive button is labelled with the cancel text. Cancelling takes effect when
			// the IO block returns: withContext then throws, so the success handling and the final
			// dismiss are skipped.
			dialog.SetOnPositiveListener { dialogInterface, _ ->
				dialogInterface.dismiss()
				job?.cancel()
			}
			dialog.show(
				parentActivity.supportFragmentManager,
				"UnloadInventoryDialog"
			)

			// The logs table is cleared only after unloadInventoryData returns true, so a failed
			// upload keeps the local rows for another attempt. An exception is reported and yields
			// false.
			val result: Boolean = withContext(Dispatchers.IO) {
				try {
					if (LoadHelper.unloadInventoryData()) {
						SQLQuery.clearTable("logs", null)
						true
					} else false
				} catch (e: Exception) {
					Utils.showError(R.string.res_error, e.message, e)
					e.printStackTrace()
					false
				}
			}
			// On success, updateData recounts the now-empty log, so the button shows start again
			// and the stop button is hidden.
			if (result) {
				SoundManager.play(SoundType.DOC_DELETE)
				//скажем что все ок
				Utils.showSnackbar(getString(R.string.res_inventory_data_unload_success))

				//            очистим поля
				binding.etFrInventoryOwner.clearData()
				binding.etFrInventoryPlace.clearData()
				updateData()
			}

			// Reached on both success and failure, unless the job was cancelled.
			dialog.dismiss()
		}
	}


	//проверим сколько записей есть в локальном логе
	private fun getInventoryInfo() {
		// The button row stays hidden while counting, so start and stop cannot be pressed before
		// their state matches the log.
		CoroutineScope(Dispatchers.Main).launch {
			binding.pgFrInventoryBtnsIndicator.visibility = View.VISIBLE
			binding.llFrInventoryBtns.visibility = View.GONE

			withContext(Dispatchers.IO) {
				try {
					// Example: 12 rows makes the start button read continue and shows stop; 0 rows
					// restores start and hides stop.
					countRowsInLog = SQLQuery.getCountRowInTable("logs", null, null)
				} catch (e: Exception) {
					e.printStackTrace()
				}
			}

			//в зависимости от числа строк, поменяем текст кнопки start на continue и покажем бтн остановки
			if (countRowsInLog > 0) {
				binding.btnStartInventory.text = Utils.getResourceString(R.string.res_inventory_continue)
				binding.btnStopInventory.visibility = View.VISIBLE
			} else {
				binding.btnStartInventory.text = Utils.getResourceString(R.string.res_inventory_start)
				binding.btnStopInventory.visibility = View.GONE
			}

			// Progress and the button row are swapped back after the text and visibility are set,
			// so the user never sees an outdated label.
			binding.pgFrInventoryBtnsIndicator.visibility = View.GONE
			binding.llFrInventoryBtns.visibility = View.VISIBLE

		}


	}
}
