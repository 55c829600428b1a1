/*
 * Registers every screen ViewModel of the app with Koin, one line per class, by adding definitions
 * to a Module passed in from outside. The object implements Function1<Module, Unit>, so it can be
 * called like a function or passed wherever a (Module) -> Unit is expected. Each viewModelOf call
 * takes a constructor reference, and Koin resolves each constructor parameter from its graph when
 * a screen asks for that ViewModel. Nothing here is created eagerly; the calls only record how to
 * build each class.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.ui.presentation.license.LicenseWarningViewModel
import com.galnodex.datamobile.inventory.ui.presentation.main.books.BooksTabViewModel
import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.ArticleBookViewModel
import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.barcodes.ArticleBarcodesViewModel
import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.barcodes.details.ArticleBarcodeDetailsViewModel
import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.card.ArticleCardViewModel
import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.rfids.ArticleRfidsViewModel
import com.galnodex.datamobile.inventory.ui.presentation.main.books.organization.OrganizationBookViewModel
import com.galnodex.datamobile.inventory.ui.presentation.main.books.owner.OwnerBookViewModel
import com.galnodex.datamobile.inventory.ui.presentation.main.books.owner.filter.OwnerFilterItemsViewModel
import com.galnodex.datamobile.inventory.ui.presentation.main.books.owner.filter.edit.EditOwnerFilterItemViewModel
import com.galnodex.datamobile.inventory.ui.presentation.main.books.place.PlaceBookViewModel
import com.galnodex.datamobile.inventory.ui.presentation.main.books.place.filter.PlaceFilterItemsViewModel
import com.galnodex.datamobile.inventory.ui.presentation.main.books.place.filter.edit.EditPlaceFilterItemViewModel
import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.SubjectBookViewModel
import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.barcodes.SubjectBarcodesViewModel
import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.barcodes.details.SubjectBarcodeDetailsViewModel
import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.card.SubjectCardViewModel
import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.rfids.SubjectRfidsViewModel
import com.galnodex.datamobile.inventory.ui.presentation.main.books.warehouse.WarehouseBookViewModel
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.chooseArticle.ChooseArticleViewModel
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.createDoc.CreateArticleDocViewModel
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.doc.InventArticleDocViewModel
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.docDetails.InventArticleDocDetailsViewModel
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.docHeader.InventArticleDocHeaderViewModel
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.documents.InventArticleDocumentsViewModel
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.logConfirm.InventArticleLogConfirmViewModel
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.logListConfirm.InventArticleLogListConfirmViewModel
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.chooseSubject.ChooseSubjectViewModel
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.chooseSubject.filterItems.SubjectFilterItemsViewModel
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.chooseSubject.filterItems.editFilter.EditSubjectFilterItemViewModel
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.createDoc.CreateInventSubjectDocViewModel
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.doc.InventSubjectDocViewModel
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.docDetails.InventSubjectDocDetailsViewModel
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.docHeader.InventSubjectDocHeaderViewModel
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.documents.InventSubjectDocumentsViewModel
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.logConfirm.InventSubjectLogConfirmViewModel
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.logListConfirm.InventSubjectLogListConfirmViewModel
import com.galnodex.datamobile.inventory.ui.presentation.main.loadData.LoadDataViewModel
import com.galnodex.datamobile.inventory.ui.presentation.main.operations.OperationsViewModel
import com.galnodex.datamobile.inventory.ui.presentation.main.operations.license.LicenseViewModel
import com.galnodex.datamobile.inventory.ui.presentation.main.operations.printing.PrintingViewModel
import com.galnodex.datamobile.inventory.ui.presentation.main.operations.scanner.ScannerViewModel
import com.galnodex.datamobile.inventory.ui.presentation.main.operations.searchRfid.SearchRfidViewModel
import com.galnodex.datamobile.inventory.ui.presentation.main.others.OthersViewModel
import com.galnodex.datamobile.inventory.ui.presentation.main.processes.ProcessesViewModel
import com.galnodex.datamobile.inventory.ui.presentation.main.root.RootMainViewModel
import com.galnodex.datamobile.inventory.ui.presentation.main.settings.category.SettingsCategoryViewModel
import com.galnodex.datamobile.inventory.ui.presentation.main.settings.db.SettingsDbViewModel
import com.galnodex.datamobile.inventory.ui.presentation.main.settings.exchange.SettingsExchangeViewModel
import com.galnodex.datamobile.inventory.ui.presentation.main.settings.scanner.SettingsScannerViewModel
import com.galnodex.datamobile.inventory.ui.presentation.main.signIn.SignInViewModel
import com.galnodex.datamobile.inventory.ui.presentation.main.signIn.migration.InventoryMigrationViewModel
import com.galnodex.datamobile.inventory.ui.presentation.mediaPager.MediaPagerViewModel
import com.galnodex.datamobile.inventory.ui.presentation.splash.SplashViewModel
import com.galnodex.datamobile.inventory.ui.presentation.welcome.WelcomeScreenViewModel

import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.module.Module

/**
 * Configuration module for ViewModels.
 */
