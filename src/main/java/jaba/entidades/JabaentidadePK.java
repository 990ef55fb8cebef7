/*
 * Composite key of Jabaentidade; value equality over both ints lets JPA match keys that were built
 * separately.
 */
package jaba.entidades;

import java.io.Serializable;

import javax.persistence.Embeddable;

@Embeddable
public class JabaentidadePK implements Serializable {

	private int idconfig;
	private int entidade;

	public JabaentidadePK() {
	}

	public JabaentidadePK(int idconfig, int entidade) {
		this.idconfig = idconfig;
		this.entidade = entidade;
	}

	public int getIdconfig() {
		return idconfig;
	}

	public int getEntidade() {
		return entidade;
	}

	@Override
	public boolean equals(Object object) {
		if (!(object instanceof JabaentidadePK)) {
			return false;
		}
		JabaentidadePK other = (JabaentidadePK) object;
		return idconfig == other.idconfig && entidade == other.entidade;
	}

	@Override
	public int hashCode() {
		// Example: idconfig 2 and entidade 5 give 31*2+5 = 67; equal keys always hash alike.
		return 31 * idconfig + entidade;
	}
}
