// Stand-in for the client programs (the weighing station and the monitor), which are other
// programs: an example RMI client that enrols, prints every callback it gets and turns the
// commands it reads, one a line, into the calls of RMIJabaServer and RMIJabaDB.
// Usage, from the repository root after the build:
//   java -Djava.rmi.server.hostname=localhost -cp target/classes stubs/ClienteJaba.java localhost 1099 JabaServer monitor

import jaba.entidades.RMIJabaDB;
import jaba.entidades.RMIJabacfg;
import jaba.entidades.RMIJabaconfig;
import jaba.entidades.RMIJabaentidade;
import jaba.rmi.ClientType;
import jaba.rmi.OperacaoBascula;
import jaba.rmi.RMIJabaClient;
import jaba.rmi.RMIJabaEnrol;
import jaba.rmi.RMIJabaServer;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.rmi.registry.LocateRegistry;
import java.rmi.server.UnicastRemoteObject;

public class ClienteJaba implements RMIJabaClient {

	private final ClientType tipo;

	ClienteJaba(ClientType tipo) {
		this.tipo = tipo;
	}

	public void incomingJaba(String who, String message) {
		System.out.println("jaba " + who + " " + message);
	}

	public void incomingPeso(String peso, String tipopeso) {
		System.out.println("peso " + peso + " " + tipopeso);
	}

	public void incomingPesage(String mvmto, String camion, String pbruto, String ptara, String pliquido, String liquidoOrigem, String descontos, String diferenca) {
		System.out.println("pesage " + String.join(" ", mvmto, camion, pbruto, ptara, pliquido, liquidoOrigem, descontos, diferenca));
	}

	public void disconnect() {
		System.out.println("disconnect");
	}

	public ClientType getClientType() {
		return tipo;
	}

	public static void main(String[] args) throws Exception {
		ClienteJaba cliente = new ClienteJaba(ClientType.valueOf(args[3]));
		RMIJabaEnrol enrol = (RMIJabaEnrol) LocateRegistry.getRegistry(args[0], Integer.parseInt(args[1])).lookup(args[2]);
		RMIJabaServer server = enrol.enrol((RMIJabaClient) UnicastRemoteObject.exportObject(cliente, 0));
		RMIJabaDB db = server.getJabaDB();
		System.out.println("inscrito como " + args[3]);
		BufferedReader entrada = new BufferedReader(new InputStreamReader(System.in));
		for (String linha; (linha = entrada.readLine()) != null && !linha.equals("sair");) {
			if (!linha.isBlank()) {
				try {
					System.out.println("< " + executa(server, db, linha.trim().split("\\s+")));
				}
				catch (Exception e) {
					System.out.println("erro: " + e.getMessage());
				}
			}
		}
		System.exit(0);
	}

	static Object executa(RMIJabaServer server, RMIJabaDB db, String[] p) throws Exception {
		switch (p[0]) {
			case "jaba":
				server.sendJaba(p[1]);
				return "ok";
			case "peso":
				server.sendPeso(p[1], p[2]);
				return "ok";
			case "pesage":
				server.sendPesage(p[1], p[2], p[3], p[4], p[5], p[6], p[7], p[8]);
				return "ok";
			case "start":
				OperacaoBascula op = new OperacaoBascula();
				op.isInterna = p[1].equals("S");
				op.isEntrada = p[2].equals("S");
				op.isTara = p[3].equals("S");
				op.camion = p[4];
				op.pbruto = Double.parseDouble(p[5]);
				op.ptara = Double.parseDouble(p[6]);
				op.entidade = Integer.parseInt(p[7]);
				op.liquidoOrigen = Double.parseDouble(p[8]);
				op.descontos = Double.parseDouble(p[9]);
				return server.startBascula(op);
			case "stop":
				return server.stopBascula();
			case "getpeso":
				return server.getPeso();
			case "zero":
				return server.isBalanceWasCleaned();
			case "cfg":
				RMIJabacfg cfg = db.getJabaCFG();
				return String.join(" ", cfg.getIdcfg() + "", cfg.getHabilitado() + "", cfg.getUserlog1(), cfg.getUserpas1(), cfg.getUserlog2(), cfg.getUserpas2());
			case "updatecfg":
				db.updateCFG(new RMIJabacfg(1, p[1].charAt(0), p[2], p[3], p[4], p[5]));
				return "ok";
			case "configs":
				StringBuilder lista = new StringBuilder();
				for (RMIJabaconfig c : db.getJabaConfigList()) {
					lista.append("\n  ").append(String.join(" ", c.getIdconfig() + "", c.getHabilitado() + "", c.getBrutoent() + "", c.getBrutosaida() + "",
							c.getTaraent() + "", c.getTarasaida() + "", c.getPrecisao() + ""));
				}
				return lista;
			case "insertconfig":
				db.insertConfig(config(0, 'S', p, 1));
				return "ok";
			case "updateconfig":
				db.updateConfig(config(Integer.parseInt(p[1]), p[2].charAt(0), p, 3));
				return "ok";
			case "deleteconfig":
				db.deleteConfig(new RMIJabaconfig(Integer.parseInt(p[1]), 'S', 0, 0, 0, 0, 0));
				return "ok";
			case "entidades":
				StringBuilder entidades = new StringBuilder();
				for (RMIJabaentidade e : db.getJabaEntidadeList(Integer.parseInt(p[1]))) {
					entidades.append("\n  ").append(e.getIdconfig()).append(" ").append(e.getIdentidade());
				}
				return entidades;
			case "insertentidade":
				db.insertEntidade(new RMIJabaentidade(Integer.parseInt(p[1]), Integer.parseInt(p[2])));
				return "ok";
			case "deleteentidade":
				db.deleteEntidade(new RMIJabaentidade(Integer.parseInt(p[1]), Integer.parseInt(p[2])));
				return "ok";
			default:
				return "comando desconhecido: " + p[0];
		}
	}

	// brutoent brutosaida taraent tarasaida precisao, a partir de p[i]
	static RMIJabaconfig config(int id, char habilitado, String[] p, int i) {
		return new RMIJabaconfig(id, habilitado, Double.parseDouble(p[i]), Double.parseDouble(p[i + 1]), Double.parseDouble(p[i + 2]),
				Double.parseDouble(p[i + 3]), Double.parseDouble(p[i + 4]));
	}
}
