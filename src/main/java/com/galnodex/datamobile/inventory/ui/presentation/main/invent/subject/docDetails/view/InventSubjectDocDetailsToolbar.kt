/*
 * Draws the extra toolbar row for the subject inventory document details screen and provides a
 * preview of it. The row reads filterViewMode and filter from the screen state to label a filter
 * button. Taps on its two buttons become ShowSelectFilter or ShowInputBarcode actions sent to the
 * action handler, and the row changes no state itself. The preview builds a fixed document and a
 * state object whose update methods do nothing, so it renders once with the FILTER label and
 * ignores taps.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.docDetails.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.component.theme.AppTheme
import com.galnodex.component.theme.LocalResources
import com.galnodex.component.theme.style.button.ButtonSize
import com.galnodex.component.ui.element.button.AppButton
import com.galnodex.component.ui.element.button.ButtonIcon
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.core.bus.NotificationBus
import com.galnodex.datamobile.inventory.data.models.ImageData
import com.galnodex.datamobile.inventory.data.models.invent.subject.InventSubjectDoc
import com.galnodex.datamobile.inventory.domain.entities.invent.subject.InventSubjectDocDetail
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocDetailsFilter
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocFilterViewMode
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocStatus
import com.galnodex.datamobile.inventory.theme.preview.AppThemePreview
import com.galnodex.datamobile.inventory.ui.base.ScreenActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.docDetails.InventSubjectDocDetailsScreenAction
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.docDetails.InventSubjectDocDetailsScreenState

/**
 * Both buttons only send actions, so any dialog or state change comes from whatever handles them.
 */
@Composable
internal fun ToolbarAdditionalContent(
	screenState: InventSubjectDocDetailsScreenState,
	resourcesProvider: ResourcesProvider,
	actionHandler: ScreenActionHandler<InventSubjectDocDetailsScreenAction>
) {
	Column(
		modifier = Modifier
			.padding(
				start = AppTheme.paddings.content.start,
				end = AppTheme.paddings.content.end
			),
		verticalArrangement = Arrangement.Top,
		horizontalAlignment = Alignment.Start
	) {
		Row(
			modifier = Modifier.fillMaxWidth(),
			horizontalArrangement = Arrangement.Start,
			verticalAlignment = Alignment.Top,
		) {
			// The style is held in a local so the icon's tint, background and size match the
			// button's own small outlined style.
			val style = AppTheme.style.button.outlined(size = ButtonSize.SMALL)
			// When filterViewMode is FILTER, the label is the current filter's text from
			// stringValue. Any other mode shows the fixed no-filter subtitle, and the filter value
			// is then ignored.
			AppButton(
				text = if (screenState.filterViewMode == InventDocFilterViewMode.FILTER)
					screenState.filter.stringValue(resourcesProvider)
				else resourcesProvider.getString(R.string.subtitle_invent_subject_no_filter),
				onClick = { actionHandler.handle(InventSubjectDocDetailsScreenAction.ShowSelectFilter) },
				icon = {
					ButtonIcon(
						resId = R.drawable.icon_filter,
						tint = style.textColor,
						backgroundColor = style.iconBackground,
						size = style.size
					)
				},
				style = style
			)

			// The weighted spacer takes all leftover width, which pushes the add button to the end
			// of the row while the filter button stays at the start.
			Spacer(modifier = Modifier.weight(1f))

			// The 4dp start padding keeps a gap from the filter button when a long filter label
			// leaves the spacer no width.
			Box(
				modifier = Modifier.padding(start = 4.dp),
				contentAlignment = Alignment.CenterEnd
			) {
				// The label comes from LocalResources.current rather than the passed
				// resourcesProvider, and the icon is given as a resource id instead of a
				// composable slot.
				AppButton(
					text = LocalResources.current.getString(R.string.action_add),
					style = AppTheme.style.button.outlined(
						size = ButtonSize.SMALL
					),
					iconRes = R.drawable.icon_add,
					onClick = { actionHandler.handle(InventSubjectDocDetailsScreenAction.ShowInputBarcode) },
				)
			}
		}
	}
}

/**
 * The preview passes LocalResources.current as the provider, so both buttons take their strings
 * from the same source here.
 */
@Preview
@Composable
private fun ToolbarAdditionalContentPreview() = AppThemePreview(
	content = {
		ToolbarAdditionalContent(
			screenState = getPreviewScreenState(),
			resourcesProvider = LocalResources.current,
			actionHandler = object : ScreenActionHandler<InventSubjectDocDetailsScreenAction> {
				// Every action is ignored, so taps in the preview do nothing.
				override fun handle(action: InventSubjectDocDetailsScreenAction) = Unit
			},
		)
	}
)

/**
 * Fixed sample document whose filterViewMode and filter match the overrides in
 * getPreviewScreenState.
 */
private val previewInventSubjectDoc = InventSubjectDoc(
	id = "111-a204688d-d547-11e9-902b3454f96d",
	number = "ТД00000000042",
	comment = "Комментарий в 75 символов, чтобы убедиться в корректности работы обрезателя",
	organizationId = "111-0086-11ea-902b3454f96d",
	ownerId = null,
	placeId = "111-d534bef0-c04f-11e9-e0d55e135e56",
	status = InventDocStatus.NEW,
	filterViewMode = InventDocFilterViewMode.FILTER,
	filter = InventDocDetailsFilter.ALL_DATA,
	isAllowManualInputQty = true,
	createdAt = 1642771843,
)

/**
 * Returns a new anonymous state on each call. Its values are constants, and every update method
 * and handlePagingFailure returns Unit without storing anything, so the state never changes.
 */
internal fun getPreviewScreenState(): InventSubjectDocDetailsScreenState {
	return object : InventSubjectDocDetailsScreenState() {
		override val doc = previewInventSubjectDoc
		/**
		 * FILTER here makes the toolbar show the text for ALL_DATA rather than the no-filter
		 * subtitle.
		 */
		override val filterViewMode = InventDocFilterViewMode.FILTER
		override val filter = InventDocDetailsFilter.ALL_DATA
		override val lastDocDetails: InventSubjectDocDetail? = null
		override val lastImages: List<ImageData> = emptyList()
		override val isDocMenuRfidScanEnabled: Boolean = false
		override val isChangeFilterInProcess = false

		override fun updateDoc(value: InventSubjectDoc) = Unit
		override fun updateFilterViewMode(value: InventDocFilterViewMode) = Unit
		override fun updateFilter(value: InventDocDetailsFilter) = Unit
		override fun updateLastDocDetails(value: InventSubjectDocDetail?) = Unit
		override fun updateLastImages(value: List<ImageData>?) = Unit
		override fun updateDocMenuRfidScanEnabled(value: Boolean) = Unit
		override fun updateChangeFilterInProcess(value: Boolean) = Unit
		override suspend fun handlePagingFailure(throwable: Throwable, notificationBus: NotificationBus) = Unit
	}
}
