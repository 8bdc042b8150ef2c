/*
 * Makes sure Bluetooth exists and is switched on, asking the system to enable it when needed,
 * before it lists the bonded devices. Two lists share one index: pairedDevices holds the devices
 * and deviceList holds the name and address rows the adapter draws, so a tapped position maps
 * straight back to its device. A tap connects on a background thread, which hands the socket, or
 * null, back to the UI thread. Only a connected socket is published to the application field and
 * closes the screen as successful.
 */
package com.renvanor.mpos.activities;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvanor.mpos.R;
import com.renvanor.mpos.WaiterPadApplication;
import com.renvanor.mpos.adapters.BTWrapperAdapter;
import com.renvanor.mpos.controls.CustomProgress;
import com.renvanor.mpos.entities.BluetoothEntity;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.UUID;

/**
 * Lets the user pick a paired Bluetooth printer and opens its serial socket, which is kept in
 * WaiterPadApplication.mbtSocket for direct printing. Returns RESULT_OK once connected, otherwise
 * RESULT_CANCELED.
 */
public class BluetoothWrapperActivity extends Activity implements BTWrapperAdapter.BtWrapperI {
    /**
     * Serial port profile, spoken by ESC/POS Bluetooth printers.
     */
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    private static final int REQUEST_ENABLE_BLUETOOTH = 1;
    private BluetoothAdapter bluetoothAdapter;
    /**
     * Kept in step with deviceList: both are cleared and filled in the same loop, so an index into
     * one is valid for the other.
     */
    private ArrayList<BluetoothDevice> pairedDevices = new ArrayList<>();
    private ArrayList<BluetoothEntity> deviceList = new ArrayList<>();
    private BTWrapperAdapter btWrapperAdapter;
    private CustomProgress progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bluetooth_wrapper);
        // Set first so that every finish() below reports a cancel, including when Bluetooth is
        // missing or the user declines to enable it; only onConnectionResult replaces it.
        setResult(RESULT_CANCELED);

        ((TextView) findViewById(R.id.txtTitle)).setText(LanguageManager.getInstance().getBluetoothDevices());
        TextView txtRefresh = findViewById(R.id.txtRefresh);
        txtRefresh.setText(LanguageManager.getInstance().getRefreshScanning());
        txtRefresh.setOnClickListener(v -> loadPairedDevices());

        RecyclerView rvDevices = findViewById(R.id.rvBluetoothDevices);
        rvDevices.setLayoutManager(new LinearLayoutManager(this));
        btWrapperAdapter = new BTWrapperAdapter(deviceList, this);
        rvDevices.setAdapter(btWrapperAdapter);

        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            Utils.showToast(LanguageManager.getInstance().getBluetoothNotSupported());
            finish();
        } else if (!bluetoothAdapter.isEnabled()) {
            // The device list waits for the user's answer, which arrives in onActivityResult.
            startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_ENABLE_BLUETOOTH);
        } else {
            loadPairedDevices();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ENABLE_BLUETOOTH) {
            if (resultCode == RESULT_OK) {
                loadPairedDevices();
            } else {
                finish();
            }
        }
    }

    /**
     * Rebuilds both lists from scratch on each call, so pressing refresh never duplicates rows. A
     * missing permission is logged, the lists keep whatever was added before the exception,
     * possibly nothing, and the adapter is still notified.
     */
    private void loadPairedDevices() {
        pairedDevices.clear();
        deviceList.clear();
        try {
            for (BluetoothDevice device : bluetoothAdapter.getBondedDevices()) {
                pairedDevices.add(device);
                deviceList.add(new BluetoothEntity(device.getName(), device.getAddress()));
            }
        } catch (SecurityException e) {
            Utils.loge("Bluetooth permission missing", e);
        }
        btWrapperAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBtSelect(int position) {
        final BluetoothDevice device = pairedDevices.get(position);
        // A device without a readable name is shown by its address in the progress text.
        String name = device.getName() == null ? device.getAddress() : device.getName();
        progressDialog = CustomProgress.show(this, LanguageManager.getInstance().getConnectingTo() + " " + name,
                true, false, null);
        new Thread(() -> {
            BluetoothSocket socket = null;
            try {
                // Discovery is cancelled first because an ongoing scan slows down a connection
                // attempt.
                bluetoothAdapter.cancelDiscovery();
                socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
                socket.connect();
            } catch (IOException | SecurityException e) {
                Utils.loge("Bluetooth connection failed", e);
                // A socket that was created but failed to connect is closed here. The socket stays
                // null if creating it threw.
                closeSocket(socket);
                socket = null;
            }
            // Copied into an effectively final local so the lambda can capture it.
            final BluetoothSocket connectedSocket = socket;
            runOnUiThread(() -> onConnectionResult(connectedSocket));
        }).start();
    }

    private void onConnectionResult(BluetoothSocket socket) {
        // Dismisses the dialog only while it is still showing and the activity is not finishing.
        if (progressDialog != null && progressDialog.isShowing() && !isFinishing()) {
            progressDialog.dismiss();
        }
        // Null means that creating the socket or connecting it failed. The screen stays open so
        // another device can be chosen, and the result stays canceled.
        if (socket == null) {
            Utils.showToast(LanguageManager.getInstance().getCannotEstablishConnection());
            return;
        }
        // The open socket is handed to the application-wide field, and this activity does not
        // close it afterwards.
        WaiterPadApplication.mbtSocket = socket;
        setResult(RESULT_OK);
        finish();
    }

    private void closeSocket(BluetoothSocket socket) {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                Utils.loge("Bluetooth socket close failed", e);
            }
        }
    }
}
