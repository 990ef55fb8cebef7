/*
 * Serves one enrolled remote client, sitting between it and the shared JabaServer. It registers
 * itself with the server when created, passes the server's broadcasts (messages, live weights,
 * weighing summaries) on to the remote client, and relays the client's requests back to the
 * server. Any failure while pushing to the client drops this adapter from the server's client list
 * and clears the client reference. Weighing requests build a Pesagem from the client's
 * OperacaoBascula and hand it to the server. Weight reads pick a scale from the current Pesagem
 * held by BalancaController.
 */
package com.zalreza.domain.rmi;

import com.zalreza.domain.entity.Pesagem;
import com.zalreza.domain.server.JabaServer;
import com.zalreza.infrastructure.BalancaController;

import jaba.entidades.RMIJabaDB;
import jaba.rmi.BasculaConfig;
import jaba.rmi.ClientType;
import jaba.rmi.JabaClient;
import jaba.rmi.OperacaoBascula;
import jaba.rmi.RMIJabaClient;
import jaba.rmi.RMIJabaServer;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

public class RMIJabaServerImpl extends UnicastRemoteObject implements RMIJabaServer, JabaClient {

	protected JabaServer server;

	protected RMIJabaClient client;

	protected BasculaConfig basculaConfig;

	Pesagem pesagem;

	/**
	 * Registering with the server comes first so this adapter receives broadcasts at once. The
	 * BalancaController singleton is then obtained and pointed at the same server; any failure in
	 * that step is swallowed so enrolment still succeeds.
	 */
	public RMIJabaServerImpl(JabaServer server, RMIJabaClient client) throws RemoteException {
		this.server = server;
		this.client = client;
		this.server.addClient(this);
		try {
			BalancaController.getSingleton();
			BalancaController.setServer(this.server);
		}
		catch (Exception e) {
		}
	}

