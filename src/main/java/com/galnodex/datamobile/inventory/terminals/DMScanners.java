/*
 * Maps stored device names to scanner drivers and builds them. A saved name goes through
 * getScannerByName or getRFIDByName to an enum value. getScanner or getRfid then constructs the
 * matching HardScanner subclass, passing the same context and ScanInterface. Unknown names,
 * unmatched enum values and, in getScanner, constructor exceptions all fall back to Universal, so
 * either factory returns a non-null scanner whenever it returns. SenterD2, ChainWay and ChainWayR6
 * appear in both enums and are built from the same classes by both factories.
 */
package com.galnodex.datamobile.inventory.terminals;

import android.content.Context;

import com.galnodex.datamobile.inventory.terminals.honeywellih25.HoneywellIh25;
import com.galnodex.datamobile.inventory.terminals.smart_touch.SmartTouch;
import com.galnodex.datamobile.inventory.terminals.tsl_2128.Tsl2128;
import com.galnodex.datamobile.inventory.terminals.urovo_dt_50p.UrovoDt50p;
import com.galnodex.datamobile.inventory.terminals.zebra_api_3.ZebraRFIDApi3;
import com.galnodex.datamobile.inventory.terminals.zebrarfd40.ZebraRFID40;

/**
 * Has only static members and keeps no state between calls, so each factory call creates a new
 * scanner object that the caller owns.
 */
public class DMScanners {


    /**
     * Compares terminalType against each Terminals constant in turn; a null type matches none and
     * reaches the final else. Each branch prints a label to standard output. MotorolaET1 prints
     * "Zebra", the same name that getScannerByName maps to it.
     */
    static public HardScanner getScanner(Context context, ScanInterface mScanInterface, Terminals terminalType)
    {
        HardScanner scan = null;

        try {

            // scan holds a Universal before the type is tested, and every branch below replaces it
            // with its own instance.
            scan = new Universal(context, mScanInterface);

            // UNIVERSAL gets its own branch, so reaching the final else means the value is null or
            // has no branch.
            if (terminalType == Terminals.UNIVERSAL)
            {
                scan = new Universal(context, mScanInterface);
            }
            else if (terminalType == Terminals.Honeywell70e)

            {
                scan = new Honeywell(context, mScanInterface);
                System.out.println("Honeywell 70e");
            }
            else if (terminalType == Terminals.Honeywell)
            {
                scan = new Honeywell75e(context, mScanInterface);
                System.out.println("Honeywell");
            }
            else if (terminalType == Terminals.Cruiser)

            {
                scan = new Cruiser(context, mScanInterface);
                System.out.println("Cruiser");
            }
            else if (terminalType == Terminals.MPTIC)

            {
                scan = new MPTIC(context, mScanInterface);
                System.out.println("MPTIC");
            }
            else if (terminalType == Terminals.Urovo)

            {
                scan = new Urovo(context, mScanInterface);
                System.out.println("Urovo");
            }
            else if (terminalType == Terminals.GlobalPOS)

            {
                scan = new GlobalPOS(context, mScanInterface);
                System.out.println("GlobalPOS");
            }
            else if (terminalType == Terminals.NewLandMT65)

            {
                scan = new NewLandMT65(context, mScanInterface);
                System.out.println("NewLandMT65");
            }
            else if (terminalType == Terminals.Motorola)

            {
                scan = new Motorola(context, mScanInterface);
                System.out.println("Motorola");
            }
            else if (terminalType == Terminals.MotorolaET1)

            {
                scan = new MotorolaET1(context, mScanInterface);
                System.out.println("Zebra");
            }
            else if (terminalType == Terminals.PointMobile)

            {
                scan = new PointMobile(context, mScanInterface);
                System.out.println("PointMobile");
            }
            else if (terminalType == Terminals.Cipher)

            {
                scan = new Cipher(context, mScanInterface);
                System.out.println("Cipher");
            }
            else if (terminalType == Terminals.IData)

            {
                scan = new IData(context, mScanInterface);
                System.out.println("iData");
            }
            else if (terminalType == Terminals.SmartLite)
            {
                scan = new SmartLite(context, mScanInterface);
                System.out.println("SMART.LITE");
            }
            else if (terminalType == Terminals.SmartPro)
            {
                scan = new SmartPro(context, mScanInterface);
                System.out.println("SMART.PRO");
            }
            else if (terminalType == Terminals.SmartDroid)
            {
                scan = new SmartDroid(context, mScanInterface);
                System.out.println("Smart.Droid");
            }
            else if (terminalType == Terminals.SmartTouch)
            {
                scan = new SmartTouch(context, mScanInterface);
                System.out.println("Smart.Touch");
            }
            else if (terminalType == Terminals.DataLogic)

            {
                scan = new DataLogic(context, mScanInterface);
                System.out.println("DataLogic");
            }
            else if (terminalType == Terminals.SpeedData)

            {
                scan = new SpeedData(context, mScanInterface);
                System.out.println("SpeedData");
            }
            else if (terminalType == Terminals.MobileBase)

            {
                scan = new MobileBase(context, mScanInterface);
                System.out.println("MobileBase");
            }
            else if (terminalType == Terminals.SenterD2)

            {
                scan = new SenterD2(context, mScanInterface);
                System.out.println("SenterD2");
            }
            else if (terminalType == Terminals.ChainWay)

            {
                scan = new ChainWay(context, mScanInterface);
                System.out.println("ChainWay");
            }
            else if (terminalType == Terminals.ChainWayR6)

            {
                scan = new ChainWayR6(context, mScanInterface);
                System.out.println("ChainWayR6");
            }
            else if (terminalType == Terminals.Mertech)

            {
                scan = new Mertech(context, mScanInterface);
                System.out.println("Mertech");
            }
            else
            {
                // Every current Terminals constant has a branch, so only null gets here; a
                // constant added to the enum without a branch here would also yield Universal.
                scan = new Universal(context, mScanInterface);
                System.out.println("WTF DEVICE???");
            }

        } catch (Exception e) {
            e.printStackTrace();
            // A driver constructor that throws an Exception is replaced by a Universal scanner.
            // Errors are not Exceptions and pass through this catch.
            scan = new Universal(context, mScanInterface);
        }



        return scan;
    }

