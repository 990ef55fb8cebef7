/*
 * Opens a named serial port and hands it to a SerialReaderWriter, which delivers incoming text to
 * a SerialEventListener. The constructor scans the system's port identifiers for a serial port
 * with exactly the given name. It then opens that port, applies the line settings and starts the
 * reader. close() stops the reader thread and releases the port on a separate thread.
 */
package com.zalreza.application.serial;

import gnu.io.CommPortIdentifier;
import gnu.io.PortInUseException;
import gnu.io.SerialPort;
import gnu.io.UnsupportedCommOperationException;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Enumeration;

public class Serial {

    /**
     * Enumeration from the scan; portId keeps the last identifier inspected, which is the match
     * once the loop ends with portFound true.
     */
    Enumeration portList;
    CommPortIdentifier portId;
    SerialPort serialPort = null;
    SerialReaderWriter serialReader;

    /**
     * Throws FileNotFoundException when no serial port has that name, and IOException when the
     * port is in use or rejects the settings.
     */
    public Serial(SerialEventListener ev, String port, int bitrate, int databits, int parity, int stopbits, int flow_control) throws FileNotFoundException, IOException {

        boolean portFound = false;
        portList = CommPortIdentifier.getPortIdentifiers();

        while (!portFound && portList.hasMoreElements()) {
            portId = (CommPortIdentifier) portList.nextElement();

            if (portId.getPortType() == CommPortIdentifier.PORT_SERIAL) {
                if (portId.getName().equals(port)) {
                    System.out.println("Found port: " + port);
                    portFound = true;
                }
            }

        }

        if (!portFound) {
            System.out.println("port " + port + " not found.");
            throw new FileNotFoundException("port " + port + " not found.");
        }

        try {
            // Waits up to Integer.MAX_VALUE milliseconds for the port to become free; the string
            // is the owner name the library records.
            serialPort = (SerialPort) portId.open("Serial.RW", Integer.MAX_VALUE);
        } catch (PortInUseException e) {
            throw new IOException(e);
        }

        if (serialPort != null) {
            // Set the parameters, and again until the port reports the requested baud rate
            do {
                try {
                    serialPort.setSerialPortParams(bitrate,
                            databits,
                            stopbits,
                            parity);
                    serialPort.setFlowControlMode(flow_control);
                } catch (UnsupportedCommOperationException e) {
                    System.out.println("Falha ao iniciar comunicação: " + e.getMessage());
                    // The port is closed before rethrowing so a failed setup does not keep it
                    // held.
                    serialPort.close();
                    throw new IOException(e);
                }
            } while (bitrate != serialPort.getBaudRate());

            serialReader = new SerialReaderWriter(serialPort, ev);

        }
    }

    /**
     * Returns at once: the interrupt and close run on a new thread, so the port may still be open
     * when this call returns.
     */
    public synchronized void close() {
        (new Thread() {

            @Override
            public void run() {
                serialReader.readThread.interrupt();
                serialPort.close();
            }
        }).start();
    }
}
