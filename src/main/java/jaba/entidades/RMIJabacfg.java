/*
 * Serializable copy of Jabacfg for RMI. All fields are set in the constructor and there are no
 * setters, so an update is sent as a new instance, as ConfiguracaoTest does.
 */
package jaba.entidades;

import java.io.Serializable;

public class RMIJabacfg implements Serializable {

	private Integer idcfg;
	private Character habilitado;
	private String userlog1;
	private String userpas1;
	private String userlog2;
	private String userpas2;

	/**
	 * Argument order follows the fields, with each userlog before its userpas.
	 */
	public RMIJabacfg(Integer idcfg, Character habilitado, String userlog1, String userpas1, String userlog2, String userpas2) {
		this.idcfg = idcfg;
		this.habilitado = habilitado;
		this.userlog1 = userlog1;
		this.userpas1 = userpas1;
		this.userlog2 = userlog2;
		this.userpas2 = userpas2;
	}

	public Integer getIdcfg() {
		return idcfg;
	}

	public Character getHabilitado() {
		return habilitado;
	}

	public String getUserlog1() {
		return userlog1;
	}

	public String getUserpas1() {
		return userpas1;
	}

	public String getUserlog2() {
		return userlog2;
	}

	public String getUserpas2() {
		return userpas2;
	}
}
