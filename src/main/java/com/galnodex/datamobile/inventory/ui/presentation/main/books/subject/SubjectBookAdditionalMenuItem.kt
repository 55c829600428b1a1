package com.galnodex.datamobile.inventory.ui.presentation.main.books.subject

import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.ArticleBookAdditionalMenuItem

/** The subjects book's menu has the articles book's items: export of photos and unload of changes. */
typealias SubjectBookAdditionalMenuItem = ArticleBookAdditionalMenuItem
