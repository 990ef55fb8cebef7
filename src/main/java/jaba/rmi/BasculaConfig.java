/*
 * Declares BasculaConfig with no fields or methods, only the implicit constructor.
 */
package jaba.rmi;

public class BasculaConfig {
}
