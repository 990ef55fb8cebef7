/*
 * JPA entity for one adjustment setting: an enabled flag, four percentages chosen by direction and
 * by tara or bruto, and a rounding step. Its Jabaentidade rows own the link to it through their
 * IDCONFIG column, and RMIJabaconfig carries the same scalar fields across RMI.
 */
package jaba.entidades;

import java.io.Serializable;
import java.util.Collection;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.OneToMany;

@Entity
public class Jabaconfig implements Serializable {

	@Id
	private Integer idconfig;
	private Character habilitado;
	/**
	 * ConfiguracaoTest shows how the four percentages apply to a reading of 1000. It becomes 1020
	 * with brutoent 2 on entrada bruto and 1030 with brutosaida 3 on saida bruto. It becomes 1040
	 * with taraent 4 and 1050 with tarasaida 5 for tara.
	 */
	private double brutoent;
	private double brutosaida;
	private double taraent;
	private double tarasaida;
	/**
	 * Rounding step for the adjusted weight. With 5, ConfiguracaoTest expects 1003 to become 1005;
	 * with 1, whole results stay unchanged.
	 */
	private double precisao;
	/**
	 * Inverse side of the relation: a Jabaentidade is linked by the IDCONFIG in its key, and
	 * adding to this collection changes nothing stored.
	 */
	@OneToMany(mappedBy = "jabaconfig")
	private Collection<Jabaentidade> jabaentidadeCollection;

	/**
	 * No-argument constructor that JPA needs to build loaded rows.
	 */
	public Jabaconfig() {
	}

	public Jabaconfig(Integer idconfig, Character habilitado, double brutoent, double brutosaida, double taraent, double tarasaida, double precisao) {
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

	public Character getHabilitado() {
		return habilitado;
	}

	public void setHabilitado(Character habilitado) {
		this.habilitado = habilitado;
	}

	public double getBrutoent() {
		return brutoent;
	}

	public void setBrutoent(double brutoent) {
		this.brutoent = brutoent;
	}

	public double getBrutosaida() {
		return brutosaida;
	}

	public void setBrutosaida(double brutosaida) {
		this.brutosaida = brutosaida;
	}

	public double getTaraent() {
		return taraent;
	}

	public void setTaraent(double taraent) {
		this.taraent = taraent;
	}

	public double getTarasaida() {
		return tarasaida;
	}

	public void setTarasaida(double tarasaida) {
		this.tarasaida = tarasaida;
	}

	public double getPrecisao() {
		return precisao;
	}

	public void setPrecisao(double precisao) {
		this.precisao = precisao;
	}

	public Collection<Jabaentidade> getJabaentidadeCollection() {
		return jabaentidadeCollection;
	}
}