	@Override
	public void incomingJaba(String who, String message) {
		try {
			client.incomingJaba(who, message);
		}
		catch (Exception ignore) {
			// A failed push is treated as an unreachable client. It tries to disconnect the
			// client, removes this adapter from the server and nulls the client, so later server
			// broadcasts no longer include it.
			try {
				client.disconnect();
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			server.removeClient(this);
			client = null;
		}

	}

	@Override
	public void incomingPeso(String peso, String tipopeso) {
		try {
			client.incomingPeso(peso, tipopeso);
		}
		catch (Exception ignore) {
			try {
				client.disconnect();
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			server.removeClient(this);
			client = null;
		}

	}

	@Override
	public void incomingPesage(String mvmto, String camion, String pbruto, String ptara, String pliquido, String liquidoOrigem, String descontos, String diferenca) {
		try {
			client.incomingPesage(mvmto, camion, pbruto, ptara, pliquido, liquidoOrigem, descontos, diferenca);
		}
		catch (Exception ignore) {
			// Same cleanup as incomingJaba, except that a failure of the disconnect attempt is
			// silently ignored.
			try {
				client.disconnect();
			}
			catch (Exception ignore2) {
			}
			server.removeClient(this);
			client = null;
		}
	}

	@Override
	public void disconnect() {
		// Only a failure to reach the client removes this adapter from the server; a successful
		// disconnect leaves it registered.
		try {
			client.disconnect();
		}
		catch (Exception ignore) {
			server.removeClient(this);
			client = null;
		}
	}

	@Override
	public ClientType getClientType() {
		try {
			return client.getClientType();
		}
		catch (Exception ignore) {
			server.removeClient(this);
			client = null;
		}

		// Null is returned only after the client could not be reached and this adapter was
		// dropped; JabaServer's weight broadcasts compare the type against monitor, so a null type
		// is skipped.
		return null;
	}

	public void sendJaba(String message) throws RemoteException {
		// Broadcasts under the fixed sender name ::svr::, so every registered client receives it,
		// this one included.
		server.sendJaba("::svr::", message);
	}

	public void sendPeso(String peso, String tipopeso) throws RemoteException {
		server.sendPeso(peso, tipopeso);
	}

	public void sendPesage(String mvmto, String camion, String pbruto, String ptara, String pliquido, String liquidoOrigem, String descontos, String diferenca) throws RemoteException {
		server.sendPesage(mvmto, camion, pbruto, ptara, pliquido, liquidoOrigem, descontos, diferenca);
	}

	/**
	 * Copies the client's operation into a fresh Pesagem marked as in progress and derives the
	 * labels from the flags; for example, isEntrada true with isTara false gives ENTRADA and
	 * BRUTO. The server's startBasculator then makes it the current Pesagem in BalancaController.
	 */
	public boolean startBascula(OperacaoBascula opbascula) throws RemoteException {
		pesagem = new Pesagem();
		pesagem.setPesagem(true);
		pesagem.setInterna(opbascula.isInterna);
		pesagem.setEntrada(opbascula.isEntrada);
		pesagem.setTara(opbascula.isTara);
		pesagem.setCaminhao(opbascula.camion);
		pesagem.setPesoBruto(opbascula.pbruto);
		pesagem.setPesoTara(opbascula.ptara);
		pesagem.setEntidade(opbascula.entidade);
		pesagem.setLiquidoOrigem(opbascula.liquidoOrigen);
		pesagem.setDesconto(opbascula.descontos);
		pesagem.setMovimento(opbascula.isEntrada ? "ENTRADA" : "SAIDA");
		pesagem.setTipoPeso(opbascula.isTara ? "TARA" : "BRUTO");
		return server.startBasculator(pesagem, this);
	}

	public boolean stopBascula() throws RemoteException {
		return server.stopBasculator(this);
	}

	/**
	 * Picks the scale to read. With several scales, an entry weighing reads bal_entrada for gross
	 * and bal_saida for tare, and an exit weighing does the reverse; for example, entrada with
	 * tara reads bal_saida. With one scale it reads bal_entrada. When zero-pass control is on, the
	 * chosen scale's cleaned flag is set to -1 before the read, and an interrupted read returns
	 * -1.
	 */
	public synchronized float getPeso() throws RemoteException {
		try {
			BalancaController.getSingleton();
			if (BalancaController.isMultiplasBalancas()) {
				if (BalancaController.getPesagem().isEntrada()) {
					if (BalancaController.getPesagem().isTara()) {
						if (BalancaController.isControlaPasseZero()) {
							BalancaController.getSingleton().setWasCleanedBasculaSaida(-1);
						}

						return server.getPeso("bal_saida", this);
					}
					if (BalancaController.isControlaPasseZero()) {
						BalancaController.getSingleton().setWasCleanedBasculaEntrada(-1);
					}

					return server.getPeso("bal_entrada", this);
				}
				if (BalancaController.getPesagem().isTara()) {
					if (BalancaController.isControlaPasseZero()) {
						BalancaController.getSingleton().setWasCleanedBasculaEntrada(-1);
					}

					return server.getPeso("bal_entrada", this);
				}
				if (BalancaController.isControlaPasseZero()) {
					BalancaController.getSingleton().setWasCleanedBasculaSaida(-1);
				}

				return server.getPeso("bal_saida", this);
			}
			if (BalancaController.isControlaPasseZero()) {
				BalancaController.getSingleton().setWasCleanedBasculaEntrada(-1);
			}

			return server.getPeso("bal_entrada", this);
		}
		catch (InterruptedException ex) {
			ex.printStackTrace();
		}

		return -1;
	}

	/**
	 * Uses the same scale choice as getPeso, so the flag returned belongs to the scale getPeso
	 * resets. Returns 0 when zero-pass control is off.
	 */
	public int isBalanceWasCleaned() throws RemoteException {
		if (BalancaController.isControlaPasseZero()) {
			if (BalancaController.isMultiplasBalancas()) {
				if (BalancaController.getPesagem().isEntrada()) {
					if (BalancaController.getPesagem().isTara()) {
						return BalancaController.getSingleton().getWasCleanedBasculaSaida();
					}
					
					return BalancaController.getSingleton().getWasCleanedBasculaEntrada();
				}
				if (BalancaController.getPesagem().isTara()) {
					return BalancaController.getSingleton().getWasCleanedBasculaEntrada();
				}
				
				return BalancaController.getSingleton().getWasCleanedBasculaSaida();
			}
			
			return BalancaController.getSingleton().getWasCleanedBasculaEntrada();
		}

		return 0;
	}

	public RMIJabaDB getJabaDB() throws RemoteException {
		return server.getJabaDB();
	}

	/**
	 * Null until setBConfig is called; nothing else in this class assigns it.
	 */
	public BasculaConfig getBConfig() {
		return basculaConfig;
	}

	public void setBConfig(BasculaConfig basculaConfig) {
		this.basculaConfig = basculaConfig;
	}
}
