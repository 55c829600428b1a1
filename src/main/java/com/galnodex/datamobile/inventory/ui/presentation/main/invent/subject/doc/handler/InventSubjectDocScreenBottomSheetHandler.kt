/*
 * Turns bottom-sheet events from the subject document screen into dialogs. All dialogs go through
 * one shared AppBottomSheetState, and their text comes from ResourcesProvider. The suspend handle
 * entry point checks the event type and calls the matching private builder, which suspends in
 * bottomSheetState.show with Commit, CommitWithDetail or Custom content. Button callbacks are
 * plain lambdas, so each launches a coroutine in the handler's coroutineScope before calling the
 * suspend follow-up that gets the action handler and scan data. Two public helpers, for the
 * cancel-row request and the RFID power sheet, take scope, state and resources as arguments and
 * launch their own coroutine.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.doc.handler

import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.component.theme.AppTheme
import com.galnodex.component.ui.element.bottomsheet.AppBottomSheetState
import com.galnodex.component.ui.element.bottomsheet.BottomSheetButtonContent
import com.galnodex.component.ui.element.bottomsheet.bottomSheetButtonData
import com.galnodex.component.ui.element.bottomsheet.negativeBottomSheetButtonData
import com.galnodex.component.ui.element.bottomsheet.positiveBottomSheetButtonData
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.handlers.failure.FailureHandler
import com.galnodex.datamobile.inventory.data.models.RfidPowerData
import com.galnodex.datamobile.inventory.data.models.invent.subject.InventSubjectScanInfo
import com.galnodex.datamobile.inventory.domain.entities.invent.subject.InventSubjectDocDetail
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.doc.InventSubjectDocScreenEvent
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.docDetails.view.getDocMenuBottomSheet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Holds three dependencies fixed at construction. They are internal rather than private, so code
 * in the same module that is handed this instance can read them, and several follow-up objects
 * below are built with it. Every button click launches its work in coroutineScope after show has
 * opened the sheet, so if that scope is cancelled, clicks start nothing.
 */
