/*
 * Holds the connected clients and broadcasts to them. Free-text messages go to every client, while
 * live weights and weighing summaries go only to clients whose type is monitor. Client requests
 * arrive through the RMI adapters. startBasculator installs a new Pesagem and sends an initial
 * zero display, getPeso reads a stable weight from a named scale and stores it as tare or gross,
 * and stopBasculator ends the weighing and blanks the monitors. showPeso recomputes net and
 * difference from the current Pesagem on every update, so a Pesagem must already be set in
 * BalancaController.
 */
package com.zalreza.domain.server;

import com.zalreza.application.serial.SerialEventListener;
import com.zalreza.domain.entity.BalancaJaba;
import com.zalreza.domain.entity.JabaDB;
import com.zalreza.domain.entity.Pesagem;
import com.zalreza.infrastructure.BalancaController;

import jaba.entidades.RMIJabaDB;
import jaba.rmi.ClientType;
import jaba.rmi.JabaClient;

import java.awt.EventQueue;
import java.math.BigDecimal;
import java.rmi.RemoteException;
import java.util.ArrayList;

public class JabaServer implements SerialEventListener {

	/**
	 * Changed only under this object's lock. Broadcasts iterate a clone, so a client that removes
	 * itself during a broadcast does not disturb the loop.
	 */
	protected ArrayList<JabaClient> clients;
	private Basculator basculator = null;
	/**
	 * Last rounded weight from getPeso, kept in a field so the deferred display update can read
	 * it.
	 */
	private String oldpeso = "";
	private boolean emulBascula = false;

	private BalancaController balancaController;

	public JabaServer(boolean emulBascula) {
		this.emulBascula = emulBascula;
		clients = new ArrayList<JabaClient>();
		basculator = null;
	}

	@SuppressWarnings("unchecked")
	public ArrayList<JabaClient> getClientsClone() {
		return (ArrayList<JabaClient>) clients.clone();
	}

	public synchronized void addClient(JabaClient client) {
		clients.add(client);
	}

	public synchronized void removeClient(JabaClient client) {
		clients.remove(client);
	}

	public synchronized void disconnectAll() {
		for (JabaClient client : getClientsClone()) {
			client.disconnect();
		}
	}

	public synchronized void sendJaba(String name, String message) {
		for (JabaClient client : getClientsClone()) {
			client.incomingJaba(name, message);
		}
	}

	public synchronized void sendPeso(String peso, String tipopeso) {
		for (JabaClient client : getClientsClone()) {
			try {
				// Exceptions from one client are printed so the remaining clients still get the
				// update.
				if (client.getClientType() == ClientType.monitor) {
					client.incomingPeso(peso, tipopeso);
				}
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public synchronized void sendPesage(String mvmto, String camion, String pbruto, String ptara, String pliquido, String liquidoOrigem, String descontos, String diferenca) {
		for (JabaClient client : getClientsClone()) {
			try {
				if (client.getClientType() == ClientType.monitor) {
					client.incomingPesage(mvmto, camion, pbruto, ptara, pliquido, liquidoOrigem, descontos, diferenca);
				}
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public synchronized String[] getUserList() {
		// Sized from the live list and filled from a clone; both are taken under the same lock, so
		// their sizes match.
		String[] nameList = new String[clients.size()];
		int i = 0;
		for (JabaClient client : getClientsClone()) {
			nameList[i++] = client.toString();
		}

		return nameList;
	}

	public synchronized boolean startBasculator(Pesagem pesagem, JabaClient client) {
		// The Basculator constructor makes pesagem BalancaController's current weighing, which
		// showPeso then reads; showPeso("0") sends a first summary with a live weight of zero.
		basculator = new Basculator(pesagem, this);
		if (this.emulBascula) {
			EmuladorBalanca.showEmul(this);
		}
		showPeso("0");
		return true;
	}

	public synchronized boolean stopBasculator(JabaClient client) {
		if (this.emulBascula) {
			EmuladorBalanca.hideEmul();
		}
		basculator = null;
		// Marks the current Pesagem finished before the displays are cleared; this needs a Pesagem
		// installed by an earlier startBasculator.
		BalancaController.getPesagem().setPesagem(false);
		clearPeso();
		return true;
	}

	public synchronized float getPeso(String balanca, JabaClient client) throws InterruptedException {
		balancaController = BalancaController.getSingleton();
		// The scale's stable reading is converted through BigDecimal to float; for example,
		// 12345.6 becomes 12345.6f, which oldpeso later rounds to 12346.
		float peso = new BigDecimal(((BalancaJaba) BalancaController.getBalanca(balanca)).getPesoEstavel()).floatValue();

		// A tare weighing stores the reading as tare and any other as gross, so the next showPeso
		// recomputes net from it.
		if (BalancaController.getPesagem().isTara()) {
			BalancaController.getPesagem().setPesoTara(peso);
		}
		else {
			BalancaController.getPesagem().setPesoBruto(peso);
		}
		oldpeso = String.valueOf(Math.round(peso));
		// The display update is queued on the Swing event thread and reads oldpeso only when it
		// runs, so a later getPeso can overwrite the value first.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				showPeso(oldpeso);
			}
		});

		return peso;
	}

	/**
	 * Raw serial text is shown as the live weight without parsing.
	 */
	public void serialEvent(String peso) {
		showPeso(peso);
	}

	public synchronized void showPeso(String peso) {
		// Net = gross − tare − discount, and difference = (gross − tare) − original net. For
		// example, gross 30000, tare 10000, discount 200 and original net 19500 give net 19800 and
		// difference 500. A net of zero or less is sent as 0 for both net and difference.
		BalancaController.getPesagem().setLiquido(BalancaController.getPesagem().getPesoBruto() - BalancaController.getPesagem().getPesoTara() - BalancaController.getPesagem().getDesconto());
		BalancaController.getPesagem().setDiferenca((BalancaController.getPesagem().getPesoBruto() - BalancaController.getPesagem().getPesoTara()) - BalancaController.getPesagem().getLiquidoOrigem());
		sendPesage(BalancaController.getPesagem().getMovimento(), BalancaController.getPesagem().getCaminhao(),
				String.valueOf(Math.round(BalancaController.getPesagem().getPesoBruto())),
				String.valueOf(Math.round(BalancaController.getPesagem().getPesoTara())),
				String.valueOf(Math.round(BalancaController.getPesagem().getLiquido() > 0 ? BalancaController.getPesagem().getLiquido() : 0)),
				String.valueOf(Math.round(BalancaController.getPesagem().getLiquidoOrigem())),
				String.valueOf(Math.round(BalancaController.getPesagem().getDesconto())),
				String.valueOf(Math.round(BalancaController.getPesagem().getLiquido() > 0 ? BalancaController.getPesagem().getDiferenca() : 0)));
		sendPeso(peso, BalancaController.getPesagem().getTipoPeso());
	}

	public void clearPeso() {
		// A blank summary and a zero weight typed ESPERA reset every monitor's display; unlike
		// showPeso, this does not touch the Pesagem.
		this.sendPesage("", "", "0", "0", "0", "0", "0", "0");
		this.sendPeso("0", "ESPERA");
	}

	public Basculator getBasculator() {
		return basculator;
	}

	public RMIJabaDB getJabaDB() throws RemoteException {
		// Each call builds a new JabaDB bound to this server.
		return new JabaDB(this);
	}
}
