/*
 * Callback side of the RMI link. A client exports itself and passes the stub to
 * RMIJabaEnrol.enrol, and the server then calls these methods. RunJabaTest shows that disconnect
 * is called when the server drops a client.
 */
package jaba.rmi;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface RMIJabaClient extends Remote {

	public void incomingJaba(String who, String message) throws RemoteException;

	public void incomingPeso(String peso, String tipopeso) throws RemoteException;

	/**
	 * RunJabaTest expects mvmto "ENTRADA" for an entrada, and pliquido equal to pbruto minus
	 * ptara.
	 */
	public void incomingPesage(String mvmto, String camion, String pbruto, String ptara, String pliquido, String liquidoOrigem, String descontos, String diferenca) throws RemoteException;

	public void disconnect() throws RemoteException;

	public ClientType getClientType() throws RemoteException;
}
