/*
 * Adapts an RFID reader, driven through the shared AsciiCommander and ReaderManager singletons, to
 * the app's HardScanner contract. The constructor runs initRfid, which sets up the commander,
 * subscribes to reader-list events and commander state broadcasts, configures an InventoryModel
 * with the saved antenna power, and connects to the reader whose name is stored in preferences.
 * The reader-list observers and the broadcast receiver keep mReader and the reported status
 * current. The Handler given to the model turns its messages into a set of distinct EPCs and into
 * locate percentages. Results and status changes reach the ScanInterface on the UI thread of the
 * Activity held in context.
 */
package com.galnodex.datamobile.inventory.terminals.tsl_2128;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.galnodex.datamobile.inventory.R;
import com.galnodex.datamobile.inventory.core.Utils;
import com.galnodex.datamobile.inventory.helpers.DMSettings;
import com.galnodex.datamobile.inventory.objects.BarcodeArgs;
import com.galnodex.datamobile.inventory.objects.Enums;
import com.galnodex.datamobile.inventory.objects.RFIDArgs;
import com.galnodex.datamobile.inventory.objects.RFIDTicket;
import com.galnodex.datamobile.inventory.terminals.DMScanners;
import com.galnodex.datamobile.inventory.terminals.HardScanner;
import com.galnodex.datamobile.inventory.terminals.ScanInterface;
import com.uk.tsl.rfid.asciiprotocol.AsciiCommander;
import com.uk.tsl.rfid.asciiprotocol.DeviceProperties;
import com.uk.tsl.rfid.asciiprotocol.commands.FactoryDefaultsCommand;
import com.uk.tsl.rfid.asciiprotocol.device.ConnectionState;
import com.uk.tsl.rfid.asciiprotocol.device.IAsciiTransport;
import com.uk.tsl.rfid.asciiprotocol.device.ObservableReaderList;
import com.uk.tsl.rfid.asciiprotocol.device.Reader;
import com.uk.tsl.rfid.asciiprotocol.device.ReaderManager;
import com.uk.tsl.rfid.asciiprotocol.device.TransportType;
import com.uk.tsl.rfid.asciiprotocol.enumerations.QuerySession;
import com.uk.tsl.rfid.asciiprotocol.enumerations.TriState;
import com.uk.tsl.rfid.asciiprotocol.responders.LoggerResponder;
import com.uk.tsl.utils.Observable;

import java.util.ArrayList;
import java.util.HashSet;

public class Tsl2128 extends HardScanner {
    /**
     * Must be an Activity whenever a status or result is sent, because setRFIDStatus and SendRFID
     * cast it; SetActivityContext replaces it.
     */
    private Context context;
    private Reader mReader = null;
    private InventoryModel mModel;
    private ScanInterface scanInterface;
    /**
     * Both power limits stay 0 until initPowerInfo reads them from the commander's device
     * properties during initRfid.
     */
    private int maxPower = 0;
    private int minPower = 0;
    /**
     * EPCs read since the last scan start; as a set it drops repeat reads of the same tag, so its
     * size is the distinct-tag count.
     */
    private HashSet<String> epcSet = new HashSet<String>();
    /**
     * Last status pushed to the UI, kept so SetActivityContext can replay it to a newly attached
     * screen.
     */
    public Enums.ScannerStatus currentRFIDStatus = Enums.ScannerStatus.NotConnected;

