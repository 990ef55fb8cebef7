/*
 * Per-client session returned by enrol. Tests show that startBascula opens a weighing, getPeso
 * captures the weight, and isBalanceWasCleaned gives -1 until a low reading follows the capture.
 * stopBascula ends the weighing.
 */
package jaba.rmi;

import jaba.entidades.RMIJabaDB;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface RMIJabaServer extends Remote {

	public void sendJaba(String message) throws RemoteException;

	public void sendPeso(String peso, String tipopeso) throws RemoteException;

	public void sendPesage(String mvmto, String camion, String pbruto, String ptara, String pliquido, String liquidoOrigem, String descontos, String diferenca) throws RemoteException;

	public boolean startBascula(OperacaoBascula opbascula) throws RemoteException;

	public boolean stopBascula() throws RemoteException;

	public float getPeso() throws RemoteException;

	public int isBalanceWasCleaned() throws RemoteException;

	public RMIJabaDB getJabaDB() throws RemoteException;
}
