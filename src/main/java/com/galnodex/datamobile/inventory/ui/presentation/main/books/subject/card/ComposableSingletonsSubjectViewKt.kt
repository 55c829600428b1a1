package com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.card

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.galnodex.datamobile.inventory.data.models.invent.subject.Employee
import com.galnodex.datamobile.inventory.data.models.invent.subject.Organization
import com.galnodex.datamobile.inventory.data.models.invent.subject.Owner
import com.galnodex.datamobile.inventory.data.models.invent.subject.Place
import com.galnodex.datamobile.inventory.data.models.invent.subject.Subject
import com.galnodex.datamobile.inventory.theme.preview.PreviewHelper

@Suppress("object_name")
internal object ComposableSingletonsSubjectViewKt {
    @JvmField
    val lambda1: @Composable PreviewHelper.PreviewHelperData.() -> Unit = {
        SubjectItemView(
            Modifier.wrapContentSize().fillMaxWidth(),
            Subject(
                entityExtId = "ID_art_1",
                description = "Товар #1",
                entityCode = "00-0003",
                comment = "Довольно-таки длинный комментарий по товару, отображающий всю суть основного средства",
                organizationExtId = "organization_id_001",
                organization = Organization(extId = "organization_id_001", description = "Организация по борьбе с организованной деятельностью"),
                ownerExtId = "owner ID",
                owner = Owner(null, extId = "owner_id_1", description = "Иван Иваныч", barcode = "owner_bc", isDeleted = null, isNewElement = null),
                placeId = "place ID",
                place = Place(null, extId = "place_id_1", description = "Склад", barcode = "place_bc", isDeleted = null),
                employeeExtId = "employee ID",
                employee = Employee(null, extId = "employee_id_1", description = "Завхоз", barcode = "employee_bc"),
                isMarked = true
            ),
            null,
            onClick = {}
        )
    }
}
