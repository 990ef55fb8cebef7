package com.zalreza.application.serial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.zalreza.ApoioTeste;

import gnu.io.SerialPort;

import java.io.FileNotFoundException;
import java.io.IOException;

import org.junit.Test;

/** A abertura da porta de uma balanca: o que ela recusa chega a quem a abre como erro. */
public class SerialTest {

	@Test(timeout = 30000)
	public void aberturaDaPorta() throws Exception {
		Process balanca = ApoioTeste.balanca("bal_entrada");
		String porta = ApoioTeste.config.getValor("jaba.bal_entrada.port");
		try {
			// A missing device file reaches the caller as FileNotFoundException from the
			// constructor.
			assertThrows(FileNotFoundException.class, () -> new Serial(peso -> {}, "/dev/ttyUSB9", 9600, 8, 0, 1, 0));
			// velocidade que a porta recusa
			assertThrows(IOException.class, () -> new Serial(peso -> {}, porta, 1234, 8, 0, 1, 0));
			// a 9600, a velocidade com que a porta abre, os demais parametros tambem valem
			Serial serial = new Serial(peso -> {}, porta, 9600, 8, 0, SerialPort.STOPBITS_2, 0);
			// Reading back from serialPort checks that the setting reached the open port, not just
			// the argument.
			assertEquals(SerialPort.STOPBITS_2, serial.serialPort.getStopBits());
			// Closed inside try so the port is released before finally destroys the stub.
			serial.close();
		}
		finally {
			balanca.destroy();
		}
	}
}
