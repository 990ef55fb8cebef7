/*
 * Local form of RMIJabaClient: the same five callbacks with the same arguments, but not Remote and
 * without RemoteException.
 */
package jaba.rmi;

public interface JabaClient {

	public void incomingJaba(String who, String message);

	public void incomingPeso(String peso, String tipopeso);

	public void incomingPesage(String mvmto, String camion, String pbruto, String ptara, String pliquido, String liquidoOrigem, String descontos, String diferenca);

	public void disconnect();

	public ClientType getClientType();
}
