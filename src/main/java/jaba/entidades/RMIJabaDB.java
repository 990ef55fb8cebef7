/*
 * Remote configuration API that a session hands out through getJabaDB. It exchanges serializable
 * RMIJaba copies instead of JPA entities.
 */
package jaba.entidades;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.List;

public interface RMIJabaDB extends Remote {

	public RMIJabacfg getJabaCFG() throws RemoteException;

	public List<RMIJabaconfig> getJabaConfigList() throws RemoteException;

	/**
	 * ConfiguracaoTest expects this list to be empty once its configuration is deleted.
	 */
	public List<RMIJabaentidade> getJabaEntidadeList(Integer idconfig) throws RemoteException;

	public void updateCFG(RMIJabacfg rmicfg) throws RemoteException;

	/**
	 * ConfiguracaoTest passes a null idconfig and expects the new row to take the highest id plus
	 * one.
	 */
	public void insertConfig(RMIJabaconfig rmiconfig) throws RemoteException;

	public void updateConfig(RMIJabaconfig rmiconfig) throws RemoteException;

	public void deleteConfig(RMIJabaconfig rmiconfig) throws RemoteException;

	public void insertEntidade(RMIJabaentidade rmientidade) throws RemoteException;

	public void deleteEntidade(RMIJabaentidade rmientidade) throws RemoteException;

	public void updateEntidade(RMIJabaentidade rmientidade) throws RemoteException;
}
