/*
 * Describes one row of a settings list. The first constructor builds a selectable ITEM tied to a
 * TypeSettingsElement. The second builds a row of the given TypeSettingsItem, such as SEPARATOR,
 * and leaves ItemSetting null.
 */
package com.galnodex.datamobile.inventory.objects;

// Класс элемента настроек
@SuppressWarnings("unused")
public class ItemSettings {

    // Наименование элемента
    public String ItemName = "";
    public Enums.TypeSettingsItem ItemType ;
    public Enums.TypeSettingsElement ItemSetting ;

    public ItemSettings(Enums.TypeSettingsElement _itemSetting, String _ItemName) {
        this.ItemName = _ItemName;
        this.ItemType = Enums.TypeSettingsItem.ITEM;
        this.ItemSetting = _itemSetting ;
    }

    public ItemSettings(String _ItemName, Enums.TypeSettingsItem _type) {
        this.ItemName = _ItemName;
        this.ItemType = _type;
    }

}
