/*
 * Shows a small always-on-top Swing window where an operator types a raw serial reading and pushes
 * it to the active scale, in place of a physical scale when the server runs in emulated mode. A
 * static field tracks at most one window. showEmul closes any previous window before opening a new
 * one, and hideEmul schedules disposal on the Swing event thread. The send button delivers the
 * typed text to the scale currently selected in BalancaController.
 */
package com.zalreza.domain.server;

import com.zalreza.infrastructure.BalancaController;

import java.awt.EventQueue;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;

public class EmuladorBalanca extends JFrame {

	JabaServer server;

	public EmuladorBalanca(JabaServer server) {
		this.server = server;
		initComponents();
	}

	/**
	 * The single tracked window; null when none is shown.
	 */
	static EmuladorBalanca emul = null;

	public static void showEmul(JabaServer server) {
		System.out.println("showEmul");
		// Closing first means repeated starts leave one window open rather than stacking them.
		hideEmul();
		emul = new EmuladorBalanca(server);
		emul.setVisible(true);
	}

	public static void hideEmul() {
		if (emul == null) {
			return;
		}
		// fora da thread do Swing e com o JabaServer travado: dispose() esperaria o EDT, que pode esperar o JabaServer
		EventQueue.invokeLater(emul::dispose);
		// Cleared at once, before the queued dispose runs, so a following showEmul can create a
		// new window without waiting.
		emul = null;
	}

	// <editor-fold defaultstate="collapsed" desc=" Generated Code ">
	private void initComponents() {

		jButton1 = new JButton();
		textSerial = new JTextField();
		jTextField2 = new JTextField();

		// Closing from the title bar does nothing, so the window goes away only through hideEmul.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		setTitle("Emulador de peso");
		setAlwaysOnTop(true);

		jButton1.setText("enviar");
		jButton1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButton1ActionPerformed(evt);
			}
		});

		textSerial.setFont(new Font("Courier New", 0, 11)); // NOI18N
		// The initial text is sent exactly as it stands when the button is pressed, unless the
		// operator edits it first.
		textSerial.setText("_040000EL_");

		jTextField2.setEditable(false);
		jTextField2.setFont(new Font("Courier New", 0, 11)); // NOI18N
		jTextField2.setText("1234567890123456");

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap()
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false).addComponent(jTextField2, GroupLayout.Alignment.LEADING)
						.addComponent(textSerial, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 121, Short.MAX_VALUE))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jButton1).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
		layout.setVerticalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap()
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(textSerial, GroupLayout.PREFERRED_SIZE,
								GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jButton1))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jTextField2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
								GroupLayout.PREFERRED_SIZE)
						.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
		pack();

	}

	private void jButton1ActionPerformed(ActionEvent evt) {
		// Looks up the currently selected scale name in BalancaController, resolves that scale and
		// hands it the typed text as a serial event, as if it had arrived on the port.
		BalancaController.getBalanca(BalancaController.getBalanca()).serialEvent(textSerial.getText());
	}

	// Variables declaration - do not modify
	private JButton jButton1;
	private JTextField textSerial;
	private JTextField jTextField2;
	// End of variables declaration

}
