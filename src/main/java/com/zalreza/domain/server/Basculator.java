/*
 * Constructing one makes the given Pesagem the current weighing in the BalancaController
 * singleton, where the server and RMI adapters read it; setup failures are printed and swallowed.
 */
package com.zalreza.domain.server;

import com.zalreza.application.serial.SerialEventListener;
import com.zalreza.domain.entity.Pesagem;
import com.zalreza.infrastructure.BalancaController;

import jaba.rmi.OperacaoBascula;

public class Basculator {
	private BalancaController balancaController;
	public OperacaoBascula opbascula;

	public Basculator(Pesagem pesagem, SerialEventListener l) {
		try {
			balancaController = BalancaController.getSingleton();
			BalancaController.setPesagem(pesagem);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
}
