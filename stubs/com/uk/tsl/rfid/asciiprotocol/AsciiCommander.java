// Stand-in for the TSL ASCII protocol SDK class com.uk.tsl.rfid.asciiprotocol.AsciiCommander: sends
// commands to the current reader and hands the lines it sends back to the responders. When the
// reader's connection changes it broadcasts "TSLAsciiCommanderStateChangedNotification" locally.
// receive(...) is the test hook for lines from the reader ("EP: ...", "SW: ...").
package com.uk.tsl.rfid.asciiprotocol;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.uk.tsl.rfid.asciiprotocol.commands.AsciiCommand;
import com.uk.tsl.rfid.asciiprotocol.device.ConnectionState;
import com.uk.tsl.rfid.asciiprotocol.device.IAsciiTransport;
import com.uk.tsl.rfid.asciiprotocol.device.Reader;
import com.uk.tsl.rfid.asciiprotocol.responders.IAsciiCommandResponder;
import com.uk.tsl.utils.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AsciiCommander {
    private static AsciiCommander instance;

    private final Context context;
    private final List<IAsciiCommandResponder> responders = new CopyOnWriteArrayList<>();
    private final List<String> sent = new ArrayList<>();
    private final DeviceProperties deviceProperties = new DeviceProperties();
    private Reader reader;
    private final Observable.Observer<ConnectionState> stateObserver = new Observable.Observer<ConnectionState>() {
        @Override
        public void update(Observable<? extends ConnectionState> observable, ConnectionState value) {
            LocalBroadcastManager.getInstance(context)
                    .sendBroadcast(new Intent("TSLAsciiCommanderStateChangedNotification"));
        }
    };

    private AsciiCommander(Context context) {
        this.context = context;
    }

    public static synchronized void createSharedInstance(Context context) {
        if (instance == null) instance = new AsciiCommander(context);
    }

    public static AsciiCommander sharedInstance() {
        return instance;
    }

    /** Test hook: the reader sends these lines. */
    public static void receive(String... lines) {
        if (instance == null || !instance.isConnected()) return;
        for (int i = 0; i < lines.length; i++) {
            for (IAsciiCommandResponder responder : instance.responders) {
                if (responder.processReceivedLine(lines[i], i < lines.length - 1)) break;
            }
        }
    }

    public void clearResponders() {
        responders.clear();
    }

    public void addResponder(IAsciiCommandResponder responder) {
        responders.add(responder);
    }

    public void removeResponder(IAsciiCommandResponder responder) {
        responders.remove(responder);
    }

    /**
     * This does nothing here, while in the SDK it adds the responder that synchronous commands
     * wait on for their reply.
     */
    public void addSynchronousResponder() {
    }

    public void setReader(Reader reader) {
        if (this.reader != null) transportOf(this.reader, false);
        this.reader = reader;
        if (reader != null) transportOf(reader, true);
    }

    private void transportOf(Reader r, boolean observe) {
        IAsciiTransport transport = r.getActiveTransport();
        if (transport == null) return;
        if (observe) transport.connectionStatus().addObserver(stateObserver);
        else transport.connectionStatus().removeObserver(stateObserver);
    }

    public ConnectionState getConnectionState() {
        if (reader == null || reader.getActiveTransport() == null) return ConnectionState.DISCONNECTED;
        return reader.getActiveTransport().connectionStatus().value();
    }

    public boolean isConnected() {
        return getConnectionState() == ConnectionState.CONNECTED;
    }

    public DeviceProperties getDeviceProperties() {
        return deviceProperties;
    }

    /**
     * This only records the command line and nothing reaches a reader, while the SDK writes the
     * command to the reader's transport; replies arrive here only when a test calls receive.
     */
    public void executeCommand(AsciiCommand command) {
        if (!isConnected()) throw new IllegalStateException("No reader connected");
        sent.add(command.getCommandLine());
    }
}
