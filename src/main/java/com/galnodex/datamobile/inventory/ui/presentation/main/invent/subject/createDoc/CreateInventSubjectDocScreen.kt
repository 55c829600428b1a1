/*
 * Shows a Compose screen for creating an inventory-subject document. The entry composable reads
 * app-wide locals and builds a bottom-sheet handler, an action handler, a view-model event handler
 * and a notification handler. It then starts effects that set the toolbar and scan flags, pass
 * barcode scans to the view model, copy organization, owner and place results from the
 * SavedStateHandle into the screen state, and route view-model events. The action handler goes to
 * the child composables through a private composition local. The layout is a scrolling card of
 * fields above a pinned footer button that dispatches CreateDoc.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.createDoc

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.SavedStateHandle
import org.koin.androidx.compose.koinViewModel
import kotlinx.coroutines.launch

import com.galnodex.component.device.terminal.barcode.BarcodeData
import com.galnodex.component.theme.AppTheme
import com.galnodex.component.theme.LocalResources
import com.galnodex.component.ui.element.button.AppButton
import com.galnodex.component.ui.element.card.AppCard
import com.galnodex.component.ui.element.card.AppCardBox
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.core.bus.ActivityEvent
import com.galnodex.datamobile.inventory.data.models.invent.subject.Organization
import com.galnodex.datamobile.inventory.data.models.invent.subject.Owner
import com.galnodex.datamobile.inventory.data.models.invent.subject.Place
import com.galnodex.datamobile.inventory.navigation.NavigatorResult
import com.galnodex.datamobile.inventory.theme.LocalActivityEventBus
import com.galnodex.datamobile.inventory.theme.LocalBottomSheetState
import com.galnodex.datamobile.inventory.theme.LocalNavigator
import com.galnodex.datamobile.inventory.theme.LocalNotificationBus
import com.galnodex.datamobile.inventory.theme.LocalScreenState
import com.galnodex.datamobile.inventory.theme.LocalSettingsManager
import com.galnodex.datamobile.inventory.theme.LocalToolbarState
import com.galnodex.datamobile.inventory.theme.preview.AppThemePreview
import com.galnodex.datamobile.inventory.ui.base.ActionHandlerScreen
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.createDoc.handler.CreateInventSubjectDocActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.createDoc.handler.rememberCreateInventSubjectDocActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.createDoc.handler.rememberCreateInventSubjectDocScreenBottomSheetHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.createDoc.handler.rememberCreateInventSubjectDocScreenNotificationHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.createDoc.handler.rememberCreateInventSubjectDocViewModelEventHandler

/**
 * Has no default value, so reading it where no value is provided throws with this message. Content
 * and FooterContent both read it, so they must run inside the provider set up in
 * CreateInventSubjectDocScreen.
 */
private val LocalCreateInventSubjectDocActionHandler =
    staticCompositionLocalOf<CreateInventSubjectDocActionHandler> {
        error("No CreateInventSubjectDocActionHandler provided")
    }

/**
 * A null savedStateHandleState leaves savedState null, so every navigation-result collector below
 * is skipped through its safe call. The view model comes from Koin by default, and the screen
 * state is remembered by default.
 */
