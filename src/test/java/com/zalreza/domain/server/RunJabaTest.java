/*
 * Runs one server through RunJaba with a stub entry scale and two clients, monitor enrolled first.
 * Every test method shares these, in any order. The tests cover enrolment, message fan-out, a tara
 * weighing, the zero-pass flag, frame parsing and dropping a failing monitor.
 */
package com.zalreza.domain.server;

import static com.zalreza.ApoioTeste.envia;
import static com.zalreza.ApoioTeste.espera;
import static com.zalreza.ApoioTeste.operacao;
import static com.zalreza.ApoioTeste.pesoDe;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.zalreza.ApoioTeste;
import com.zalreza.ApoioTeste.Cliente;
import com.zalreza.infrastructure.BalancaController;

import jaba.rmi.ClientType;
import jaba.rmi.OperacaoBascula;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** O servidor como RunJaba o inicia, uma balanca, um monitor e uma estacao. */
public class RunJabaTest {

	static Process balanca;
	static Cliente monitor;
	static Cliente estacao;

	@BeforeClass
	public static void inicia() throws Exception {
		// Started first so the scale port exists when enrolment opens the scale.
		balanca = ApoioTeste.balanca("bal_entrada");
		new RunJaba(false);
		monitor = new Cliente(ClientType.monitor);
		estacao = new Cliente(ClientType.estacao);
	}

	@AfterClass
	public static void encerra() {
		balanca.destroy();
	}

	@Test
	public void inscricaoAbreABalancaEDevolveASessao() {
		assertNotNull(estacao.sessao);
		assertNotNull(BalancaController.getBalanca("bal_entrada"));
	}

	@Test
	public void mensagensVaoATodosEPesosSoAosMonitores() throws Exception {
		estacao.sessao.sendJaba("ola");
		estacao.sessao.sendPeso("123", "BRUTO");
		estacao.sessao.sendPesage("ENTRADA", "XYZ", "1", "2", "3", "4", "5", "6");
		// Messages from any session arrive with who set to ::svr::.
		assertTrue(monitor.recebidos.contains("jaba ::svr:: ola"));
		assertTrue(estacao.recebidos.contains("jaba ::svr:: ola"));
		assertTrue(monitor.recebidos.contains("peso 123 BRUTO"));
		assertTrue(monitor.recebidos.contains("pesage ENTRADA XYZ 1 2 3 4 5 6"));
		assertFalse(estacao.recebidos.stream().anyMatch(r -> r.startsWith("peso")));
	}

	@Test
	public void pesagemCapturaATaraEEnviaAPesage() throws Exception {
		OperacaoBascula op = operacao(true, true, true);
		op.pbruto = 52340;
		// Cleared because recebidos keeps lines from earlier tests in the class.
		monitor.recebidos.clear();
		assertTrue(estacao.sessao.startBascula(op));
		// Right after start, pbruto 52340 with ptara 0 gives pliquido and diferenca 52340;
		// liquidoOrigem and descontos are 0 because operacao leaves them unset.
		assertTrue(monitor.recebidos.contains("pesage ENTRADA ABC1234 52340 0 52340 0 0 52340"));
		assertTrue(monitor.recebidos.contains("peso 0 TARA"));
		// isTara makes this reading the tara: it is announced as 12340 TARA, and pliquido becomes
		// 52340-12340 = 40000.
		envia(balanca, "_012340EL_");
		espera(() -> monitor.recebidos.contains("peso 12340 TARA"));
		assertEquals(12340f, estacao.sessao.getPeso(), 0);
		espera(() -> monitor.recebidos.contains("pesage ENTRADA ABC1234 52340 12340 40000 0 0 40000"));
		assertTrue(estacao.sessao.stopBascula());
		assertTrue(monitor.recebidos.contains("pesage   0 0 0 0 0 0"));
		assertTrue(monitor.recebidos.contains("peso 0 ESPERA"));
	}

	@Test
	public void passePorZeroDepoisDaCaptura() throws Exception {
		estacao.sessao.startBascula(operacao(true, true, false));
		envia(balanca, "_030000EL_");
		espera(() -> pesoDe("bal_entrada").equals("30000"));
		// The call captures the 30000 reading; its value is not checked.
		estacao.sessao.getPeso();
		assertEquals(-1, estacao.sessao.isBalanceWasCleaned());
		// A reading of 10 after the capture counts as having passed through zero.
		envia(balanca, "_000010EL_");
		espera(() -> pesoDe("bal_entrada").equals("10"));
		assertEquals(0, estacao.sessao.isBalanceWasCleaned());
		// sem controle de zero, sempre 0
		BalancaController.setControlaPasseZero(false);
		estacao.sessao.getPeso();
		assertEquals(0, estacao.sessao.isBalanceWasCleaned());
		// Restored so later tests in this JVM run with the zero check on.
		BalancaController.setControlaPasseZero(true);
		estacao.sessao.stopBascula();
	}

	@Test
	public void quadroSemDigitosNasColunasDaZero() throws Exception {
		envia(balanca, "_000500EL_");
		espera(() -> pesoDe("bal_entrada").equals("500"));
		// A letter in the number columns makes the frame read as 0.
		envia(balanca, "_0A0000EL_");
		espera(() -> pesoDe("bal_entrada").equals("0"));
		// o fim de um quadro antes de um inteiro, na mesma leitura
		envia(balanca, "40\n_012345EL_");
		espera(() -> pesoDe("bal_entrada").equals("12345"));
	}

	@Test
	public void monitorQueFalhaNaPesageSaiDaLista() throws Exception {
		// Its incomingPesage throws, and the server meets that exception during sendPesage.
		Cliente falho = new Cliente(ClientType.monitor) {
			@Override
			public void incomingPesage(String mvmto, String camion, String pbruto, String ptara, String pliquido, String liquidoOrigem, String descontos, String diferenca) {
				throw new IllegalStateException();
			}
		};
		estacao.sessao.sendPesage("ENTRADA", "XYZ", "1", "2", "3", "4", "5", "6");
		// Checked without waiting: the server has called disconnect and dropped the client before
		// sendPesage returns.
		assertTrue(falho.recebidos.contains("disconnect"));
		estacao.sessao.sendJaba("depois");
		assertFalse(falho.recebidos.contains("jaba ::svr:: depois"));
	}
}