    public void initRfid(Context context) {
        // The shared commander must exist before getCommander() is used below, since getCommander
        // only returns AsciiCommander.sharedInstance().
        AsciiCommander.createSharedInstance(context.getApplicationContext());
        AsciiCommander commander = getCommander();
        commander.clearResponders();
        commander.addResponder(new LoggerResponder());
        commander.addSynchronousResponder();
        // ReaderManager is created before its sharedInstance() is used to attach the three
        // observers and to request a list refresh.
        ReaderManager.create(context.getApplicationContext());
        ReaderManager.sharedInstance().getReaderList().readerAddedEvent().addObserver(mAddedObserver);
        ReaderManager.sharedInstance().getReaderList().readerUpdatedEvent().addObserver(mUpdatedObserver);
        ReaderManager.sharedInstance().getReaderList().readerRemovedEvent().addObserver(mRemovedObserver);
        ReaderManager.sharedInstance().updateList();
        //Listeners for commander state changes
        LocalBroadcastManager.getInstance(context.getApplicationContext()).registerReceiver(mCommanderMessageReceiver, new IntentFilter("TSLAsciiCommanderStateChangedNotification"));
        //Create wrapper of commander
        mModel = new InventoryModel();
        // The model is handed the same shared commander and this class's handler, so its tag and
        // locate messages arrive in handleMessage.
        mModel.setCommander(getCommander());
        mModel.setHandler(handler);
        mModel.setEnabled(true);
        mModel.getCommand().setQuerySession(QuerySession.SESSION_0);
        // Power limits are read first because maxPower is the default for the saved antenna power
        // when none has been stored.
        initPowerInfo();
        mModel.getCommand().setOutputPower(Tsl2128Constants.getCurrentAntenaPower(context.getApplicationContext(), maxPower));
        mModel.updateConfiguration();
        tryConnectToReaderOnInit(context.getApplicationContext());
    }

    /***
     * Read antenna power info
     */
    private void initPowerInfo() {
        DeviceProperties deviceProperties = getCommander().getDeviceProperties();
        minPower = deviceProperties.getMinimumCarrierPower();
        maxPower = deviceProperties.getMaximumCarrierPower();
    }

    /**
     * Doing try connect at start application
     */
    private void tryConnectToReaderOnInit(Context context) {
        // Returns early when the saved reader is already current, which avoids dropping and
        // reopening a live connection.
        String name = Tsl2128Constants.getDeviceNameFromPreff(context);
        if (mReader != null && mReader.getDisplayName().equals(name)) {
            return;
        }
        Reader r = getReaderByName(name);
        // If no listed reader has the saved name, nothing is connected here; a later reader-added
        // event may still auto-select one.
        if (r == null) {
            return;
        }
        reconnectToReader(r);
    }

