/*
 * Carries an RFID result to the scan interface: either the unique tickets of an inventory run or,
 * while searching for a tag, a proximity percentage.
 */
package com.galnodex.datamobile.inventory.objects;

import java.util.ArrayList;
import java.util.List;

public class RFIDArgs {
    public RFIDArgs() {
        this.PercentToTicket = 0;
        this.Tickets = new ArrayList<>();
    }

    public RFIDArgs(int percentToTicket) {
        this.Tickets = new ArrayList<>();
        this.PercentToTicket = percentToTicket;
    }

    public int PercentToTicket;

    public List<RFIDTicket> Tickets;

    /**
     * Empties the existing list in place rather than replacing it.
     */
    public void ClearData() {
        Tickets.clear();
    }
}
