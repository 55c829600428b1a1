package com.galnodex.datamobile.inventory.core;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;

import com.galnodex.datamobile.inventory.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Set;

public class BTDevices {
	
	//Link to current context
	Context CurrentContext;
	
	BluetoothSocket mmSocket;
	BluetoothDevice mmDevice;
	BluetoothAdapter mBluetoothAdapter;
	
	//communication objects
	InputStream	mmInputStream;
	OutputStream mmOutputStream;
	
	//for datareceive from printer
	byte[] readBuffer;
	int readBufferPosition;
	
	public BTDevices(Context c)
	{
		CurrentContext = c;
	}
	
	
	/**
	 * Method for connect to device by ID
	 * @param deviceId - device id address
	 * @return true if successfully connected else exeption
	 * @throws Exception
	 */
	public boolean ConnectToDevice(String deviceId) throws Exception{
		if(deviceId == null)
			throw new Exception(Utils.getResourceString(R.string.res_bt_select_device_error));
		//Check bluetooth adapter
		mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		if (mBluetoothAdapter == null) throw new Exception(Utils.getResourceString(R.string.res_bt_open_error));
		//Check if is enabled
		if(!mBluetoothAdapter.isEnabled())
			//if bluetooth not enabled
		{
			//enable bluetooth
			mBluetoothAdapter.enable(); 
		}
		//Wait up to five times for the adapter to become enabled
		if(!mBluetoothAdapter.isEnabled()){
			// Polls at most five times, 400 ms apart, so about two seconds in all. If the adapter
			// is still off after that, no error is raised here.
			for(int i=0; i!=5; i++){
				if(!mBluetoothAdapter.isEnabled()){
					Thread.sleep(400);
				}else{
					break;
				}
			}
		}
		//Getting bonded devies
		Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
		//If we have paired devices
		if(pairedDevices.size() > 0)
		{
			for(BluetoothDevice device : pairedDevices)
			{
				// The address comparison is exact and case-sensitive, so deviceId must be in the
				// same upper-case, colon-separated form that getAddress returns.
				if(device.getAddress().equals(deviceId))
				{
					//if have assigned device id
					mmDevice = device;
					break;
				}
			}
		}
		//Device not found
		if(mmDevice == null)
			throw new Exception(Utils.getResourceString(R.string.res_bt_open_error));
		//open connection
		OpenConnection();
		return true;
	}
	
	/**
	 * Open connection to device
	 * @return true if open
	 * @throws IOException
	 * @throws NoSuchMethodException 
	 * @throws InvocationTargetException 
	 * @throws IllegalAccessException 
	 */
	 private boolean OpenConnection() throws  IOException, NoSuchMethodException, InvocationTargetException, IllegalAccessException 
	 { 
		//RFCOMM socket on channel 1, created through reflection
		Method m = mmDevice.getClass().getMethod("createRfcommSocket", new Class[] { int.class }); 
		// Channel 1 is fixed. connect() blocks until the link is up or throws IOException, and in
		// that case the streams stay unset.
		mmSocket = (BluetoothSocket)m.invoke(mmDevice, Integer.valueOf(1));
		mmSocket.connect();
		mmOutputStream = mmSocket.getOutputStream();
		mmInputStream = mmSocket.getInputStream();
		return true;
	 }

	 /**
	  * Get connected remote device
	  * @return Device returns
	  */
	 public BluetoothDevice GetRemoteDevice(){
			// Throws NullPointerException if no connection was opened, so call this only after
			// ConnectToDevice succeeds.
			return mmSocket.getRemoteDevice();
	 }

	 /**
	  * Metod to check is device connected
	  * @return true if connected
	  */
	 public boolean IsConnected(){
		 if (mmSocket==null) return false;
		 return mmSocket.isConnected();
	 }
	 
	 /**
	  * Get data from pinter
	  * @return true if successfully
	  * @throws IOException
	  */
	 public boolean SendDataToPrinter() throws IOException  
	 { 
		readBufferPosition = 0;
		readBuffer = new byte[1024]; 
		// Non-blocking: only bytes that have already arrived are read, and the method returns true
		// even when nothing was available.
		int bytesAvailable = mmInputStream.available();
		if(bytesAvailable > 0)
		{
			byte[] packetBytes = new byte[bytesAvailable]; 
			mmInputStream.read(packetBytes); 
			for(int i=0;i<bytesAvailable;i++) 
			{ 
				byte b = packetBytes[i];
				//if message end
				if (b == '\n') 
				{
					byte[] encodedBytes = new byte[readBufferPosition]; 
					System.arraycopy(readBuffer, 0, encodedBytes, 0, encodedBytes.length); 
					readBufferPosition = 0;
				}
				else if (readBufferPosition < readBuffer.length)
				{
					readBuffer[readBufferPosition++] = b;
				}
			}
		}
		return true;
	 }

	 /**
	  * Set string to bluetooth printer
	  * @param printData
	  * @return
	  * @throws IOException 
	  */
	public boolean SetData(String printData) throws IOException
	 {
		if(mmOutputStream == null)
			return false;
		// Text is encoded as Windows-1251, and characters outside that code page are sent as '?'.
		mmOutputStream.write(printData.getBytes("Windows-1251")); 
		return true;
     }

	/**
	 * Close connection to device
	 *
	 * @return true if success
	 */
	public boolean CloseConnection() throws IOException
	{
		if(mmOutputStream != null)
			mmOutputStream.close();
		if(mmInputStream != null)
			mmInputStream.close();
		if(mmSocket != null)
			mmSocket.close();
		return true;
	}


	public void write(byte[] data) throws IOException
	{
		// Unlike SetData, there is no null check, so writing before a connection is opened throws
		// NullPointerException.
		mmOutputStream.write(data);
	}
}
