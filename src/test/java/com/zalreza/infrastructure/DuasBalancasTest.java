/*
 * Runs the server with both stub scales and registers bal_saida by hand in BalancaController. It
 * checks which scale each direction and tara combination reads, and that closing one scale leaves
 * the other working. Methods run in name order, so the closing test comes last.
 */
package com.zalreza.infrastructure;

import static com.zalreza.ApoioTeste.config;
import static com.zalreza.ApoioTeste.envia;
import static com.zalreza.ApoioTeste.espera;
import static com.zalreza.ApoioTeste.operacao;
import static com.zalreza.ApoioTeste.pesoDe;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zalreza.ApoioTeste;
import com.zalreza.ApoioTeste.Cliente;
import com.zalreza.domain.entity.BalancaJaba;
import com.zalreza.domain.server.RunJaba;

import jaba.rmi.ClientType;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Balancas de entrada e de saida: a segunda registrada como initializeBalanca o faz. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class DuasBalancasTest {

	static Process entrada;
	static Process saida;
	static Cliente estacao;

	@BeforeClass
	public static void inicia() throws Exception {
		entrada = ApoioTeste.balanca("bal_entrada");
		saida = ApoioTeste.balanca("bal_saida");
		new RunJaba(false);
		estacao = new Cliente(ClientType.estacao);
		// Built from the jaba.bal_saida settings; any missing key makes parseInt throw.
		BalancaJaba balancaSaida = new BalancaJaba("bal_saida", config.getValor("jaba.bal_saida.port"),
				Integer.parseInt(config.getValor("jaba.bal_saida.bitrate")),
				Integer.parseInt(config.getValor("jaba.bal_saida.databits")),
				Integer.parseInt(config.getValor("jaba.bal_saida.parity")),
				Integer.parseInt(config.getValor("jaba.bal_saida.stopbits")),
				Integer.parseInt(config.getValor("jaba.bal_saida.flow_control")));
		balancaSaida.setNome("bal_saida");
		BalancaController.getBalancas().add(balancaSaida);
		// Turns on multiple-scale mode so that each capture picks one of the two scales.
		BalancaController.setMultiplasBalancas(true);
		envia(entrada, "_011111EL_");
		envia(saida, "_022222EL_");
		// Both scales must show a stable reading before any test captures.
		espera(() -> pesoDe("bal_entrada").equals("11111") && pesoDe("bal_saida").equals("22222"));
	}

	@AfterClass
	public static void encerra() {
		entrada.destroy();
		saida.destroy();
	}

	@Test
	public void capturaPelaDirecaoETara() throws Exception {
		// entrada, tara, peso e zerado esperados (bal_entrada, bal_saida)
		Object[][] casos = { { true, true, 22222f, 0, -1 }, { true, false, 11111f, -1, 0 }, { false, true, 11111f, -1, 0 }, { false, false, 22222f, 0, -1 } };
		BalancaController controller = BalancaController.getSingleton();
		for (Object[] caso : casos) {
			// Reset on each round because a capture leaves the used scale's flag at -1.
			controller.setWasCleanedBasculaEntrada(0);
			controller.setWasCleanedBasculaSaida(0);
			estacao.sessao.startBascula(operacao(true, (Boolean) caso[0], (Boolean) caso[1]));
			assertEquals((Float) caso[2], estacao.sessao.getPeso(), 0);
			assertEquals(caso[3], controller.getWasCleanedBasculaEntrada());
			assertEquals(caso[4], controller.getWasCleanedBasculaSaida());
			// Right after a capture, the session reports -1 whichever scale was read.
			assertEquals(-1, estacao.sessao.isBalanceWasCleaned());
			estacao.sessao.stopBascula();
		}
	}

	@Test
	public void fecharUmaBalancaDeixaAOutraLendo() throws Exception {
		// Closing removes the scale from the controller and sets the weighing status to AGUARDANDO
		// PESO.
		BalancaController.getSingleton().fechaBalanca("bal_entrada");
		assertNull(BalancaController.getBalanca("bal_entrada"));
		assertEquals("AGUARDANDO PESO", BalancaController.getPesagem().getStatus());
		envia(saida, "_033333EL_");
		espera(() -> pesoDe("bal_saida").equals("33333"));
	}
}
