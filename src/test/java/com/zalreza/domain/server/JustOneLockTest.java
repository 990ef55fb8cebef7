/*
 * Two locks of one name in one JVM: the first takes the file and reports false, and the second
 * sees it held.
 */
package com.zalreza.domain.server;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class JustOneLockTest {

	@Test
	public void segundaTravaDoMesmoNomeEstaAtivaEnquantoAPrimeiraVive() {
		assertFalse(new JustOneLock("JustOneLockTest").isAppActive());
		assertTrue(new JustOneLock("JustOneLockTest").isAppActive());
	}
}
