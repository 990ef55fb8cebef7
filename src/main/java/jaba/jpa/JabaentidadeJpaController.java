/*
 * Binds the generic controller to Jabaentidade, so destroy takes a JabaentidadePK.
 */
package jaba.jpa;

import jaba.entidades.Jabaentidade;

public class JabaentidadeJpaController extends JabaJpaController<Jabaentidade> {

	public JabaentidadeJpaController() {
		super(Jabaentidade.class);
	}
}
