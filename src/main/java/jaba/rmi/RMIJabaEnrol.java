/*
 * Registry entry point: enrol registers a client callback and returns that client's session.
 */
package jaba.rmi;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface RMIJabaEnrol extends Remote {

	public RMIJabaServer enrol(RMIJabaClient client) throws RemoteException;
}
