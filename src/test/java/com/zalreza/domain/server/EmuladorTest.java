/*
 * Starts the stub scale, a server built with RunJaba(true) and one estacao client. It then drives
 * EmuladorBalanca's window through Swing as a user would, and checks the weight the session
 * captures.
 */
package com.zalreza.domain.server;

import static com.zalreza.ApoioTeste.operacao;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zalreza.ApoioTeste;
import com.zalreza.ApoioTeste.Cliente;

import jaba.rmi.ClientType;

import java.awt.Component;

import javax.swing.JButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Modo EMULADO (sob Xvfb): a janela da o quadro que a estacao captura. */
public class EmuladorTest {

	static Process balanca;
	static Cliente estacao;

	@BeforeClass
	public static void inicia() throws Exception {
		balanca = ApoioTeste.balanca("bal_entrada");
		new RunJaba(true);
		estacao = new Cliente(ClientType.estacao);
	}

	@AfterClass
	public static void encerra() {
		balanca.destroy();
	}

	@Test
	public void quadroEnviadoPelaJanelaECapturado() throws Exception {
		// startBascula opens the window, which is kept in the static EmuladorBalanca.emul.
		estacao.sessao.startBascula(operacao(true, true, false));
		EmuladorBalanca janela = EmuladorBalanca.emul;
		assertTrue(janela.isShowing());
		assertEquals("Emulador de peso", janela.getTitle());
		// Components are touched only on the event thread, and invokeAndWait returns only after
		// the click has been handled.
		SwingUtilities.invokeAndWait(() -> {
			for (Component componente : janela.getContentPane().getComponents()) {
				// Only editable text fields get the frame, which must come through as 1234.
				if (componente instanceof JTextField && ((JTextField) componente).isEditable()) {
					((JTextField) componente).setText("_001234EL_");
				}
			}
			for (Component componente : janela.getContentPane().getComponents()) {
				if (componente instanceof JButton) {
					((JButton) componente).doClick();
				}
			}
		});
		assertEquals(1234f, estacao.sessao.getPeso(), 0);
		estacao.sessao.stopBascula();
		// stopBascula clears the static reference, and the window is then polled until it is no
		// longer displayable.
		assertNull(EmuladorBalanca.emul);
		ApoioTeste.espera(() -> !janela.isDisplayable());
	}
}
