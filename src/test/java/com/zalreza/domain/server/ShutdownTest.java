/*
 * Starts the service directly through JabaServerService.startup and enrols two clients. It then
 * checks that shutdown(true) calls disconnect on each client and removes the registry name, so
 * lookup must throw.
 */
package com.zalreza.domain.server;

import static com.zalreza.ApoioTeste.config;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.zalreza.ApoioTeste;
import com.zalreza.ApoioTeste.Cliente;

import jaba.rmi.ClientType;

import java.rmi.registry.LocateRegistry;

import org.junit.Test;

public class ShutdownTest {

	@Test
	public void encerramentoDesconectaOsClientesETiraONome() throws Exception {
		Process balanca = ApoioTeste.balanca("bal_entrada");
		try {
			JabaServerService service = new JabaServerService(false);
			service.startup();
			Cliente monitor = new Cliente(ClientType.monitor);
			Cliente estacao = new Cliente(ClientType.estacao);
			service.shutdown(true);
			assertTrue(monitor.recebidos.contains("disconnect"));
			assertTrue(estacao.recebidos.contains("disconnect"));
			try {
				LocateRegistry.getRegistry("localhost", Integer.parseInt(config.getValor("jaba.cfg.porta"))).lookup(config.getValor("jaba.cfg.nome"));
				// fail throws AssertionError, an Error, so the catch below does not hide it.
				fail();
			}
			catch (Exception e) {
			}
		}
		finally {
			balanca.destroy();
		}
	}
}
