package com.zalreza.domain.rmi;

import com.zalreza.application.util.PropertiesLoader;
import com.zalreza.domain.server.JabaServer;

import jaba.rmi.RMIJabaClient;
import jaba.rmi.RMIJabaEnrol;
import jaba.rmi.RMIJabaServer;

import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;

/**
 * Remote entry point bound under the configured name. Each enrol call creates a separate
 * RMIJabaServerImpl for the calling client.
 */
public class RMIJabaEnrolImpl extends UnicastRemoteObject implements RMIJabaEnrol {

	JabaServer server;
	Registry registry;

	// carrega o caminho do arquivo serial.properties, com o caminho dos recursos
	PropertiesLoader propertiesLoader = new PropertiesLoader("C:/Oracle/persistence/serial.properties");

	// acessa as propriedades setadas no arquivo
	private String nome = propertiesLoader.getValor("jaba.cfg.nome");
	/**
	 * porta must parse as an int, or the constructor throws NumberFormatException.
	 */
	private String porta = propertiesLoader.getValor("jaba.cfg.porta");

	public RMIJabaEnrolImpl(JabaServer server) throws Exception {
		this.server = server;

		// cria um registry na porta configurada
		registry = LocateRegistry.createRegistry(Integer.parseInt(porta));
		// registra este objeto rmi com o nome configurado
		registry.rebind(nome, this);
	}

	public void stop() throws Exception {
		// The name is unbound first. Then the registry is unexported with force=true, so it stops
		// even while calls are in progress.
		registry.unbind(nome);
		UnicastRemoteObject.unexportObject(registry, true);
	}

	public RMIJabaServer enrol(RMIJabaClient client) throws RemoteException {
		return new RMIJabaServerImpl(server, client);
	}
}
