/*
 * Runs the server's lifecycle. The constructor reads host and port from the properties file and
 * creates the JabaServer. startup opens the JabaDBPU persistence unit, publishes the enrolment
 * object over RMI and adds a tray icon, and shutdown disconnects clients and withdraws the RMI
 * registration. startup must run before shutdown, because shutdown uses the enrolment object that
 * startup creates. The running flag lets an exit hook tell whether a shutdown is still needed.
 */
package com.zalreza.domain.server;

import com.zalreza.application.util.PropertiesLoader;
import com.zalreza.domain.rmi.RMIJabaEnrolImpl;

import java.awt.Image;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.SystemTray;
import java.awt.Toolkit;
import java.awt.TrayIcon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

public class JabaServerService {

	private PropertiesLoader propertiesLoader;
	private JabaServer server;
	private RMIJabaEnrolImpl enrol;
	private TrayIcon tray;

	private boolean running = false;
	private boolean emulbascula = false;

	/**
	 * Used only in the startup log line; the registry port actually used is read separately by
	 * RMIJabaEnrolImpl from the same file.
	 */
	private String hostname;
	private String porta;

	public JabaServerService(boolean emulbascula) {
		this.emulbascula = emulbascula;

		// carrega o caminho do arquivo serial.properties, com o caminho dos recursos
		propertiesLoader = new PropertiesLoader("C:/Oracle/persistence/serial.properties");

		// acessa as propriedades setadas no arquivo
		hostname = propertiesLoader.getValor("jaba.cfg.hostname");
		porta = propertiesLoader.getValor("jaba.cfg.porta");

		server = new JabaServer(emulbascula);
	}

	public void removeTrayIcon() {
		if (SystemTray.isSupported()) {
			SystemTray.getSystemTray().remove(tray);
		}
	}

	public void addTrayIcon() {
		if (SystemTray.isSupported()) {
			URL imgURL = getClass().getResource("/com/resources/trayicon_svr.gif");
			Image icon = Toolkit.getDefaultToolkit().getImage(imgURL);

			PopupMenu menu = new PopupMenu();

			MenuItem refresh = new MenuItem("Refresh");
			menu.add(refresh);
			menu.addSeparator();

			MenuItem exit = new MenuItem("Cerrar");
			exit.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// A shutdown from the menu is not forced, so it removes the tray icon and ends
					// the process.
					shutdown(false);
				}
			});
			menu.add(exit);

			try {
				tray = new TrayIcon(icon, "JabaServer", menu);

				SystemTray.getSystemTray().add(tray);
			}
			catch (Exception e) {// AWTException
			}
		}
	}

	public void startup() {
		System.out.println("starting jaba...");
		System.out.println("starting jaba.rmi...");
		System.out.println("starting jaba.jpa...");
		// The factory and one EntityManager are created during startup; neither is kept in a
		// field.
		EntityManagerFactory emf = Persistence.createEntityManagerFactory("JabaDBPU");
		emf.createEntityManager();
		try {
			enrol = new RMIJabaEnrolImpl(server);
		}
		catch (Exception ex) {
			System.out.println("error>>" + ex.getMessage());
			// If creating the registry or binding the name fails, the process ends with status 1.
			System.exit(1);
		}
		System.out.println(" >jaba@" + hostname + ":" + porta);
		addTrayIcon();
		System.out.println("started.");
		running = true;
	}

	public void shutdown(boolean force) {
		running = false;

		System.out.println("stoping jaba...");
		System.out.println("stoping jaba.rmi...");
		System.out.println("stoping jaba.jpa...");
		try {
			// shutdown server
			server.disconnectAll();
			// Runs after disconnectAll. An exception from either step is swallowed so the tray and
			// exit steps still run.
			enrol.stop();
		}
		catch (Exception ex) {
		}
		System.out.println("stoping jaba.tray...");
		// A forced shutdown, as issued by RunJaba's exit hook while the JVM is already exiting,
		// skips tray removal and System.exit.
		if (!force) {
			removeTrayIcon();
		}
		System.out.println("stoped.");
		if (!force) {
			System.exit(0);
		}
	}

	public boolean isRunning() {
		return running;
	}
}
