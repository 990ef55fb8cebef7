/*
 * Serializable weighing request passed to startBascula; its public fields stay false, null or zero
 * unless the caller sets them.
 */
package jaba.rmi;

import java.io.Serializable;

public class OperacaoBascula implements Serializable {

	public boolean isInterna;
	public boolean isEntrada;
	public boolean isTara;
	public String camion;
	public double pbruto;
	public double ptara;
	public int entidade;
	public double liquidoOrigen;
	public double descontos;
}