@Composable
fun CreateInventSubjectDocScreen(
    savedStateHandleState: State<SavedStateHandle?>? = null,
    viewModel: CreateInventSubjectDocViewModel = koinViewModel(),
    screenState: CreateInventSubjectDocScreenState = rememberCreateInventDocScreenState(),
) {
    val activityEventBus = LocalActivityEventBus.current
    val notificationBus = LocalNotificationBus.current
    val navigator = LocalNavigator.current
    val appScreenState = LocalScreenState.current
    val appToolbarState = LocalToolbarState.current
    val appBottomSheetState = LocalBottomSheetState.current
    val resources = LocalResources.current
    val inventSubjectSettings = LocalSettingsManager.current.inventSubject

    val scope = rememberCoroutineScope()
    val scrollState = rememberScrollState()
    // Every LaunchedEffect below is keyed on Unit, so each one keeps the savedState value read in
    // the first composition, even if the State later changes.
    val savedState = savedStateHandleState?.value
    val bottomSheetHandler = rememberCreateInventSubjectDocScreenBottomSheetHandler(
        screenState = screenState,
        resources = resources,
        appBottomSheetState = appBottomSheetState,
        scope = scope,
    )
    // The launcher ignores its first argument and runs the bottom-sheet event in a coroutine of
    // the screen's scope. It returns at once, and that work is cancelled when the screen leaves
    // composition.
    val actionHandler = rememberCreateInventSubjectDocActionHandler(
        viewModel = viewModel,
        screenState = screenState,
        navigator = navigator,
        bottomSheetLauncher = { _, event ->
            scope.launch {
                bottomSheetHandler.handleBottomSheetEvent(event)
            }
        },
    )
    val viewModelEventHandler = rememberCreateInventSubjectDocViewModelEventHandler(
        screenState = screenState,
    )
    val notificationHandler = rememberCreateInventSubjectDocScreenNotificationHandler(
        notificationBus = notificationBus,
        resources = resources,
    )

    // Runs only when organizations are used and one is required at start. The first entry marks
    // the state initialized and opens the organization chooser. A later entry with the flag
    // already set watches the chooser result instead.
    LaunchedEffect(Unit) {
        if (inventSubjectSettings.isUseOrganizations && inventSubjectSettings.isMandatoryOrganizationOnStart) {
            if (!screenState.isScreenAlreadyInitialized) {
                screenState.setScreenAlreadyInitialized()
                // The flag is set before navigating, so on return the else branch runs instead of
                // opening the chooser a second time.
                actionHandler.handle(CreateInventSubjectDocScreenAction.NavigateSelectOrganization)
            } else {
                // Watches the same key as the effect further down, which clears it to null after
                // applying an organization. Example: the user backs out of the chooser, so the key
                // stays null and selectedOrganization is null, which shows the warning and leaves
                // the screen. A null seen after a successful choice is ignored only if
                // selectedOrganization has been set by then.
                savedState?.getStateFlow<NavigatorResult.ChooseOrganization?>(
                    key = "choose_organization",
                    initialValue = null
                )?.collect { result ->
                    // Leave the screen when no organization has been chosen
                    if (result == null && screenState.selectedOrganization == null) {
                        notificationBus.showWarning(
                            message = resources.getString(R.string.warning_organization_necessary)
                        )
                        navigator.navigateUp()
                    }
                }
            }
        }
    }

    // Runs once on entry. It turns off scanning and the floating scan button and sets a visible
    // toolbar title.
    LaunchedEffect(Unit) {
        appScreenState.run {
            // Set whether scanning and a floating button are available on the screen.
            canScan = false
            hasSoftFloatingScanButton = false
        }
        appToolbarState.run {
            title = resources.getString(R.string.title_create_invent_subject_doc)
            visible = true
        }
    }

    LaunchedEffect(Unit) {
        // Only BarcodeScanned events are acted on, and their arguments go unchanged to the view
        // model. All other activity events are dropped.
        activityEventBus.eventFlow.collect { event ->
            if (event is ActivityEvent.BarcodeScanned) {
                viewModel.onBarcodeScanned(barcode = event.barcodeArgs)
            }
        }
    }

    LaunchedEffect(Unit) {
        // getStateFlow starts at null when the key is unset, so nothing happens until a chooser
        // writes a result.
        savedState?.getStateFlow<NavigatorResult.ChooseOrganization?>(
            key = "choose_organization",
            initialValue = null
        )?.collect { result ->
            val organization = result?.organization
            // The check uses equals, so picking the organization already selected does nothing and
            // leaves the key set. A different organization goes through the action handler rather
            // than straight into the state.
            if (organization != null && organization != screenState.selectedOrganization) {
                actionHandler.handle(
                    CreateInventSubjectDocScreenAction.SelectOrganization(organization)
                )
                // Resetting the key lets the StateFlow emit null, so the same result is not
                // applied again when the screen is recomposed or revisited.
                savedState["choose_organization"] = null
            }
        }
    }

    LaunchedEffect(Unit) {
        savedState?.getStateFlow<NavigatorResult.ChooseOwner?>(
            key = "choose_owner",
            initialValue = null
        )?.collect { result ->
            if (result != null) {
                // Owner results are written straight into the screen state without passing through
                // the action handler. The key is then cleared, as with organizations.
                screenState.updateOwner(result.owner)
                savedState["choose_owner"] = null
            }
        }
    }

    LaunchedEffect(Unit) {
        savedState?.getStateFlow<NavigatorResult.ChoosePlace?>(
            key = "choose_place",
            initialValue = null
        )?.collect { result ->
            if (result != null) {
                // Place results follow the same path as owner results: a direct state update, then
                // the key is reset to null.
                screenState.updatePlace(result.place)
                savedState["choose_place"] = null
            }
        }
    }

    LaunchedEffect(Unit) {
        // Each view-model event gets the action and notification handlers, so the event handler
        // can trigger further actions or messages.
        viewModel.eventFlow.collect { event ->
            viewModelEventHandler.handleViewModelEvent(
                event = event,
                actionHandler = actionHandler,
                notificationHandler = notificationHandler,
            )
        }
    }

    // Wraps the content so the private composables can read the action handler from the local
    // instead of taking it as a parameter.
    ActionHandlerScreen(LocalCreateInventSubjectDocActionHandler provides actionHandler) {
        CreateInventDocScreenContent(
            screenState = screenState,
            scrollState = scrollState,
        )
    }
}