    /**
     * Resets the reader settings to factory defaults
     */
    private void resetReader() {
        try {
            FactoryDefaultsCommand command = FactoryDefaultsCommand.synchronousCommand();
            // ask the reader to reset its parameters
            command.setResetParameters(TriState.YES);
            // Runs synchronously on the shared commander; any failure is only printed, so callers
            // cannot tell whether the reset happened.
            getCommander().executeCommand(command);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private ArrayList<Reader> getAvailibleReaders() {
        // Before ReaderManager.create has run there is no shared instance, so an empty list is
        // returned instead.
        if (ReaderManager.sharedInstance() == null) {
            return new ArrayList<>();
        } else {
            return ReaderManager.sharedInstance().getReaderList().list();
        }
    }


    /**
     * Display names are returned in reader-list order, the same names that setNewReaderByName
     * accepts.
     */
    public String[] getReadersToDisplay() {
        ArrayList<Reader> readers = getAvailibleReaders();
        ArrayList<String> result = new ArrayList<>();
        for (Reader r : readers) {
            result.add(r.getDisplayName());
        }
        return result.toArray(new String[0]);
    }

    private Reader getReaderByName(String name) {
        Reader res = null;
        ArrayList<Reader> readers = getAvailibleReaders();
        // The loop does not break, so if several readers share a display name the last one in the
        // list is returned.
        for (Reader r : readers) {
            if (r.getDisplayName().equals(name)) {
                res = r;
            }
        }
        return res;
    }

    /**
     * Manually change connection settings, in window with list of devices
     */
    public void setNewReaderByName(String name) {
        // An unknown name leaves both the current reader and the saved preference unchanged.
        Reader r = getReaderByName(name);
        if (r == null) {
            return;
        }
        reconnectToReader(r);
        // The name is saved after the connection has been started, so the next initRfid or
        // ConnectToRFIDScanner tries this reader.
        Tsl2128Constants.setDeviceNameToPreff(name, context.getApplicationContext());
    }

    private void reconnectToReader(Reader r) {
        // The previous reader is disconnected before the switch, so at most one reader this class
        // owns stays connected.
        if (mReader != null) {
            mReader.disconnect();
        }
        mReader = r;
        // The commander is pointed at the new reader before connect(), so commands and state
        // broadcasts refer to it.
        getCommander().setReader(mReader);
        mReader.connect();
    }

    /**
     * Prefers USB: it takes the first listed reader with a USB transport, either as the first
     * reader or in place of a current reader whose active transport is not USB. A current reader
     * with no active transport is kept. If the chosen reader has no active transport or is
     * disconnected, it connects only when autoDetect is true.
     */
    private void AutoSelectReader(boolean autoDetect) {
        ObservableReaderList readerList = ReaderManager.sharedInstance().getReaderList();
        Reader readerToUse = null;
        // Look through the list of attached readers
        // The first one with a USB transport is used
        if (readerList.list().size() >= 1) {
            for (Reader reader : readerList.list()) {
                IAsciiTransport transport = reader.getActiveTransport();
                if (reader.hasTransportOfType(TransportType.USB)) {
                    readerToUse = reader;
                    break;
                }
            }
        }
        if (mReader == null) {
            // No reader assigneded yet
            if (readerToUse != null) {
                // There is a reader to use
                mReader = readerToUse;
                getCommander().setReader(mReader);
            }
        } else {
            // There is an existing reader assigned
            // Check its transport - a change of reader may be needed.
            IAsciiTransport activeTransport = mReader.getActiveTransport();
            if (activeTransport != null) {
                if (activeTransport.type() != TransportType.USB) {
                    // There is a USB reader connected in the list - switch to it.
                    if (readerToUse != null) {
                        mReader.disconnect();
                        mReader = readerToUse;
                        getCommander().setReader(mReader);
                    }
                }
            }
        }
        if (mReader != null) {
            if (mReader.getActiveTransport() == null ||
                    mReader.getActiveTransport().connectionStatus().value() == ConnectionState.DISCONNECTED) {
                if (autoDetect) {
                    if ((mReader.allowMultipleTransports() == false)
                            && (mReader.getLastTransportType() != null)) {
                        // Reader prefers a specific transport - so connect with it.
                        mReader.connect(mReader.getLastTransportType());
                    } else {
                        // Let the reader use its default connect logic
                        mReader.connect();
                    }
                }
            }
        }
    }


    /**
     * Fires on every commander state-change broadcast. Once connected, the model resets the device
     * and re-applies the saved power, defaulting to maxPower, because a fresh connection does not
     * carry over the earlier configuration.
     */
    private BroadcastReceiver mCommanderMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            intent.getStringExtra("reason_key");
            AsciiCommander commander = getCommander();
            // Re-apply the settings once connected
            if (commander.isConnected()) {
                mModel.resetDevice();
                mModel.getCommand().setOutputPower(
                        Tsl2128Constants.getCurrentAntenaPower(context.getApplicationContext(), maxPower));
                mModel.updateConfiguration();
            }

            switch (getCommander().getConnectionState()) {
                case CONNECTED:
                    setRFIDStatus(Enums.ScannerStatus.Connected);
                    break;
                case CONNECTING:
                    setRFIDStatus(Enums.ScannerStatus.Connecting);
                    break;
                // Any state other than connected or connecting, including a plain disconnect, is
                // reported as ConnectError.
                default:
                    setRFIDStatus(Enums.ScannerStatus.ConnectError);
                    break;
            }
        }
    };

    /**
     * Runs on the thread that created this object. Casting failures inside any case are swallowed,
     * and every message is reported as handled.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    // Tag read
                    case 2: {
                        String rfid = (String) msg.obj;
                        //Если есть такая метка то отфильтровываем дубли
                        if (!epcSet.contains(rfid)) {
                            epcSet.add((String) msg.obj);
                            setRFIDStatus(Enums.ScannerStatus.Scanning);
                        }
                        break;
                    }
                    // Scan started or stopped
                    case 3: {
                        // True starts a scan and clears the EPC set; false stops it and sends the
                        // collected tags.
                        boolean status = (Boolean) msg.obj;
                        if (status) {
                            onStartRFIDScan();
                        } else {
                            onStopRFIDScan();
                        }
                        break;
                    }
                    // Signal strength of the searched tag
                    case 4: {
                        Integer power = (Integer) msg.obj;
                        sendRfidPosition(power);
                        break;
                    }


                }
            } catch (Exception ex) {
            }
            return true;
        }
    });


    /**
     * Observer for READER_ADDED notifications
     */
    Observable.Observer<Reader> mAddedObserver = new Observable.Observer<Reader>() {
        @Override
        public void update(Observable<? extends Reader> observable, final Reader reader) {
            AutoSelectReader(true);
        }
    };

