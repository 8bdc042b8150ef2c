package com.renvanor.mpos.entities;

/**
 * A Bluetooth device found by a scan; the name may be null.
 */
public class BluetoothEntity {

    private String name;
    private String address;

    public BluetoothEntity(String name, String address) {
        this.name = name;
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }
}