internal object ViewModelModuleConfig : Function1<Module, Unit> {
    /**
     * Works only on the module it receives and returns nothing. Definitions are resolved lazily,
     * so the order of the calls below does not change what gets injected. A constructor parameter
     * whose type has no definition anywhere in the Koin graph fails only when that ViewModel is
     * first requested, not while this method runs.
     */
    override fun invoke(module: Module) {
        // A constructor reference binds to the full parameter list, so default argument values in
        // a ViewModel constructor are not used. Every parameter must be resolvable from Koin.
        // Adding a parameter to any class below means its type must also be declared in some
        // loaded module.
        module.viewModelOf(::WelcomeScreenViewModel)
        module.viewModelOf(::LoadDataViewModel)
        module.viewModelOf(::SignInViewModel)
        module.viewModelOf(::LicenseViewModel)
        module.viewModelOf(::InventoryMigrationViewModel)
        module.viewModelOf(::SplashViewModel)
        // Blank lines between these calls only group registrations for reading and have no effect
        // on Koin.
        module.viewModelOf(::RootMainViewModel)

        // Koin builds a new instance only when the Android ViewModel provider needs one. The
        // instance then lives as long as the ViewModelStoreOwner that requested it, so two screens
        // with different owners get separate instances.
        module.viewModelOf(::ProcessesViewModel)
        module.viewModelOf(::OthersViewModel)
        module.viewModelOf(::OperationsViewModel)
        module.viewModelOf(::ScannerViewModel)
        module.viewModelOf(::SearchRfidViewModel)
        module.viewModelOf(::PrintingViewModel)

        // From here on, each Subject registration is directly followed by its Article counterpart.
        // A class that has only one half of such a pair stands out when scanning the list.
        module.viewModelOf(::InventSubjectDocumentsViewModel)
        module.viewModelOf(::InventArticleDocumentsViewModel)
        module.viewModelOf(::CreateInventSubjectDocViewModel)
        module.viewModelOf(::CreateArticleDocViewModel)
        module.viewModelOf(::InventSubjectDocDetailsViewModel)
        module.viewModelOf(::InventArticleDocDetailsViewModel)
        module.viewModelOf(::InventSubjectDocHeaderViewModel)
        module.viewModelOf(::InventArticleDocHeaderViewModel)
        // Both log-confirm classes and both log-list-confirm classes are registered separately.
        // Each is resolved on its own, so neither depends on the other being declared first.
        module.viewModelOf(::InventSubjectLogConfirmViewModel)
        module.viewModelOf(::InventArticleLogConfirmViewModel)
        module.viewModelOf(::InventSubjectLogListConfirmViewModel)
        module.viewModelOf(::InventArticleLogListConfirmViewModel)

        // Registered alone, without a Subject/Article counterpart, unlike the surrounding blocks.
        module.viewModelOf(::BooksTabViewModel)

        // Settings ViewModels are split across this block and later lines (exchange at 108,
        // scanner at 130). Searching for "Settings" finds all of them faster than scanning for one
        // group.
        module.viewModelOf(::SettingsCategoryViewModel)
        module.viewModelOf(::SettingsDbViewModel)

        module.viewModelOf(::ChooseSubjectViewModel)
        module.viewModelOf(::ChooseArticleViewModel)

        // Book screens for subjects and articles sit here, while the owner, place, warehouse and
        // organization book ViewModels are declared further down with the other book-related
        // entries.
        module.viewModelOf(::SubjectBookViewModel)
        module.viewModelOf(::ArticleBookViewModel)

        module.viewModelOf(::SettingsExchangeViewModel)

        // Card, barcode list, barcode details and RFID ViewModels follow the same pairing. A new
        // per-item screen for one kind fits best beside its counterpart.
        module.viewModelOf(::SubjectCardViewModel)
        module.viewModelOf(::ArticleCardViewModel)

        module.viewModelOf(::SubjectBarcodesViewModel)
        module.viewModelOf(::ArticleBarcodesViewModel)

        module.viewModelOf(::SubjectBarcodeDetailsViewModel)
        module.viewModelOf(::ArticleBarcodeDetailsViewModel)

        module.viewModelOf(::SubjectRfidsViewModel)
        module.viewModelOf(::ArticleRfidsViewModel)

        // Each filter-list ViewModel is followed by the ViewModel that edits a single item of that
        // filter. This covers subject, owner and place filters in that order.
        module.viewModelOf(::SubjectFilterItemsViewModel)
        module.viewModelOf(::EditSubjectFilterItemViewModel)
        module.viewModelOf(::OwnerFilterItemsViewModel)
        module.viewModelOf(::EditOwnerFilterItemViewModel)
        module.viewModelOf(::PlaceFilterItemsViewModel)
        module.viewModelOf(::EditPlaceFilterItemViewModel)

        // These five calls have no pairing and form a mixed block. Their position matters only for
        // reading, since Koin looks up definitions by type.
        module.viewModelOf(::MediaPagerViewModel)
        module.viewModelOf(::SettingsScannerViewModel)
        module.viewModelOf(::OwnerBookViewModel)
        module.viewModelOf(::PlaceBookViewModel)
        module.viewModelOf(::WarehouseBookViewModel)
        module.viewModelOf(::OrganizationBookViewModel)

        // The document ViewModels for subjects and articles are kept apart from the documents,
        // details and header ViewModels registered above, though they follow the same
        // Subject-then-Article order.
        module.viewModelOf(::InventSubjectDocViewModel)
        module.viewModelOf(::InventArticleDocViewModel)

        // Last definition added to the module. A new ViewModel must be registered inside invoke
        // like these. A class left out of this list cannot be obtained through Koin's ViewModel
        // lookup unless some other module declares it.
        module.viewModelOf(::LicenseWarningViewModel)
    }
}
