package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.documents.view

import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.documents.view.InventArticleDocItemMenuItem

/**
 * Menu entries of a document list are the same for both kinds of inventory, so the subject list
 * shares the article menu item type (and its CompletedMenuItem and FinishedMenuItem).
 */
typealias InventSubjectDocItemMenuItem = InventArticleDocItemMenuItem
