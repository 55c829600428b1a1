/*
 * Holds one side-menu entry: its label, an icon value (0 by default) and the MainSidebarMenu kind,
 * all set by the single constructor.
 */
package com.galnodex.datamobile.inventory.objects;

public class ItemMainSidebar {
    // Наименование пункта
    public String ItemName = "";

    // Изображение пункта
    public int ItemIcon = 0;

    // Тип пункта
    public Enums.MainSidebarMenu ItemType ;

    public ItemMainSidebar(String ItemName, int ItemIcon, Enums.MainSidebarMenu ItemType) {
        this.ItemName = ItemName;
        this.ItemIcon = ItemIcon;
        this.ItemType = ItemType;
    }
}
