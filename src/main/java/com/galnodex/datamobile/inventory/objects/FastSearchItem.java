package com.galnodex.datamobile.inventory.objects;

// Элемент поиска
public class FastSearchItem {

    /**
     * There are no initializers: both strings start null and IsButton starts false until set.
     */
    public String Value1; // Заголовок элемента
    public String Value2;
    public boolean IsButton; // Является ли данный элемент кнопкой

}
