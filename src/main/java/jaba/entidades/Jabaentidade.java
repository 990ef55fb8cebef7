/*
 * JPA entity linking an entity number to a Jabaconfig. Its composite key holds both ids, and
 * findByIdconfig lists every link of one configuration.
 */
package jaba.entidades;

import java.io.Serializable;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQuery;

@Entity
@NamedQuery(name = "Jabaentidade.findByIdconfig", query = "SELECT j FROM Jabaentidade j WHERE j.jabaentidadePK.idconfig = :idconfig")
public class Jabaentidade implements Serializable {

	@EmbeddedId
	private JabaentidadePK jabaentidadePK;
	/**
	 * Mapped read-only because the embedded key already writes IDCONFIG; setting this field alone
	 * never changes the stored column.
	 */
	@ManyToOne
	@JoinColumn(name = "IDCONFIG", referencedColumnName = "IDCONFIG", insertable = false, updatable = false)
	private Jabaconfig jabaconfig;

	public Jabaentidade() {
	}

	/**
	 * Sets only the key; jabaconfig stays null until setJabaconfig is called or a load fills it.
	 */
	public Jabaentidade(int idconfig, int entidade) {
		this.jabaentidadePK = new JabaentidadePK(idconfig, entidade);
	}

	public JabaentidadePK getJabaentidadePK() {
		return jabaentidadePK;
	}

	public void setJabaconfig(Jabaconfig jabaconfig) {
		this.jabaconfig = jabaconfig;
	}
}
