/*
 * Generic JPA data access for one entity class. All subclasses share one static factory for the
 * unit JabaDBPU, built when the class loads. Each call opens its own EntityManager and closes it
 * before returning, so returned entities are detached, and each write runs in its own transaction.
 */
package jaba.jpa;

import java.util.function.Consumer;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

public abstract class JabaJpaController<T> {

	private static final EntityManagerFactory emf = Persistence.createEntityManagerFactory("JabaDBPU");
	private final Class<T> classe;

	protected JabaJpaController(Class<T> classe) {
		this.classe = classe;
	}

	public EntityManager getEntityManager() {
		return emf.createEntityManager();
	}

	public void create(T entidade) {
		executa(em -> em.persist(entidade));
	}

	public void edit(T entidade) {
		executa(em -> em.merge(entidade));
	}

	public void destroy(Object id) {
		executa(em -> em.remove(em.getReference(classe, id)));
	}

	/**
	 * Returns null when no row has that id.
	 */
	protected T find(Object id) {
		EntityManager em = getEntityManager();
		try {
			return em.find(classe, id);
		}
		finally {
			em.close();
		}
	}

	/**
	 * If begin, the operation or commit throws, a still-active transaction is rolled back before
	 * closing, and the exception goes on to the caller.
	 */
	private void executa(Consumer<EntityManager> operacao) {
		EntityManager em = getEntityManager();
		try {
			em.getTransaction().begin();
			operacao.accept(em);
			em.getTransaction().commit();
		}
		finally {
			if (em.getTransaction().isActive()) {
				em.getTransaction().rollback();
			}
			em.close();
		}
	}
}