    /**
     * The Universal created first is kept when rfidDevice is NONE, null or unmatched. There is no
     * try/catch here, unlike getScanner, so an exception from a reader constructor reaches the
     * caller.
     */
    static public HardScanner getRfid(Context context, ScanInterface mScanInterface, RFIDDevice rfidDevice)
    {
        HardScanner rfid = new Universal(context, mScanInterface);

        if (rfidDevice == RFIDDevice.Cipher1862)
            rfid = new Cipher1862RFID(context, mScanInterface);

        else if (rfidDevice == RFIDDevice.SenterD2)
            rfid = new SenterD2(context, mScanInterface);

        else if (rfidDevice == RFIDDevice.ChainWay)
            rfid = new ChainWay(context, mScanInterface);

        else if (rfidDevice == RFIDDevice.ChainWayR6)
            rfid = new ChainWayR6(context, mScanInterface);

        else if (rfidDevice == RFIDDevice.ZebraRFD2000)
            rfid = new ZebraRFIDApi3(context, mScanInterface);
        else if (rfidDevice == RFIDDevice.ZEBRA_RFD40)
            rfid = new ZebraRFID40(context, mScanInterface);
        else if (rfidDevice == RFIDDevice.TSL2128)
            rfid = new Tsl2128(context, mScanInterface);
        else if (rfidDevice == RFIDDevice.HONEYWELL_IH25)
            rfid = new HoneywellIh25(context, mScanInterface);
        else if (rfidDevice == RFIDDevice.UROVO_DT50P)
            rfid = new UrovoDt50p(context, mScanInterface);


        return rfid;
    }