    /**
     * Observer for READER_CHANGED notifications
     */
    Observable.Observer<Reader> mUpdatedObserver = new Observable.Observer<Reader>() {
        @Override
        public void update(Observable<? extends Reader> observable, final Reader reader) {

        }
    };

    /**
     * Observer for READER_REMOVED notifications
     */
    Observable.Observer<Reader> mRemovedObserver = new Observable.Observer<Reader>() {
        @Override
        public void update(Observable<? extends Reader> observable, Reader reader) {
            // Compared by reference. Only removal of the reader currently in use clears mReader
            // and detaches the commander; other removals are ignored.
            if (reader == mReader) {
                // Clear the current reader
                mReader = null;
                getCommander().setReader(mReader);
            }
        }
    };


    public Tsl2128(Context context, ScanInterface scanInterface) {
        // The fields are set before initRfid, because a status update during connection needs
        // context and scanInterface.
        this.context = context;
        this.scanInterface = scanInterface;
        HasRFID = true;
        initRfid(context);
    }

    @Override
    public void CloseScanner() {

    }

    @Override
    public boolean ConnectToScanner() {
        return false;
    }

    @Override
    public boolean ConnectToRFIDScanner() {
        // Unregistering first keeps a single registration of the receiver even after an earlier
        // init or connect registered it.
        LocalBroadcastManager.getInstance(context.getApplicationContext()).unregisterReceiver(mCommanderMessageReceiver);
        LocalBroadcastManager.getInstance(context.getApplicationContext()).registerReceiver(mCommanderMessageReceiver, new IntentFilter("TSLAsciiCommanderStateChangedNotification"));
        tryConnectToReaderOnInit(context.getApplicationContext());
        ReaderManager.sharedInstance().getReaderList().readerAddedEvent().addObserver(mAddedObserver);
        ReaderManager.sharedInstance().getReaderList().readerUpdatedEvent().addObserver(mUpdatedObserver);
        ReaderManager.sharedInstance().getReaderList().readerRemovedEvent().addObserver(mRemovedObserver);
        mModel.setEnabled(true);
        // The result comes from the base class; the reader connection itself completes
        // asynchronously and is reported through the receiver.
        return super.ConnectToRFIDScanner();
    }

    @Override
    public void CloseRFIDScanner() {
        super.CloseRFIDScanner();
        // Observers are detached before the reader is dropped, so an add event cannot auto-select
        // and reconnect a reader during shutdown.
        ReaderManager.sharedInstance().getReaderList().readerAddedEvent().removeObserver(mAddedObserver);
        ReaderManager.sharedInstance().getReaderList().readerUpdatedEvent().removeObserver(mUpdatedObserver);
        ReaderManager.sharedInstance().getReaderList().readerRemovedEvent().removeObserver(mRemovedObserver);
        if (mReader != null) {
            mReader.disconnect();
            mReader = null;
            getCommander().setReader(mReader);
        }
        LocalBroadcastManager.getInstance(context.getApplicationContext()).unregisterReceiver(mCommanderMessageReceiver);
        // Disabling the model mirrors the setEnabled(true) in ConnectToRFIDScanner, so a later
        // connect enables it again.
        mModel.setEnabled(false);
    }

    @Override
    public void onScan() {

    }

    @Override
    public void onStopScan() {

    }

    @Override
    public void onStartRFIDScan() {
        // Each scan starts with an empty set, so GetCountRFIDTickets and the sent tickets cover
        // only the current scan.
        epcSet.clear();
        setRFIDStatus(Enums.ScannerStatus.Scanning);
    }

    @Override
    public void onStopRFIDScan() {
        setRFIDStatus(Enums.ScannerStatus.Connected);
        // The status changes back to Connected before the tickets gathered during the scan are
        // sent.
        SendRFID(getRfidArgsToSend());
    }

    private RFIDArgs getRfidArgsToSend() {
        //Send info
        RFIDArgs mRFIDArgs = new RFIDArgs();
        // The set has no order, so ticket order in the result is unspecified.
        for (String epc : epcSet) {
            mRFIDArgs.Tickets.add(new RFIDTicket(epc));
        }
        return mRFIDArgs;
    }

