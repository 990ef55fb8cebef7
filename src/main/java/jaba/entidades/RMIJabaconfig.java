/*
 * Serializable copy of Jabaconfig's scalar fields for RMI, without the entity collection, which
 * RMIJabaDB.getJabaEntidadeList serves separately.
 */
package jaba.entidades;

import java.io.Serializable;

public class RMIJabaconfig implements Serializable {

	/**
	 * The only field with a setter; it may be null for a row not yet inserted, as ConfiguracaoTest
	 * passes to insertConfig.
	 */
	private Integer idconfig;
	private Character habilitado;
	private double brutoent;
	private double brutosaida;
	private double taraent;
	private double tarasaida;
	private double precisao;

	/**
	 * Same parameter order as the Jabaconfig constructor: id, flag, brutoent, brutosaida, taraent,
	 * tarasaida, precisao.
	 */
	public RMIJabaconfig(Integer idconfig, Character habilitado, double brutoent, double brutosaida, double taraent, double tarasaida, double precisao) {
		this.idconfig = idconfig;
		this.habilitado = habilitado;
		this.brutoent = brutoent;
		this.brutosaida = brutosaida;
		this.taraent = taraent;
		this.tarasaida = tarasaida;
		this.precisao = precisao;
	}

	public Integer getIdconfig() {
		return idconfig;
	}

	public void setIdconfig(Integer idconfig) {
		this.idconfig = idconfig;
	}

	public Character getHabilitado() {
		return habilitado;
	}

	public double getBrutoent() {
		return brutoent;
	}

	public double getBrutosaida() {
		return brutosaida;
	}

	public double getTaraent() {
		return taraent;
	}

	public double getTarasaida() {
		return tarasaida;
	}

	public double getPrecisao() {
		return precisao;
	}
}