    /**
     * Converts a saved display name with case-insensitive whole-string comparison, so test order
     * does not matter and "Honeywell 70e" never matches "Honeywell". For example, "smart.lite"
     * returns SmartLite, "Zebra" returns MotorolaET1, and "Unknown" falls through to UNIVERSAL. A
     * null name throws NullPointerException at the first comparison.
     */
    static public Terminals getScannerByName(String name)
    {
        if (name.equalsIgnoreCase("Universal"))
            return Terminals.UNIVERSAL;
        else if (name.equalsIgnoreCase("Honeywell 70e"))
            return Terminals.Honeywell70e;
        else if (name.equalsIgnoreCase("Honeywell"))
            return Terminals.Honeywell;
        else if (name.equalsIgnoreCase("Cruiser"))
            return Terminals.Cruiser;
        else if (name.equalsIgnoreCase("MPTIC"))
            return Terminals.MPTIC;
        else if (name.equalsIgnoreCase("Urovo"))
            return Terminals.Urovo;
        else if (name.equalsIgnoreCase("GlobalPOS"))
            return Terminals.GlobalPOS;
        else if (name.equalsIgnoreCase("NewLandMT65"))
            return Terminals.NewLandMT65;
        else if (name.equalsIgnoreCase("Motorola"))
            return Terminals.Motorola;
        else if (name.equalsIgnoreCase("Zebra"))
            return Terminals.MotorolaET1;
        else if (name.equalsIgnoreCase("PointMobile"))
            return Terminals.PointMobile;
        else if (name.equalsIgnoreCase("Cipher"))
            return Terminals.Cipher;
        else if (name.equalsIgnoreCase("iData"))
            return Terminals.IData;
        else if (name.equalsIgnoreCase("Smart.Droid"))
            return Terminals.SmartDroid;
        else if (name.equalsIgnoreCase("DataLogic"))
            return Terminals.DataLogic;
        else if (name.equalsIgnoreCase("SpeedData"))
            return Terminals.SpeedData;
        else if (name.equalsIgnoreCase("MobileBase"))
            return Terminals.MobileBase;
        else if (name.equalsIgnoreCase("Senter (D2)"))
            return Terminals.SenterD2;
        else if (name.equalsIgnoreCase("ChainWay"))
            return Terminals.ChainWay;
        else if (name.equalsIgnoreCase("ChainWayR6"))
            return Terminals.ChainWayR6;
        else if (name.equalsIgnoreCase("SMART.LITE"))
            return Terminals.SmartLite;
        else if (name.equalsIgnoreCase("SMART.PRO"))
            return Terminals.SmartPro;
        else if (name.equalsIgnoreCase("SMART.TOUCH"))
            return Terminals.SmartTouch;
        else if (name.equalsIgnoreCase("Mertech"))
            return Terminals.Mertech;

        return Terminals.UNIVERSAL;
    }

    /**
     * Uses the same lookup for RFID readers. The first literal and any unmatched name both give
     * NONE, which getRfid turns into a Universal instance. For example, "zebra rfd40" returns
     * ZEBRA_RFD40, and a null name throws.
     */
    static public RFIDDevice getRFIDByName(String name)
    {
        if (name.equalsIgnoreCase("Не используется"))
            return RFIDDevice.NONE;
        else if (name.equalsIgnoreCase("Cipher 1862"))
            return RFIDDevice.Cipher1862;
        else if (name.equalsIgnoreCase("Senter (D2)"))
            return RFIDDevice.SenterD2;
        else if (name.equalsIgnoreCase("ChainWay"))
            return RFIDDevice.ChainWay;
        else if (name.equalsIgnoreCase("ChainWayR6"))
            return RFIDDevice.ChainWayR6;
        else if (name.equalsIgnoreCase("Zebra RFD2000/8500"))
            return RFIDDevice.ZebraRFD2000;
        else if (name.equalsIgnoreCase("TSL 2128 - bluetooth"))
            return RFIDDevice.TSL2128;
        else if (name.equalsIgnoreCase("Honeywell IH25"))
            return RFIDDevice.HONEYWELL_IH25;
        else if (name.equalsIgnoreCase("Urovo DT50P"))
            return RFIDDevice.UROVO_DT50P;
        else if (name.equalsIgnoreCase("Zebra RFD40"))
            return RFIDDevice.ZEBRA_RFD40;

        return RFIDDevice.NONE;
    }

    /**
     * Barcode terminal kinds. Each constant has a display name in getScannerByName and a branch in
     * getScanner, so a new constant needs an entry in both methods.
     */
    public enum Terminals
    {
        /**
         * Also returned by getScannerByName for any name it does not recognise.
         */
        UNIVERSAL,
        Honeywell70e,
        Honeywell,
        Cruiser,
        MPTIC,
        Urovo,
        GlobalPOS,
        NewLandMT65,
        Motorola,
        MotorolaET1,
        PointMobile,
        Cipher,
        IData,
        SmartDroid,
        SmartTouch,
        SpeedData,
        DataLogic,
        MobileBase,
        SenterD2,
        SmartLite,
        SmartPro,
        ChainWay,
        ChainWayR6,
        Mertech
    }

    /**
     * RFID reader kinds. NONE has no branch in getRfid and therefore yields Universal; every other
     * constant has both a name in getRFIDByName and a branch in getRfid.
     */
    public enum RFIDDevice
    {
        NONE,
        Cipher1862,
        SenterD2,
        ChainWay,
        ChainWayR6,
        TSL2128,
        ZebraRFD2000,
        HONEYWELL_IH25,
        UROVO_DT50P,
        ZEBRA_RFD40
    }
}