    @Override
    public void onStartRFIDLocate(String searchRFID) {
        // The model is given the EPC to locate; its signal-strength messages come back through the
        // handler and are sent as percentages.
        mModel.epcForSearch = searchRFID;
    }

    @Override
    public void onStopRFIDLocate() {
        mModel.epcForSearch = "";
    }

    /**
     * Minimal strength:  -67
     * Maximum strength:  -21
     * Delta:  46
     */
    private int convertToPercentFromRssi(Integer rssi) {
        // Maps RSSI linearly onto 0–100 and clamps the result. For example, -44 gives
        // (-44+67)/0.46 = 50; -80 gives round(-28.3) = -28, so 0; -10 gives 124, clamped to 100;
        // null gives 0.
        if (rssi != null) {
            int minRssi = -67;
            int deltaRssi = 46;
            int realRSSI = rssi - minRssi;
            // deltaRssi / 100.0 is 0.46 dBm per percent, so dividing by it converts the offset
            // above -67 into percent.
            int procient = (int) Math.round(realRSSI / (double) (deltaRssi / 100.0));
            if (procient >= 0 && procient <= 100) return procient;
            if (procient > 100) return 100;
        }
        return 0;
    }

    private void sendRfidPosition(Integer power) {
        RFIDArgs mRFIDArgs = new RFIDArgs();
        // Locate updates carry only a percentage and no tickets, which tells them apart from
        // end-of-scan results.
        mRFIDArgs.PercentToTicket = convertToPercentFromRssi(power);
        SendRFID(mRFIDArgs);
    }


    @Override
    public void SendBarcode(BarcodeArgs data) {

    }

    @Override
    public void SendRFID(RFIDArgs mRFIDArgs) {
        try {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A null argument is checked inside the runnable, so nothing is delivered for
                    // it.
                    if (mRFIDArgs != null) {
                        scanInterface.ResultFromRFIDScanner(mRFIDArgs);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            Utils.showError(Utils.getResourceString(R.string.res_scanner_error), e.getMessage(), e);
        }
    }

    @Override
    public void OpenSettings() {

    }

    @Override
    public int GetCountRFIDTickets() {
        // Counts distinct EPCs seen since the last scan start.
        return epcSet.size();
    }

    @Override
    public void OpenRFIDSettings() {
        super.OpenRFIDSettings();

    }

    @Override
    public void WriteDataToRFIDTicket(String datatowrite) {
        super.WriteDataToRFIDTicket(datatowrite);
    }

    @Override
    public int getMaxAntennaPower() {
        return maxPower;
    }

    @Override
    public int getMinAntennaPower() {
        return minPower;
    }

    @Override
    public int getAntennaPower() {
        // Reads the power held in the model's command configuration, not a value queried from the
        // reader.
        return mModel.getCommand().getOutputPower();
    }

    @Override
    public void reconnectAndSetAntennaPower(int power) {
        // Applies the power to the live configuration and saves it, so the state receiver
        // re-applies it after any later reconnect.
        mModel.getCommand().setOutputPower(power);
        mModel.updateConfiguration();
        Tsl2128Constants.setCurrentAntenaPower(power, context.getApplicationContext());
    }


    @Override
    public void SetActivityContext(Context context) {
        this.context = context;
        // Replays the last known status to the new screen only when an RFID vendor is configured.
        if (DMSettings.CurrentVendorRFID != DMScanners.RFIDDevice.NONE)
            setRFIDStatus(currentRFIDStatus);
    }

    @Override
    public void SetActivityContext(Context context, ScanInterface scanInterface) {
        this.scanInterface = scanInterface;
        this.context = context;
        if (DMSettings.CurrentVendorRFID != DMScanners.RFIDDevice.NONE)
            setRFIDStatus(currentRFIDStatus);
    }

    /**
     * Get commander instance
     */
    private AsciiCommander getCommander() {
        return AsciiCommander.sharedInstance();
    }

    /**
     * The cast requires context to be an Activity. The runnable reads currentRFIDStatus when it
     * runs, so if several updates are queued, it delivers whatever status is current at that
     * moment.
     */
    private void setRFIDStatus(Enums.ScannerStatus status) {
        currentRFIDStatus = status;
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                scanInterface.OnScannerStatusChanged(currentRFIDStatus);
            }
        });

    }

}