@Composable
private fun CreateInventDocScreenContent(
    screenState: CreateInventSubjectDocScreenState,
    scrollState: ScrollState,
) {
    // The content is pinned to the top of the parent and the top of the footer, and
    // fillToConstraints gives it exactly the height between them. The footer stays at the bottom
    // while only the fields scroll.
    ConstraintLayout(modifier = Modifier.fillMaxSize()) {
        val (contentRef, footerRef) = createRefs()
        val screenPadding = AppTheme.paddings.content

        // verticalScroll comes before padding, so the padding is inside the scrolled area and
        // moves with the fields.
        Content(
            modifier = Modifier
                .verticalScroll(scrollState)
                .padding(paddingValues = screenPadding.values())
                .constrainAs(ref = contentRef) {
                    top.linkTo(parent.top)
                    bottom.linkTo(footerRef.top)
                    height = Dimension.fillToConstraints
                },
            state = screenState,
        )

        FooterContent(
            modifier = Modifier
                .fillMaxWidth()
                .background(color = AppTheme.colors.backgroundSecondary)
                .constrainAs(ref = footerRef) {
                    bottom.linkTo(parent.bottom)
                }
        )
    }
}

@Composable
private fun Content(
    modifier: Modifier,
    state: CreateInventSubjectDocScreenState,
) {
    val resources = LocalResources.current
    val actionHandler = LocalCreateInventSubjectDocActionHandler.current

    // The card fills the width, and the body composable receives resources, state and handler
    // explicitly.
    Box(modifier = modifier) {
        AppCard(modifier = Modifier.fillMaxWidth()) {
            AppCardBox {
                Column {
                    // The organization (when the settings use them), owner, place and comment
                    // fields with their titles and placeholders (CreateInventSubjectDocBodyContent.kt).
                    CreateInventSubjectDocBodyContent(resources, state, actionHandler)
                }
            }
        }
    }
}

@Composable
private fun FooterContent(modifier: Modifier) {
    val resources = LocalResources.current
    val actionHandler = LocalCreateInventSubjectDocActionHandler.current

    // Centres the button inside a box that fills the width given by the caller's modifier.
    Box(modifier = modifier.background(color = Color.White), contentAlignment = Alignment.Center) {
        val btnPadding = AppTheme.paddings.content

        // The button fills the width within the theme's content padding. Clicking it dispatches
        // CreateDoc, which carries no data.
        AppButton(
            style = AppTheme.style.button.positiveFilled(),
            text = resources.getString(R.string.action_begin),
            modifier = Modifier
                .fillMaxWidth()
                .padding(btnPadding.values()),
            onClick = { actionHandler.handle(CreateInventSubjectDocScreenAction.CreateDoc) },
        )
    }
}

// region Preview
@Composable
private fun CreateInventDocScreenFilledPreview() {
    // Renders only the layout with every field filled in. No view model, navigation, effects or
    // locals from the entry composable are involved.
    AppThemePreview {
        CreateInventDocScreenContent(
            screenState = getPreviewScreenState(
                organization = previewSelectedOrganization,
                owner = previewSelectedOwner,
                place = previewSelectedPlace,
                comment = "Текстовый комментарий",
            ),
            scrollState = rememberScrollState(),
        )
    }
}

@Composable
private fun CreateInventDocScreenEmptyContentPreview() {
    // Same layout with all selections and the comment null, to show the empty field states.
    AppThemePreview {
        CreateInventDocScreenContent(
            screenState = getPreviewScreenState(),
            scrollState = rememberScrollState(),
        )
    }
}

/**
 * Sample records for the previews. The owner and place have null organization and place links.
 */
private val previewSelectedOrganization = Organization(
    id = "99_organization_id",
    name = "Организованная группировка",
)

private val previewSelectedOwner = Owner(
    id = "33_owner_id",
    name = "Материально ответственное имя",
    barcode = "460111222333",
    organizationId = null,
    placeId = null,
)

private val previewSelectedPlace = Place(
    id = "66_place_id",
    name = "Кабинет, в котором числятся какие-то ОС",
    barcode = "810111222333",
    organizationId = null,
)

/**
 * An anonymous subclass in which each of the three overrides has an empty body, so checks,
 * document creation and scans do nothing.
 */
private fun getPreviewViewModel() = object : CreateInventSubjectDocViewModel() {
    override fun checkOwnerAndPlaceBelongsToOrganization(
        owner: Owner?,
        place: Place?,
        organization: Organization?
    ) {
    }

    override fun createSubjectDoc(
        organization: Organization?,
        owner: Owner?,
        place: Place?,
        comment: String?
    ) {
    }

    override fun onBarcodeScanned(barcode: BarcodeData?) {
    }
}

/**
 * Builds a fixed state from the arguments, with every default null. isScreenAlreadyInitialized is
 * true, and every setter is empty, so interacting in a preview never changes what is shown.
 */
private fun getPreviewScreenState(
    organization: Organization? = null,
    owner: Owner? = null,
    place: Place? = null,
    comment: String? = null,
) = object : CreateInventSubjectDocScreenState() {
    override val isScreenAlreadyInitialized: Boolean = true
    override val selectedOrganization: Organization? = organization
    override val selectedOwner: Owner? = owner
    override val selectedPlace: Place? = place
    override val comment: String? = comment

    override fun setScreenAlreadyInitialized() {}
    override fun updateOrganization(organization: Organization?) {}
    override fun updateOwner(owner: Owner?) {}
    override fun updatePlace(place: Place?) {}
    override fun updateComment(comment: String?) {}
}
// endregion
