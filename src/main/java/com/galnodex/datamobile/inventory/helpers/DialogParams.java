package com.galnodex.datamobile.inventory.helpers;

import com.galnodex.datamobile.inventory.objects.Art;
import com.galnodex.datamobile.inventory.objects.RFIDArgs;

import java.util.ArrayList;
import java.util.List;

/**
 * Values a {@link DMDialog} shows and collects, handed back with each button click: the lists it
 * shows (arts found for a barcode, tags of an RFID read), the position chosen in them and the
 * fields of the licence request form.
 */
public class DialogParams {
    /**
     * Arts listed by the ShowAllBarcodesFromManualSearch dialog.
     */
    public List<Art> Arts = new ArrayList<>();

    /**
     * The read whose Tickets the ShowAllArtsOnRFIDTicket dialog lists.
     */
    public RFIDArgs RFIDArgs = new RFIDArgs();

    /**
     * Position tapped in a list dialog; -1 until an item is chosen.
     */
    public int SelectedItemPosition = -1;

    // Licence request form
    public String Mail = "";
    public String FIO = "";
    public String Telephone = "";
    public String Company = "";
    public String Type = "";
}
