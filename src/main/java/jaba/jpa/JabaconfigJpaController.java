/*
 * Binds the generic controller to Jabaconfig and adds a listing of every row.
 */
package jaba.jpa;

import jaba.entidades.Jabaconfig;

import java.util.List;

import javax.persistence.EntityManager;

public class JabaconfigJpaController extends JabaJpaController<Jabaconfig> {

	public JabaconfigJpaController() {
		super(Jabaconfig.class);
	}

	public Jabaconfig findJabaconfig(Integer id) {
		return find(id);
	}

	public List<Jabaconfig> findJabaconfigEntities() {
		EntityManager em = getEntityManager();
		try {
			// Ascending id order lets callers take the last element as the highest id, as
			// ConfiguracaoTest does.
			return em.createQuery("SELECT j FROM Jabaconfig j ORDER BY j.idconfig", Jabaconfig.class).getResultList();
		}
		finally {
			em.close();
		}
	}
}
