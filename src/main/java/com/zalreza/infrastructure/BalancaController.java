/*
 * Manages the serial scales used for weighing. On first access it reads port settings, read-index
 * ranges and zero-pass limits from a properties file, registers an entrance scale and optionally
 * an exit scale, and starts a background thread that pushes the current weight to the server each
 * second. Almost all state is static and shared: the scale list, the current Pesagem, the server,
 * the zero window and the config caches, while the two cleaned flags live on the singleton
 * instance. verificaPassePorZero copies a scale's stable weight into the Pesagem and resets a
 * cleaned flag when that weight falls inside the zero window. calc_Peso converts a raw reading and
 * can adjust it by a configured percentage and precision.
 */
package com.zalreza.infrastructure;

import com.zalreza.application.serial.SerialSettings;
import com.zalreza.application.util.PropertiesLoader;
import com.zalreza.domain.entity.BalancaGenerica;
import com.zalreza.domain.entity.BalancaJaba;
import com.zalreza.domain.entity.Pesagem;
import com.zalreza.domain.server.JabaServer;

import jaba.entidades.Jabacfg;
import jaba.entidades.Jabaconfig;
import jaba.jpa.JabacfgJpaController;
import jaba.jpa.JabaconfigJpaController;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;

public class BalancaController {
	
	/**
	 * Created lazily by getSingleton and stays null until the first call.
	 */
	static protected BalancaController balancaController = null;
	
	/**
	 * Replaces the static scale list, so the list is null until the first construction and is
	 * emptied again if another instance is built.
	 */
	public BalancaController() throws FileNotFoundException, IOException {
		balancas = new ArrayList<BalancaGenerica>();
	}

