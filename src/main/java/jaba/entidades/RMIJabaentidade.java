/*
 * Serializable pair mirroring JabaentidadePK for RMI, with identidade in the place of the key's
 * entidade.
 */
package jaba.entidades;

import java.io.Serializable;

public class RMIJabaentidade implements Serializable {

	private Integer idconfig;
	private Integer identidade;

	public RMIJabaentidade(Integer idconfig, Integer identidade) {
		this.idconfig = idconfig;
		this.identidade = identidade;
	}

	public Integer getIdconfig() {
		return idconfig;
	}

	public Integer getIdentidade() {
		return identidade;
	}
}
