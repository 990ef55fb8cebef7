/*
 * JPA entity for the global settings row, which ConfiguracaoTest reads and edits by id 1. Its
 * habilitado flag switches weight adjustment on or off, and its two userlog/userpas string pairs
 * reach clients through RMIJabacfg.
 */
package jaba.entidades;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;

@Entity
public class Jabacfg implements Serializable {

	/**
	 * There is no setter, so the id comes only from a loaded row, and edit merges by that id.
	 */
	@Id
	private Integer idcfg;
	/**
	 * ConfiguracaoTest expects 'S' to enable the adjustment and 'N' to leave weights as read.
	 */
	private Character habilitado;
	private String userlog1;
	private String userpas1;
	private String userlog2;
	private String userpas2;

	public Integer getIdcfg() {
		return idcfg;
	}

	public Character getHabilitado() {
		return habilitado;
	}

	public void setHabilitado(Character habilitado) {
		this.habilitado = habilitado;
	}

	public String getUserlog1() {
		return userlog1;
	}

	public void setUserlog1(String userlog1) {
		this.userlog1 = userlog1;
	}

	public String getUserpas1() {
		return userpas1;
	}

	public void setUserpas1(String userpas1) {
		this.userpas1 = userpas1;
	}

	public String getUserlog2() {
		return userlog2;
	}

	public void setUserlog2(String userlog2) {
		this.userlog2 = userlog2;
	}

	public String getUserpas2() {
		return userpas2;
	}

	public void setUserpas2(String userpas2) {
		this.userpas2 = userpas2;
	}
}