class InventSubjectDocScreenBottomSheetHandler(
	internal val resourcesProvider: ResourcesProvider,
	internal val bottomSheetState: AppBottomSheetState,
	internal val coroutineScope: CoroutineScope
) {
	/**
	 * Обработка событий связанных с BottomSheet.
	 */
	suspend fun handle(
		event: InventSubjectDocScreenEvent.BottomSheet,
		actionHandler: InventSubjectDocActionHandler,
		failureHandler: FailureHandler
	) {
		// The event is matched against a chain of type checks. The first match runs its builder
		// and returns at once. An event that matches no check leaves the method without showing
		// anything, so a new BottomSheet event type needs its own check here or it is silently
		// ignored.
		if (event is InventSubjectDocScreenEvent.BottomSheet.ShowLoadDocError) {
			// The raw failure is passed on together with the FailureHandler, and the conversion to
			// a displayable result happens inside showLoadError.
			showLoadError(
				failureHandler = failureHandler,
				failure = event.failure,
				actionHandler = actionHandler
			)
			return
		}

		// Single-subject confirmations carry one InventSubjectDocDetail plus the scan that raised
		// them. Both values are captured by the button callbacks unchanged.
		if (event is InventSubjectDocScreenEvent.BottomSheet.ShowConfirmChangeSubjectOwner) {
			showSubjectOwnerWillChange(
				actionHandler = actionHandler,
				docDetail = event.docDetail,
				scanInfo = event.scanInfo
			)
			return
		}

		if (event is InventSubjectDocScreenEvent.BottomSheet.ShowConfirmChangeSubjectPlace) {
			showSubjectPlaceWillChange(
				actionHandler = actionHandler,
				docDetail = event.docDetail,
				scanInfo = event.scanInfo
			)
			return
		}

		// This WithForbidden variant opens a different dialog from the plain place change, and
		// both of its buttons forward the scan data.
		if (event is InventSubjectDocScreenEvent.BottomSheet.ShowConfirmChangeSubjectPlaceWithForbidden) {
			showSubjectPlaceWillChangeWithForbidden(
				actionHandler = actionHandler,
				docDetail = event.docDetail,
				scanInfo = event.scanInfo
			)
			return
		}

		if (event is InventSubjectDocScreenEvent.BottomSheet.ShowConfirmChangeSubjectTask) {
			showSubjectTaskWillChange(
				actionHandler = actionHandler,
				docDetail = event.docDetail,
				scanInfo = event.scanInfo
			)
			return
		}

		if (event is InventSubjectDocScreenEvent.BottomSheet.ShowConfirmSubjectTaskExceed) {
			showSubjectTaskExceed(
				actionHandler = actionHandler,
				docDetail = event.docDetail,
				scanInfo = event.scanInfo
			)
			return
		}

		// List variants hand the whole list and one scan to a single dialog, so the user answers
		// once for the list rather than once per entry.
		if (event is InventSubjectDocScreenEvent.BottomSheet.ShowConfirmChangeSubjectListOwner) {
			showSubjectListOwnerWillChange(
				actionHandler = actionHandler,
				list = event.list,
				scanInfo = event.scanInfo
			)
			return
		}

		if (event is InventSubjectDocScreenEvent.BottomSheet.ShowConfirmChangeSubjectListPlace) {
			showSubjectListPlaceWillChange(
				actionHandler = actionHandler,
				list = event.list,
				scanInfo = event.scanInfo
			)
			return
		}

		if (event is InventSubjectDocScreenEvent.BottomSheet.ShowConfirmChangeSubjectListPlaceWithForbidden) {
			showSubjectListPlaceWillChangeWithForbidden(
				actionHandler = actionHandler,
				list = event.list,
				scanInfo = event.scanInfo
			)
			return
		}

		if (event is InventSubjectDocScreenEvent.BottomSheet.ShowConfirmChangeSubjectListTask) {
			showSubjectListTaskWillChange(
				actionHandler = actionHandler,
				list = event.list,
				scanInfo = event.scanInfo
			)
			return
		}

		if (event is InventSubjectDocScreenEvent.BottomSheet.ShowConfirmSubjectListTaskExceed) {
			showSubjectListTaskExceed(
				actionHandler = actionHandler,
				list = event.list,
				scanInfo = event.scanInfo
			)
			return
		}

		// The four forbidden notices take no data from the event and build a sheet with only a
		// close button.
		if (event is InventSubjectDocScreenEvent.BottomSheet.ShowSubjectOwnerChangeForbidden) {
			showSubjectOwnerChangeForbidden()
			return
		}

		if (event is InventSubjectDocScreenEvent.BottomSheet.ShowSubjectPlaceChangeForbidden) {
			showSubjectPlaceChangeForbidden()
			return
		}

		if (event is InventSubjectDocScreenEvent.BottomSheet.ShowSubjectListOwnerChangeForbidden) {
			showSubjectListOwnerChangeForbidden()
			return
		}

		if (event is InventSubjectDocScreenEvent.BottomSheet.ShowSubjectListPlaceChangeForbidden) {
			showSubjectListPlaceChangeForbidden()
			return
		}

		// The failure and its handler travel together so the failure's converted title can fill
		// the dialog's detail line.
		if (event is InventSubjectDocScreenEvent.BottomSheet.ShowCommitCompleteUnloadDoc) {
			showCommitCompleteUnloadDocBottomSheet(
				failureHandler = failureHandler,
				failure = event.failure,
				actionHandler = actionHandler
			)
			return
		}

		// The menu event supplies the item list, the piece-quantity flags and the RFID power data
		// that showMenu reads.
		if (event is InventSubjectDocScreenEvent.BottomSheet.ShowMenu) {
			showMenu(event = event, actionHandler = actionHandler)
			return
		}
	}

	/**
	 * Показать сообщение о запрете смены владельца ТСД.
	 */
	private suspend fun showSubjectOwnerChangeForbidden() {
		// This notice sets only the left, positive button and gives no negative callback, so the
		// single positive callback is the way to close it. showCancel is still true, as in every
		// Commit built here.
		bottomSheetState.show(
			AppBottomSheetState.Content.Commit(
				title = resourcesProvider.getString(R.string.dialog_doc_details_log_change_owner_forbidden_title),
				message = resourcesProvider.getString(R.string.dialog_doc_details_log_change_owner_forbidden_text),
				showCancel = true,
				leftButtonData = positiveBottomSheetButtonData(
					title = resourcesProvider.getString(R.string.dialog_doc_details_log_change_owner_forbidden_close_button)
				),
				onPositiveButtonClick = {
					coroutineScope.launch {
						// A coroutine is launched because onPositiveButtonClick is a plain lambda
						// and the close step is called from a coroutine.
						closeSubjectOwnerChangeForbidden()
					}
				}
			)
		)
	}

	/**
	 * Показать сообщение о запрете смены местоположения ТСД.
	 */
	private suspend fun showSubjectPlaceChangeForbidden() {
		// The shape matches the owner notice but uses place strings. Its close step is an object
		// built with this handler and then invoked, not a helper function.
		bottomSheetState.show(
			AppBottomSheetState.Content.Commit(
				title = resourcesProvider.getString(R.string.dialog_doc_details_log_change_place_forbidden_title),
				message = resourcesProvider.getString(R.string.dialog_doc_details_log_change_place_forbidden_text),
				showCancel = true,
				leftButtonData = positiveBottomSheetButtonData(
					title = resourcesProvider.getString(R.string.dialog_doc_details_log_change_place_forbidden_close_button)
				),
				onPositiveButtonClick = {
					coroutineScope.launch {
						// The qualified this@ is needed because inside launch a plain this is the
						// new coroutine's CoroutineScope, not the handler.
						ShowSubjectPlaceChangeForbiddenHide(this@InventSubjectDocScreenBottomSheetHandler)()
					}
				}
			)
		)
	}

	/**
	 * Показать подтверждение на смену владельца списка ТСД.
	 */
	private suspend fun showSubjectListOwnerWillChange(
		actionHandler: InventSubjectDocActionHandler,
		list: List<InventSubjectDocDetail>,
		scanInfo: InventSubjectScanInfo
	) {
		// The owner-change strings here are the same as in showSubjectOwnerWillChange, so editing
		// those resources changes both the single and the list dialog.
		bottomSheetState.show(
			AppBottomSheetState.Content.Commit(
				title = resourcesProvider.getString(R.string.dialog_doc_details_log_change_owner_title),
				message = resourcesProvider.getString(R.string.dialog_doc_details_log_change_owner_text),
				question = resourcesProvider.getString(R.string.dialog_doc_details_log_change_owner_question),
				showCancel = true,
				leftButtonData = positiveBottomSheetButtonData(
					title = resourcesProvider.getString(R.string.dialog_doc_details_log_change_owner_positive_button)
				),
				rightButtonData = negativeBottomSheetButtonData(
					title = resourcesProvider.getString(R.string.dialog_doc_details_log_change_owner_negative_button)
				),
				onPositiveButtonClick = {
					coroutineScope.launch {
						// list and scanInfo are captured when the sheet is built, so confirming
						// acts on the values this event carried when the dialog opened.
						changeSubjectListOwner(
							actionHandler = actionHandler,
							scanInfo = scanInfo,
							list = list
						)
					}
				},
				onNegativeButtonClick = {
					coroutineScope.launch {
						// The list cancel path calls its own helper, while the single-subject
						// decline builds a Hide object from this handler.
						cancelSubjectListOwnerChange()
					}
				}
			)
		)
	}

	/**
	 * Показать подтверждение смены владельца ТСД.
	 */
	private suspend fun showSubjectOwnerWillChange(
		actionHandler: InventSubjectDocActionHandler,
		docDetail: InventSubjectDocDetail,
		scanInfo: InventSubjectScanInfo
	) {
		bottomSheetState.show(
			AppBottomSheetState.Content.Commit(
				title = resourcesProvider.getString(R.string.dialog_doc_details_log_change_owner_title),
				message = resourcesProvider.getString(R.string.dialog_doc_details_log_change_owner_text),
				question = resourcesProvider.getString(R.string.dialog_doc_details_log_change_owner_question),
				showCancel = true,
				leftButtonData = positiveBottomSheetButtonData(
					title = resourcesProvider.getString(R.string.dialog_doc_details_log_change_owner_positive_button)
				),
				rightButtonData = negativeBottomSheetButtonData(
					title = resourcesProvider.getString(R.string.dialog_doc_details_log_change_owner_negative_button)
				),
				onPositiveButtonClick = {
					coroutineScope.launch {
						// Confirm passes the action handler, the scan and the detail. The decline
						// below receives only this handler and none of the scan data.
						changeSubjectOwner(
							actionHandler = actionHandler,
							scanInfo = scanInfo,
							docDetail = docDetail
						)
					}
				},
				onNegativeButtonClick = {
					coroutineScope.launch {
						ShowSubjectOwnerWillChangeHide(this@InventSubjectDocScreenBottomSheetHandler)()
					}
				}
			)
		)
	}

	/**
	 * Показать подтверждение смены местоположения ТСД.
	 */
	private suspend fun showSubjectPlaceWillChange(
		actionHandler: InventSubjectDocActionHandler,
		docDetail: InventSubjectDocDetail,
		scanInfo: InventSubjectScanInfo
	) {
		bottomSheetState.show(
			AppBottomSheetState.Content.Commit(
				title = resourcesProvider.getString(R.string.dialog_doc_details_log_change_place_title),
				message = resourcesProvider.getString(R.string.dialog_doc_details_log_change_place_text),
				question = resourcesProvider.getString(R.string.dialog_doc_details_log_change_place_question),
				showCancel = true,
				leftButtonData = positiveBottomSheetButtonData(
					title = resourcesProvider.getString(R.string.dialog_doc_details_log_change_place_positive_button)
				),
				rightButtonData = negativeBottomSheetButtonData(
					title = resourcesProvider.getString(R.string.dialog_doc_details_log_change_place_negative_button)
				),
				onPositiveButtonClick = {
					coroutineScope.launch {
						// The confirm object takes this handler plus the same three values and is
						// invoked with (), so its work runs inside the launched coroutine.
						ShowSubjectPlaceWillChangeConfirm(
							handler = this@InventSubjectDocScreenBottomSheetHandler,
							actionHandler = actionHandler,
							scanInfo = scanInfo,
							docDetail = docDetail
						)()
					}
				},
				onNegativeButtonClick = {
					coroutineScope.launch {
						ShowSubjectPlaceWillChangeHide(this@InventSubjectDocScreenBottomSheetHandler)()
					}
				}
			)
		)
	}

	/**
	 * Показать подтверждение смены местоположения ТСД с запретом.
	 */
	private suspend fun showSubjectPlaceWillChangeWithForbidden(
		actionHandler: InventSubjectDocActionHandler,
		docDetail: InventSubjectDocDetail,
		scanInfo: InventSubjectScanInfo
	) {
		// The right button uses the neutral_button string, not a negative one. Unlike the other
		// dialogs, its callback is not a plain dismissal: it gets the detail, the action handler
		// and the scan as well.
		bottomSheetState.show(
			AppBottomSheetState.Content.Commit(
				title = resourcesProvider.getString(R.string.dialog_doc_details_log_change_place_with_forbidden_title),
				message = resourcesProvider.getString(R.string.dialog_doc_details_log_change_place_with_forbidden_text),
				question = resourcesProvider.getString(R.string.dialog_doc_details_log_change_place_with_forbidden_question),
				showCancel = true,
				leftButtonData = positiveBottomSheetButtonData(
					title = resourcesProvider.getString(R.string.dialog_doc_details_log_change_place_with_forbidden_positive_button)
				),
				rightButtonData = negativeBottomSheetButtonData(
					title = resourcesProvider.getString(R.string.dialog_doc_details_log_change_place_with_forbidden_neutral_button)
				),
				onPositiveButtonClick = {
					coroutineScope.launch {
						ShowSubjectPlaceWillChangeWithForbiddenConfirm(
							handler = this@InventSubjectDocScreenBottomSheetHandler,
							actionHandler = actionHandler,
							scanInfo = scanInfo,
							docDetail = docDetail
						)()
					}
				},
				onNegativeButtonClick = {
					coroutineScope.launch {
						// Both answers forward the full scan data, so the choice is between two
						// follow-ups that can act on it, not between acting and closing.
						ShowSubjectPlaceWillChangeWithForbiddenSetAndConfirm(
							handler = this@InventSubjectDocScreenBottomSheetHandler,
							docDetail = docDetail,
							actionHandler = actionHandler,
							scanInfo = scanInfo
						)()
					}
				}
			)
		)
	}

	/**
	 * Показать подтверждение для ТСД, не найденного в задании.
	 */
	private suspend fun showSubjectTaskWillChange(
		actionHandler: InventSubjectDocActionHandler,
		docDetail: InventSubjectDocDetail,
		scanInfo: InventSubjectScanInfo
	) {
		// Shown for a subject not found in the task. The layout matches the other confirmations,
		// and only the strings and follow-ups differ.
		bottomSheetState.show(
			AppBottomSheetState.Content.Commit(
				title = resourcesProvider.getString(R.string.dialog_doc_details_log_subject_not_found_in_task_title),
				message = resourcesProvider.getString(R.string.dialog_doc_details_log_subject_not_found_in_task_text),
				question = resourcesProvider.getString(R.string.dialog_doc_details_log_subject_not_found_in_task_question),
				showCancel = true,
				leftButtonData = positiveBottomSheetButtonData(
					title = resourcesProvider.getString(R.string.dialog_doc_details_log_subject_not_found_in_task_positive_button)
				),
				rightButtonData = negativeBottomSheetButtonData(
					title = resourcesProvider.getString(R.string.dialog_doc_details_log_subject_not_found_in_task_negative_button)
				),
				onPositiveButtonClick = {
					coroutineScope.launch {
						// Confirm receives this handler, the scan and the detail. The matching
						// Hide object below receives only this handler.
						InventSubjectDocScreenBottomSheetHandlerShowSubjectTaskWillChangeConfirm(
							handler = this@InventSubjectDocScreenBottomSheetHandler,
							actionHandler = actionHandler,
							scanInfo = scanInfo,
							docDetail = docDetail
						)()
					}
				},
				onNegativeButtonClick = {
					coroutineScope.launch {
						InventSubjectDocScreenBottomSheetHandlerShowSubjectTaskWillChangeHide(this@InventSubjectDocScreenBottomSheetHandler)()
					}
				}
			)
		)
	}

	/**
	 * Показать подтверждение превышения задания по ТСД.
	 */
	private suspend fun showSubjectTaskExceed(
		actionHandler: InventSubjectDocActionHandler,
		docDetail: InventSubjectDocDetail,
		scanInfo: InventSubjectScanInfo
	) {
		// Task-exceed dialog: the positive path forwards the scan and detail, and the negative
		// path passes only this handler.
		bottomSheetState.show(
			AppBottomSheetState.Content.Commit(
				title = resourcesProvider.getString(R.string.dialog_doc_details_log_subject_task_exceed_title),
				message = resourcesProvider.getString(R.string.dialog_doc_details_log_subject_task_exceed_text),
				question = resourcesProvider.getString(R.string.dialog_doc_details_log_subject_task_exceed_question),
				showCancel = true,
				leftButtonData = positiveBottomSheetButtonData(
					title = resourcesProvider.getString(R.string.dialog_doc_details_log_subject_task_exceed_positive_button)
				),
				rightButtonData = negativeBottomSheetButtonData(
					title = resourcesProvider.getString(R.string.dialog_doc_details_log_subject_task_exceed_negative_button)
				),
				onPositiveButtonClick = {
					coroutineScope.launch {
						ShowSubjectTaskExceedConfirm(
							handler = this@InventSubjectDocScreenBottomSheetHandler,
							actionHandler = actionHandler,
							scanInfo = scanInfo,
							docDetail = docDetail
						)()
					}
				},
				onNegativeButtonClick = {
					coroutineScope.launch {
						InventSubjectDocScreenBottomSheetHandlerShowSubjectTaskExceedHide(this@InventSubjectDocScreenBottomSheetHandler)()
					}
				}
			)
		)
	}

	/**
	 * Показать подтверждение смены местоположения для списка ТСД.
	 */
	private suspend fun showSubjectListPlaceWillChange(
		actionHandler: InventSubjectDocActionHandler,
		list: List<InventSubjectDocDetail>,
		scanInfo: InventSubjectScanInfo
	) {
		// This reuses the single-subject place strings, but confirm and cancel call list helpers
		// instead of the objects used for one subject.
		bottomSheetState.show(
			AppBottomSheetState.Content.Commit(
				title = resourcesProvider.getString(R.string.dialog_doc_details_log_change_place_title),
				message = resourcesProvider.getString(R.string.dialog_doc_details_log_change_place_text),
				question = resourcesProvider.getString(R.string.dialog_doc_details_log_change_place_question),
				showCancel = true,
				leftButtonData = positiveBottomSheetButtonData(
					title = resourcesProvider.getString(R.string.dialog_doc_details_log_change_place_positive_button)
				),
				rightButtonData = negativeBottomSheetButtonData(
					title = resourcesProvider.getString(R.string.dialog_doc_details_log_change_place_negative_button)
				),
				onPositiveButtonClick = {
					coroutineScope.launch {
						changeSubjectListPlace(
							actionHandler = actionHandler,
							scanInfo = scanInfo,
							list = list
						)
					}
				},
				onNegativeButtonClick = {
					coroutineScope.launch {
						cancelSubjectListPlaceChange()
					}
				}
			)
		)
	}

	/**
	 * Показать подтверждение смены местоположения для списка ТСД с запретом.
	 */
	private suspend fun showSubjectListPlaceWillChangeWithForbidden(
		actionHandler: InventSubjectDocActionHandler,
		list: List<InventSubjectDocDetail>,
		scanInfo: InventSubjectScanInfo
	) {
		// Mirrors the single-subject forbidden variant: the right button's callback also receives
		// the list, the action handler and the scan.
		bottomSheetState.show(
			AppBottomSheetState.Content.Commit(
				title = resourcesProvider.getString(R.string.dialog_doc_details_log_change_place_with_forbidden_title),
				message = resourcesProvider.getString(R.string.dialog_doc_details_log_change_place_with_forbidden_text),
				question = resourcesProvider.getString(R.string.dialog_doc_details_log_change_place_with_forbidden_question),
				showCancel = true,
				leftButtonData = positiveBottomSheetButtonData(
					title = resourcesProvider.getString(R.string.dialog_doc_details_log_change_place_with_forbidden_positive_button)
				),
				rightButtonData = negativeBottomSheetButtonData(
					title = resourcesProvider.getString(R.string.dialog_doc_details_log_change_place_with_forbidden_neutral_button)
				),
				onPositiveButtonClick = {
					coroutineScope.launch {
						changeSubjectListPlaceWithForbidden(
							actionHandler = actionHandler,
							scanInfo = scanInfo,
							list = list
						)
					}
				},
				onNegativeButtonClick = {
					coroutineScope.launch {
						cancelSubjectListPlaceWithForbidden(
							list = list,
							actionHandler = actionHandler,
							scanInfo = scanInfo
						)
					}
				}
			)
		)
	}

	/**
	 * Показать подтверждение для списка ТСД, не найденного в задании.
	 */
	private suspend fun showSubjectListTaskWillChange(
		actionHandler: InventSubjectDocActionHandler,
		list: List<InventSubjectDocDetail>,
		scanInfo: InventSubjectScanInfo
	) {
		bottomSheetState.show(
			AppBottomSheetState.Content.Commit(
				title = resourcesProvider.getString(R.string.dialog_doc_details_log_subject_not_found_in_task_title),
				message = resourcesProvider.getString(R.string.dialog_doc_details_log_subject_not_found_in_task_text),
				question = resourcesProvider.getString(R.string.dialog_doc_details_log_subject_not_found_in_task_question),
				showCancel = true,
				leftButtonData = positiveBottomSheetButtonData(
					title = resourcesProvider.getString(R.string.dialog_doc_details_log_subject_not_found_in_task_positive_button)
				),
				rightButtonData = negativeBottomSheetButtonData(
					title = resourcesProvider.getString(R.string.dialog_doc_details_log_subject_not_found_in_task_negative_button)
				),
				onPositiveButtonClick = {
					coroutineScope.launch {
						// The whole list from the event is forwarded together with the one scan
						// that produced it.
						changeSubjectListTask(
							actionHandler = actionHandler,
							scanInfo = scanInfo,
							list = list
						)
					}
				},
				onNegativeButtonClick = {
					coroutineScope.launch {
						cancelSubjectListTaskChange()
					}
				}
			)
		)
	}

	/**
	 * Показать подтверждение превышения задания для списка ТСД.
	 */
	private suspend fun showSubjectListTaskExceed(
		actionHandler: InventSubjectDocActionHandler,
		list: List<InventSubjectDocDetail>,
		scanInfo: InventSubjectScanInfo
	) {
		// Same strings as the single-subject exceed dialog. The list is captured for the confirm
		// path only, and cancelling passes nothing.
		bottomSheetState.show(
			AppBottomSheetState.Content.Commit(
				title = resourcesProvider.getString(R.string.dialog_doc_details_log_subject_task_exceed_title),
				message = resourcesProvider.getString(R.string.dialog_doc_details_log_subject_task_exceed_text),
				question = resourcesProvider.getString(R.string.dialog_doc_details_log_subject_task_exceed_question),
				showCancel = true,
				leftButtonData = positiveBottomSheetButtonData(
					title = resourcesProvider.getString(R.string.dialog_doc_details_log_subject_task_exceed_positive_button)
				),
				rightButtonData = negativeBottomSheetButtonData(
					title = resourcesProvider.getString(R.string.dialog_doc_details_log_subject_task_exceed_negative_button)
				),
				onPositiveButtonClick = {
					coroutineScope.launch {
						changeSubjectListTaskExceed(
							actionHandler = actionHandler,
							scanInfo = scanInfo,
							list = list
						)
					}
				},
				onNegativeButtonClick = {
					coroutineScope.launch {
						cancelSubjectListTaskExceed()
					}
				}
			)
		)
	}

	/**
	 * Показать сообщение о запрете смены владельца для сканированного списка ТСД.
	 */
	private suspend fun showSubjectListOwnerChangeForbidden() {
		// Same owner-forbidden strings and layout as the single-subject notice. Only the close
		// helper called on click differs.
		bottomSheetState.show(
			AppBottomSheetState.Content.Commit(
				title = resourcesProvider.getString(R.string.dialog_doc_details_log_change_owner_forbidden_title),
				message = resourcesProvider.getString(R.string.dialog_doc_details_log_change_owner_forbidden_text),
				showCancel = true,
				leftButtonData = positiveBottomSheetButtonData(
					title = resourcesProvider.getString(R.string.dialog_doc_details_log_change_owner_forbidden_close_button)
				),
				onPositiveButtonClick = {
					coroutineScope.launch {
						closeSubjectListOwnerChangeForbidden()
					}
				}
			)
		)
	}

	/**
	 * Показать сообщение о запрете смены местоположения для сканированного списка ТСД.
	 */
	private suspend fun showSubjectListPlaceChangeForbidden() {
		// Same place-forbidden strings as the single-subject notice. Closing goes through a
		// list-specific helper instead of a Hide object.
		bottomSheetState.show(
			AppBottomSheetState.Content.Commit(
				title = resourcesProvider.getString(R.string.dialog_doc_details_log_change_place_forbidden_title),
				message = resourcesProvider.getString(R.string.dialog_doc_details_log_change_place_forbidden_text),
				showCancel = true,
				leftButtonData = positiveBottomSheetButtonData(
					title = resourcesProvider.getString(R.string.dialog_doc_details_log_change_place_forbidden_close_button)
				),
				onPositiveButtonClick = {
					coroutineScope.launch {
						closeSubjectListPlaceChangeForbidden()
					}
				}
			)
		)
	}

	/**
	 * Показать ошибку загрузки документа.
	 */
	private suspend fun showLoadError(
		failureHandler: FailureHandler,
		failure: Failure,
		actionHandler: InventSubjectDocActionHandler
	) {
		// The conversion runs once before the sheet opens. The body lambda captures the result and
		// the action handler, so each time the body runs it reuses the same result rather than
		// converting again.
		val failureResult = failureHandler.convertToFailureResult(failure)
		// Custom content is used instead of Commit, so LoadErrorBottomSheetContent draws the whole
		// sheet body from the failure result and the action handler. The first argument is passed
		// positionally as false.
		bottomSheetState.show(
			AppBottomSheetState.Content.Custom(
				false,
				body = {
					LoadErrorBottomSheetContent(
						failureResult = failureResult,
						actionHandler = actionHandler
					)
				}
			)
		)
	}

	/**
	 * Показать запрос на отмену строки.
	 */
	fun showRequestCancelRow(
		coroutineScope: CoroutineScope,
		bottomSheetState: AppBottomSheetState,
		resourcesProvider: ResourcesProvider,
		onConfirmClicked: () -> Unit
	) {
		// Public and not suspend, so callers outside a coroutine can use it, and it launches in
		// the scope passed in. Its parameters shadow the class properties of the same names, so
		// the arguments are used here, not the handler's own fields.
		coroutineScope.launch {
			bottomSheetState.show(
				AppBottomSheetState.Content.Commit(
					title = resourcesProvider.getString(R.string.dialog_doc_details_log_subject_undo_commit_title),
					message = resourcesProvider.getString(R.string.dialog_doc_details_log_subject_undo_commit_text),
					showCancel = true,
					leftButtonData = positiveBottomSheetButtonData(
						title = resourcesProvider.getString(R.string.dialog_doc_details_log_subject_undo_commit_positive_button)
					),
					rightButtonData = negativeBottomSheetButtonData(
						title = resourcesProvider.getString(R.string.dialog_doc_details_log_subject_undo_commit_negative_button)
					),
					onPositiveButtonClick = {
						coroutineScope.launch {
							// hide suspends, so onConfirmClicked runs only after hide has
							// returned. Swapping these two lines would run the confirmation before
							// the sheet has finished hiding.
							bottomSheetState.hide()
							onConfirmClicked()
						}
					},
					onNegativeButtonClick = {
						coroutineScope.launch { bottomSheetState.hide() }
					}
				)
			)
		}
	}

	/**
	 * Показать предупреждение об ошибке выгрузки документа с возможностью повторить выгрузку или завершить документ.
	 */
	private suspend fun showCommitCompleteUnloadDocBottomSheet(
		failureHandler: FailureHandler,
		failure: Failure,
		actionHandler: InventSubjectDocActionHandler
	) {
		// CommitWithDetail adds a detail line: the converted failure's title, or the generic error
		// string when that title is null. Both buttons are content builders: the sheet supplies
		// modifier and onClick, and each builder passes them into BottomSheetButtonContent with
		// its own title and style, filled for try-again and outlined for complete.
		bottomSheetState.show(
			content = AppBottomSheetState.Content.CommitWithDetail(
				title = resourcesProvider.getString(R.string.dialog_doc_unload_title),
				message = resourcesProvider.getString(R.string.dialog_doc_unload_message),
				detail = failureHandler.convertToFailureResult(failure).title
					?: resourcesProvider.getString(R.string.error_something_wrong),
				question = resourcesProvider.getString(R.string.dialog_doc_unload_question),
				showCancel = true,
				leftButtonData = bottomSheetButtonData { modifier, onClick ->
					BottomSheetButtonContent(
						modifier = modifier,
						title = resourcesProvider.getString(R.string.action_try_again),
						style = AppTheme.style.button.positiveFilled(),
						onClick = onClick
					)
				},
				bottomButtonData = bottomSheetButtonData { modifier, onClick ->
					BottomSheetButtonContent(
						modifier = modifier,
						title = resourcesProvider.getString(R.string.action_doc_complete),
						style = AppTheme.style.button.outlined(),
						onClick = onClick
					)
				},
				onPositiveButtonClick = {
					coroutineScope.launch {
						// The retry and complete paths get only the action handler. The failure
						// shown in the detail line is not passed on.
						retryUnloadDoc(actionHandler = actionHandler)
					}
				},
				onNegativeButtonClick = {
					coroutineScope.launch {
						completeUnloadDoc(actionHandler = actionHandler)
					}
				}
			)
		)
	}

	/**
	 * Показать изменение мощности RFID.
	 */
	fun showChangeRfidPower(
		coroutineScope: CoroutineScope,
		resourcesProvider: ResourcesProvider,
		bottomSheetState: AppBottomSheetState,
		rfidPowerData: RfidPowerData,
		onCommit: (Int) -> Unit
	) {
		// Public wrapper: it launches in the given scope. Its parameters shadow the handler's
		// fields, so the passed state and resources are the ones used.
		coroutineScope.launch {
			// The fully qualified name selects the package-level function of the same name rather
			// than this member.
			com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.doc.handler.showChangeRfidPower(
				bottomSheetState = bottomSheetState,
				rfidPowerData = rfidPowerData,
				resourcesProvider = resourcesProvider,
				onCommit = onCommit
			)
		}
	}

	/**
	 * Показать меню действий для документа.
	 */
	private suspend fun showMenu(
		event: InventSubjectDocScreenEvent.BottomSheet.ShowMenu,
		actionHandler: InventSubjectDocActionHandler
	) {
		// rfidPowerData() is called once when the menu opens, so the RFID action holds the value
		// returned at that moment for as long as this menu is shown.
		val rfidPowerData = event.rfidPowerData()
		// Each menu callback is a small object wrapping the action handler. Only the RFID and
		// cancel-row actions also receive this handler. The menu builder is given the same state,
		// scope and resources as the rest of the class.
		bottomSheetState.show(
			getDocMenuBottomSheet(
				resourcesProvider = resourcesProvider,
				bottomSheetState = bottomSheetState,
				coroutineScope = coroutineScope,
				items = event.docMenuItems(),
				isPieceQty = event.isPieceQty,
				isPieceQtyVisible = event.isPieceQtyVisible,
				onPieceQtyChecked = AllowManualInputQtyToggle(actionHandler),
				onRfidPowerClick = ShowChangeRfidPowerAction(this, rfidPowerData, actionHandler),
				onCancelRowClick = ShowRequestCancelRowAction(this, actionHandler),
				onUnloadExcelCsvClick = UnloadDocCsvAction(actionHandler),
				onUnloadClick = UnloadDocAction(actionHandler)
			)
		)
	}
}
