/*
 * Test support shared through one PropertiesLoader. It starts a scale stub, writes frames to it
 * and reads a scale's stable weight. It also builds weighing requests, polls conditions and enrols
 * clients that log each callback.
 */
package com.zalreza;

import static org.junit.Assert.assertTrue;

import com.zalreza.application.util.Constantes;
import com.zalreza.application.util.PropertiesLoader;
import com.zalreza.domain.entity.BalancaJaba;
import com.zalreza.infrastructure.BalancaController;

import jaba.rmi.ClientType;
import jaba.rmi.OperacaoBascula;
import jaba.rmi.RMIJabaClient;
import jaba.rmi.RMIJabaEnrol;
import jaba.rmi.RMIJabaServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.rmi.registry.LocateRegistry;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/** O que os testes usam: o substituto da balanca (stubs/balanca.sh) e um cliente que grava o que recebe. */
public class ApoioTeste {

	/**
	 * Loaded once per JVM; if the file cannot be read, lookups return null and the first parse or
	 * stub start fails.
	 */
	public static final PropertiesLoader config = new PropertiesLoader(Constantes.PATH_PROPERTIES);

	/** Inicia o substituto da balanca na porta que a configuracao da a ela (bal_entrada ou bal_saida). */
	public static Process balanca(String nome) throws Exception {
		// For example, nome bal_entrada reads the key jaba.bal_entrada.port.
		String porta = config.getValor("jaba." + nome + ".port");
		Process balanca = new ProcessBuilder("stubs/balanca.sh", porta).redirectOutput(ProcessBuilder.Redirect.INHERIT)
				.redirectError(ProcessBuilder.Redirect.INHERIT).start();
		// Waits for the stub to create a file at the port path, so the server never opens the port
		// before it exists.
		espera(() -> new File(porta).exists());
		return balanca;
	}

	/** Uma linha para o substituto: chega ao servidor como um quadro terminado em CR. */
	public static void envia(Process balanca, String quadro) throws IOException {
		OutputStream saida = balanca.getOutputStream();
		saida.write((quadro + "\n").getBytes());
		saida.flush();
	}

	/**
	 * Throws when getBalanca returns null for a closed or unknown scale.
	 */
	public static String pesoDe(String balanca) {
		return ((BalancaJaba) BalancaController.getBalanca(balanca)).getPesoEstavel();
	}

	/**
	 * camion is always ABC1234, which RunJabaTest's expected pesage lines contain; pbruto, ptara,
	 * entidade and the rest stay zero.
	 */
	public static OperacaoBascula operacao(boolean interna, boolean entrada, boolean tara) {
		OperacaoBascula op = new OperacaoBascula();
		op.isInterna = interna;
		op.isEntrada = entrada;
		op.isTara = tara;
		op.camion = "ABC1234";
		return op;
	}

	public static void espera(BooleanSupplier condicao) throws InterruptedException {
		// At most 50 tries 200 ms apart, about 10 s, with no sleep when the condition already
		// holds; the assert below checks once more.
		for (int i = 0; i < 50 && !condicao.getAsBoolean(); i++) {
			Thread.sleep(200);
		}
		assertTrue(condicao.getAsBoolean());
	}

	public static class Cliente implements RMIJabaClient {

		/**
		 * Synchronized because RMI threads append while test threads read and clear.
		 */
		public final List<String> recebidos = Collections.synchronizedList(new ArrayList<String>());
		public final RMIJabaServer sessao;
		private final ClientType tipo;

		/** Procura o objeto de inscricao pelo nome e porta da configuracao e se inscreve. */
		public Cliente(ClientType tipo) throws Exception {
			this.tipo = tipo;
			RMIJabaEnrol enrol = (RMIJabaEnrol) LocateRegistry.getRegistry("localhost", Integer.parseInt(config.getValor("jaba.cfg.porta")))
					.lookup(config.getValor("jaba.cfg.nome"));
			// Exported on an anonymous port before enrolling, so the server receives a callable
			// stub; the cast is needed because exportObject returns Remote.
			sessao = enrol.enrol((RMIJabaClient) UnicastRemoteObject.exportObject(this, 0));
		}

		public void incomingJaba(String who, String message) {
			recebidos.add("jaba " + who + " " + message);
		}

		public void incomingPeso(String peso, String tipopeso) {
			recebidos.add("peso " + peso + " " + tipopeso);
		}

		public void incomingPesage(String mvmto, String camion, String pbruto, String ptara, String pliquido, String liquidoOrigem, String descontos, String diferenca) {
			// Empty mvmto and camion leave runs of spaces, so stopBascula's blank pesage is logged
			// as "pesage   0 0 0 0 0 0".
			recebidos.add(String.join(" ", "pesage", mvmto, camion, pbruto, ptara, pliquido, liquidoOrigem, descontos, diferenca));
		}

		public void disconnect() {
			recebidos.add("disconnect");
		}

		public ClientType getClientType() {
			return tipo;
		}
	}
}
