/*
 * Base scale that owns a Serial connection and receives its text through serialEvent. It forwards
 * every chunk to cleanPeso, which is empty here, so subclasses supply the parsing.
 */
package com.zalreza.domain.entity;

import com.zalreza.application.serial.Serial;
import com.zalreza.application.serial.SerialEventListener;

import java.io.FileNotFoundException;
import java.io.IOException;

public class BalancaGenerica implements SerialEventListener {
    
    private String nome;
    private Serial serial;

    public BalancaGenerica(String port, int bitrate, int databits, int parity, int stopbits, int flow_control) throws FileNotFoundException, IOException {
        // Passes this as listener, so data can arrive before a subclass constructor finishes.
        serial = new Serial(this, port, bitrate, databits, parity, stopbits, flow_control);
    }

    /**
     * Leaves serial null, so close() needs an instance built with the port constructor.
     */
    public BalancaGenerica() {
    }

    public void serialEvent(String ev) {
        cleanPeso(ev);
    }

    public void cleanPeso(String peso) {
    }

    public void close() throws FileNotFoundException, IOException{
        serial.close();
    }

    /**
     * @param nome the nome to set
     */
    public void setNome(String nome) {
        this.nome = nome;
    }

    /**
     * @return the nome
     */
    public String getNome() {
        return nome;
    }
}
