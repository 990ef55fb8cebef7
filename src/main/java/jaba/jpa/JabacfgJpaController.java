/*
 * Binds the generic controller to Jabacfg; findJabacfg returns a detached row or null.
 */
package jaba.jpa;

import jaba.entidades.Jabacfg;

public class JabacfgJpaController extends JabaJpaController<Jabacfg> {

	public JabacfgJpaController() {
		super(Jabacfg.class);
	}

	public Jabacfg findJabacfg(Integer id) {
		return find(id);
	}
}
