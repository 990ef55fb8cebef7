/*
 * Drives RMIJabaDB from a session against the real database. It also computes adjusted weights by
 * setting a Pesagem on BalancaController and calling calc_Peso. Each test puts back what it adds
 * or changes.
 */
package com.zalreza.infrastructure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.zalreza.ApoioTeste;
import com.zalreza.ApoioTeste.Cliente;
import com.zalreza.domain.entity.Pesagem;
import com.zalreza.domain.server.RunJaba;

import jaba.entidades.Jabacfg;
import jaba.entidades.Jabaconfig;
import jaba.entidades.RMIJabaDB;
import jaba.entidades.RMIJabacfg;
import jaba.entidades.RMIJabaconfig;
import jaba.entidades.RMIJabaentidade;
import jaba.jpa.JabacfgJpaController;
import jaba.jpa.JabaconfigJpaController;

import java.rmi.ServerException;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** A configuracao pelo RMIJabaDB de uma sessao e o ajuste do peso que ela comanda. O banco volta como estava. */
public class ConfiguracaoTest {

	static Process balanca;
	static RMIJabaDB db;

	@BeforeClass
	public static void inicia() throws Exception {
		balanca = ApoioTeste.balanca("bal_entrada");
		new RunJaba(false);
		db = new Cliente(jaba.rmi.ClientType.estacao).sessao.getJabaDB();
	}

	@AfterClass
	public static void encerra() {
		balanca.destroy();
	}

	@Test
	public void idaEVoltaPeloRMIJabaDB() throws Exception {
		RMIJabacfg cfg = db.getJabaCFG();
		// Changes only userlog1 and userpas1 of row 1 and copies the other fields.
		db.updateCFG(new RMIJabacfg(1, cfg.getHabilitado(), "operador", "senha", cfg.getUserlog2(), cfg.getUserpas2()));
		assertEquals("operador", db.getJabaCFG().getUserlog1());
		db.updateCFG(cfg);

		List<RMIJabaconfig> antes = db.getJabaConfigList();
		// Relies on ascending ids and max-plus-one numbering: ids 1, 2 and 3 give 4, and an empty
		// table gives 1.
		int novoId = antes.isEmpty() ? 1 : antes.get(antes.size() - 1).getIdconfig() + 1;
		db.insertConfig(new RMIJabaconfig(null, 'S', 1, 2, 3, 4, 5));
		db.insertEntidade(new RMIJabaentidade(novoId, 987654));
		assertEquals(987654, (int) db.getJabaEntidadeList(novoId).get(0).getIdentidade());
		RMIJabaconfig nova = new RMIJabaconfig(novoId, 'S', 6, 2, 3, 4, 5);
		db.updateConfig(nova);
		List<RMIJabaconfig> depois = db.getJabaConfigList();
		assertEquals(6, depois.get(depois.size() - 1).getBrutoent(), 0);

		db.deleteConfig(nova);
		// Deleting a configuration also removes its entidade links.
		assertTrue(db.getJabaEntidadeList(novoId).isEmpty());
		assertEquals(antes.size(), db.getJabaConfigList().size());
		try {
			// Updating a deleted row must fail with ServerException; fail's AssertionError is not
			// caught here.
			db.updateConfig(nova);
			fail();
		}
		catch (ServerException e) {
		}
	}

	@Test
	public void ajusteDoPeso() throws Exception {
		JabacfgJpaController jpacfg = new JabacfgJpaController();
		JabaconfigJpaController jpaconfig = new JabaconfigJpaController();
		// Requires row 1 in Jabacfg; config1Original may be null, which decides between create and
		// edit below.
		Jabacfg cfgOriginal = jpacfg.findJabacfg(1);
		Jabaconfig config1Original = jpaconfig.findJabaconfig(1);
		// Each find uses its own EntityManager and returns a separate object, so changing cfg
		// leaves cfgOriginal intact.
		Jabacfg cfg = jpacfg.findJabacfg(1);
		cfg.setHabilitado('S');
		jpacfg.edit(cfg);
		// persist fails on an existing id, so the row is created only when it is absent.
		if (config1Original == null) {
			jpaconfig.create(new Jabaconfig(1, 'S', 2, 3, 4, 5, 1));
		}
		else {
			jpaconfig.edit(new Jabaconfig(1, 'S', 2, 3, 4, 5, 1));
		}
		// A second configuration with zero percentages and precision 5, linked below to entity
		// 987654.
		db.insertConfig(new RMIJabaconfig(null, 'S', 0, 0, 0, 0, 5));
		List<RMIJabaconfig> configs = db.getJabaConfigList();
		// The list is ordered by id, so the last entry is the one just inserted.
		RMIJabaconfig daEntidade = configs.get(configs.size() - 1);
		db.insertEntidade(new RMIJabaentidade(daEntidade.getIdconfig(), 987654));
		try {
			// percentagem pela direcao e tara/bruto da configuracao 1
			assertEquals(1020f, peso(false, true, false, 0, "1000"), 0);
			assertEquals(1030f, peso(false, false, false, 0, "1000"), 0);
			assertEquals(1040f, peso(false, true, true, 0, "1000"), 0);
			assertEquals(1050f, peso(false, false, true, 0, "1000"), 0);
			// a configuracao da entidade vence a 1 e arredonda a precisao 5
			assertEquals(1005f, peso(false, true, false, 987654, "1003"), 0);
			// pesagem interna: como lido
			assertEquals(1003f, peso(true, true, false, 0, "1003"), 0);
			// configuracao global desabilitada: como lido
			cfg.setHabilitado('N');
			jpacfg.edit(cfg);
			assertEquals(1003f, peso(false, true, false, 0, "1003"), 0);
			// sem a linha 1 da configuracao global: como lido
			jpacfg.destroy(1);
			assertEquals(1003f, peso(false, true, false, 0, "1003"), 0);
		}
		finally {
			db.deleteConfig(daEntidade);
			// edit merges the saved copy back, which also restores the row after the destroy
			// above.
			jpacfg.edit(cfgOriginal);
			if (config1Original == null) {
				jpaconfig.destroy(1);
			}
			else {
				jpaconfig.edit(config1Original);
			}
		}
	}

	/**
	 * Skips the scale and RMI: the Pesagem set on the static controller selects the adjustment for
	 * this string reading.
	 */
	static float peso(boolean interna, boolean entrada, boolean tara, int entidade, String leitura) {
		Pesagem pesagem = new Pesagem();
		pesagem.setPesagem(true);
		pesagem.setInterna(interna);
		pesagem.setEntrada(entrada);
		pesagem.setTara(tara);
		pesagem.setEntidade(entidade);
		BalancaController.setPesagem(pesagem);
		return BalancaController.calc_Peso(leitura);
	}
}
