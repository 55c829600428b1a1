/*
 * Supplies a preview lambda that draws SubjectItemView for one sample subject whose organization,
 * owner, place and employee are all set. The comment and the organization name are long, so their
 * wrapping across the full width can be seen.
 */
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
internal object SubjectViewPreviews {
    @JvmField
    val subjectItem: @Composable PreviewHelper.PreviewHelperData.() -> Unit = {
        SubjectItemView(
            Modifier.wrapContentSize().fillMaxWidth(),
            Subject(
                id = "ID_art_1",
                name = "Товар #1",
                inventoryNumber = "00-0003",
                comment = "Довольно-таки длинный комментарий по товару, отображающий всю суть основного средства",
                organizationId = "organization_id_001",
                organization = Organization(id = "organization_id_001", name = "Организация по борьбе с организованной деятельностью"),
                ownerId = "owner ID",
                owner = Owner(null, id = "owner_id_1", name = "Иван Иваныч", barcode = "owner_bc", organizationId = null, placeId = null),
                placeId = "place ID",
                place = Place(null, id = "place_id_1", name = "Склад", barcode = "place_bc", organizationId = null),
                employeeId = "employee ID",
                employee = Employee(null, id = "employee_id_1", name = "Завхоз", barcode = "employee_bc"),
                isAllowQty = true
            ),
            null,
            onClick = {}
        )
    }
}
