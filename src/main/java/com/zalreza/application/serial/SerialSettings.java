/*
 * Holder of serial port settings whose public fields match the parameters of Serial's constructor;
 * the constructor does nothing.
 */
package com.zalreza.application.serial;

import java.io.FileNotFoundException;
import java.io.IOException;

public class SerialSettings {

    public String port;
    public int bitrate;
    public int databits;
    public int parity;
    public int stopbits;
    public int flow_control;

    public SerialSettings() throws FileNotFoundException, IOException {
    }
}