	/**
	 * Resets the selected scale name to bal_entrada on every call, not only the first. The
	 * instance is stored before initializeBalanca runs, so if initialization throws, later calls
	 * return that instance without initializing again.
	 */
	public static BalancaController getSingleton() {
		try {
			setBalanca("bal_entrada");
			if (balancaController == null) {
				balancaController = new BalancaController();
				initializeBalanca();		
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return balancaController;
	}
	
	private static void initializeBalanca() throws FileNotFoundException,
			IOException {
		
		// Settings come from a fixed absolute path, so the file must exist there before the first
		// getSingleton call.
		propertiesLoader = new PropertiesLoader("C:/Oracle/persistence/serial.properties");
		settingEntrada = new SerialSettings();
		settingEntrada.port = propertiesLoader.getValor("jaba.bal_entrada.port");
		settingEntrada.bitrate = Integer.parseInt(propertiesLoader.getValor("jaba.bal_entrada.bitrate"));
		settingEntrada.databits = Integer.parseInt(propertiesLoader.getValor("jaba.bal_entrada.databits"));
		settingEntrada.flow_control = Integer.parseInt(propertiesLoader.getValor("jaba.bal_entrada.flow_control"));
		settingEntrada.parity = Integer.parseInt(propertiesLoader.getValor("jaba.bal_entrada.parity"));
		settingEntrada.stopbits = Integer.parseInt(propertiesLoader.getValor("jaba.bal_entrada.stopbits"));
		// The read index range is kept in static fields for the entrance scale.
		indiceEntradaInicio = Integer.parseInt(propertiesLoader.getValor("jaba.bal_entrada.indice.inicial.leitura"));
		indiceEntradaFinal = Integer.parseInt(propertiesLoader.getValor("jaba.bal_entrada.indice.final.leitura"));
		// The zero window limits are read only when zero control is enabled; otherwise both stay
		// 0.
		setControlaPasseZero(Boolean.parseBoolean(propertiesLoader.getValor("jaba.cfg.controlaZero")));
		if(isControlaPasseZero()){
			setKgMaximoZero(Integer.parseInt(propertiesLoader.getValor("jaba.cfg.kgMaximoZero")));
			setKgMinimoZero(Integer.parseInt(propertiesLoader.getValor("jaba.cfg.kgMinimoZero")));
		}
		
		BalancaJaba balancaEntrada = new BalancaJaba("bal_entrada",
				settingEntrada.port, settingEntrada.bitrate,
				settingEntrada.databits, settingEntrada.parity,
				settingEntrada.stopbits, settingEntrada.flow_control);
		balancaEntrada.setNome("bal_entrada");
		getBalancas().add(balancaEntrada);

		// The exit scale is configured only when the value is exactly "S" (case-sensitive).
		if (propertiesLoader.getValor("jaba.multiplasbalancas").equals("S")) {
			isMultiplasBalancas = true;
			settingSaida = new SerialSettings();
			settingSaida.port =  propertiesLoader.getValor("jaba.bal_saida.port");
			settingSaida.bitrate = Integer.parseInt(propertiesLoader.getValor("jaba.bal_saida.bitrate"));
			settingSaida.databits = Integer.parseInt(propertiesLoader.getValor("jaba.bal_saida.databits"));
			settingSaida.flow_control = Integer.parseInt(propertiesLoader.getValor("jaba.bal_saida.flow_control"));
			settingSaida.parity = Integer.parseInt(propertiesLoader.getValor("jaba.bal_saida.parity"));
			settingSaida.stopbits = Integer.parseInt(propertiesLoader.getValor("jaba.bal_saida.stopbits"));
			indiceSaidaInicio = Integer.parseInt(propertiesLoader.getValor("jaba.bal_saida.indice.inicial.leitura"));
			indiceSaidaFinal = Integer.parseInt(propertiesLoader.getValor("jaba.bal_saida.indice.final.leitura"));
			
			BalancaJaba balancaSaida = new BalancaJaba("bal_saida", settingSaida.port, 
										   settingSaida.bitrate, 
										   settingSaida.databits,
										   settingSaida.parity, 
										   settingSaida.stopbits,
										   settingSaida.flow_control);
			balancaSaida.setNome("bal_saida");
			getBalancas().add(balancaSaida);
	
		}
		// The Pesagem must exist before the thread starts, because the update loop dereferences it
		// on its first pass.
		pesagem = new Pesagem();
		(new Thread() {

			// The loop inside never returns, so this thread runs for the life of the process.
			@Override
			public void run() {
				iniciaAtualizacaoPesagem();
			}
		}).start();
	}
	
	/**
	 * Closes and removes only the first scale whose name matches exactly, then replaces the shared
	 * Pesagem with a fresh one waiting for weight. If no name matches, nothing changes. Returning
	 * right after the removal means the shifted indexes are never visited.
	 */
	public void fechaBalanca(String balanca) throws FileNotFoundException,
			IOException {
		for (int index = 0; index < balancas.size(); index++) {
			if (balancas.get(index).getNome().equals(balanca)) {
				balancas.get(index).close();
				balancas.remove(index);
				pesagem = new Pesagem();
				pesagem.setStatus("AGUARDANDO PESO");
				return;
			}
		}
	}
	
	/**
	 * Once a second, while a server is set and a weighing is active, sends the weight rounded to a
	 * whole number with its type. Any exception is printed and the loop continues, so one bad send
	 * does not stop the updates.
	 */
	public static void iniciaAtualizacaoPesagem() {
		while (true) {
			try {
				if (server != null && pesagem.isPesagem()) {
					server.sendPeso(String.valueOf(Math.round(pesagem.getPesoBalanca())),
									   pesagem.getTipoPeso());
				}
				Thread.sleep(1000);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * An empty string gives null, and a zero or negative reading is returned unchanged. A positive
	 * reading goes through calc_Peso and is rounded. For example, "1002.4" with no config
	 * adjustment gives "1002". A non-numeric string throws here, because this parse runs before
	 * the guard inside calc_Peso.
	 */
	public static String calcBasculator(String peso) {
		System.out.println("SerialEvent > " + peso);
		String pesofinal = null;
		if (peso.isEmpty()) {
			return null;
		}
		if (Float.parseFloat(peso) > 0) {
			pesofinal = String.valueOf(Math.round(calc_Peso(peso)));
		} else {
			pesofinal = peso;
		}
		return pesofinal;
	}

	/**
	 * Only the scale named by tipoBalanca is read, so the other weight stays 0.0. The cleaned
	 * flags are reset on the singleton instance, not on this. Example of the inclusive window:
	 * with minimum 0 and maximum 20, a stable 15 kg resets the flag to 0.
	 */
	public void verificaPassePorZero(String tipoBalanca) {
		
		Double pesoEntrada = 0.0d;
		Double pesoSaida = 0.0d;
		System.out.println("VERIFICADO");
		if (isMultiplasBalancas) {
			if (tipoBalanca.equalsIgnoreCase("bal_saida")) {
				System.out.println("Passa por zero SAIDA: " + getSingleton().getWasCleanedBasculaSaida());
				// The cast holds because initializeBalanca registers only BalancaJaba scales.
				pesoSaida = Double.parseDouble(((BalancaJaba) getBalanca("bal_saida")).getPesoEstavel());
				if (controlaPasseZero
						&& pesoSaida >= getKgMinimoZero()
						&& pesoSaida <= getKgMaximoZero()) {
					getSingleton().setWasCleanedBasculaSaida(0);
					System.out.println("LIMPA PASSA ZERO BALANCA DE SAIDA");
				}
			} else {
				System.out.println("Passa por zero ENTRADA: " + getSingleton().getWasCleanedBasculaEntrada());
				pesoEntrada = Double.parseDouble(((BalancaJaba) getBalanca("bal_entrada")).getPesoEstavel());
				if (controlaPasseZero
						&& pesoEntrada >= getKgMinimoZero()
						&& pesoEntrada <= getKgMaximoZero()) {
					getSingleton().setWasCleanedBasculaEntrada(0);
					System.out.println("LIMPA PASSA ZERO BALANCA DE ENTRADA");
				}
			}
			// A tare takes its weight from the scale opposite to the weighing direction (an
			// entrance tare reads bal_saida). A gross weighing reads the scale of its own
			// direction. Readings from the other scale are ignored.
			if (pesagem.isTara()) {
				if (pesagem.isEntrada()) {
					if (tipoBalanca.equalsIgnoreCase("bal_saida")) {
						pesagem.setPesoBalanca(pesoSaida);
					}
				} else {
					if (tipoBalanca.equalsIgnoreCase("bal_entrada")) {
						pesagem.setPesoBalanca(pesoEntrada);
					}
				}
			} else {
				if (pesagem.isEntrada()) {
					if (tipoBalanca.equalsIgnoreCase("bal_entrada")) {
						pesagem.setPesoBalanca(pesoEntrada);
					}
				} else {
					if (tipoBalanca.equalsIgnoreCase("bal_saida")) {
						pesagem.setPesoBalanca(pesoSaida);
					}
				}
			}
		} else {
			// With a single scale, bal_entrada is always read and stored, whatever tipoBalanca
			// names.
			System.out.println("Passa por zero ENTRADA: " + getSingleton().getWasCleanedBasculaEntrada());
			pesoEntrada = Double.parseDouble(((BalancaJaba) getBalanca("bal_entrada")).getPesoEstavel());
			pesagem.setPesoBalanca(pesoEntrada);
			if (controlaPasseZero
					&& pesoEntrada >= getKgMinimoZero()
					&& pesoEntrada <= getKgMaximoZero()) {
				getSingleton().setWasCleanedBasculaEntrada(0);
				System.out.println("LIMPA PASSA ZERO BALANCA DE ENTRADA");
			}
		}
	}

	/**
	 * Returns 0 for a non-numeric reading. The reading is adjusted only for an active,
	 * non-internal weighing whose configs both load and whose Jabacfg has habilitado set to 'S'.
	 */
	protected static float calc_Peso(String calib_peso) {
		float calc_peso = 0.0f;
		try{
			calc_peso = Float.parseFloat(calib_peso);
		}
		catch(Exception e){
			System.out.println(" Erro ao converter peso, existem caracteres nao numericos. Erro: " + e.getMessage());
			return 0.0f;
		}
		
		if (pesagem.isPesagem() && !pesagem.isInterna()) {
			// Both configs are queried from the database on every call, which also overwrites the
			// caches.
			Jabaconfig jabaconfig = getJabaConfig();
			Jabacfg jabacfg = getJabacfg();
			if (jabaconfig != null && jabacfg != null && jabacfg.getHabilitado() == 'S') {
				float percentual = 0.0f;
				// The percentage is picked by direction and kind: entrance or exit, tare or gross.
				if (pesagem.isEntrada()) {
					percentual = (float) (pesagem.isTara() ? jabaconfig.getTaraent() : jabaconfig.getBrutoent());
				} else {
					percentual = (float) (pesagem.isTara() ? jabaconfig.getTarasaida() : jabaconfig.getBrutosaida());
				}
				// The percentage from the config scales the reading. For example, 1000 kg with
				// percentual 2 gives 1000 * 1.02 = 1020.
				calc_peso = calc_peso * (1 + (percentual / 100));
				float precisao = (float) jabaconfig.getPrecisao();
				// Precision is first rounded to a whole number, for example 2.4 becomes 2.
				precisao = Math.round(precisao);
				if (precisao == 0) {
					precisao = 1;
				}
				// Rounds to the nearest multiple of the rounded precision. For example, 1003 with
				// precision 5 gives round(200.6) = 201, so 201 * 5 = 1005. A precision that
				// rounds to 0 is treated as 1 above, which avoids dividing by zero.
				calc_peso = (Math.round(calc_peso / precisao) * precisao);
			}
		}
		return calc_peso;
	}

	/**
	 * Matches the exact name and returns the first match, or null when no scale has that name.
	 */
	public static BalancaGenerica getBalanca(String balanca) {
		for (BalancaGenerica balancaGenerica : balancas) {
			if (balancaGenerica.getNome().equals(balanca)) {
				return balancaGenerica;
			}
		}
		return null;
	}
	
	public static List<BalancaGenerica> getBalancas() {
		return balancas;
	}

	public synchronized static Pesagem getPesagem() {
		return pesagem;
	}

	/**
	 * Replaces the object that the update thread and calc_Peso read on their next use.
	 */
	public static void setPesagem(Pesagem pesagem) {
		BalancaController.pesagem = pesagem;
	}

	public static JabaServer getServer() {
		return server;
	}

	public static void setServer(JabaServer server) {
		BalancaController.server = server;
	}

	public static boolean isControlaPasseZero() {
		return controlaPasseZero;
	}

	public static void setControlaPasseZero(boolean controlaPasseZero) {
		BalancaController.controlaPasseZero = controlaPasseZero;
	}

	/**
	 * Registered scales, named bal_entrada and optionally bal_saida.
	 */
	private static List<BalancaGenerica> balancas;
	private static Pesagem pesagem;
	/**
	 * Start at -1 and become 0 when the stable weight enters the zero window.
	 */
	private int wasCleanedBasculaEntrada = -1;
	private int wasCleanedBasculaSaida = -1;
	/**
	 * Inclusive zero window in kg, used only when zero control is enabled.
	 */
	private static int kgMaximoZero;
	private static int kgMinimoZero;
	private static SerialSettings settingEntrada;
	private static SerialSettings settingSaida;
	static PropertiesLoader propertiesLoader;
	static int indiceEntradaInicio;
	static int indiceEntradaFinal;
	static int indiceSaidaInicio;
	static int indiceSaidaFinal;
	static boolean controlaPasseZero;
	/**
	 * Hold the last results returned by getJabacfg and getJabaConfig.
	 */
	static Jabacfg cachedJabacfg = null;
	static Jabaconfig cachedJabaconfig = null;
	private static boolean isMultiplasBalancas = false;
	static JabaServer server;
	/**
	 * Scale name set through setBalanca; getSingleton resets it to bal_entrada.
	 */
	private static String balanca;

	/**
	 * Always loads the record with id 1, through a new JPA controller on each call.
	 */
	public static Jabacfg getJabacfg() {
		JabacfgJpaController jpacfg = new JabacfgJpaController();
		cachedJabacfg = jpacfg.findJabacfg(1);
		return cachedJabacfg;
	}

	/**
	 * When the weighing has a positive entity, uses the first config joined to it through
	 * Jabaentidade. Otherwise, or when no row matches, it falls back to config id 1. For example,
	 * entity 0 skips the query and loads id 1.
	 */
	public static Jabaconfig getJabaConfig() {
		JabaconfigJpaController jabaconfigJpaCtrl = new JabaconfigJpaController();
		if (pesagem.getEntidade() > 0) {
			EntityManager em = jabaconfigJpaCtrl.getEntityManager();
			List<Jabaconfig> resultados = em
					.createQuery("SELECT j"
							+ "   FROM Jabaconfig j, Jabaentidade e"
							+ "  WHERE e.jabaentidadePK.idconfig = j.idconfig"
							+ "    AND e.jabaentidadePK.entidade = :entidade")
					.setParameter("entidade", pesagem.getEntidade())
					.getResultList();
			if (resultados.size() > 0) {
				cachedJabaconfig = resultados.get(0);
				return cachedJabaconfig;
			}
		}
		cachedJabaconfig = jabaconfigJpaCtrl.findJabaconfig(1);
		return cachedJabaconfig;
	}

	/**
	 * Set to true only by initializeBalanca or by the setter.
	 */
	public static boolean isMultiplasBalancas() {
		return isMultiplasBalancas;
	}

	public static void setMultiplasBalancas(boolean isMultiplasBalancas) {
		BalancaController.isMultiplasBalancas = isMultiplasBalancas;
	}
	
	public static String getBalanca() {
		return balanca;
	}
	
	public static void setBalanca(String balanca) {
		BalancaController.balanca = balanca;
	}
	
	/**
	 * These flags belong to the instance, so callers reach them through getSingleton, as
	 * verificaPassePorZero does.
	 */
	public int getWasCleanedBasculaEntrada() {
		return this.wasCleanedBasculaEntrada;
	}
	
	public void setWasCleanedBasculaEntrada(int value) {
		this.wasCleanedBasculaEntrada = value;
	}
	
	public int getWasCleanedBasculaSaida() {
		return this.wasCleanedBasculaSaida;
	}
	
	public void setWasCleanedBasculaSaida(int value) {
		this.wasCleanedBasculaSaida = value;
	}
	
	public static void setKgMaximoZero(int kgMaximoZero) {
		BalancaController.kgMaximoZero = kgMaximoZero; 
	}
	
	public static int getKgMaximoZero() {
		return BalancaController.kgMaximoZero; 
	}

	public static void setKgMinimoZero(int kgMinimoZero) {
		BalancaController.kgMinimoZero = kgMinimoZero; 
	}
	
	public static int getKgMinimoZero() {
		return BalancaController.kgMinimoZero; 
	}

}
