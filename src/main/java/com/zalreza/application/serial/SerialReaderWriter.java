/*
 * Registers itself as the port's event listener and turns each data-available event into one
 * string passed to a SerialEventListener. A second thread only sleeps until it is interrupted,
 * which gives Serial.close() a thread to stop. All reading happens in serialEvent, on the thread
 * that delivers port events.
 */
package com.zalreza.application.serial;

import gnu.io.SerialPort;
import gnu.io.SerialPortEvent;
import gnu.io.SerialPortEventListener;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.TooManyListenersException;

public class SerialReaderWriter implements Runnable, SerialPortEventListener {

    SerialPort serialPort;
    InputStream inputStream;
    OutputStream outputStream;
    Thread readThread;
    String bufferedStr = "";
    SerialEventListener serialEvent;

    /**
     * Exceptions from stream setup or listener registration are printed, and construction
     * continues.
     */
    public SerialReaderWriter(SerialPort port, SerialEventListener ev) {
        this.serialPort = port;
        serialEvent = ev;
        try {
            inputStream = serialPort.getInputStream();
            outputStream = serialPort.getOutputStream();
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            serialPort.addEventListener(this);
        } catch (TooManyListenersException e) {
            e.printStackTrace();
        }

        // Only data-available and carrier-detect events are requested, and DTR and RTS are driven
        // low.
        serialPort.notifyOnDataAvailable(true);
        serialPort.setDTR(false);
        serialPort.setRTS(false);
        serialPort.notifyOnCTS(false);
        serialPort.notifyOnDSR(false);
        serialPort.notifyOnCarrierDetect(true);
        readThread = new Thread(this);
        readThread.start();
    }

    public void Open() {
    }

    @Override
    public void run() {
        try {
            while (true) {
                Thread.sleep(Long.MAX_VALUE);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Drains everything available in 20-byte reads and delivers it as one string, so a message
     * split across two events reaches the listener as two calls.
     */
    public void serialEvent(SerialPortEvent event) {

        switch (event.getEventType()) {
            case SerialPortEvent.DATA_AVAILABLE:

                byte[] readBuffer = new byte[20];
                try {
                    String tmpbuff = "";
                    while (inputStream.available() > 0) {

                        int numBytes = inputStream.read(readBuffer);

                        if (numBytes > 0) {

                            // The whole buffer is decoded and cut to the first numBytes
                            // characters; after a 7-byte read only those 7 are appended, not
                            // leftovers from an earlier read.
                            String tmpR = new String(readBuffer);
                            tmpbuff += tmpR.substring(0, numBytes);
                        }

                    }
                    bufferedStr = tmpbuff;

                    serialEvent.serialEvent(bufferedStr);
                    bufferedStr = "";

                    try {
                        // Pauses the delivering thread for one second after each delivery.
                        Thread.sleep(1000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                } catch (IOException e) {
                    System.out.println("Erro na leitura da bascula: " + e);
                    break;
                }
        }
    }
}
